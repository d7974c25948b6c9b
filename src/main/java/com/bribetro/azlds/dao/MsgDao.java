package com.bribetro.azlds.dao;

import android.content.Context;

public final class MsgDao {
    public static volatile MsgDao instance = null;

    private SqliteHelper sqliteHelper = null;


    private MsgDao(Context context) {
        // The application context is kept, not the caller's, so the long-lived instance never
        // holds an Activity.
        sqliteHelper = new SqliteHelper(context.getApplicationContext());
    }

    /**
     * Only the first call's context is used to build the helper; later calls return that instance
     * and ignore their context.
     */
    public static MsgDao getInstance(Context context) {
        if (instance == null) {
            synchronized (MsgDao.class) {
                if (instance == null) {
                    instance = new MsgDao(context);
                }
            }
        }
        return instance;
    }

    public SqliteHelper getSqliteHelper() {
        return sqliteHelper;
    }
}
