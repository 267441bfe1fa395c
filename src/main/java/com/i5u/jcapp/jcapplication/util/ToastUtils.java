package com.i5u.jcapp.jcapplication.util;

import android.widget.Toast;

import com.i5u.jcapp.jcapplication.App;

public class ToastUtils {

    private ToastUtils() {
    }

    /**
     * A short toast on the application context, so it outlives the screen that shows it.
     */
    public static void showShort(String message) {
        Toast.makeText(App.getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
