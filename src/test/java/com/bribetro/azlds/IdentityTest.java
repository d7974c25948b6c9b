/*
 * Walks the identity-verification screens as logged-in users, each with its own phone number,
 * against the XsdServer that AppTest provides. The screens are IDInfoActivity's three steps, the
 * card scanner, the liveness check, the result screens and the web authorisation page. Tapping a
 * step in IDInfoActivity only shows the licence notice. So the tests start IDCardScanActivity and
 * LivenessActivity themselves, feed synthetic NV21 frames through Robolectric's camera shadow, and
 * return their result intents with the request codes IDInfoActivity expects: 101, 102, 103 and
 * 105. Server state is read through creditGrant, and helpers such as idVerified and upload make
 * the user's own server calls to reach the later steps. The @Config shadow swaps in a
 * BitmapRegionDecoder that cuts real pixels out of a decoded photo.
 */
package com.bribetro.azlds;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Rect;
import android.hardware.Camera;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.bribetro.azlds.activity.common.webview.XSDWebViewActivity;
import com.bribetro.azlds.activity.main.MainDrawerActivity;
import com.bribetro.azlds.activity.xsdborrow.megidcardquality.IDCardScanActivity;
import com.bribetro.azlds.activity.xsdborrow.meglive.LivenessActivity;
import com.bribetro.azlds.activity.xsdborrow.perinfoverify.IDInfoActivity;
import com.bribetro.azlds.activity.xsdborrow.perinfoverify.LivingVerResultActivity;
import com.bribetro.azlds.activity.xsdborrow.perinfoverify.ZhimaAuthResultActivity;
import com.bribetro.azlds.common.constant.ConfigConstant;
import com.bribetro.azlds.volley.entity.xsdborrow.CreditGrantInfo;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;

import javax.imageio.ImageIO;

import server.XsdServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Identity verification (IDInfoActivity steps 1-3) behind the Megvii licence that always refuses. */
@Config(shadows = IdentityTest.RegionDecoder.class)
public class IdentityTest extends AppTest {

    /**
     * The host's region decoder: Robolectric's own (legacy graphics) refuses the null options
     * Android reads as the defaults and gives blank regions; this one cuts the decoded picture.
     */
    @Implements(BitmapRegionDecoder.class)
    public static class RegionDecoder {
        /**
         * whole holds the full picture, decoded once in newInstance; every region is cut from it.
         * The shareable flag is ignored.
         */
        private Bitmap whole;

        @Implementation
        protected static BitmapRegionDecoder newInstance(InputStream in, boolean shareable) {
            // newInstanceOf gives a decoder whose shadow is this class. extract returns that
            // shadow so the decoded bitmap can be stored on it.
            BitmapRegionDecoder decoder = Shadow.newInstanceOf(BitmapRegionDecoder.class);
            ((RegionDecoder) Shadow.extract(decoder)).whole = BitmapFactory.decodeStream(in);
            return decoder;
        }

        @Implementation
        protected int getWidth() {
            return whole.getWidth();
        }

        @Implementation
        protected int getHeight() {
            return whole.getHeight();
        }

        @Implementation
        protected Bitmap decodeRegion(Rect rect, BitmapFactory.Options options) {
            // The region is copied from whole and options are ignored. A rect reaching past the
            // picture's edges makes createBitmap throw.
            return Bitmap.createBitmap(whole, rect.left, rect.top, rect.width(), rect.height());
        }
    }

    /**
     * The card number used wherever the card should pass its check.
     */
    static final String ID_NUMBER = "110105199003078035";

    @Before
    public void cameras() {
        // ShadowCamera's camera list is static, so it is cleared before the back camera (id 0) and
        // front camera (id 1) are added. Camera permission is granted here, and the refused-camera
        // test takes it away again.
        ShadowCamera.clearCameraInfo();
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(1, front);
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
    }

