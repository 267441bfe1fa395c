package com.i5u.jcapp.jcapplication.dao;

import android.content.Context;
import android.net.Uri;

/**
 * Base of the data helpers; each names the content Uri it works on.
 */
public abstract class BaseDataHelper {

    protected Context mContext;

    public BaseDataHelper(Context context) {
        mContext = context;
    }

    protected abstract Uri getContentUri();
}
