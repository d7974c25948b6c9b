/*
 * Tests the update flow against versions published on the replacement server. The main screen's
 * version check leads to the dialog, then to the update screen, the APK download and the install
 * intent. The published version is withdrawn after each test. External storage is pinned to the
 * directory ConfigConstant.UPDATE_DIR already points into. The helpers publish random APK bytes,
 * run a download to its install intent, and wait for a partial file to stop growing.
 */
package com.bribetro.azlds;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.bribetro.azlds.activity.common.base.XybApplication;
import com.bribetro.azlds.activity.main.MainDrawerActivity;
import com.bribetro.azlds.activity.my.set.update.AppUpdateActivity;
import com.bribetro.azlds.common.constant.ConfigConstant;
import com.bribetro.azlds.common.widget.UpdateNotiDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Random;

import server.XsdServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Version check, update dialog, APK download with resume, install intent. */
public class AppUpdateTest extends AppTest {
    /**
     * The version this test published, withdrawn in withdraw so that later tests see no newer
     * version.
     */
    private String published;

    /**
     * ConfigConstant.UPDATE_DIR was fixed under the host's external storage of the first test in this JVM,
     * while Robolectric gives each test its own: keep that one so that the FileProvider's roots contain it.
     */
    @Before
    public void keepExternalStorage() {
        // UPDATE_DIR lies two levels below the storage root that was fixed first, so its
        // grandparent is set as the root again.
        ShadowEnvironment.setExternalStorageDirectory(new File(ConfigConstant.UPDATE_DIR).getParentFile().getParentFile().toPath());
    }

    @After
    public void withdraw() {
        if (published != null) {
            XsdServer.withdrawVersion(published);
        }
    }

    @Test
    public void newerVersionIsOfferedDownloadedAndInstalled() throws Exception {
        // 300 × 1024 + 1 = 307201 bytes: 75 whole 4 KB reads and one more byte.
        byte[] apk = publish("1.1", 300 * 1024 + 1); // one byte past a whole number of the downloader's 4 KB reads
        MainDrawerActivity main = start(MainDrawerActivity.class, new Intent());
        waitFor(() -> updateDialog() != null);
        Dialog dialog = updateDialog();
        assertEquals("新版本 V1.1", ((TextView) dialog.findViewById(R.id.notice_title)).getText().toString());
        dialog.findViewById(R.id.notice_confirm).performClick();
        // Confirming asks for storage permission first, with request code 213.
        assertEquals(213, shadowOf(main).getLastRequestedPermission().requestCode);
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The permission result is delivered by hand after granting, as the system would after the
        // user allowed it.
        main.onRequestPermissionsResult(213, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        AppUpdateActivity update = (AppUpdateActivity) next(main);
        assertEquals("1.1版", ((TextView) update.findViewById(R.id.txt_version)).getText().toString());

        Intent install = download(update);
        assertEquals("content://com.bribetro.azlds.fileprovider", install.getData().toString().replaceAll("(//[^/]+)/.*", "$1"));
        // The file on disk must equal the published bytes exactly, including the last odd byte.
        assertArrayEquals(apk, Files.readAllBytes(apkFile("1.1").toPath()));

        // the installer left without installing: the finished file is offered once more, and only once
        AppUpdateActivity again = start(AppUpdateActivity.class, new Intent());
        // The file is already complete, so this download returns at once with a second install
        // intent.
        download(again);
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        // After the wait, no further install screen was started.
        assertNull(shadowOf(again).peekNextStartedActivity());
    }

    @Test
    public void versionsCompareByNumber() {
        // Installed 1.9 against published 1.10: as text 1.10 sorts first, but by number 10 is
        // greater than 9, so an update must be offered.
        shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName()).versionName = "1.9";
        XybApplication.getInstance().versionName = "1.9";
        publish("1.10", 1024);
        MainDrawerActivity main = start(MainDrawerActivity.class, new Intent());
        View my = MyTabTest.myTab(main);
        // The update marker on the My tab turns visible once the check reply arrives.
        waitFor(() -> my.findViewById(R.id.view_update).getVisibility() == View.VISIBLE);
        AppUpdateActivity update = start(AppUpdateActivity.class, new Intent());
        assertEquals(update.getString(R.string.soon_upgrade), ((TextView) update.findViewById(R.id.app_txt)).getText().toString());
    }

