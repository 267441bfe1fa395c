/*
 * Settings screen with a back icon, a logout action and a menu list. Each menu row pairs a string
 * from R.array.arr_setting with the icon at the same position in iconIDs. Clicking row 0 or row 1
 * opens the user info screen or the passenger list. Logging out clears stored preferences through
 * AccountKeeper and finishes with UNLOGIN_CODE as the result.
 */
package com.i5u.jcapp.jcapplication.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.i5u.jcapp.jcapplication.R;
import com.i5u.jcapp.jcapplication.sharepre.AccountKeeper;

public class SettingActivity extends AppCompatActivity {

    ListView lv_setting;
    /**
     * Row icons in menu order. Position n of arr_setting shows iconIDs[n], so both arrays need the
     * same order and length.
     */
    int[] iconIDs = {R.mipmap.grzl,R.mipmap.cylk};
    String[] arr;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initViews();
    }

    private void initViews() {
        ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
        assert iv_back != null;
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingActivity.this.finish();
            }
        });
        TextView tv_unlogin = (TextView) findViewById(R.id.tv_unlogin);
        assert tv_unlogin != null;
        tv_unlogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored preferences are cleared before the result is set and the screen closes.
                AccountKeeper.removeSharedPreference();
                // UNLOGIN_CODE lets the launching screen tell a logout apart from the back icon,
                // which leaves RESULT_CANCELED.
                SettingActivity.this.setResult(MainActivity.UNLOGIN_CODE);
                SettingActivity.this.finish();
            }
        });

        lv_setting = (ListView) findViewById(R.id.lv_setting);
        assert lv_setting != null;
        arr = this.getResources().getStringArray(R.array.arr_setting);
        // getCount follows arr, the text array, and getView looks up iconIDs with the same
        // position, so each text row relies on a matching icon entry.
        lv_setting.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return arr.length;
            }

            @Override
            public String getItem(int position) {
                return arr[position];
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses the cached holder when the ListView hands back a recycled view, so only
                // new rows are inflated and searched.
                ViewHolder holder = null;
                if (convertView == null) {
                    convertView = LayoutInflater.from(SettingActivity.this).inflate(R.layout.item_online_flight, parent, false);
                    holder = new ViewHolder();
                    holder.iv_fl_icon = (ImageView) convertView.findViewById(R.id.iv_fl_icon);
                    holder.tv_fl_name = (TextView) convertView.findViewById(R.id.tv_fl_name);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                holder.iv_fl_icon.setImageDrawable(SettingActivity.this.getResources().getDrawable(iconIDs[position]));
                holder.tv_fl_name.setText(arr[position]);

                return convertView;
            }
        });
        lv_setting.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions follow the arr_setting order: 0 opens UserMsgActivity, 1 opens
                // PasgMsgActivity, and any other row does nothing.
                switch (position){
                    case 0:
                        Intent intent = new Intent(SettingActivity.this,UserMsgActivity.class);
                        startActivity(intent);
                        break;
                    case 1:
                        Intent intent2 = new Intent(SettingActivity.this,PasgMsgActivity.class);
                        startActivity(intent2);
                        break;
                    default:break;
                }
            }
        });
    }

    /**
     * Keeps a row's icon and label views in the row's tag.
     */
    static class ViewHolder {
        ImageView iv_fl_icon;
        TextView tv_fl_name;
    }
}
