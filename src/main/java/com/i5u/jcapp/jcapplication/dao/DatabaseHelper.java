/*
 * Opens one SQLite database per account through ORMLite and hands out a cached DAO for the order
 * table. getHelper builds the file name, stores it in MY_DB_NAME and creates a new helper only
 * when the account differs from the current instance's database. onCreate and onUpgrade both end
 * in createTable, so an upgrade leaves the order table recreated and empty.
 */
package com.i5u.jcapp.jcapplication.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.i5u.jcapp.jcapplication.model.MyOrderModel;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.text.MessageFormat;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    /**
     * For account "u1" the name becomes "sqlite_jcapp_u1.db".
     */
    private static final String DB_NAME_PREFIX = "sqlite_jcapp_";
    private static final String DB_NAME_SUFFIX = ".db";

    /**
     * The private constructor reads this value, so getHelper must set it first.
     */
    public static String MY_DB_NAME = "";

    private Dao<MyOrderModel, Integer> orderDao = null;

    private static DatabaseHelper instance;

    private DatabaseHelper(Context context) {
        // Schema version 2; raising it makes onUpgrade drop and recreate the order table.
        super(context, MY_DB_NAME, null, 2);
    }


    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        createTable();
    }


    public void createTable() {
        try {
            TableUtils.createTable(connectionSource, MyOrderModel.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            // 更新或新增数据表
            TableUtils.dropTable(connectionSource, MyOrderModel.class, true);
            onCreate(database, connectionSource);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 单例获取该Helper
     */
    public synchronized static DatabaseHelper getHelper(Context context, String account) {
        MY_DB_NAME = MessageFormat.format("{0}{1}{2}", DB_NAME_PREFIX, account, DB_NAME_SUFFIX);

        // The method is already synchronized on DatabaseHelper.class, so the inner block takes the
        // same lock again.
        if (instance == null || !MY_DB_NAME.equals(instance.getDatabaseName())) {
            synchronized (DatabaseHelper.class) {
                if (instance == null || !MY_DB_NAME.equals(instance.getDatabaseName())) {
                    instance = new DatabaseHelper(context);
                }
            }
        }

        return instance;
    }


    /**
     * 获取常规订单表操作类
     */
    public Dao<MyOrderModel, Integer> getOrdersDao() throws SQLException {
        if (orderDao == null) {
            orderDao = getDao(MyOrderModel.class);
        }
        return orderDao;
    }


    @Override
    public void close() {
        super.close();
        // Cleared so that the next getOrdersDao call fetches a DAO again.
        orderDao = null;
    }
}
