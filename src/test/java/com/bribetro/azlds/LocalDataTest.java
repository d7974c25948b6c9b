/*
 * Checks the app's local SQLite data through its DAOs. UpdateDao keeps the row that tracks an
 * update download: it is saved, its completed size is advanced, it is read back to decide whether
 * the download is complete, and it is deleted. AppUpdateBiz stores the server's update info in a
 * table that MsgDao's shared helper also reads, and clears it when there is no update.
 */
package com.bribetro.azlds;

import com.bribetro.azlds.activity.common.biz.AppUpdateBiz;
import com.bribetro.azlds.dao.MsgDao;
import com.bribetro.azlds.dao.UpdateDao;
import com.bribetro.azlds.volley.AppInfo;
import com.bribetro.azlds.volley.DownloadInfo;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** SqliteHelper (ORMLite on the host's SQLite) through UpdateDao and MsgDao. */
public class LocalDataTest extends AppTest {

    /**
     * Builds a download row that starts at byte 0 and ends at endPos; with endPos 999 the test
     * expects 400 completed bytes to count as incomplete and 1000 as complete.
     */
    private static DownloadInfo download(String version, int endPos) {
        DownloadInfo d = new DownloadInfo();
        d.version = version;
        d.url = "http://127.0.0.1/app.apk";
        d.startPos = 0;
        d.endPos = endPos;
        return d;
    }

    @Test
    public void downloadRowsAreSavedResumedAndDeletedAsTheDownloaderUsesThem() {
        UpdateDao dao = new UpdateDao(app());
        // Starts from an empty table so rows left by other tests cannot make version 2.0 look
        // present.
        dao.deleteAll();
        // nothing stored: the version is missing, nothing found, not complete
        assertTrue(dao.isVersionMissing("2.0"));
        assertNull(dao.findByVersion("2.0"));
        assertFalse(dao.isDownloadComplete("2.0"));

        dao.saveInfo(download("2.0", 999));
        assertFalse(dao.isVersionMissing("2.0"));
        dao.updateCompleteSize("2.0", 400);
        assertEquals(400, dao.findByVersion("2.0").compeleteSize);
        assertFalse(dao.isDownloadComplete("2.0"));
        dao.updateCompleteSize("2.0", 1000);
        // A fresh UpdateDao gives the same answer, so the completed size is read from the database
        // rather than kept in the dao instance.
        assertTrue(new UpdateDao(app()).isDownloadComplete("2.0"));

        // a new version's row replaces the old one
        dao.saveInfo(download("2.1", 499));
        // After 2.1 is saved, 2.0 reads as missing, so only one download row is kept at a time.
        assertTrue(dao.isVersionMissing("2.0"));
        assertEquals(499, dao.findByVersion("2.1").endPos);
        dao.deleteAll();
        assertTrue(dao.isVersionMissing("2.1"));
    }

    @Test
    public void updateInfoSharesTheDatabaseWithMsgDao() throws Exception {
        AppInfo info = new AppInfo();
        info.setAppVersion("3.0");
        info.setNeed("1");
        info.setRemark("修复问题&提升速度");
        AppUpdateBiz biz = new AppUpdateBiz(app());
        // handleUpdateInfo stores the info, and loadAppInfo reads it back from the same table.
        biz.handleUpdateInfo(info);
        assertEquals("3.0", biz.loadAppInfo().getAppVersion());

        MsgDao msgDao = MsgDao.getInstance(app());
        // The remark, with Chinese text and an ampersand, comes back unchanged through MsgDao's
        // helper; get(0) expects exactly one stored row.
        assertEquals("修复问题&提升速度", msgDao.getSqliteHelper().getAppInfoDao().queryForAll().get(0).getRemark());

        // handleNoUpdate removes the stored info, so the load gives null and the row count is
        // zero.
        biz.handleNoUpdate();
        assertNull(biz.loadAppInfo());
        assertEquals(0, msgDao.getSqliteHelper().getAppInfoDao().countOf());
    }
}
