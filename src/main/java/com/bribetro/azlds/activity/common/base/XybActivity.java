/*
 * Base activity that the app's screens extend for shared setup, runtime-permission handling and
 * per-user preference access. onCreate builds two preference helpers, starts push tracking,
 * fetches the shared VolleyManager and builds an app-indexing client that onStart connects and
 * onStop disconnects. checkAndRequestPermissions either calls onPermissionsGranted at once or asks
 * the system, whose answer arrives in onRequestPermissionsResult; a denial there opens a dialog
 * that can send the user to the app's settings page. Dates and string sets live in
 * noClearPreferencesHelper under keys suffixed with the login id, so they outlive the clearing
 * that logout and lockUser do.
 */
package com.bribetro.azlds.activity.common.base;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;
import com.umeng.message.PushAgent;
import com.bribetro.azlds.common.widget.NotiDialog;
import com.bribetro.azlds.dao.NoClearPreHelper;
import com.bribetro.azlds.dao.PreferencesHelper;
import com.bribetro.azlds.volley.VolleyManager;

import java.util.Set;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

@SuppressLint("NewApi")
public class XybActivity extends SwipeBackActivity {

  /**
   * Built in onCreate and used by onStart and onStop, so those callbacks depend on onCreate having
   * run first.
   */
  private GoogleApiClient googleApiClient;
  /**
   * Written only for request codes 207, 213, 215 and 216, set to whether the first permission in
   * the reply was granted; other codes leave it as it was, false by default.
   */
  protected boolean permissionGranted;
  /**
   * Static, so every instance shares one reference, reassigned each time any subclass runs
   * onCreate.
   */
  public static VolleyManager volleyManager;
  public PreferencesHelper preferencesHelper;
  /**
   * Store that clearPreferences does not touch; it holds values keyed by login id (dates, string
   * sets, lock markers) that persist across logout.
   */
  public NoClearPreHelper noClearPreferencesHelper;

  private static final String packageUriPrefix = "package:";

  protected boolean onPermissionResultHandled(int requestCode, String permission) {
    return false;
  }

  /**
   * Subclass hook that onRequestPermissionsResult runs when code 215 is granted, in place of
   * onPermissionsGranted; it receives an empty string.
   */
  protected void onCameraPermissionGranted(String permission) {
  }

  /**
   * Subclass hook for the granted path, called directly by checkAndRequestPermissions and from
   * every handled request code in onRequestPermissionsResult except 215.
   */
  protected void onPermissionsGranted() {
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    preferencesHelper = new PreferencesHelper(this);
    noClearPreferencesHelper = new NoClearPreHelper(this);
    PushAgent.getInstance(this).onAppStart();
    volleyManager = VolleyManager.getInstance(this);

    googleApiClient = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
  }