    @Test
    public void step1PhotographsBothSidesShowsTheCardAndVerifiesTheFace() {
        // Every test uses a different phone so the users on the server do not collide.
        String phone = "13930000001";
        loggedIn(phone);
        // setIdCard sets what a scan of this user's card will read on the server.
        XsdServer.setIdCard(phone, "张三", ID_NUMBER, "北京市公安局朝阳分局", "2015.03.01-2035.03.01");
        IDInfoActivity id = start(IDInfoActivity.class, new Intent().putExtra("creditGrant", creditGrant()));
        // The header row only becomes visible once the screen has loaded the user's state.
        waitFor(() -> id.findViewById(R.id.rel_header).getVisibility() == View.VISIBLE);

        // The licence server refuses: tapping a side shows the notice and starts no scan.
        id.findViewById(R.id.rel_header).performClick();
        assertEquals(app().getString(R.string.xsd_id_number_detail), dialogMessage());
        assertNull(shadowOf(id).peekNextStartedActivity());

        // Side 1 fills the name and number rows; side 0 fills the issuing authority and validity
        // rows.
        handScan(id, 1);
        waitFor(() -> "张三".equals(text(id, R.id.tv_id_name)));
        assertEquals(ID_NUMBER, text(id, R.id.tv_id_number));
        handScan(id, 0);
        waitFor(() -> "北京市公安局朝阳分局".equals(text(id, R.id.tv_id_jiguan)));
        assertEquals("2015.03.01-2035.03.01", text(id, R.id.tv_id_during));
        // The face is cut from the portrait side's photo, not from the one scanned last.
        assertTrue(app().getSharedPreferences("bjbs_hb", 0).getString("id_card_header_image", "").endsWith("idcard_front.jpg"));

        // Next succeeds once the step-2 view is present, and the server then records the card as
        // verified.
        id.findViewById(R.id.btn_id_next).performClick();
        waitFor(() -> id.findViewById(R.id.btn_id_ver_next) != null);
        assertEquals(1, creditGrant().getIdcardStatus());
    }

    @Test
    public void rejectedSideAndRejectedFaceShowWhatTheServerSays() {
        String phone = "13930000002";
        loggedIn(phone);
        IDInfoActivity id = start(IDInfoActivity.class, new Intent().putExtra("creditGrant", creditGrant()));
        // No card the recogniser can read: the side is marked failed.
        handScan(id, 1);
        waitFor(() -> app().getString(R.string.xsd_id_desc02).equals(text(id, R.id.tv_header_desc)));
        assertEquals(0, creditGrant().getUploadStatus());

        // A readable card whose number fails its check: the error row shows the server's message
        // and the face check refuses with the server's message.
        XsdServer.setIdCard(phone, "李四", "110105199003078036", "北京市公安局", "2015.03.01-2035.03.01");
        // Both sides are scanned again after the server has been given a readable card.
        handScan(id, 1);
        handScan(id, 0);
        waitFor(() -> "李四".equals(text(id, R.id.tv_id_name)) && "北京市公安局".equals(text(id, R.id.tv_id_jiguan)));
        assertEquals("身份证号码校验未通过，请重新上传", text(id, R.id.tv_id_error));
        id.findViewById(R.id.btn_id_next).performClick();
        // The face check gives the same server message as a toast, and the card status stays 0.
        assertEquals("身份证号码校验未通过，请重新上传", toastText());
        assertEquals(0, creditGrant().getIdcardStatus());
    }

    @Test
    public void step2LivenessPassesAndTheResultScreenEndsTheFlow() {
        String phone = "13930000003";
        idVerified(phone);
        // The home screen is started only to show, at the end, that finishing the flow closes
        // IDInfoActivity but not home.
        MainDrawerActivity home = start(MainDrawerActivity.class, new Intent());
        IDInfoActivity id = start(IDInfoActivity.class, new Intent().putExtra("creditGrant", creditGrant()));
        // Step 2's button also only shows the licence notice and starts no liveness screen.
        id.findViewById(R.id.btn_id_ver_next).performClick();
        assertEquals(app().getString(R.string.xsd_id_number_living_detail), dialogMessage());
        assertNull(shadowOf(id).peekNextStartedActivity());

        // The liveness result, run on face-like frames, is handed back as 102, and IDInfoActivity
        // opens the result screen.
        shadowOf(id).callOnActivityResult(102, Activity.RESULT_OK, live(new Intent().putExtra("busType", "ADT"), true));
        LivingVerResultActivity result = (LivingVerResultActivity) next(id);
        assertEquals(app().getString(R.string.xsd_id_desc10), text(result, R.id.tv_ver_result));
        result.findViewById(R.id.btn_ver_result_next).performClick();
        // The result screen's button sets code 100. When that comes back as 103, IDInfoActivity
        // finishes.
        assertEquals(100, shadowOf(result).getResultCode());
        shadowOf(id).callOnActivityResult(103, 100, shadowOf(result).getResultIntent());
        assertTrue(id.isFinishing());
        assertFalse(home.isFinishing());
        assertEquals(1, creditGrant().getLivingStatus());
    }

