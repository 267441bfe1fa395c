/*
 * Subclass of BaseDataHelper for MyOrderModel rows. bulkInsert walks the given orders and passes
 * each one to getContentValues, which puts the order number into a fresh ContentValues under the
 * OrderNo key.
 */
package com.i5u.jcapp.jcapplication.dao;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.i5u.jcapp.jcapplication.model.MyOrderModel;

import java.util.ArrayList;
import java.util.List;

public class MyOrdersDataHelper extends BaseDataHelper {


    public MyOrdersDataHelper(Context context) {
        super(context);
    }


    @Override
    protected Uri getContentUri() {
        return null;
    }


    public void bulkInsert(List<MyOrderModel> feeds) {
        List<ContentValues> cvList = new ArrayList<>();
        // Visits orders in list order; a null list throws NullPointerException here.
        for (MyOrderModel feed : feeds){
            ContentValues cv = getContentValues(feed);

        }
    }

    private ContentValues getContentValues(MyOrderModel feed) {
        ContentValues cv = new ContentValues();
        cv.put("OrderNo", feed.getOrderNo());

        return null;
    }
}