  /**
   * Below Android M permissions are granted at install, so the callback fires at once. From M on
   * it fires immediately when none of the permissions is denied; otherwise the system prompt is
   * shown and the outcome returns through onRequestPermissionsResult with the same requestCode. An
   * empty array counts as all granted.
   */
  public void checkAndRequestPermissions(String[] permissions, int requestCode) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      if (!hasDeniedPermission(permissions)) {
        onPermissionsGranted();
      } else {
        requestPermissionsFor(requestCode, permissions);
      }
    } else {
      onPermissionsGranted();
    }
  }

  /**
   * Returns true at the first denied permission, and false for an empty list.
   */
  public boolean hasDeniedPermission(String... permissions) {
    for (String permission : permissions) {
      if (isPermissionDenied(permission)) {
        return true;
      }
    }
    return false;
  }

  private boolean isPermissionDenied(String permission) {
    return ContextCompat.checkSelfPermission(getApplicationContext(), permission)
      == PackageManager.PERMISSION_DENIED;
  }

  protected void requestPermissionsFor(int requestCode, String... permissions) {
    ActivityCompat.requestPermissions(this, permissions, requestCode);
  }

  @Override
  public boolean shouldShowRequestPermissionRationale(String permission) {
    return super.shouldShowRequestPermissionRationale(permission);
  }

  /**
   * Only grantResults[0] is examined, so in a multi-permission request the first permission
   * decides the outcome, and an empty result array counts as a denial. Each case supplies the
   * permission name shown in the dialog and whether cancelling it finishes the activity. For
   * example, a denied 202 finishes the activity on cancel, while a denied 201 leaves it open.
   * Unlisted codes, such as 214, do nothing.
   */
  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    switch (requestCode) {
      case 201:
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          onPermissionsGranted();
        } else {
          showPermissionDialog("照相机", false);
        }
        break;
      case 202:
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          onPermissionsGranted();
        } else {
          showPermissionDialog("读取联系人", true);
        }
        break;
      case 203:
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          onPermissionsGranted();
        } else {
          showPermissionDialog("访问手机账户", true);
        }
        break;
      case 204:
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          onPermissionsGranted();
        } else {
          showPermissionDialog("位置", true);
        }
        break;
      case 205:
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          onPermissionsGranted();
        } else {
          showPermissionDialog("位置", false);
        }
        break;
      case 206:
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          onPermissionsGranted();
        } else {
          showPermissionDialog("录音", false);
        }
        break;
      case 207:
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          // Unlike most cases, this one also records the outcome in permissionGranted for
          // subclasses to read later.
          permissionGranted = true;
          onPermissionsGranted();
        } else {
          permissionGranted = false;
          showPermissionDialog("获取手机信息", true);
        }
        break;
      case 208:
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          onPermissionsGranted();
        } else {
          showPermissionDialog("电话", true);
        }
        break;
      case 209:
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          onPermissionsGranted();
        } else {
          showPermissionDialog("读取通话记录", true);
        }
        break;
      case 210:
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          onPermissionsGranted();
        } else {
          showPermissionDialog("发送短信", true);
        }
        break;
      case 211:
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          onPermissionsGranted();
        } else {
          showPermissionDialog("接收短信", true);
        }
        break;
      case 212:
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          onPermissionsGranted();
        } else {
          showPermissionDialog("读取短信", true);
        }
        break;
      case 213:
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          onPermissionsGranted();
          permissionGranted = true;
        } else {
          permissionGranted = false;
          showPermissionDialog("读取手机存储", true);
        }
        break;
      case 215:
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          // This code calls the dedicated hook rather than onPermissionsGranted.
          this.onCameraPermissionGranted("");
          permissionGranted = true;
        } else {
          permissionGranted = false;
          showPermissionDialog("相机权限功能，否则影响部分功能的使用", true);
        }
        break;
      case 216:
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          permissionGranted = true;
          onPermissionsGranted();
        } else {
          permissionGranted = false;
          showPermissionDialog("定位", false);
        }
        break;
      case 217:
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          onPermissionsGranted();
        } else {
          showPermissionDialog("读取联系人", false);
        }
        break;
      default:
        break;
    }
  }

  /**
   * The content text embeds permissionName in a fixed sentence that points the user to the app's
   * permission page. Confirm opens the system settings page for this app. Cancel sets RESULT_OK
   * and then finishes the activity only when isFinish is true.
   */
  private void showPermissionDialog(String permissionName, final boolean isFinish) {
    NotiDialog dialog = new NotiDialog(this);
    dialog.show();
    dialog.setTitleText("权限申请");
    dialog.showConfirmButtons("去设置");
    dialog.setCancelText("取消");
    dialog.setContentText("在设置-应用-租赁大师-权限中开启" + permissionName + "权限，以正常使用APP功能。");
    dialog.setConfirmClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        openAppSettings();
      }
    }).setCancelClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        setResult(RESULT_OK);
        if (isFinish) {
          finish();
        }
      }
    });
  }

  private void openAppSettings() {
    Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
    // Builds a URI of the form package:<package name>, which the details-settings action needs in
    // order to open this app's page rather than a generic list.
    intent.setData(Uri.parse(packageUriPrefix + getPackageName()));
    startActivity(intent);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  @Override
  protected void onPause() {
    super.onPause();
  }

  @Override
  protected void onResume() {
    super.onResume();
  }


  /**
   * Starts the launcher as a new task, which sends the app to the background without finishing
   * this activity.
   */
  public final void goToHome() {
    Intent intent = new Intent(Intent.ACTION_MAIN);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.addCategory(Intent.CATEGORY_HOME);
    startActivity(intent);
  }

  /**
   * Resets the static login flag and clears preferencesHelper. noClearPreferencesHelper is
   * untouched, so saved dates and string sets remain for the next login.
   */
  public final void logout() {
    XybApplication.isLoggedIn = false;
    resetPreferences(preferencesHelper);
  }

  protected final void lockUser() {
    // Reads the login id before resetPreferences clears preferencesHelper. Swapping the two lines
    // would read the id after the clear and write the marker under a different key than the
    // user's.
    noClearPreferencesHelper.putString("user_lock" + getLoginInfoId(), "");
    resetPreferences(preferencesHelper);
  }

  /**
   * 获取登陆账号
   */
  public String getLoginMobilePhone() {
    return preferencesHelper.getString("login_mobilePhone", "");
  }

  /**
   * 获取昵称
   */
  public String getNickName() {
    return preferencesHelper.getString("nick_name", "");
  }

  /**
   * 获取姓名
   */
  public String getRealName() {
    return preferencesHelper.getString("real_name", "");
  }

  /**
   * 获取身份证证号
   */
  public String getIdNumber() {
    return preferencesHelper.getString("id_number", "");
  }

  /**
   * Tag 1, 2 or 3 picks a key prefix that is suffixed with the login id; for example, tag 2 for
   * user id 42 writes "eventDate42". commit writes synchronously, and any other tag is ignored.
   */
  public void saveDate(int tag, String date) {
    switch (tag) {
      case 1:
        noClearPreferencesHelper.preferences.edit().putString("noticeDate" + getLoginInfoId(), date).commit();
        break;
      case 2:
        noClearPreferencesHelper.preferences.edit().putString("eventDate" + getLoginInfoId(), date).commit();
        break;
      case 3:
        noClearPreferencesHelper.preferences.edit().putString("newmessage" + getLoginInfoId(), date).commit();
        break;
    }
  }

  /**
   * Uses the same tag-to-key mapping as saveDate; an unknown tag or a missing entry yields an
   * empty string.
   */
  public String getDate(int tag) {
    if (tag == 1) {
      return noClearPreferencesHelper.getString("noticeDate" + getLoginInfoId(), "");
    } else if (tag == 2) {
      return noClearPreferencesHelper.getString("eventDate" + getLoginInfoId(), "");
    } else if (tag == 3) {
      return noClearPreferencesHelper.getString("newmessage" + getLoginInfoId(), "");
    }
    return "";
  }

  /**
   * Keyed by the bare login id; returns null when no user is logged in or nothing has been saved.
   */
  public Set<String> getUserStringSet() {
    if (!isUserLoggedIn()) {
      return null;
    }
    return noClearPreferencesHelper.preferences.getStringSet(getLoginInfoId(), null);
  }


  /**
   * Drops the set without writing when no user is logged in, matching the guard in
   * getUserStringSet.
   */
  public void saveUserStringSet(Set<String> set) {
    if (isUserLoggedIn()) {
      noClearPreferencesHelper.preferences.edit().putStringSet(getLoginInfoId(), set).commit();
    }
  }

  /**
   * 获取推荐码
   */
  public String getRecommendCode() {
    return preferencesHelper.getString("recommend_code", "");
  }

  /**
   * Creates preferencesHelper lazily when it is still null, for example before onCreate. Returns
   * "0" when no id is stored, so a logged-out user's id-suffixed keys end in 0.
   */
  public String getLoginInfoId() {
    if (preferencesHelper == null) {
      preferencesHelper = new PreferencesHelper(this);
    }
    return preferencesHelper.getString("login_userid", "0");
  }

  public boolean isEvaluated() {
    return preferencesHelper.getBoolean("is_evalcute", false);
  }

  public boolean isShowEvaluate() {
    return preferencesHelper.getBoolean("is_show_evalcute", false);
  }

  /**
   * Reads the "user_login" flag in preferencesHelper, which is separate from the static
   * XybApplication.isLoggedIn that logout resets.
   */
  public boolean isUserLoggedIn() {
    return preferencesHelper.getBoolean("user_login", false);
  }

  public String getYlstOrderNo() {
    return preferencesHelper.getString("ylst_orderno", "");
  }

  /**
   * Clear list of SharedPreferences
   */
  protected void clearPreferences(PreferencesHelper preferencesHelper) {
    preferencesHelper.clear();
  }

  /**
   * Reset list of SharedPreferences
   */
  protected void resetPreferences(PreferencesHelper preferencesHelper) {
    // Delegates to clearPreferences, so overriding either method changes what logout and lockUser
    // do.
    clearPreferences(preferencesHelper);
  }

  /**
   * Builds a fresh view action on each call; onStart and onStop both call it, so start and end
   * report equal actions.
   */
  public Action getAppIndexAction() {
    Thing object = new Thing.Builder()
        .setName("Xyb Page")
        .setUrl(Uri.parse("http://[ENTER-YOUR-URL-HERE]"))
        .build();
    return new Action.Builder(Action.TYPE_VIEW)
        .setObject(object)
        .setActionStatus("http://schema.org/CompletedActionStatus")
        .build();
  }

  @Override
  protected void onStart() {
    super.onStart();

    // The client connects before the indexing action starts, and onStop ends the action before
    // disconnecting, mirroring this order.
    googleApiClient.connect();
    AppIndex.AppIndexApi.start(googleApiClient, getAppIndexAction());
  }

  @Override
  protected void onStop() {
    super.onStop();

    AppIndex.AppIndexApi.end(googleApiClient, getAppIndexAction());
    googleApiClient.disconnect();
  }
}