    @Test
    public void livenessWithoutAFaceIsRetriedAndTheRetryReturnsItsResult() {
        String phone = "13930000004";
        idVerified(phone);
        IDInfoActivity id = start(IDInfoActivity.class, new Intent().putExtra("creditGrant", creditGrant()));
        // Plain frames give no face. The result screen shows the retry text and the server keeps
        // the liveness status at 0.
        shadowOf(id).callOnActivityResult(102, Activity.RESULT_OK, live(new Intent().putExtra("busType", "ADT"), false));
        LivingVerResultActivity retry = (LivingVerResultActivity) next(id);
        assertEquals(app().getString(R.string.xsd_id_desc08), text(retry, R.id.tv_ver_result));
        assertEquals(0, creditGrant().getLivingStatus());

        // Retry starts LivenessActivity again from the result screen with code 102, and the result
        // screen stays open while it runs.
        retry.findViewById(R.id.btn_ver_result_next).performClick();
        assertFalse(retry.isFinishing());
        ShadowActivity.IntentForResult again = shadowOf(retry).getNextStartedActivityForResult();
        assertEquals(102, again.requestCode);
        assertEquals(LivenessActivity.class.getName(), again.intent.getComponent().getClassName());
        // The second result is delivered to the retry screen. It then finishes and starts a fresh
        // result screen with FORWARD_RESULT, so that screen's result goes on to IDInfoActivity.
        shadowOf(retry).receiveResult(again.intent, Activity.RESULT_OK, live(again.intent, true));
        waitFor(retry::isFinishing);
        Intent shown = shadowOf(retry).getNextStartedActivity();
        assertTrue((shown.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0);
        // The forwarded screen is started by hand from the recorded intent.
        LivingVerResultActivity passed = start(LivingVerResultActivity.class, shown);
        assertEquals(app().getString(R.string.xsd_id_desc10), text(passed, R.id.tv_ver_result));
        assertEquals(1, creditGrant().getLivingStatus());
    }

    @Test
    public void step3ZhimaGrantPageLeadsToTheResultScreen() throws Exception {
        String phone = "13930000005";
        idVerified(phone);
        // The liveness upload is made directly so that step 3 is reachable. verifyResult 1 shows
        // the server accepted it.
        JsonObject live = upload("app/identity/livingcheck", Map.of("delta", delta(), "loginInfoId", XsdServer.userId(phone)),
                Map.of("imageBest", jpeg(true), "imageEnv", jpeg(true)));
        assertEquals(1, live.getAsJsonObject("body").get("verifyResult").getAsInt());
        IDInfoActivity id = start(IDInfoActivity.class, new Intent().putExtra("creditGrant", creditGrant()));
        id.findViewById(R.id.btn_zhima_next).performClick();
        XSDWebViewActivity web = (XSDWebViewActivity) next(id);
        // isZhima tells the web screen to watch for the page's return address.
        assertTrue(web.getIntent().getBooleanExtra("isZhima", false));

        // The user grants on the page: its form goes to the server, whose answer ends in result=1.
        String page = get(web.getIntent().getStringExtra("url"))[1];
        assertTrue(page.contains("同意授权"));
        // get follows redirects, so index 0 is the final address the return URL leads to.
        String end = get(server.baseUrl() + "h5/zm/return?loginInfoId=" + XsdServer.userId(phone) + "&score=720")[0];
        WebView view = web.findViewById(R.id.web_content);
        // The final address is passed to the web view client as if the page had navigated there,
        // which sets the web screen's result.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, end);
        assertEquals(Activity.RESULT_OK, shadowOf(web).getResultCode());

        // The web screen's result intent goes back to IDInfoActivity as request 105.
        shadowOf(id).callOnActivityResult(105, Activity.RESULT_OK, shadowOf(web).getResultIntent());
        ZhimaAuthResultActivity result = (ZhimaAuthResultActivity) next(id);
        assertEquals(app().getString(R.string.xsd_id_zhima_ver_01), text(result, R.id.tv_result));
        result.findViewById(R.id.btn_zhima_result).performClick();
        // Confirming on the result screen closes IDInfoActivity, and the server records the grant.
        assertTrue(id.isFinishing());
        assertEquals(1, creditGrant().getZhimaStatus());
    }

    @Test
    public void zhimaRefusedOrScoreTooLowStaysOnIdentity() throws Exception {
        String phone = "13930000007";
        idVerified(phone);
        // The liveness upload is again needed so step 3 can be opened.
        upload("app/identity/livingcheck", Map.of("delta", delta(), "loginInfoId", XsdServer.userId(phone)),
                Map.of("imageBest", jpeg(true), "imageEnv", jpeg(true)));
        IDInfoActivity id = start(IDInfoActivity.class, new Intent().putExtra("creditGrant", creditGrant()));
        // Refused on the page: the result screen says so and closes alone.
        answerZhima(id, "result=0");
        ZhimaAuthResultActivity refused = (ZhimaAuthResultActivity) next(id);
        assertEquals(app().getString(R.string.xsd_id_zhima_ver_02), text(refused, R.id.tv_result));
        refused.findViewById(R.id.btn_zhima_result).performClick();
        // The refused result screen closes only itself; the identity screen stays.
        assertTrue(refused.isFinishing());
        assertFalse(id.isFinishing());
        answerZhima(id, "score=500");
        // Too low: the score page is shown in place and the first approval is refused.
        assertNotNull(id.findViewById(R.id.tv_zhima_score));
        // A score of 500 sets the first approval status to 2 on the server.
        assertEquals(2, creditGrant().getFirstApproveStatus());
    }

    /** Opens the Zhima page from step 3, answers it and hands the page's result back (105). */
    static void answerZhima(IDInfoActivity id, String answer) throws Exception {
        // The user id comes from the page URL's loginInfoId, so the return URL belongs to the same
        // user as the page.
        id.findViewById(R.id.btn_zhima_next).performClick();
        XSDWebViewActivity web = (XSDWebViewActivity) next(id);
        String uid = Uri.parse(web.getIntent().getStringExtra("url")).getQueryParameter("loginInfoId");
        String end = get(server.baseUrl() + "h5/zm/return?loginInfoId=" + uid + "&" + answer)[0];
        WebView view = web.findViewById(R.id.web_content);
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, end);
        // The return path is fed into the web view client; its result then goes back to
        // IDInfoActivity as 105.
        shadowOf(id).callOnActivityResult(105, Activity.RESULT_OK, shadowOf(web).getResultIntent());
    }