    @Test
    public void noNewerVersionShowsTheServersMessageOnTheManualCheck() {
        MainDrawerActivity main = start(MainDrawerActivity.class, new Intent());
        View my = MyTabTest.myTab(main);
        my.findViewById(R.id.version_layout).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        // The message is read from the custom toast view's toastTv field.
        assertEquals("已是最新版本", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toastTv)).getText().toString());
        assertNull(updateDialog());
        assertEquals(View.GONE, my.findViewById(R.id.view_update).getVisibility());
    }

    @Test
    public void aNewerVersionReportedToAClosingMainScreenShowsNoDialog() throws Exception {
        publish("1.3", 1024);
        // Built directly rather than through start, so it is finished before the check reply
        // arrives, and the dialog must not appear on a closing screen.
        MainDrawerActivity main = Robolectric.buildActivity(MainDrawerActivity.class).create().start().resume().get();
        main.finish();
        // About two seconds of looper runs, enough for the check reply to arrive and be handled.
        for (int i = 0; i < 40; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertNull(updateDialog());
    }

    @Test
    public void aStoppedDownloadResumesWhereItStopped() throws Exception {
        // Two megabytes, so the download is still under way when the second click stops it.
        byte[] apk = publish("1.2", 2 * 1024 * 1024);
        // Granted in advance, so the download starts without a permission request.
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainDrawerActivity main = start(MainDrawerActivity.class, new Intent());
        waitFor(() -> updateDialog() != null);
        // Kept as a controller, so the screen can be paused, stopped and destroyed like a user
        // leaving it.
        ActivityController<AppUpdateActivity> first = Robolectric.buildActivity(AppUpdateActivity.class).setup();
        AppUpdateActivity update = first.get();
        TextView progress = update.findViewById(R.id.app_downpor);
        update.findViewById(R.id.app_btn).performClick();
        // The confirm on the mobile-data dialog starts the download.
        ShadowDialog.getLatestDialog().findViewById(R.id.notice_confirm).performClick();
        waitFor(() -> progress.getText().length() > 0);
        // A second click on the same button stops the download and changes its label to
        // continue_download.
        update.findViewById(R.id.app_btn).performClick();
        assertEquals(update.getString(R.string.continue_download), ((TextView) update.findViewById(R.id.app_txt)).getText().toString());
        File file = apkFile("1.2");
        long size = waitForStill(file);
        assertTrue("stopped part way: " + size, size > 0 && size < apk.length);
        first.pause().stop().destroy();

        // mark the part already on disk: a resume keeps it, a fresh download would overwrite it
        try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
            // write(int) stores the low eight bits, so the first byte becomes the bitwise
            // complement of the original, which always differs from it.
            raf.write(~apk[0]);
        }
        AppUpdateActivity again = start(AppUpdateActivity.class, new Intent());
        download(again);
        byte[] got = Files.readAllBytes(file.toPath());
        // The changed first byte survives, so the download resumed from the file's length rather
        // than starting over.
        assertEquals((byte) ~apk[0], got[0]);
        assertArrayEquals(Arrays.copyOfRange(apk, 1, apk.length), Arrays.copyOfRange(got, 1, got.length));
    }

    /** The update dialog among those shown (the borrow tab shows its own dialogs too), or null. */
    private static Dialog updateDialog() {
        // The first shown dialog that is an UpdateNotiDialog; the others are ignored.
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof UpdateNotiDialog).findFirst().orElse(null);
    }

    private byte[] publish(String version, int size) {
        byte[] apk = new byte[size];
        // Seeded with the size, so the same size always gives the same bytes.
        new Random(size).nextBytes(apk);
        XsdServer.addVersion(version, false, "修复问题&优化性能", apk);
        published = version;
        return apk;
    }

    /** Starts the download from the update screen (over mobile data, as the dialog asks) and returns the install intent. */
    private static Intent download(AppUpdateActivity update) throws InterruptedException {
        // The empty loop drains intents started earlier, so the one returned is the install
        // intent.
        while (shadowOf(update).getNextStartedActivity() != null) {
            // earlier starts (the permission request) are not the install
        }
        update.findViewById(R.id.app_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.notice_confirm).performClick();
        waitFor(() -> shadowOf(update).peekNextStartedActivity() != null);
        Intent install = shadowOf(update).getNextStartedActivity();
        // Waits a little longer, so that a second install start would be caught by the check
        // below.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertNull("one install screen per download", shadowOf(update).peekNextStartedActivity());
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        return install;
    }

    private static File apkFile(String version) {
        // The downloaded file is named "xsd-" + version + ".apk" inside UPDATE_DIR.
        return new File(ConfigConstant.UPDATE_DIR, "xsd-" + version + ".apk");
    }

    /** The file's size once it has stopped growing. */
    private static long waitForStill(File file) throws InterruptedException {
        long size = -1;
        // Starting from -1 forces at least one read. The loop ends when two reads 300 ms apart
        // agree, so a file never written returns 0.
        while (size != file.length()) {
            size = file.length();
            Thread.sleep(300);
        }
        return size;
    }
}
