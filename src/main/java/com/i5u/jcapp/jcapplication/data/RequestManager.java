/*
 * Holds one Volley request queue, created from App's context when the class first loads.
 * addRequest sends requests through it, and cancelAll cancels those that share a tag.
 */
package com.i5u.jcapp.jcapplication.data;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.i5u.jcapp.jcapplication.App;

public class RequestManager {

    public static RequestQueue requestQueue = Volley.newRequestQueue(App.getContext());

    private RequestManager() {
    }

    public static void addRequest(Request<?> request, Object tag) {
        if (tag != null) {
            request.setTag(tag);
        }
        requestQueue.add(request);
    }

    public static void cancelAll(Object tag) {
        requestQueue.cancelAll(tag);
    }
}
