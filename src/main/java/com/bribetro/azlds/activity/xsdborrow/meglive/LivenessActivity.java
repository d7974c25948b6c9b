/*
 * Runs a liveness check on top of CameraActivity. The base class opens the front camera and calls
 * beforePreview and onFrame, and this class passes each frame to the Detector. The Detector's
 * callbacks move actionIndex through ACTIONS and update the prompt, the step ring and the
 * countdown ring. After the last action, returnResult writes the detector's two images through
 * CodeHelp and packs their paths into a SerializableMap. The detector must exist before useCamera,
 * and done must be set before the camera closes.
 */
package com.bribetro.azlds.activity.xsdborrow.meglive;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceView;
import android.widget.TextView;

import com.bribetro.azlds.R;
import com.bribetro.azlds.activity.xsdborrow.meglive.help.CameraActivity;
import com.bribetro.azlds.activity.xsdborrow.meglive.help.CodeHelp;
import com.bribetro.azlds.activity.xsdborrow.meglive.help.SerializableMap;
import com.bribetro.azlds.activity.xsdborrow.meglive.view.CircleProgressBar;
import com.bribetro.azlds.activity.xsdborrow.meglive.view.RotaterView;
import com.megvii.livenessdetection.DetectionConfig;
import com.megvii.livenessdetection.DetectionFrame;
import com.megvii.livenessdetection.Detector;
import com.megvii.livenessdetection.bean.FaceIDDataStruct;

import java.util.HashMap;
import java.util.Map;

/**
 * 活体检测
 * <p>Shows the front camera and asks for one action after another; every preview frame goes to
 * the liveness detector. When all actions pass, the detector's best face image and environment
 * image are saved as JPEGs and returned in "map" (SerializableMap: imageBest, imageEnv paths and
 * delta) together with the busType it was given. A failed action, a missing camera or a refused
 * camera end with RESULT_CANCELED.</p>
 */
public class LivenessActivity extends CameraActivity implements Detector.DetectionListener {

  /**
   * The actions asked for, in this order.
   */
  private static final Detector.DetectionType[] ACTIONS = {
      Detector.DetectionType.BLINK, Detector.DetectionType.MOUTH, Detector.DetectionType.POS_YAW
  };

  /**
   * The countdown ring shows the detector's remaining time for the current action, in ms, out of
   * this much.
   */
  private static final int ACTION_TIMEOUT_MS = 10000;

  private String busType;
  /**
   * Index into ACTIONS of the action now asked for; it reaches ACTIONS.length once all actions
   * have passed.
   */
  private int actionIndex = 0;

  private TextView promptText;
  private RotaterView stepsView;
  private CircleProgressBar timeoutView;

  private Detector detector;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    busType = getIntent().getStringExtra("busType");
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

    addContentLayout(R.layout.activity_liveness);
    setTitleRes(R.string.liveness_title);
    SurfaceView surfaceView = (SurfaceView) findViewById(R.id.liveness_surface);
    promptText = (TextView) findViewById(R.id.liveness_prompt);
    stepsView = (RotaterView) findViewById(R.id.liveness_steps);
    timeoutView = (CircleProgressBar) findViewById(R.id.liveness_timeout);
    stepsView.setProgress(0);
    timeoutView.setMax(ACTION_TIMEOUT_MS);
    timeoutView.setProgress(ACTION_TIMEOUT_MS);
    promptText.setText(actionPrompt(ACTIONS[0]));

