/*
 * Lists saved passengers in item_flyer rows, each with an edit icon and a checkbox. Which boxes
 * are ticked is read back from the ListView's checked item IDs passed to the constructor. Because
 * item IDs are row positions and hasStableIds returns true, a checked ID matches its row's
 * position. The edit icon opens EditPassengerActivity, loaded with that passenger's details as
 * intent extras.
 */
package com.i5u.jcapp.jcapplication.ui.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.i5u.jcapp.jcapplication.R;
import com.i5u.jcapp.jcapplication.model.PassengersModel;
import com.i5u.jcapp.jcapplication.ui.EditPassengerActivity;

import java.util.ArrayList;

public class PassengerListAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<PassengersModel> passengerList;
    /**
     * Holds the list this adapter feeds. It is only read, to learn which rows are checked.
     */
    ListView listView;

    public PassengerListAdapter(Context context,ListView listView) {
        this.context = context;
        this.listView=listView;
    }

    public void setData(ArrayList<PassengersModel> passengerList) {
        this.passengerList = passengerList;
        notifyDataSetChanged();
    }

    public ArrayList<PassengersModel> getData(){
        return passengerList;
    }

    @Override
    public int getCount() {
        return passengerList == null ? 0 : passengerList.size();
    }

    @Override
    public PassengersModel getItem(int position) {
        return passengerList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The ListView tracks checked IDs only when the adapter reports stable IDs, so
     * getCheckedItemIds depends on this returning true. The IDs here are just positions, so they
     * shift if the list is reordered or shortened.
     */
    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_flyer,parent,false);
            viewHolder = new ViewHolder();
            viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.tv_card_type = (TextView) convertView.findViewById(R.id.tv_card_type);
            viewHolder.tv_card_id = (TextView) convertView.findViewById(R.id.tv_card_id);
            viewHolder.iv_edit = (ImageView) convertView.findViewById(R.id.iv_edit);
            viewHolder.cb_f = (CheckBox) convertView.findViewById(R.id.cb_f);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final PassengersModel model = passengerList.get(position);

        viewHolder.tv_name.setText(model.getPassengerName());
        viewHolder.tv_card_type.setText(model.getCardType());
        viewHolder.tv_card_id.setText(model.getCardNumber());
        // The listener captures this row's model, so the extras describe the passenger shown when
        // the row was last bound. The extra keys must match what EditPassengerActivity reads.
        viewHolder.iv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, EditPassengerActivity.class);
                intent.putExtra("name",model.getName());
                intent.putExtra("phone",model.getPassengerPhone());
                intent.putExtra("cdType",model.getCardType());
                intent.putExtra("psType",model.getPassengerType());
                intent.putExtra("cdNum",model.getCardNumber());
                intent.putExtra("passengerID",model.getPassengerID());
                context.startActivity(intent);
            }
        });

        // Cleared first because a recycled checkbox keeps its old state. It is then ticked only
        // when this position appears among the checked IDs.
        viewHolder.cb_f.setChecked(false);
        long[] cids = listView.getCheckedItemIds();
        for (long cid : cids) {
            // Works because getItemId returns the position, so a checked ID equals its row index.
            // For example, checked IDs {0, 2} tick rows 0 and 2.
            if (cid == position){
                viewHolder.cb_f.setChecked(true);
            }
        }

        return convertView;
    }

    /**
     * An inner, non-static class with a getter, so outside code can take the row's tag and reach
     * its checkbox.
     */
    public class ViewHolder{
        TextView tv_name;
        TextView tv_card_type;
        TextView tv_card_id;
        ImageView iv_edit;
        CheckBox cb_f;

        public CheckBox getCb_f() {
            return cb_f;
        }
    }
}