    @Test
    public void refusedCameraShowsThePermissionNoticeAndNoScanRuns() {
        loggedIn("13930000006");
        // Denying the permission overrides the grant from @Before, for this test only.
        shadowOf(app()).denyPermissions(Manifest.permission.CAMERA);
        IDInfoActivity id = start(IDInfoActivity.class, new Intent().putExtra("creditGrant", creditGrant()));
        id.findViewById(R.id.rel_header).performClick();
        assertEquals(201, shadowOf(id).getLastRequestedPermission().requestCode);
        // -1 is PERMISSION_DENIED. It is passed in by hand because no system dialog answers the
        // request.
        id.onRequestPermissionsResult(201, new String[]{Manifest.permission.CAMERA}, new int[]{-1});
        assertTrue(dialogText().contains("照相机"));

        // The scanner checks the permission on its own, with request code 215.
        IDCardScanActivity scan = start(IDCardScanActivity.class, scanIntent(1));
        assertEquals(215, shadowOf(scan).getLastRequestedPermission().requestCode);
        scan.onRequestPermissionsResult(215, new String[]{Manifest.permission.CAMERA}, new int[]{-1});
        assertTrue(dialogText().contains("相机"));
        // After the denial the scanner never opens a camera, so its camera field stays null.
        assertNull(scanCamera(scan));
    }

    // ------------------------------------------------------------------ helpers

    /** The creditGrant of the logged-in user as the borrow home gets it. */
    static CreditGrantInfo creditGrant() {
        // An empty string is sent as loginInfoId when no user id is stored in bjbs_hb.
        JsonObject body = post("app/borrow/queryindex", "{\"loginInfoId\":\"" + app().getSharedPreferences("bjbs_hb", 0)
                .getString("login_userid", "") + "\"}").getAsJsonObject("body");
        return new Gson().fromJson(body.get("creditGrant"), CreditGrantInfo.class);
    }

