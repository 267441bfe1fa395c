/*
 * Hosts CitiesFragment for picking a city. It passes the requestCode extra from the launching
 * Intent to the fragment, so the fragment knows which request it answers.
 */
package com.i5u.jcapp.jcapplication.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.i5u.jcapp.jcapplication.R;
import com.i5u.jcapp.jcapplication.ui.fragment.CitiesFragment;

public class SearchCitiesActivity extends AppCompatActivity {
    private static final String TAG = "SearchCitiesActivity";
    private int request_code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_cities);
        Intent intent = getIntent();
        if (intent != null){
            // Stays 0 when the Intent lacks the extra.
            request_code = intent.getIntExtra("requestCode",0);
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.content, CitiesFragment.newInstance(request_code)).commit();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
