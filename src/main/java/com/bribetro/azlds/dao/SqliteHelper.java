package com.bribetro.azlds.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.bribetro.azlds.volley.AppInfo;
import com.bribetro.azlds.volley.DownloadInfo;

import java.sql.SQLException;

/**
 * ORMLite helper for "xsdtable.db", which holds the DownloadInfo and AppInfo tables.
 */
public class SqliteHelper extends OrmLiteSqliteOpenHelper {

    private static final String databaseName = "xsdtable.db";
    /**
     * Raising this runs onUpgrade on existing installs instead of onCreate.
     */
    private static final int databaseVersion = 1;
    private Dao<DownloadInfo, Integer> downloadInfoDao = null;
    private Dao<AppInfo, Integer> appInfoDao = null;

    public SqliteHelper(Context context) {
        super(context, databaseName, null, databaseVersion);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource source) {
        try {
            // Runs only when the database file is first created. If the first table fails, the
            // second is not attempted and the error is only logged.
            TableUtils.createTable(connectionSource, DownloadInfo.class);
            TableUtils.createTable(connectionSource, AppInfo.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource source,
                          int oldVersion, int newVersion) {
    }

    @Override
    public void close() {
        super.close();
    }

    /**
     * Created lazily and cached. If getDao throws, this returns null and the next call tries
     * again.
     */
    public Dao<DownloadInfo, Integer> getDownloadInfoDao() {
        if (downloadInfoDao == null) {
            try {
                downloadInfoDao = getDao(DownloadInfo.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return downloadInfoDao;
    }

    public Dao<AppInfo, Integer> getAppInfoDao() {
        if (appInfoDao == null) {
            try {
                appInfoDao = getDao(AppInfo.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return appInfoDao;
    }

}
