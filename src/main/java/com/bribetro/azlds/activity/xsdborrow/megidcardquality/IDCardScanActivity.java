/*
 * Scans one side of an ID card from the camera preview handled by CameraActivity. onCreate reads
 * the extras, locks the orientation, builds the screen and starts the camera on the surface view.
 * onFrame, the base class's per-frame hook, maps the on-screen crop frame into preview pixels
 * using the inherited previewSize and displayOrientation, then runs the quality check. The first
 * accepted frame becomes a JPEG, is saved, and its path is returned. Tapping the preview only
 * starts a focus pass.
 */
package com.bribetro.azlds.activity.xsdborrow.megidcardquality;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.bribetro.azlds.R;
import com.bribetro.azlds.activity.xsdborrow.megidcardquality.util.Util;
import com.bribetro.azlds.activity.xsdborrow.meglive.help.CameraActivity;
import com.bribetro.azlds.activity.xsdborrow.meglive.help.CodeHelp;
import com.bribetro.azlds.common.widget.CameraCropBorderView;
import com.bribetro.azlds.common.widget.CaptureFocuseView;
import com.megvii.idcardquality.IDCardQualityAssessment;
import com.megvii.idcardquality.IDCardQualityResult;
import com.megvii.idcardquality.bean.IDCardAttr;

import java.io.ByteArrayOutputStream;

/**
 * 身份证扫描
 * <p>Extras in: side (1 portrait side, 0 emblem side, as IDInfoActivity numbers them), isvertical
 * (false locks landscape, which fits the wide crop frame), busType. The caller's type extra is not
 * read here.</p>
 * <p>Every preview frame goes to the ID card quality check until one passes or the user leaves.
 * The accepted frame is saved as a JPEG and returned with filePath, side and busType. No camera, a
 * refused camera or leaving ends with RESULT_CANCELED.</p>
 */
public class IDCardScanActivity extends CameraActivity {

    /**
     * 1 means the portrait side; every other value is treated as the emblem side.
     */
    private int side;
    private boolean isVertical;
    private String busType;

    private SurfaceView surfaceView;
    private CameraCropBorderView cropBorderView;
    private CaptureFocuseView focusView;
    private TextView hintText;

