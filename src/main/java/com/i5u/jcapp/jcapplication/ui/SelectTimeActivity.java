package com.i5u.jcapp.jcapplication.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CalendarView;
import android.widget.ImageView;

import com.i5u.jcapp.jcapplication.R;

import java.util.Calendar;

/**
 * Picks the departure day, today or later. A pick returns MainActivity.SET_DATE_CODE with the
 * day's time in milliseconds in "time"; leaving without a pick returns no data.
 */
public class SelectTimeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_time);

        ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        CalendarView calendarView = (CalendarView) findViewById(R.id.calendar_view);
        // Earlier days can't be picked: the calendar starts at the start of today.
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        calendarView.setMinDate(today.getTimeInMillis());

        calendarView.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
                // Noon of the picked day, so day counts that ignore daylight saving still land on it.
                Calendar picked = Calendar.getInstance();
                picked.clear();
                picked.set(year, month, dayOfMonth, 12, 0, 0);

                Intent intent = new Intent();
                intent.putExtra("time", picked.getTimeInMillis());
                setResult(MainActivity.SET_DATE_CODE, intent);
                finish();
            }
        });
    }
}
