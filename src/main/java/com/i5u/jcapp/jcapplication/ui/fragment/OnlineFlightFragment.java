package com.i5u.jcapp.jcapplication.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.i5u.jcapp.jcapplication.R;

/**
 * The online check-in tab: lists the airlines with their logo and name.
 */
public class OnlineFlightFragment extends BaseFragment {

    /**
     * The logos of the carriers FlightsListAdapter maps (3U CA CZ EU FM GS HO HU KN MF MU NS NZ QF
     * SC ZH), in the order of their names in arr_airlines.
     */
    private static final int[] iconIDs = {
            R.mipmap._3u, R.mipmap.ca, R.mipmap.cz, R.mipmap.eu,
            R.mipmap.fm, R.mipmap.gs, R.mipmap.ho, R.mipmap.hu,
            R.mipmap.kn, R.mipmap.mf, R.mipmap.mu, R.mipmap.ns,
            R.mipmap.nz, R.mipmap.qf, R.mipmap.sc, R.mipmap.zh};
    private String[] names;

    /**
     * The arguments are not used.
     */
    public static OnlineFlightFragment newInstance(String param1, String param2) {
        return new OnlineFlightFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View contentView = inflater.inflate(R.layout.fragment_online_flight, container, false);

        names = getResources().getStringArray(R.array.arr_airlines);
        ListView lv_online_flight = (ListView) contentView.findViewById(R.id.lv_online_flight);
        lv_online_flight.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                // Names and logos go together; a row needs both.
                return Math.min(names.length, iconIDs.length);
            }

            @Override
            public String getItem(int position) {
                return names[position];
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ViewHolder holder;
                if (convertView == null) {
                    convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_online_flight, parent, false);
                    holder = new ViewHolder();
                    holder.iv_fl_icon = (ImageView) convertView.findViewById(R.id.iv_fl_icon);
                    holder.tv_fl_name = (TextView) convertView.findViewById(R.id.tv_fl_name);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                holder.iv_fl_icon.setImageResource(iconIDs[position]);
                holder.tv_fl_name.setText(names[position]);

                return convertView;
            }
        });

        return contentView;
    }

    static class ViewHolder {
        ImageView iv_fl_icon;
        TextView tv_fl_name;
    }
}