    private IDCardQualityAssessment qualityAssessment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Defaults to 1, so a caller that passes no side scans the portrait side.
        side = intent.getIntExtra("side", 1);
        isVertical = intent.getBooleanExtra("isvertical", false);
        busType = intent.getStringExtra("busType");
        setRequestedOrientation(isVertical ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        addContentLayout(R.layout.activity_idcard_scan);
        setTitleRes(side == 1 ? R.string.idcard_scan_title_front : R.string.idcard_scan_title_back);
        surfaceView = (SurfaceView) findViewById(R.id.idcard_scan_surface);
        cropBorderView = (CameraCropBorderView) findViewById(R.id.idcard_scan_border);
        focusView = (CaptureFocuseView) findViewById(R.id.idcard_scan_focus);
        hintText = (TextView) findViewById(R.id.idcard_scan_hint);
        hintText.setText(side == 1 ? R.string.idcard_scan_hint_front : R.string.idcard_scan_hint_back);

        surfaceView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only lifting the finger triggers focus. Returning true consumes the whole
                // gesture.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    focusAt(event.getX(), event.getY());
                }
                return true;
            }
        });

        // Created before the camera is started; onFrame skips any frame while this is null.
        qualityAssessment = new IDCardQualityAssessment();
        useCamera(surfaceView);
    }

    @Override
    protected void onDestroy() {
        // Released after the base teardown and then nulled, so any later onFrame call returns at
        // once.
        super.onDestroy();
        if (qualityAssessment != null) {
            qualityAssessment.release();
            qualityAssessment = null;
        }
    }

    @Override
    protected int cameraFacing() {
        return Camera.CameraInfo.CAMERA_FACING_BACK;
    }

    @Override
    protected String noCameraMessage() {
        return getString(R.string.idcard_scan_no_camera);
    }

    @Override
    protected void configure(Camera.Parameters parameters) {
        // Continuous picture focus is set only when the camera lists it; otherwise the camera's
        // focus mode is left as it was.
        if (parameters.getSupportedFocusModes() != null
                && parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
    }

    private void focusAt(float x, float y) {
        // camera is the base class's field. A tap while it is null does nothing.
        if (camera == null) {
            return;
        }
        // Centres the marker on the touch point. For example, a 120 px wide marker tapped at x =
        // 500 is placed at x = 440.
        focusView.setX(x - focusView.getWidth() / 2f);
        focusView.setY(y - focusView.getHeight() / 2f);
        focusView.setVisibility(View.VISIBLE);
        try {
            // autoFocus can throw a RuntimeException when the camera cannot focus; the marker is
            // then hidden at once.
            camera.autoFocus(new Camera.AutoFocusCallback() {
                @Override
                public void onAutoFocus(boolean success, Camera camera) {
                    focusView.setVisibility(View.GONE);
                }
            });
        } catch (RuntimeException e) {
            focusView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onFrame(byte[] data) {
        if (qualityAssessment == null) {
            return;
        }
        // The ROI is recomputed on every frame, so it follows the crop frame's current size.
        Rect roi = frameRoi();
        IDCardAttr.IDCardSide cardSide = side == 1 ? IDCardAttr.IDCardSide.IDCARD_SIDE_FRONT
                : IDCardAttr.IDCardSide.IDCARD_SIDE_BACK;
        IDCardQualityResult result = qualityAssessment.getQuality(data, previewSize.width, previewSize.height, cardSide, roi);
        // A frame that fails the check is dropped, and checking continues with the next frame.
        if (result != null && result.isValid()) {
            // The check's own cropped card image is preferred. If converting it yields null, the
            // raw frame is compressed over the same ROI instead.
            byte[] jpeg = Util.bitmapToBytes(result.croppedImageOfIDCard());
            if (jpeg == null) {
                jpeg = frameToJpeg(data, roi);
            }
            // A null path means the image was not saved; the base class's cancel is then called
            // with a failure message.
            String path = CodeHelp.saveImageFile(this, jpeg, side == 1 ? "idcard_front" : "idcard_back");
            if (path == null) {
                cancel(getString(R.string.idcard_scan_fail));
                return;
            }
            // done and closeCamera belong to the base class; both are handled before the result is
            // set and the screen finishes.
            done = true;
            closeCamera();
            Intent intent = new Intent();
            intent.putExtra("filePath", path);
            intent.putExtra("side", side);
            intent.putExtra("busType", busType);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * The crop frame drawn on screen, in preview-frame pixels; null (the whole frame) before the
     * frame is first drawn or for a display rotation other than 0 or 90 degrees.
     */
    private Rect frameRoi() {
        Rect view = cropBorderView.getRect();
        int vw = cropBorderView.getWidth();
        int vh = cropBorderView.getHeight();
        // An empty rect means the border view has not laid out its frame yet. A zero view size
        // would divide by zero in the scaling below.
        if (view.isEmpty() || vw == 0 || vh == 0) {
            return null;
        }
        int pw = previewSize.width;
        int ph = previewSize.height;
        Rect roi;
        // At 90 degrees, screen y maps to frame x and screen x maps to frame y, reversed. For
        // example, a 600x1000 view with rect (60,100,540,900) and a 1920x1080 preview gives left
        // 192, top 1080-972 = 108, right 1728, bottom 1080-108 = 972.
        if (displayOrientation == 0) {
            // Each edge scales by preview size over view size, multiplying before dividing to keep
            // integer precision. For example, a 1000x600 view, rect (100,60,900,540) and a
            // 1920x1080 preview give (192,108,1728,972).
            roi = new Rect(view.left * pw / vw, view.top * ph / vh, view.right * pw / vw, view.bottom * ph / vh);
        } else if (displayOrientation == 90) {
            // The frame is shown turned a quarter clockwise: a frame column runs down the screen.
            roi = new Rect(view.top * pw / vh, ph - view.right * ph / vw, view.bottom * pw / vh, ph - view.left * ph / vw);
        } else {
            return null;
        }
        // intersect clips the rectangle to the frame in place and returns false when nothing
        // overlaps; null is returned in that case.
        return roi.intersect(0, 0, pw, ph) ? roi : null;
    }

    /**
     * The area passed to compressToJpeg must lie inside the image, which the clipping in frameRoi
     * ensures.
     */
    private byte[] frameToJpeg(byte[] data, Rect roi) {
        // NV21 is the camera's default preview format, and configure does not change it.
        YuvImage image = new YuvImage(data, ImageFormat.NV21, previewSize.width, previewSize.height, null);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Rect area = roi != null ? roi : new Rect(0, 0, previewSize.width, previewSize.height);
        // Quality 100 is the highest setting; a failed compression yields null.
        if (!image.compressToJpeg(area, 100, out)) {
            return null;
        }
        return out.toByteArray();
    }
}