    // Built before useCamera because beforePreview uses the detector without a null check, and the
    // base class calls it as soon as the camera and the surface are both ready.
    detector = new Detector(this, new DetectionConfig.Builder().build());
    detector.setDetectionListener(this);
    useCamera(surfaceView);
  }

  @Override
  protected void onDestroy() {
    // super.onDestroy closes the camera and clears its frame callback before the detector is
    // released; onFrame also skips any frame once detector is null.
    super.onDestroy();
    if (detector != null) {
      detector.release();
      detector = null;
    }
  }

  private static int actionPrompt(Detector.DetectionType type) {
    switch (type) {
      case BLINK:
        return R.string.liveness_blink;
      case MOUTH:
        return R.string.liveness_mouth;
      default:
        return R.string.liveness_yaw;
    }
  }

  @Override
  protected int cameraFacing() {
    return Camera.CameraInfo.CAMERA_FACING_FRONT;
  }

  @Override
  protected String noCameraMessage() {
    return getString(R.string.liveness_no_camera);
  }

  @Override
  protected void beforePreview() {
    // Uses actionIndex rather than ACTIONS[0], so when the camera reopens after a pause the
    // detector picks up at the action still pending.
    detector.changeDetectionType(ACTIONS[actionIndex]);
  }

  @Override
  protected void onFrame(byte[] data) {
    if (detector == null) {
      return;
    }
    detector.doDetection(data, previewSize.width, previewSize.height, frameAngle);
  }

  /**
   * One action passed: ask for the next, or hand back the images after the last one.
   */
  @Override
  public Detector.DetectionType onDetectionSuccess(DetectionFrame frame) {
    actionIndex++;
    // Integer percent of actions done: with three actions the ring goes 33, 66, 100.
    stepsView.setProgress(actionIndex * 100 / ACTIONS.length);
    if (actionIndex >= ACTIONS.length) {
      returnResult();
      return Detector.DetectionType.DONE;
    }
    promptText.setText(actionPrompt(ACTIONS[actionIndex]));
    // Each new action starts with a full countdown ring until the next onFrameDetected reports the
    // real remaining time.
    timeoutView.setProgress(ACTION_TIMEOUT_MS);
    return ACTIONS[actionIndex];
  }

  @Override
  public void onDetectionFailed(Detector.DetectionFailedType type) {
    // A timeout and every other failure type both cancel the screen; only the message differs.
    cancel(getString(type == Detector.DetectionFailedType.TIMEOUT
        ? R.string.liveness_timeout : R.string.liveness_fail));
  }

  @Override
  public void onFrameDetected(long timeout, DetectionFrame frame) {
    // Clamps the remaining time to 0..ACTION_TIMEOUT_MS, so 12000 shows as 10000 and a negative
    // value shows as 0.
    timeoutView.setProgress((int) Math.max(0, Math.min(timeout, ACTION_TIMEOUT_MS)));
  }

  private void returnResult() {
    FaceIDDataStruct faceData = detector.getFaceIDDataStruct();
    // If faceData or its image map is missing, both images are null, saveImageFile returns null
    // and the check below cancels, so faceData is known to be non-null past that check.
    byte[] best = faceData == null || faceData.images == null ? null : faceData.images.get("image_best");
    byte[] env = faceData == null || faceData.images == null ? null : faceData.images.get("image_env");
    String bestPath = CodeHelp.saveImageFile(this, best, "imageBest");
    String envPath = CodeHelp.saveImageFile(this, env, "imageEnv");
    if (bestPath == null || envPath == null) {
      cancel(getString(R.string.liveness_fail));
      return;
    }
    // done is set before closeCamera so onPreviewFrame drops frames still in flight and
    // startCamera will not reopen the camera.
    done = true;
    closeCamera();
    Map<String, Object> map = new HashMap<String, Object>();
    map.put("imageBest", bestPath);
    map.put("imageEnv", envPath);
    map.put("delta", faceData.delta);
    SerializableMap serializableMap = new SerializableMap();
    serializableMap.setMap(map);
    Bundle bundle = new Bundle();
    bundle.putSerializable("map", serializableMap);
    Intent intent = new Intent();
    intent.putExtras(bundle);
    // busType is returned unchanged from the starting intent, or null if none was given.
    intent.putExtra("busType", busType);
    setResult(RESULT_OK, intent);
    finish();
  }
}
