package com.bribetro.azlds.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.bribetro.azlds.volley.DownloadInfo;

import java.sql.SQLException;
import java.util.List;

/**
 * Tracks the app update download in DownloadInfo rows looked up by version.
 */
public class UpdateDao {

    private SqliteHelper sqliteHelper = null;

    private Dao<DownloadInfo, ?> dao;

    /**
     * Opens its own SqliteHelper instead of the one shared through MsgDao.
     */
    public UpdateDao(Context context) {
        sqliteHelper = new SqliteHelper(context.getApplicationContext());

        dao = sqliteHelper.getDownloadInfoDao();
    }

    /**
     * 查看数据库中是否没有记录
     */
    public boolean isVersionMissing(String version) {
        QueryBuilder<DownloadInfo, ?> builder = dao.queryBuilder();
        try {
            builder.where().eq("version", version);
            DownloadInfo info = builder.queryForFirst();
            if (info == null) {
                return true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

        // Reached both for a found row and after a SQLException, so a failed query reads as "not
        // missing".
        return false;
    }

    public void saveInfo(DownloadInfo info) {
        QueryBuilder<DownloadInfo, ?> builder = dao.queryBuilder();
        try {
            // Every existing row is deleted before the insert, so a successful save leaves only
            // this info. A failure partway through leaves some old rows deleted and info not
            // saved.
            List<DownloadInfo> list = builder.query();
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    dao.delete(list.get(i));
                }
            }
            dao.create(info);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public DownloadInfo findByVersion(String version) {
        QueryBuilder<DownloadInfo, ?> builder = dao.queryBuilder();
        try {
            builder.where().eq("version", version);
            return builder.queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void updateCompleteSize(String version, int compeleteSize) {
        // Does nothing when no row has this version.
        QueryBuilder<DownloadInfo, ?> builder = dao.queryBuilder();
        try {
            builder.where().eq("version", version);
            DownloadInfo info = builder.queryForFirst();
            if (info != null) {
                info.compeleteSize = compeleteSize;
                dao.update(info);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public boolean isDownloadComplete(String version) {
        QueryBuilder<DownloadInfo, ?> builder = dao.queryBuilder();
        try {
            builder.where().eq("version", version);
            DownloadInfo info = builder.queryForFirst();
            if (info == null) {
                return false;
            } else {
                // endPos is treated as the last byte index. For endPos 999, the download is
                // complete only when compeleteSize is exactly 1000; any other size returns false.
                if (info.endPos + 1 == info.compeleteSize) {
                    return true;
                } else {
                    return false;
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * A query or delete failure is only logged, so some rows may remain.
     */
    public void deleteAll() {
        QueryBuilder<DownloadInfo, ?> builder = dao.queryBuilder();
        try {
            List<DownloadInfo> list = builder.query();
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    dao.delete(list.get(i));
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

}
