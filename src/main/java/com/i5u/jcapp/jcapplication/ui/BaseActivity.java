package com.i5u.jcapp.jcapplication.ui;

import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.i5u.jcapp.jcapplication.data.RequestManager;
import com.i5u.jcapp.jcapplication.util.ToastUtils;

/**
 * Screens that send Volley requests. Requests are tagged with the screen but are not cancelled
 * when it closes.
 */
public class BaseActivity extends AppCompatActivity {

    protected void excuteRequest(Request<?> request) {
        RequestManager.addRequest(request, this);
    }

    /**
     * The default error handling; screens that must do more override it.
     */
    protected Response.ErrorListener errorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.e("BaseActivity", volleyError.toString());
                ToastUtils.showShort("网络错误!");
            }
        };
    }
}
