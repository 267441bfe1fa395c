/*
 * Hosts OrderedFragment in the layout's content container and closes itself when the back image is
 * tapped; it sends no requests and keeps no state of its own.
 */
package com.i5u.jcapp.jcapplication.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.i5u.jcapp.jcapplication.R;
import com.i5u.jcapp.jcapplication.ui.fragment.OrderedFragment;

/**
 * The order list opened from the personal center, under a title bar with back.
 */
public class MyOrderActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);

        ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // replace removes any fragment the container already holds before adding the new one, and
        // commit schedules the change rather than running it at once.
        getSupportFragmentManager().beginTransaction().replace(R.id.content, OrderedFragment.newInstance("")).commit();
    }
}
