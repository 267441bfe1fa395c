package com.i5u.jcapp.jcapplication.ui.fragment;

import android.support.v4.app.Fragment;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.i5u.jcapp.jcapplication.data.RequestManager;
import com.i5u.jcapp.jcapplication.util.ToastUtils;

/**
 * Fragments that send Volley requests. Requests are tagged with the fragment but are not
 * cancelled when it closes.
 */
public class BaseFragment extends Fragment {

    protected void excuteRequest(Request<?> request) {
        RequestManager.addRequest(request, this);
    }

    /**
     * The default error handling; fragments that must do more override it.
     */
    protected Response.ErrorListener errorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.e("BaseFragment", volleyError.toString());
                ToastUtils.showShort("网络错误!");
            }
        };
    }
}
