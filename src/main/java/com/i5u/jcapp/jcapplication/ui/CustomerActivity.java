/*
 * Shows a fixed screen: a back arrow that closes it and a phone number read from the string
 * resources.
 */
package com.i5u.jcapp.jcapplication.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.i5u.jcapp.jcapplication.R;

/**
 * Shows the customer service phone number, under a title bar with back.
 */
public class CustomerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer);

        ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing returns to whichever screen opened this one.
                finish();
            }
        });

        TextView tv_phone = (TextView) findViewById(R.id.tv_phone);
        // The number comes from R.string.customer_phone, so changing it needs no code change.
        tv_phone.setText(R.string.customer_phone);
    }
}