    static Intent scanIntent(int side) {
        // The extras are the ones IDInfoActivity's scan would use: type ocrMaxCount, the side,
        // landscape layout, and busType ADT.
        return new Intent(app(), IDCardScanActivity.class).putExtra("type", ConfigConstant.ocrMaxCount)
                .putExtra("side", side).putExtra("isvertical", false).putExtra("busType", "ADT");
    }

    /** Runs IDCardScanActivity over a card-like camera frame and hands its result to IDInfoActivity (101). */
    static void handScan(IDInfoActivity id, int side) {
        // Started directly, so its result has to be copied back to IDInfoActivity by hand.
        IDCardScanActivity scan = start(IDCardScanActivity.class, scanIntent(side));
        Camera camera = preview(scan, R.id.idcard_scan_surface);
        Camera.Size size = camera.getParameters().getPreviewSize();
        // A single detailed frame at the preview size is enough for the scanner to finish with
        // RESULT_OK.
        shadowOf(camera).invokePreviewCallback(frame(size.width, size.height, 60, true));
        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
        shadowOf(id).callOnActivityResult(101, Activity.RESULT_OK, shadowOf(scan).getResultIntent());
    }

    /** Runs LivenessActivity (face-like or plain frames that change each time) and gives its result. */
    static Intent live(Intent in, boolean face) {
        LivenessActivity live = start(LivenessActivity.class, new Intent(in).setClass(app(), LivenessActivity.class));
        Camera camera = preview(live, R.id.liveness_surface);
        Camera.Size size = camera.getParameters().getPreviewSize();
        // Six frames alternate base luma 60 and 90 so consecutive frames differ; face chooses
        // between detailed and plain frames.
        for (int i = 0; i < 6; i++) {
            shadowOf(camera).invokePreviewCallback(frame(size.width, size.height, i % 2 == 0 ? 60 : 90, face));
        }
        assertEquals(Activity.RESULT_OK, shadowOf(live).getResultCode());
        return shadowOf(live).getResultIntent();
    }

    static Camera scanCamera(Activity a) {
        // This reads the activity's private camera field by reflection; it is null until the
        // screen opens a camera.
        return ReflectionHelpers.getField(a, "camera");
    }

    /** The preview surface comes up; returns the camera the screen opened. */
    static Camera preview(Activity a, int surfaceId) {
        SurfaceView view = a.findViewById(surfaceId);
        // Robolectric never creates a surface, so surfaceCreated is called on every registered
        // callback. The screen opens its camera and starts the preview there.
        for (SurfaceHolder.Callback cb : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
            cb.surfaceCreated(view.getHolder());
        }
        Camera camera = scanCamera(a);
        assertNotNull(camera);
        assertTrue(shadowOf(camera).isPreviewing());
        return camera;
    }

