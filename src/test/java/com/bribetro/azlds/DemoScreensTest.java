/*
 * Drives two demo areas under Robolectric with a paused main looper and native graphics. The first
 * is the button screen, whose buttons open an input dialog and notice dialogs. The second is the
 * picture path, from SelectImageUtil's pick intents through DealPicActivity's preview, turn and
 * save. Screens are started with AppTest's start helper and polled with waitFor, and the latest
 * dialog or toast is read back from Robolectric's shadows after each click. The picture test
 * writes a real JPEG to the cache directory, so the decode, turn and save steps run on actual
 * pixels.
 */
package com.bribetro.azlds;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bribetro.azlds.common.utils.BitmapUtil;
import com.bribetro.azlds.common.utils.DealPicActivity;
import com.bribetro.azlds.common.utils.SelectImageUtil;
import com.bribetro.azlds.common.widget.EditTextLayout;
import com.bribetro.azlds.common.widget.MyEditTextDialog;
import com.bribetro.azlds.common.widget.MyNotiDialog;
import com.bribetro.azlds.common.widget.TextButtonActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static com.bribetro.azlds.AppTest.app;
import static com.bribetro.azlds.AppTest.start;
import static com.bribetro.azlds.AppTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The dialogs-and-buttons screen and the picture preview (SelectImageUtil + DealPicActivity). */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DemoScreensTest {

    /**
     * Each custom button keeps its clickable view under R.id.my_button, so the click must go to
     * that inner view rather than to the wrapper id. waitFor is given a condition that already
     * holds, so the test carries on right after waitFor's first pass.
     */
    private static void click(Activity a, int buttonViewId) {
        a.findViewById(buttonViewId).findViewById(R.id.my_button).performClick();
        waitFor(() -> true);
    }

    /**
     * The app's toasts use their own layout, so the text comes from the toastTv child rather than
     * from the toast itself. getLatestToast returns null when no toast was shown, so this fails in
     * that case.
     */
    private static String toastText() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toastTv)).getText().toString();
    }

    @Test
    public void textButtonScreenShowsItsDialogsAndReportsBack() {
        TextButtonActivity a = start(TextButtonActivity.class, new Intent());
        // The first button's inner view carries the label set by the screen, not a layout default.
        assertEquals("重要按钮 蓝色", ((TextView) a.findViewById(R.id.mybutton1).findViewById(R.id.my_button)).getText());
        // The third button is the disabled style: its inner view refuses clicks.
        assertFalse(a.findViewById(R.id.mybutton3).findViewById(R.id.my_button).isClickable());
        for (int id : new int[]{R.id.mybutton4, R.id.mybutton8}) { // 次要 (transparent) and 白色 keep the default text colour
            assertNotEquals(Color.WHITE, ((TextView) a.findViewById(id).findViewById(R.id.my_button)).getCurrentTextColor());
        }

        // first button: the input dialog; OK works only with text, then shows the error line
        click(a, R.id.mybutton1);
        // The click just showed this dialog, so it is the latest one; the cast fails if the button
        // opened a different dialog type.
        MyEditTextDialog input = (MyEditTextDialog) ShadowDialog.getLatestDialog();
        assertEquals("标题", ((TextView) input.findViewById(R.id.title_txt)).getText());
        View ok = input.findViewById(R.id.btn_my_dialog_ok).findViewById(R.id.my_button);
        // While the input is empty, OK stays unclickable.
        assertFalse(ok.isClickable());
        ((EditTextLayout) input.findViewById(R.id.edt_txt)).getEditText().setText("abc");
        // setText notifies the edit text's listeners synchronously, so OK is enabled without any
        // looper work.
        assertTrue(ok.isClickable());
        ok.performClick();
        // This OK handler keeps the dialog open and reveals the error row beneath the input.
        assertEquals(View.VISIBLE, input.findViewById(R.id.err_relative).getVisibility());
        assertEquals("错误提示内容", ((TextView) input.findViewById(R.id.err_txt)).getText());

        // second button: notice with icon and one button, which closes it and reports
        click(a, R.id.mybutton2);
        MyNotiDialog notice = (MyNotiDialog) ShadowDialog.getLatestDialog();
        assertEquals("内容", ((TextView) notice.findViewById(R.id.conteTextView)).getText());
        // A single-button notice hides the row that holds the cancel/ok pair.
        assertEquals(View.GONE, notice.findViewById(R.id.doublebtn).getVisibility());
        notice.findViewById(R.id.knowButton).performClick();
        assertFalse(notice.isShowing());
        // The toast shows that the knowButton callback still ran after the dialog was dismissed.
        assertEquals("确定", toastText());

        // two-sided button: left opens the cancel/ok dialog, right the styled SMS hint
        a.findViewById(R.id.mybutton10).findViewById(9999).performClick();
        MyNotiDialog twoButtons = (MyNotiDialog) ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, twoButtons.findViewById(R.id.doublebtn).getVisibility());
        assertEquals("取消", ((TextView) twoButtons.findViewById(R.id.cancelButton)).getText());
        twoButtons.findViewById(R.id.cancelButton).performClick();
        // Cancel only dismisses; no toast is checked for this path.
        assertFalse(twoButtons.isShowing());

        a.findViewById(R.id.mybutton10).findViewById(200).performClick();
        Dialog hint = ShadowDialog.getLatestDialog();
        // The hint text sits in the title view, and the content line below it is hidden.
        assertEquals("注册短信，每天只能发送3次/天", ((TextView) hint.findViewById(R.id.titleTextView)).getText().toString());
        assertEquals(View.GONE, hint.findViewById(R.id.conteTextView).getVisibility());
        // Nothing in this dialog is clicked, so it must still be showing.
        assertTrue(hint.isShowing());
    }

    /** A JPEG of w x h, left half red, right half blue. */
    private static File picture(int w, int h) {
        // ARGB_8888 keeps full colour for setPixel. Taking 200 x 100 as an example, columns 0 to
        // 99 become red and columns 100 to 199 stay blue.
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.BLUE);
        for (int x = 0; x < w / 2; x++) {
            for (int y = 0; y < h; y++) {
                b.setPixel(x, y, Color.RED);
            }
        }
        // nanoTime keeps the names distinct when several pictures are made in one run.
        File f = new File(app().getCacheDir(), "album_" + System.nanoTime() + ".jpg");
        // Asserting the save stops the test here when the write fails, instead of at a later
        // decode.
        assertTrue(BitmapUtil.saveBitmap(b, f.getPath()));
        return f;
    }

    @Test
    public void pickedPictureIsShownTurnedAndSaved() {
        // A bare activity is enough as host: its shadow records the startActivityForResult calls
        // made by SelectImageUtil.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SelectImageUtil select = new SelectImageUtil(host);
        select.onSelect(SelectImageUtil.ALBUM);
        ShadowActivity.IntentForResult pick = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(SelectImageUtil.ALBUM, pick.requestCode);
        // The album choice is started as a chooser; the actual pick intent travels inside it as
        // EXTRA_INTENT.
        assertEquals(Intent.ACTION_PICK, ((Intent) pick.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        File src = picture(200, 100);
        // This feeds back the album reply as if the picker returned the file's Uri.
        // SelectImageUtil reacts by starting the crop screen with the CROP request code.
        select.onActivityResult(SelectImageUtil.ALBUM, new Intent().setData(Uri.fromFile(src)));
        ShadowActivity.IntentForResult crop = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(SelectImageUtil.CROP, crop.requestCode);
        assertEquals(src.getPath(), crop.intent.getStringExtra("picPath"));
        // newFile is the path DealPicActivity must write to and later report back as "path".
        String newFile = crop.intent.getStringExtra("newFile");

        // The crop screen is started with exactly the intent SelectImageUtil built, extras
        // included.
        DealPicActivity deal = start(DealPicActivity.class, crop.intent);
        ImageView shown = deal.findViewById(R.id.showimg);
        // The picture loads after start, so the test waits until the ImageView holds a drawable
        // before turning it.
        waitFor(() -> shown.getDrawable() != null);
        deal.findViewById(R.id.trunImgBtn).performClick();
        deal.findViewById(R.id.confire).performClick();

        assertTrue(deal.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(deal).getResultCode());
        assertEquals(newFile, shadowOf(deal).getResultIntent().getStringExtra("path"));
        // loaded at half size (100 x 50), then turned a quarter: red now on top
        Bitmap saved = BitmapFactory.decodeFile(newFile);
        // A 200 x 100 source is loaded at 100 x 50, and one quarter turn swaps the sides to 50 x
        // 100.
        assertEquals(50, saved.getWidth());
        assertEquals(100, saved.getHeight());
        // Thresholds rather than exact values allow for JPEG loss. A red upper half and blue lower
        // half match a clockwise quarter turn of the red-left picture.
        assertTrue(Color.red(saved.getPixel(25, 10)) > 200 && Color.blue(saved.getPixel(25, 10)) < 60);
        assertTrue(Color.blue(saved.getPixel(25, 90)) > 200);
    }

    @Test
    public void cameraShotThatNeverCameShowsNoPictureAndCancels() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // External storage is reported mounted before the camera choice is made.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SelectImageUtil select = new SelectImageUtil(host);
        select.onSelect(SelectImageUtil.CAMERA);
        ShadowActivity.IntentForResult camera = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // This is the file Uri the camera was asked to write into; nothing is ever written there.
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);

        // Null data matches a camera that wrote to EXTRA_OUTPUT and returned no intent.
        // SelectImageUtil still starts the crop screen with the expected output path.
        select.onActivityResult(SelectImageUtil.CAMERA, null);
        Intent crop = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(output.getPath(), crop.getStringExtra("picPath"));

        DealPicActivity deal = start(DealPicActivity.class, crop);
        // The missing file is only found during loading, so the test waits for the no-image
        // placeholder.
        waitFor(() -> deal.findViewById(R.id.noimg).getVisibility() == View.VISIBLE);
        assertEquals("图片不存在或已损坏", toastText());
        // With no picture, the confirm row is hidden, so the user can only leave.
        assertEquals(View.GONE, deal.findViewById(R.id.confirely).getVisibility());
        deal.findViewById(R.id.top_bar_left_btn).performClick();
        // Leaving through the top-bar back button reports RESULT_CANCELED, with no path.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(deal).getResultCode());
        assertTrue(deal.isFinishing());
    }
}
