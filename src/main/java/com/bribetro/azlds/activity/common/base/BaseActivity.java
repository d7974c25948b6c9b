/*
 * Every screen built on this base joins the shared ActivityManagerCommon stack in onCreate and
 * leaves it in onDestroy, which is what lets exitApplication close all open screens.
 * addContentLayout wraps a screen's own layout in the common frame and connects the two top-bar
 * buttons to hooks that subclasses override. The title, text and visibility setters find those bar
 * views by id after that. The remaining methods are stateless helpers that subclasses call when
 * needed.
 */
package com.bribetro.azlds.activity.common.base;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bribetro.azlds.R;
import com.bribetro.azlds.common.utils.ActivityManagerCommon;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.message.PushAgent;

/**
 * Common screen base. On top of XybActivity it gives the top bar (back button, title, right
 * button) around a content layout, image loading, permission requests under the name the screens
 * use, and the window helpers of the main screen. Every screen is registered in
 * ActivityManagerCommon from onCreate to onDestroy.
 */
public class BaseActivity extends XybActivity {

  /** The screen stack shared by all screens (the same object in every activity). */
  public ActivityManagerCommon activityManager;
  /**
   * Assigned in onCreate, so displayImage must not be called before super.onCreate has run.
   */
  public ImageLoader imageLoader;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Registration runs after XybActivity's onCreate but before the subclass's own onCreate code.
    // A subclass that calls finish() during onCreate is therefore already registered and is
    // removed again in onDestroy.
    activityManager = ActivityManagerCommon.getInstance();
    activityManager.registerActivity(this);
    imageLoader = ImageLoader.getInstance();
  }

  @Override
  protected void onDestroy() {
    // Unregisters before super.onDestroy, matching the registration in onCreate. getInstance
    // returns the same object the field holds.
    ActivityManagerCommon.getInstance().unregisterActivity(this);
    super.onDestroy();
  }

  /**
   * Sets the base frame (top bar + content frame) as the content view and inflates layoutResId
   * into the frame. Screens with a layout of their own call setContentView instead.
   */
  public void addContentLayout(int layoutResId) {
    // This replaces any content view already set, so call it once, before looking up the screen's
    // own views.
    setContentView(R.layout.activity_base);
    ViewGroup content = (ViewGroup) findViewById(R.id.base_content);
    // With attachToRoot true, the inflated views become children of base_content, so the
    // activity's findViewById finds the screen's ids.
    LayoutInflater.from(this).inflate(layoutResId, content, true);

    // The final local lets the listener hand the button itself to onLeftButtonClick, so an
    // override can change its text or state.
    final Button leftButton = (Button) findViewById(R.id.top_bar_left_btn);
    leftButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onLeftButtonClick(leftButton);
      }
    });
    findViewById(R.id.top_bar_right_btn).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onRightButtonClick();
      }
    });
  }

  /**
   * The back button of the top bar; by default it closes the screen.
   */
  protected void onLeftButtonClick(Button button) {
    finish();
  }

  /**
   * The right button of the top bar; does nothing unless a screen overrides it.
   */
  protected void onRightButtonClick() {
  }

  /**
   * Works with the base frame and with any own layout that has a top_bar_title TextView.
   */
  public void setTitleText(CharSequence title) {
    // findViewById returns null when the current layout lacks the id. instanceof is false for
    // null, so on a screen with its own layout the setter does nothing instead of crashing. The
    // other setters follow the same pattern.
    View titleView = findViewById(R.id.top_bar_title);
    if (titleView instanceof TextView) {
      ((TextView) titleView).setText(title);
    }
  }

  public void setTitleRes(int titleRes) {
    setTitleText(getString(titleRes));
  }

  public void setLeftText(String text) {
    View leftButton = findViewById(R.id.top_bar_left_btn);
    if (leftButton instanceof TextView) {
      ((TextView) leftButton).setText(text);
    }
  }

  public void showLeftButton() {
    setVisibility(R.id.top_bar_left_btn, View.VISIBLE);
  }

  public void hideLeftButton() {
    setVisibility(R.id.top_bar_left_btn, View.GONE);
  }

  public void showRightButton() {
    setVisibility(R.id.top_bar_right_btn, View.VISIBLE);
  }

  public void setRightTextRes(int textRes) {
    View rightButton = findViewById(R.id.top_bar_right_btn);
    if (rightButton instanceof TextView) {
      ((TextView) rightButton).setText(textRes);
    }
  }

  /**
   * Shared by the show and hide methods. A missing view is ignored, as in the text setters.
   */
  private void setVisibility(int viewId, int visibility) {
    View view = findViewById(viewId);
    if (view != null) {
      view.setVisibility(visibility);
    }
  }

  /**
   * Same as checkAndRequestPermissions: onPermissionsGranted runs at once when nothing is denied.
   */
  public void requestAppPermissions(String[] permissions, int requestCode) {
    checkAndRequestPermissions(permissions, requestCode);
  }

  /**
   * Loads url into imageView; defaultRes shows while loading, for an empty url and on failure.
   */
  public void displayImage(ImageView imageView, String url, int defaultRes) {
    // A new options object is built on each call. Memory and disk caching let a repeated url be
    // served from cache.
    DisplayImageOptions options = new DisplayImageOptions.Builder()
        .showImageOnLoading(defaultRes)
        .showImageForEmptyUri(defaultRes)
        .showImageOnFail(defaultRes)
        .cacheInMemory(true)
        .cacheOnDisk(true)
        .build();
    imageLoader.displayImage(url, imageView, options);
  }

  public int dpToPx(float dp) {
    // Adding 0.5 before the int cast rounds to the nearest pixel. For example, 10 dp at density
    // 2.75 gives 27.5 + 0.5 = 28.0, so 28.
    return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
  }

  /**
   * Closes every screen of the app. The process is left to the system.
   */
  public void exitApplication() {
    ActivityManagerCommon.getInstance().exitAll();
  }

  /**
   * The push device token Umeng gave this install (null until registration has succeeded).
   */
  public String getPushToken() {
    return PushAgent.getInstance(this).getRegistrationId();
  }

  /**
   * True when a virtual navigation bar takes part of the real screen.
   */
  public boolean hasNavigationBar(WindowManager windowManager) {
    // getSize gives the area apps can use and getRealSize the whole panel. A bottom bar shrinks y
    // and a side bar shrinks x. For example, a 1080x1920 panel reporting 1080x1794 gives true.
    Display display = windowManager.getDefaultDisplay();
    Point size = new Point();
    Point realSize = new Point();
    display.getSize(size);
    display.getRealSize(realSize);
    return realSize.y > size.y || realSize.x > size.x;
  }

  /**
   * Height in pixels of the system navigation bar, 0 when the platform does not say.
   */
  public int getNavigationBarHeight(Context context) {
    // getIdentifier returns 0 when the platform has no such dimen, hence the > 0 test. The size is
    // returned whether or not a bar is actually shown, so pair this with hasNavigationBar.
    int resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
    if (resourceId > 0) {
      return context.getResources().getDimensionPixelSize(resourceId);
    }
    return 0;
  }

  /**
   * darkIcons true: dark status bar icons for a light background; false: light icons.
   */
  public void setStatusBarMode(boolean darkIcons) {
    // The light-status-bar flag exists from Android M (API 23); on older versions this method does
    // nothing.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      View decorView = getWindow().getDecorView();
      // Reads the current flags and changes only this one bit, so flags set elsewhere, such as
      // layout-fullscreen, are kept.
      int flags = decorView.getSystemUiVisibility();
      if (darkIcons) {
        flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
      } else {
        flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
      }
      decorView.setSystemUiVisibility(flags);
    }
  }
}
