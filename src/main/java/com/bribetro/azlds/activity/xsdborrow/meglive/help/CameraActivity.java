/*
 * Coordinates three conditions before a camera preview runs: the camera permission, a resumed
 * screen and a ready surface. startCamera opens and orients the camera only while the screen is
 * resumed, not done and not already open. startPreview then needs both the open camera and
 * surfaceReady, so whichever of startCamera and surfaceCreated runs last starts the preview.
 * Subclasses plug in through cameraFacing, noCameraMessage, configure, beforePreview and onFrame,
 * and they share camera, previewSize, frameAngle and done with this class.
 */
package com.bribetro.azlds.activity.xsdborrow.meglive.help;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.support.v4.content.ContextCompat;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.bribetro.azlds.activity.common.base.BaseActivity;
import com.bribetro.azlds.common.utils.ToastUtil;

import java.io.IOException;

/**
 * A screen that shows one camera's NV21 preview and hands every frame to onFrame.
 * <p>The camera (cameraFacing(), or the only one there is) opens once the camera permission is
 * granted and the screen is resumed, the preview starts once the surface exists; the camera is
 * closed on pause, on surface loss and on destroy. No camera, a camera that fails to open or to
 * show the preview end the screen through cancel(noCameraMessage()).</p>
 */
public abstract class CameraActivity extends BaseActivity implements SurfaceHolder.Callback,
    Camera.PreviewCallback {

  protected Camera camera;
  protected Camera.Size previewSize;
  /** How far a frame must turn clockwise to stand upright. */
  protected int frameAngle = 0;
  /** The preview's display orientation (counted the other way for the mirrored front camera). */
  protected int displayOrientation = 0;
  /** Set once the screen has a result; no camera opens and no frame is handled after it. */
  protected boolean done = false;

  private SurfaceHolder surfaceHolder;
  /**
   * surfaceReady and resumed are the flags that startPreview and startCamera check; only the
   * surface callbacks and onResume/onPause set or clear them.
   */
  private boolean surfaceReady = false;
  private boolean resumed = false;

  /** Camera.CameraInfo.CAMERA_FACING_BACK or CAMERA_FACING_FRONT. */
  protected abstract int cameraFacing();

  /** The message shown when there is no usable camera. */
  protected abstract String noCameraMessage();

  /** One preview frame (previewSize) while the screen has no result yet. */
  protected abstract void onFrame(byte[] data);

  /** Lets a screen set more camera parameters before they are applied. */
  protected void configure(Camera.Parameters parameters) {
  }

  /** Runs right before the preview (and its frame callback) starts. */
  protected void beforePreview() {
  }

  /** Shows the preview on surfaceView and asks for the camera permission (request code 215). */
  protected void useCamera(SurfaceView surfaceView) {
    surfaceHolder = surfaceView.getHolder();
    surfaceHolder.addCallback(this);
    requestAppPermissions(new String[]{Manifest.permission.CAMERA}, 215);
  }

  @Override
  protected void onPermissionsGranted() {
    // Both grant callbacks call startCamera; a second call while the camera is open returns at
    // once.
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
    // Checked here so that a camera closed by onPause reopens on resume without waiting for
    // another permission callback.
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
  }

  private void startCamera() {
    if (!resumed || done || camera != null) {
      return;
    }
    int cameraId = findCamera(cameraFacing());
    if (cameraId >= 0) {
      try {
        // Camera.open throws a RuntimeException when the camera is busy or can't be reached; that
        // case is treated like having no camera.
        camera = Camera.open(cameraId);
      } catch (RuntimeException e) {
        camera = null;
      }
    }
    if (camera == null) {
      cancel(noCameraMessage());
      return;
    }
    Camera.Parameters parameters = camera.getParameters();
    parameters.setPreviewFormat(ImageFormat.NV21);
    configure(parameters);
    camera.setParameters(parameters);
    // Read back after setParameters so that previewSize includes whatever configure changed.
    previewSize = camera.getParameters().getPreviewSize();

    Camera.CameraInfo info = new Camera.CameraInfo();
    Camera.getCameraInfo(cameraId, info);
    int degrees = 0;
    switch (getWindowManager().getDefaultDisplay().getRotation()) {
      case Surface.ROTATION_90: degrees = 90; break;
      case Surface.ROTATION_180: degrees = 180; break;
      case Surface.ROTATION_270: degrees = 270; break;
    }
    if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
      // At display rotation 0, a front sensor at 270 gives frameAngle 270 and display orientation
      // 90. A back sensor at 90 gives 90 for both, and turning the display to 90 makes both 0.
      frameAngle = (info.orientation + degrees) % 360;
      displayOrientation = (360 - frameAngle) % 360;
    } else {
      frameAngle = (info.orientation - degrees + 360) % 360;
      displayOrientation = frameAngle;
    }
    camera.setDisplayOrientation(displayOrientation);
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
    // When no camera has the wanted facing, camera 0 is used if any camera exists; -1 means there
    // is none.
    return count > 0 ? 0 : -1;
  }

  private void startPreview() {
    if (camera == null || !surfaceReady) {
      return;
    }
    try {
      camera.setPreviewDisplay(surfaceHolder);
    } catch (IOException e) {
      cancel(noCameraMessage());
      return;
    }
    // beforePreview runs before the frame callback is set, so a subclass is ready before its first
    // onFrame.
    beforePreview();
    camera.setPreviewCallback(this);
    camera.startPreview();
  }

  protected void closeCamera() {
    if (camera != null) {
      // The callback is cleared before stop and release so that no frame is delivered for a
      // released camera.
      camera.setPreviewCallback(null);
      camera.stopPreview();
      camera.release();
      camera = null;
    }
  }

  /** Ends the screen with RESULT_CANCELED after showing message. */
  protected void cancel(String message) {
    // done is set first so that neither startCamera nor onPreviewFrame acts once the screen is
    // ending.
    done = true;
    closeCamera();
    ToastUtil.showErrorToast(this, message);
    setResult(RESULT_CANCELED);
    finish();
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
    // surfaceCreated only restarts the preview of a camera that is already open, so after this the
    // camera comes back only through onResume or a permission grant.
    closeCamera();
  }

  @Override
  public void onPreviewFrame(byte[] data, Camera camera) {
    // previewSize is null until a camera has been configured, and subclasses read it in onFrame.
    if (done || data == null || previewSize == null) {
      return;
    }
    onFrame(data);
  }
}