    /** An NV21 frame of mean luma lo+60: with fine detail (a card, a face), or one plain grey. */
    static byte[] frame(int w, int h, int lo, boolean detail) {
        // NV21 stores w*h luma bytes followed by w*h/2 interleaved chroma bytes. The detail
        // pattern adds 40 on odd columns and 80 on alternate 16x16 blocks, so luma takes the
        // values lo, lo+40, lo+80 and lo+120, averaging lo+60. For example, with lo 60, x 17, y 0
        // gives 60+40+80 = 180. Values above 127 wrap to negative bytes but keep the same unsigned
        // value.
        byte[] f = new byte[w * h * 3 / 2];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                f[y * w + x] = (byte) (detail ? lo + (x % 2) * 40 + ((x / 16 + y / 16) % 2) * 80 : lo + 60);
            }
        }
        // A chroma of 128 is neutral, so every frame is grey.
        java.util.Arrays.fill(f, w * h, f.length, (byte) 128);
        return f;
    }

    /** ID card read, both sides uploaded and the face matched, by the user's own server calls. */
    static void idVerified(String phone) {
        // loggedIn returns the user id sent along with each upload.
        String uid = loggedIn(phone);
        XsdServer.setIdCard(phone, "王五", ID_NUMBER, "北京市公安局", "2015.03.01-2035.03.01");
        // Side 1 and side 0 are uploaded as separate calls, then the face is checked. The
        // assertion message prints the whole reply on failure.
        upload("app/identity/uploadidcard", Map.of("filetype", "1", "loginInfoId", uid, "busType", "ADT"), Map.of("file", jpeg(true)));
        upload("app/identity/uploadidcard", Map.of("filetype", "0", "loginInfoId", uid, "busType", "ADT"), Map.of("file", jpeg(true)));
        JsonObject face = upload("app/identity/faceverify", Map.of("loginInfoId", uid, "busType", "ADT"), Map.of("file", jpeg(true)));
        assertEquals(face.toString(), 1, face.get("resultCode").getAsInt());
    }

    static String delta() {
        // The Base64 JSON is sent as the delta field of the livingcheck upload.
        return Base64.getEncoder().encodeToString("{\"actions\":[\"BLINK\",\"MOUTH\",\"POS_YAW\"],\"frames\":6}"
                .getBytes(StandardCharsets.UTF_8));
    }

    static byte[] jpeg(boolean detail) {
        try {
            BufferedImage img = new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < 480; y++) {
                for (int x = 0; x < 640; x++) {
                    // The same grey pattern as frame, with lo fixed at 60. The plain picture is a
                    // flat 120, and each grey value l is written to red, green and blue.
                    int l = detail ? 60 + (x % 2) * 40 + ((x / 16 + y / 16) % 2) * 80 : 120;
                    img.setRGB(x, y, l << 16 | l << 8 | l);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "jpg", out);
            return out.toByteArray();
        } catch (Exception e) {
            // Checked exceptions are wrapped so the helpers can be used without throws clauses.
            throw new AssertionError(e);
        }
    }

    /** A multipart POST to the replacement server, as the user's own call. */
    static JsonObject upload(String path, Map<String, String> fields, Map<String, byte[]> files) {
        try {
            String b = "----uploadboundary";
            HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + b);
            OutputStream out = c.getOutputStream();
            for (Map.Entry<String, String> e : fields.entrySet()) {
                // Each text field becomes its own part. Files are sent under their key with the
                // name key.jpg and type image/jpeg.
                out.write(("--" + b + "\r\nContent-Disposition: form-data; name=\"" + e.getKey() + "\"\r\n\r\n" + e.getValue() + "\r\n")
                        .getBytes(StandardCharsets.UTF_8));
            }
            for (Map.Entry<String, byte[]> e : files.entrySet()) {
                out.write(("--" + b + "\r\nContent-Disposition: form-data; name=\"" + e.getKey() + "\"; filename=\"" + e.getKey()
                        + ".jpg\"\r\nContent-Type: image/jpeg\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                out.write(e.getValue());
                out.write("\r\n".getBytes(StandardCharsets.UTF_8));
            }
            // The closing boundary with its trailing dashes ends the body.
            out.write(("--" + b + "--\r\n").getBytes(StandardCharsets.UTF_8));
            // getInputStream sends the request and reads the reply. A non-2xx status makes it
            // throw, and that ends in AssertionError.
            return com.google.gson.JsonParser.parseReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** GET as a browser does (redirects followed): {final url, page}. */
    static String[] get(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // The whole body is read first, so after any followed redirect getURL gives the final
        // address.
        String page = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        return new String[]{c.getURL().toString(), page};
    }

    /** The app's error toasts carry their text in a view of their own. */
    static String toastText() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toastTv)).getText().toString();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String dialogMessage() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Only one-button dialogs have this message view; for any other dialog the lookup fails.
        return ((TextView) d.findViewById(R.id.one_btn_dialog_message)).getText().toString();
    }

    /** All texts of the latest dialog. */
    static String dialogText() {
        // Every TextView text in the latest dialog is collected, one per line, so a check can
        // match a phrase whichever view holds it.
        StringBuilder sb = new StringBuilder();
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), sb);
        return sb.toString();
    }

    static void collect(View v, StringBuilder sb) {
        // Buttons extend TextView, so their labels are collected too.
        if (v instanceof TextView) {
            sb.append(((TextView) v).getText()).append('\n');
        }
        // The walk is depth-first in child order.
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                collect(((android.view.ViewGroup) v).getChildAt(i), sb);
            }
        }
    }
}
