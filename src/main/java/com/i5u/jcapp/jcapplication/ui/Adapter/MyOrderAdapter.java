/*
 * Shows the user's orders in item_my_order rows: a status text derived from two Y/N flags, the
 * route, departure and arrival times, the flight and the amount due. setData replaces the list.
 * addData appends pages onto the list the adapter already holds, falling back to setData when no
 * list is held yet.
 */
package com.i5u.jcapp.jcapplication.ui.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.i5u.jcapp.jcapplication.R;
import com.i5u.jcapp.jcapplication.model.MyOrderModel;

import java.text.MessageFormat;
import java.util.List;

public class MyOrderAdapter extends BaseAdapter {

    private List<MyOrderModel> ordersList;
    private Context mContext;

    public MyOrderAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Keeps the caller's list itself, so later addData calls grow that same list object.
     */
    public void setData(List<MyOrderModel> ordersList) {
        this.ordersList = ordersList;
        notifyDataSetChanged();
    }

    /**
     * The first page becomes the list. Later pages are added into the held list, which the caller
     * also sees, and the view is then refreshed.
     */
    public void addData(List<MyOrderModel> ordersList){
        if (this.ordersList == null){
            setData(ordersList);
        }else {

            this.ordersList.addAll(ordersList);
            notifyDataSetChanged();
        }
    }


    @Override
    public int getCount() {
        return ordersList == null ? 0 : ordersList.size();
    }

    @Override
    public MyOrderModel getItem(int position) {
        return ordersList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_my_order, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.tv_pay_status = (TextView) convertView.findViewById(R.id.tv_pay_status);
            viewHolder.tv_from_city = (TextView) convertView.findViewById(R.id.tv_from_city);
            viewHolder.tv_to_city = (TextView) convertView.findViewById(R.id.tv_to_city);
            viewHolder.tv_start_time = (TextView) convertView.findViewById(R.id.tv_start_time);
            viewHolder.tv_end_time = (TextView) convertView.findViewById(R.id.tv_end_time);
            viewHolder.tv_carrier = (TextView) convertView.findViewById(R.id.tv_carrier);
            viewHolder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        MyOrderModel model = ordersList.get(position);

        // Starting from "" means any combination not matched below, such as pay "N" with flow "Y",
        // shows an empty status. That also clears text left over from a recycled row.
        String status = "";
//        Paystatus = N, Flowstatus = N = 待支付
//        Paystatus = Y, flowstatus = N = 已支付
//        Paystatus = Y, flowstatus = Y = 完成订单
        if (model.getPayStatus().equals("N") && model.getFlowStatus().equals("N")){status = "待支付";}
        else if(model.getPayStatus().equals("Y") && model.getFlowStatus().equals("Y")){status = "完成订单";}
        else if (model.getPayStatus().equals("Y") && model.getFlowStatus().equals("N")){status = "已支付";}


        viewHolder.tv_pay_status.setText(status);
        viewHolder.tv_from_city.setText(model.getBoardPoint());
        viewHolder.tv_to_city.setText(model.getOffPoint());
        viewHolder.tv_start_time.setText(MessageFormat.format("起飞时间:{0}", model.getDeparture()));
        viewHolder.tv_end_time.setText(MessageFormat.format("到达时间:{0}", model.getArrival()));
        viewHolder.tv_carrier.setText(MessageFormat.format("{0}{1}", model.getCarrier(), model.getFlightNo()));
        // The cast truncates before formatting: 1299.9 shows "￥1,299". The comma comes from
        // MessageFormat's default number grouping.
        viewHolder.tv_price.setText(MessageFormat.format("￥{0}", (int) model.getAccountReceivable()));
        return convertView;
    }

    static class ViewHolder {
        TextView tv_pay_status;
        TextView tv_from_city;
        TextView tv_to_city;
        TextView tv_start_time;
        TextView tv_end_time;
        TextView tv_carrier;
        TextView tv_price;
    }
}
