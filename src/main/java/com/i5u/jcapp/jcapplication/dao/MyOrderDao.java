/*
 * Reads, bulk-inserts and clears the order table of one account's database, using the helper that
 * DatabaseHelper.getHelper returns for that account.
 */
package com.i5u.jcapp.jcapplication.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.i5u.jcapp.jcapplication.model.MyOrderModel;
import com.i5u.jcapp.jcapplication.util.ToastUtils;

import java.sql.SQLException;
import java.util.List;

public class MyOrderDao {

    DatabaseHelper dbHelper;
    Context context;

    public MyOrderDao(Context context, String account) {
        this.context = context;
        dbHelper = DatabaseHelper.getHelper(context, account);
    }

    public List<MyOrderModel> findData() {
        List<MyOrderModel> orderModels = null;
        try {
            // The method returns null instead of a list when this query throws.
            orderModels = dbHelper.getOrdersDao().queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return orderModels;
    }


    public void createData(List<MyOrderModel> orderModels) {
        try {
            dbHelper.getOrdersDao().create(orderModels);
        } catch (SQLException e) {
            e.printStackTrace();
            // Insert failures show up only as a short toast; callers receive no error.
            ToastUtils.showShort("创建失败！");
        }
    }


    /**
     * Deletes every order row inside one transaction and returns the count. If delete throws,
     * endTransaction runs without setTransactionSuccessful, so the deletion is rolled back.
     */
    public int delData() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();

        int row = 0;
        try {
            // A null where clause removes every row.
            row = db.delete(MyOrderModel.TABLE_NAME, null, null);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

        return row;
    }
}
