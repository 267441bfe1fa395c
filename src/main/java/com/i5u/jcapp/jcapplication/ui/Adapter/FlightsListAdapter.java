/*
 * Binds flight search results to item_flight rows: times, airports, carrier line, an airline logo
 * and either a sold-out marker or the lowest fare. A static table maps two-letter carrier codes to
 * logo drawables and is shared by all instances. setFlightslist swaps the list and triggers a
 * rebind, and getView rewrites every visible field on each call because rows are recycled.
 */
package com.i5u.jcapp.jcapplication.ui.Adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.i5u.jcapp.jcapplication.R;
import com.i5u.jcapp.jcapplication.model.JFlight;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FlightsListAdapter extends BaseAdapter {

    private List<JFlight.FlightListBean> flightslist = new ArrayList<>();
    private final Context context;



    /**
     * Filled once, when the class loads. Carriers that are not listed get no logo.
     */
    private static final HashMap<String, Integer> iconID = new HashMap<String, Integer>();
    static {
        iconID.put("3U", R.mipmap._3u);
        iconID.put("CA", R.mipmap.ca);
        iconID.put("CZ", R.mipmap.cz);
        iconID.put("EU", R.mipmap.eu);
        iconID.put("FM", R.mipmap.fm);
        iconID.put("GS", R.mipmap.gs);
        iconID.put("HO", R.mipmap.ho);
        iconID.put("HU", R.mipmap.hu);
        iconID.put("KN", R.mipmap.kn);
        iconID.put("MF", R.mipmap.mf);
        iconID.put("MU", R.mipmap.mu);
        iconID.put("NS", R.mipmap.ns);
        iconID.put("NZ", R.mipmap.nz);
        iconID.put("QF", R.mipmap.qf);
        iconID.put("SC", R.mipmap.sc);
        iconID.put("ZH", R.mipmap.zh);
    }

    /**
     * Returns -1 for an unknown or null code. The map is read twice here: once for the null test
     * and once for the value.
     */
    public int getIconID(String key){
        return iconID.get(key) == null ? -1 : iconID.get(key);
    }

    public FlightsListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Accepts null, which getCount turns into an empty list. The reference is kept as given.
     */
    public void setFlightslist(List<JFlight.FlightListBean> flightslist) {
        this.flightslist = flightslist;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return flightslist == null ? 0 : flightslist.size();
    }

    @Override
    public JFlight.FlightListBean getItem(int position) {
        return flightslist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_flight, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.tv_departure_time = (TextView) convertView.findViewById(R.id.tv_departure_time);
            viewHolder.tv_arrival_time = (TextView) convertView.findViewById(R.id.tv_arrival_time);
            viewHolder.tv_is_sell = (TextView) convertView.findViewById(R.id.tv_is_sell);
            viewHolder.ll_ed = (LinearLayout) convertView.findViewById(R.id.ll_ed);
            viewHolder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            viewHolder.tv_berth_code_explain = (TextView) convertView.findViewById(R.id.tv_berth_code_explain);
            viewHolder.tv_board_point_name = (TextView) convertView.findViewById(R.id.tv_board_point_name);
            viewHolder.tv_off_point_name = (TextView) convertView.findViewById(R.id.tv_off_point_name);
            viewHolder.tv_carrier_name = (TextView) convertView.findViewById(R.id.tv_carrier_name);
            viewHolder.tv_is_share = (TextView) convertView.findViewById(R.id.tv_is_share);
            viewHolder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        JFlight.FlightListBean flight = flightslist.get(position);

        viewHolder.tv_departure_time.setText(flight.getDepartureTime());
        viewHolder.tv_arrival_time.setText(flight.getArrivalTime());

        // When isIsSell is true, the marker shows and the price block is hidden without its texts
        // being rewritten. Those texts may still hold another flight's values from a recycled row,
        // but they stay out of sight.
        if (flight.isIsSell()) {
            viewHolder.tv_is_sell.setVisibility(View.VISIBLE);
            viewHolder.ll_ed.setVisibility(View.GONE);
        } else {
            viewHolder.ll_ed.setVisibility(View.VISIBLE);
            viewHolder.tv_is_sell.setVisibility(View.GONE);

            viewHolder.tv_price.setText(MessageFormat.format("￥{0}", flight.getLowPrice()));
            // String.format joins explanation and berth code with no separator, and turns a null
            // value into "null".
            viewHolder.tv_berth_code_explain.setText(String.format("%s%s", flight.getBerthCodeExplain(),flight.getBerthCode()));// 舱位代码说明
        }

        viewHolder.tv_board_point_name.setText(flight.getBoardPointName());
        viewHolder.tv_off_point_name.setText(flight.getOffPointName());
        // Carrier name, code and flight number are run together, followed by " | " and the
        // aircraft type. MessageFormat applies locale number formatting, so any numeric argument
        // gets grouping separators.
        viewHolder.tv_carrier_name.setText(MessageFormat.format("{0}{1}{2} | {3}", flight.getCarrierName() , flight.getCarrier() , flight.getFlightNo() , flight.getAircraft()));


        // Reads the map directly rather than through getIconID. A missing code clears the image,
        // so a recycled row does not keep the previous airline's logo.
        Integer id = iconID.get(flight.getCarrier());
        if (id != null){
            Drawable icon = context.getResources().getDrawable(id);
            viewHolder.iv_icon.setImageDrawable(icon);
        }else {
            viewHolder.iv_icon.setImageDrawable(null);
        }


        // Reset to visible on each bind, then hidden only when all three share fields equal "".
        // INVISIBLE keeps the label's space in the layout, so rows stay aligned. A null share
        // field would fail on equals.
        viewHolder.tv_is_share.setVisibility(View.VISIBLE);
        if (flight.getShareCarrier().equals("") && flight.getShareCarrierName().equals("") && flight.getShareFlight().equals("")){
            viewHolder.tv_is_share.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }


    public static class ViewHolder {
        TextView tv_departure_time;
        TextView tv_arrival_time;
        TextView tv_is_sell;
        LinearLayout ll_ed;
        TextView tv_price;
        TextView tv_berth_code_explain;
        TextView tv_board_point_name;
        TextView tv_off_point_name;
        TextView tv_carrier_name;
        TextView tv_is_share;
        ImageView iv_icon;
    }

}
