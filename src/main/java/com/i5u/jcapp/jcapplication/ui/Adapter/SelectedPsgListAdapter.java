/*
 * Shows the passengers picked for an order, each with a delete icon, and toggles a placeholder
 * view that appears only while no passenger is listed. The placeholder state is refreshed from
 * getCount and from every notifyDataSetChanged, so it follows each change. Deleting a row removes
 * it from the held list, refreshes, then calls the MoveListener. getADTcount counts the selected
 * passengers whose type is "ADT".
 */
package com.i5u.jcapp.jcapplication.ui.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.i5u.jcapp.jcapplication.R;
import com.i5u.jcapp.jcapplication.model.PassengersModel;

import java.util.ArrayList;

public class SelectedPsgListAdapter extends BaseAdapter {

    private Context mContext;
    ArrayList<PassengersModel> pasgList;
    MoveListener moveListener;
    /**
     * The placeholder view, shown when the list is null or empty and hidden otherwise.
     */
    View vPd;
    public SelectedPsgListAdapter(Context context,View view) {
        this.vPd=view;
        this.mContext = context;
    }


    public void setMoveListener(MoveListener moveListener) {
        this.moveListener = moveListener;
    }

    public void setData(ArrayList<PassengersModel> pasgList){
        this.pasgList = pasgList;
        notifyDataSetChanged();
    }


    public ArrayList<PassengersModel> getData(){
        return pasgList;
    }

    @Override
    public int getCount() {
        // Updates the placeholder each time the list view asks for the row count, as well as on
        // data changes.
        setvPd();
        return pasgList == null ? 0 :pasgList.size();
    }
    /**
     * Counts exact matches of "ADT". A null or empty list gives 0; for example, two "ADT"
     * passengers and one other give 2.
     */
    public int getADTcount(){
        int adt=0;

        if (pasgList!=null&&pasgList.size()!=0){
            for (PassengersModel model:pasgList){
                if (model.getPassengerType().equals("ADT")){
                    adt++;
                }
            }
        }else {
            adt=0;
        }
        return adt;
    }

    public void setvPd() {
        if (pasgList!=null&&pasgList.size()!=0){
            vPd.setVisibility(View.GONE);
        }else {
            vPd.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The placeholder is updated after the base notify, so both setData and a deletion keep it in
     * step with the list.
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        setvPd();
    }

    @Override
    public PassengersModel getItem(int position) {
        return pasgList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_selected_pasg, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.tv_psgName = (TextView) convertView.findViewById(R.id.tv_pasg_name);
            viewHolder.tv_psgCard_ID = (TextView) convertView.findViewById(R.id.tv_psg_zj);
            viewHolder.tv_idNum = (TextView) convertView.findViewById(R.id.tv_psg_zjno);
            viewHolder.iv_del = (ImageView) convertView.findViewById(R.id.iv_del);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final PassengersModel pasgModel = pasgList.get(position);
        viewHolder.tv_psgName.setText(pasgModel.getName());
        viewHolder.tv_psgCard_ID.setText(pasgModel.getCardType());
        viewHolder.tv_idNum.setText(pasgModel.getCardNumber());
        viewHolder.iv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes by the position captured at bind time from the caller's own list. The
                // refresh that follows rebinds every row, so the captured positions stay current.
                // The listener must be set before any delete is tapped.
                pasgList.remove(position);
                notifyDataSetChanged();
                moveListener.onMove();
            }
        });

        return convertView;
    }


    static class ViewHolder {
        TextView tv_psgName;
        TextView tv_psgCard_ID;
        TextView tv_idNum;
        ImageView iv_del;
    }

    public interface MoveListener{
        void onMove();
    }

}
