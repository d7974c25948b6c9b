package com.bribetro.azlds.activity.xsdborrow.meglive;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.bribetro.azlds.R;
import com.bribetro.azlds.activity.common.base.BaseActivity;
import com.bribetro.azlds.activity.xsdborrow.meglive.help.CodeHelp;
import com.bribetro.azlds.activity.xsdborrow.meglive.help.SerializableMap;
import com.bribetro.azlds.activity.xsdborrow.meglive.view.CircleProgressBar;
import com.bribetro.azlds.activity.xsdborrow.meglive.view.RotaterView;
import com.bribetro.azlds.common.utils.ToastUtil;
import com.megvii.livenessdetection.DetectionConfig;
import com.megvii.livenessdetection.DetectionFrame;
import com.megvii.livenessdetection.Detector;
import com.megvii.livenessdetection.bean.FaceIDDataStruct;

import java.io.IOException;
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
public class LivenessActivity extends BaseActivity implements SurfaceHolder.Callback,
    Camera.PreviewCallback, Detector.DetectionListener {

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
  private int actionIndex = 0;

  private SurfaceHolder surfaceHolder;
  private TextView promptText;
  private RotaterView stepsView;
  private CircleProgressBar timeoutView;

  private Camera camera;
  private Camera.Size previewSize;
  private int frameAngle = 0;
  private boolean surfaceReady = false;
  private boolean resumed = false;
  private boolean done = false;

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

    surfaceHolder = surfaceView.getHolder();
    surfaceHolder.addCallback(this);

    detector = new Detector(this, new DetectionConfig.Builder().build());
    detector.setDetectionListener(this);
    requestAppPermissions(new String[]{Manifest.permission.CAMERA}, 215);
  }

  @Override
  protected void onPermissionsGranted() {
    super.onPermissionsGranted();
    startCamera();
  }

  @Override
  protected void onCameraPermissionGranted(String permission) {
    super.onCameraPermissionGranted(permission);
    startCamera();
  }

  @Override
  protected void onResume() {
    super.onResume();
    resumed = true;
    if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
      startCamera();
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    resumed = false;
    closeCamera();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    closeCamera();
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

  /**
   * Opens the front camera (or the only one there is); a host without a usable camera ends the
   * check.
   */
  private void startCamera() {
    if (!resumed || done || camera != null) {
      return;
    }
    int cameraId = findCamera(Camera.CameraInfo.CAMERA_FACING_FRONT);
    if (cameraId >= 0) {
      try {
        camera = Camera.open(cameraId);
      } catch (RuntimeException e) {
        camera = null;
      }
    }
    if (camera == null) {
      cancel(getString(R.string.liveness_no_camera));
      return;
    }
    Camera.Parameters parameters = camera.getParameters();
    parameters.setPreviewFormat(ImageFormat.NV21);
    camera.setParameters(parameters);
    previewSize = camera.getParameters().getPreviewSize();

    Camera.CameraInfo info = new Camera.CameraInfo();
    Camera.getCameraInfo(cameraId, info);
    int degrees = 0;
    switch (getWindowManager().getDefaultDisplay().getRotation()) {
      case Surface.ROTATION_90: degrees = 90; break;
      case Surface.ROTATION_180: degrees = 180; break;
      case Surface.ROTATION_270: degrees = 270; break;
    }
    // frameAngle turns a frame upright for the detector; the preview itself is mirrored for the
    // front camera, so its display orientation counts the other way.
    if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
      frameAngle = (info.orientation + degrees) % 360;
      camera.setDisplayOrientation((360 - frameAngle) % 360);
    } else {
      frameAngle = (info.orientation - degrees + 360) % 360;
      camera.setDisplayOrientation(frameAngle);
    }
    startPreview();
  }

  private static int findCamera(int facing) {
    int count = Camera.getNumberOfCameras();
    Camera.CameraInfo info = new Camera.CameraInfo();
    for (int i = 0; i < count; i++) {
      Camera.getCameraInfo(i, info);
      if (info.facing == facing) {
        return i;
      }
    }
    return count > 0 ? 0 : -1;
  }

  private void startPreview() {
    if (camera == null || !surfaceReady) {
      return;
    }
    try {
      camera.setPreviewDisplay(surfaceHolder);
    } catch (IOException e) {
      cancel(getString(R.string.liveness_no_camera));
      return;
    }
    detector.changeDetectionType(ACTIONS[actionIndex]);
    camera.setPreviewCallback(this);
    camera.startPreview();
  }

  private void closeCamera() {
    if (camera != null) {
      camera.setPreviewCallback(null);
      camera.stopPreview();
      camera.release();
      camera = null;
    }
  }

  @Override
  public void surfaceCreated(SurfaceHolder holder) {
    surfaceReady = true;
    startPreview();
  }

  @Override
  public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
  }

  @Override
  public void surfaceDestroyed(SurfaceHolder holder) {
    surfaceReady = false;
    closeCamera();
  }

  @Override
  public void onPreviewFrame(byte[] data, Camera camera) {
    if (done || data == null || previewSize == null || detector == null) {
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
    stepsView.setProgress(actionIndex * 100 / ACTIONS.length);
    if (actionIndex >= ACTIONS.length) {
      returnResult();
      return Detector.DetectionType.DONE;
    }
    promptText.setText(actionPrompt(ACTIONS[actionIndex]));
    timeoutView.setProgress(ACTION_TIMEOUT_MS);
    return ACTIONS[actionIndex];
  }

  @Override
  public void onDetectionFailed(Detector.DetectionFailedType type) {
    cancel(getString(type == Detector.DetectionFailedType.TIMEOUT
        ? R.string.liveness_timeout : R.string.liveness_fail));
  }

  @Override
  public void onFrameDetected(long timeout, DetectionFrame frame) {
    timeoutView.setProgress((int) Math.max(0, Math.min(timeout, ACTION_TIMEOUT_MS)));
  }

  private void returnResult() {
    FaceIDDataStruct faceData = detector.getFaceIDDataStruct();
    byte[] best = faceData == null || faceData.images == null ? null : faceData.images.get("image_best");
    byte[] env = faceData == null || faceData.images == null ? null : faceData.images.get("image_env");
    String bestPath = CodeHelp.saveImageFile(this, best, "imageBest");
    String envPath = CodeHelp.saveImageFile(this, env, "imageEnv");
    if (bestPath == null || envPath == null) {
      cancel(getString(R.string.liveness_fail));
      return;
    }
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
    intent.putExtra("busType", busType);
    setResult(RESULT_OK, intent);
    finish();
  }

  private void cancel(String message) {
    done = true;
    closeCamera();
    ToastUtil.showErrorToast(this, message);
    setResult(RESULT_CANCELED);
    finish();
  }
}
