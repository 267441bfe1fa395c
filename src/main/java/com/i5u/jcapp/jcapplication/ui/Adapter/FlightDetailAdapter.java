/*
 * Binds each cabin/fare option of one flight to an item_detailflight row: class label, price, an
 * optional cashback amount and a remaining-seat label. The list comes in through setFlightDetails
 * and the OrderTickat callback through setOd. The callback must be set before any book button is
 * tapped, because each row's click handler calls it with that row's position.
 */
package com.i5u.jcapp.jcapplication.ui.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.i5u.jcapp.jcapplication.R;
import com.i5u.jcapp.jcapplication.model.FlightDetail;

import java.text.MessageFormat;
import java.util.ArrayList;

public class FlightDetailAdapter extends BaseAdapter {
    private String TAG = "FlightDetailAdapter";
    private final Context context;
    private ArrayList<FlightDetail> flightDetails;
    private OrderTickat orderTickat;
    /**
     * Reassigned on every getView call, so it only holds whichever row was bound last.
     */
    FlightDetail flightDetail;

    public FlightDetailAdapter(Context context) {
        this.context = context;
    }


    /**
     * Keeps the caller's list reference rather than a copy, then asks the list view to rebind
     * every visible row.
     */
    public void setFlightDetails(ArrayList<FlightDetail> flightDetails) {
        this.flightDetails = flightDetails;
        notifyDataSetChanged();

    }

    public void setOd(OrderTickat orderTickat) {
        this.orderTickat = orderTickat;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the adapter can be attached before any data arrives.
        return flightDetails == null ? 0 : flightDetails.size();
    }

    @Override
    public FlightDetail getItem(int position) {
        return flightDetails.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder viewHolder;
        // Rows are inflated once and then recycled. The ViewHolder stored in the tag saves
        // repeated findViewById lookups, so every field below must be rewritten on each bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_detailflight, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.tv_flight_type = convertView.findViewById(R.id.tv_flight_type);
            viewHolder.tv_price = convertView.findViewById(R.id.tv_price);
            viewHolder.tv_fanxian = convertView.findViewById(R.id.tv_fanxian);
            viewHolder.tv_yupiao = convertView.findViewById(R.id.tv_yupiao);
            viewHolder.tv_yd = convertView.findViewById(R.id.tv_yd);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        flightDetail = flightDetails.get(position);
        // Joins the class explanation and the berth code with no separator. MessageFormat prints a
        // null argument as the text "null".
        String result = MessageFormat.format("{0}{1}", flightDetail.getBerthCodeExplain(), flightDetail.getBerthCode());

        viewHolder.tv_flight_type.setText(result);
        result = MessageFormat.format("￥{0}", flightDetail.getBerthPrice());
        viewHolder.tv_price.setText(result);

        double baseCommision = flightDetail.getBaseCommision();
        // Cashback is price times commission, truncated toward zero: 1000 × 0.03 gives 30 and the
        // label shows, but 20 × 0.03 = 0.6 becomes 0 and the label is hidden.
        int fx = (int) (flightDetail.getBerthPrice() * baseCommision);
        if (fx == 0) {
            viewHolder.tv_fanxian.setVisibility(View.GONE);
        } else {
            viewHolder.tv_fanxian.setVisibility(View.VISIBLE);
            result = MessageFormat.format("返现￥{0}", fx);
            viewHolder.tv_fanxian.setText(result);
        }

        // Drops the first character of the seat count, so "F5" gives "5" and shows "仅剩5张". A
        // remaining "A" shows the fixed "9张以上" label instead.
        String yupiao = flightDetail.getBerthNumber().substring(1);
        if (yupiao.equals("A")){
            viewHolder.tv_yupiao.setText("9张以上");
        }else {
            result = MessageFormat.format("仅剩{0}张", yupiao);// 剩余张数
            viewHolder.tv_yupiao.setText(result);
        }


        // A new listener is set on every bind, so a recycled row reports its current position
        // rather than the one it was first inflated for.
        viewHolder.tv_yd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderTickat.goOrder(position);
            }
        });

        return convertView;
    }


    static class ViewHolder {
        TextView tv_flight_type;
        TextView tv_price;
        TextView tv_fanxian;//返现
        TextView tv_yupiao;
        TextView tv_yd;
    }

    public interface OrderTickat {
        void goOrder(int position);
    }
}
