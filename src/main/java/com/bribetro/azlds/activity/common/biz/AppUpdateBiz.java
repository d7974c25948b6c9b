/*
 * Keeps the latest version-check result in the AppInfo table through ORMLite, holding at most one
 * row by clearing the table before every insert. The handle methods write and loadAppInfo reads.
 * Every method returns quietly when the DAO is unavailable, and SQL errors are only printed.
 */
package com.bribetro.azlds.activity.common.biz;

import android.content.Context;

import com.bribetro.azlds.dao.SqliteHelper;
import com.bribetro.azlds.volley.AppInfo;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

/**
 * 升级信息的保存与读取
 * <p/>
 * 版本检查的结果存在本地数据库 AppInfo 表里，只保留最新的一条；
 * 升级页 AppUpdateActivity 从这里读回。
 */
public class AppUpdateBiz {

    private final SqliteHelper sqliteHelper;

    public AppUpdateBiz(Context context) {
        // The helper is given the application context, not the calling activity.
        sqliteHelper = new SqliteHelper(context.getApplicationContext());
    }

    /**
     * 保存服务器返回的升级信息，替换旧的一条。
     */
    public void handleUpdateInfo(AppInfo appInfo) {
        Dao<AppInfo, Integer> dao = sqliteHelper.getAppInfoDao();
        if (dao == null || appInfo == null) {
            return;
        }
        try {
            // Delete-then-create keeps the single-row rule. If create fails after the delete, the
            // table is left empty and loadAppInfo returns null.
            dao.deleteBuilder().delete();
            dao.create(appInfo);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 同 handleUpdateInfo
     */
    public void handleAppInfo(AppInfo appInfo) {
        handleUpdateInfo(appInfo);
    }

    /**
     * 没有可用的升级：删除保存的升级信息。
     */
    public void handleNoUpdate() {
        Dao<AppInfo, Integer> dao = sqliteHelper.getAppInfoDao();
        if (dao == null) {
            return;
        }
        try {
            dao.deleteBuilder().delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 同 handleNoUpdate
     */
    public void handleNoAppInfo() {
        handleNoUpdate();
    }

    /**
     * 读回保存的升级信息，没有时返回 null。
     */
    public AppInfo loadAppInfo() {
        Dao<AppInfo, Integer> dao = sqliteHelper.getAppInfoDao();
        if (dao == null) {
            return null;
        }
        try {
            List<AppInfo> list = dao.queryForAll();
            if (list != null && !list.isEmpty()) {
                // Takes the last row returned; under the single-row rule it is the only one.
                return list.get(list.size() - 1);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }
}
