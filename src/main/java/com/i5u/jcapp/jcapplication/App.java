package com.i5u.jcapp.jcapplication;

import android.app.Application;
import android.content.Context;

/**
 * Keeps the application context for code that has none of its own (RequestManager, AccountKeeper,
 * ToastUtils). Named in the manifest, so it is set before any screen starts.
 */
public class App extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
