/*
 * Application subclass that sets up process-wide services once at startup. attachBaseContext
 * installs MultiDex first. onCreate then stores the singleton used by the static getters, records
 * screen metrics and the version name, and initializes the image loader and a shared Volley queue.
 * It then configures push messaging with its registration callback and starts the customer-service
 * and Moxie SDKs. Static fields hold state that activities read and write, such as the login flag
 * that XybActivity.logout resets.
 */
package com.bribetro.azlds.activity.common.base;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Vibrator;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import cn.xiaoneng.uiapi.Ntalker;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.moxie.client.manager.MoxieSDK;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.bribetro.azlds.common.constant.ConfigConstant;
import com.bribetro.azlds.common.utils.FontsOverrideUtil;
import com.bribetro.azlds.common.utils.LocationService;
import com.bribetro.azlds.common.utils.LogUtil;
import com.bribetro.azlds.dao.PreferencesHelper;
import com.bribetro.azlds.framework.umeng.CustomMessageHandler;
import com.bribetro.azlds.framework.umeng.CustomNotificationHandler;

import java.io.File;
import java.util.LinkedList;

public class XybApplication extends MultiDexApplication {

  /**
   * Compile-time switch that onCreate reads to set the push agent's debug mode.
   */
  private static final boolean DEBUG_MODE = false;

  /**
   * Null until onCreate runs; getDeviceImei dereferences it.
   */
  private static XybApplication instance;
  public static boolean isInitialized;
  public int screenWidth;
  public int screenHeight;
  public float screenDensity;
  public String versionName;
  public boolean isNotifyEnabled = true;
  /**
   * isLoggedIn is set to false by XybActivity.logout.
   */
  public static boolean isLoggedIn, isWelcomeShowing;
  /**
   * Created once in onCreate and null before that.
   */
  public static RequestQueue requestQueue;
  public LocationService locationService;
  public Vibrator vibrator;
  private String pushToken;
  private String pushAlias;
  private int retryCount;
  private LinkedList<String> tagList;
  private PreferencesHelper preferencesHelper;
  private PushAgent pushAgent = null;

  /**
   * Parses the legacy string SDK field; if parsing fails the method returns 11 instead of
   * throwing.
   */
  public static int getSdkVersion() {
    try {
      return Integer.parseInt(Build.VERSION.SDK);
    } catch (Exception e) {
      return 11;
    }
  }


  /**
   * Unlike getImei, this static form needs no Context from the caller.
   */
  public static String getDeviceImei() {
    TelephonyManager tm = (TelephonyManager) getInstance().getSystemService(TELEPHONY_SERVICE);
    return tm.getDeviceId();
  }

  public static XybApplication getInstance() {
    return instance;
  }

  public String getPushToken() {
    return pushToken;
  }

  public void setPushToken(String pushToken) {
    this.pushToken = pushToken;
  }

  public String getPushAlias() {
    return pushAlias;
  }

  public void setPushAlias(String pushAlias) {
    this.pushAlias = pushAlias;
  }

  public LinkedList<String> getTagList() {
    return tagList;
  }

  public void setTagList(LinkedList<String> tagList) {
    this.tagList = tagList;
  }

  @Override
  public void onCreate() {
    super.onCreate();

    // Assigned first so that getInstance works for the rest of startup and afterwards.
    instance = this;
    vibrator = (Vibrator) getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
    this.preferencesHelper = new PreferencesHelper(getApplicationContext());

    // Width and height are in physical pixels; density is the dp-to-pixel scale factor.
    DisplayMetrics dm = getResources().getDisplayMetrics();
    screenWidth = dm.widthPixels;
    screenHeight = dm.heightPixels;
    screenDensity = dm.density;
    PackageManager packageManager = getPackageManager();

    // If the package lookup fails, the stack trace is printed and versionName stays null.
    try {
      PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
      versionName = packageInfo.versionName;
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }

    // Create global configuration and initialize ImageLoader with this configuration
    ImageLoader.getInstance().init(createImageLoaderConfig());

    // Initialize volley
    requestQueue = Volley.newRequestQueue(this);

    pushAgent = PushAgent.getInstance(this);
    if (DEBUG_MODE) {
      pushAgent.setDebugMode(true);
    } else {
      pushAgent.setDebugMode(false);
    }


    pushAgent.setMessageHandler(new CustomMessageHandler());
    pushAgent.setNotificaitonOnForeground(true);
    pushAgent.setNotificationClickHandler(new CustomNotificationHandler());
    // On success the callback only logs the device token together with the agent's registration
    // id; a failure is ignored.
    pushAgent.register(new IUmengRegisterCallback() {

      @Override
      public void onSuccess(String deviceToken) {
        LogUtil.e("umeng_device_tokenid", deviceToken + "----------------------device_tokenid" + pushAgent
          .getRegistrationId());
      }

      @Override
      public void onFailure(String s, String s1) {
      }
    });

    // init font
    FontsOverrideUtil.setDefaultFont(this, "MONOSPACE", "Roboto-Light.ttf");
    // 若需初始化商户使用客服系统功能，则需要进行此操作
    Ntalker.getInstance().initSDK(
      getApplicationContext(), ConfigConstant.kfPrefix,
      ConfigConstant.appInstallId);

    MoxieSDK.init(this);
  }

  /**
   * Runs before onCreate. MultiDex.install is placed here so that classes in secondary dex files
   * can load before onCreate uses them.
   */
  @Override
  protected void attachBaseContext(Context base) {
    super.attachBaseContext(base);
    MultiDex.install(this);
  }

  /**
   * Instance variant of getDeviceImei that uses this application's own context.
   */
  public String getImei() {
    TelephonyManager manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
    return manager.getDeviceId();
  }

  @Override
  public void onTerminate() {
    super.onTerminate();

  }

  /**
   * Created in onCreate on the application context; the setter lets callers replace it.
   */
  public PreferencesHelper getPreferencesHelper() {
    return preferencesHelper;
  }

  public void setPreferencesHelper(PreferencesHelper preferencesHelper) {
    this.preferencesHelper = preferencesHelper;
  }

  /**
   * The disk cache lives in the app's own cache directory named by ConfigConstant.PIC_DIR. The
   * configuration uses 5 loader threads at priority 3 and a weak-reference memory cache sized 5 *
   * 1024 * 1024 = 5,242,880 bytes. It also sets 50 MB and 100-file disk limits, MD5-hashed file
   * names, and debug logging.
   */
  private ImageLoaderConfiguration createImageLoaderConfig() {
    File cacheDir = StorageUtils.getOwnCacheDirectory(this, ConfigConstant.PIC_DIR);
    return new ImageLoaderConfiguration.Builder(this).threadPoolSize(5)
      .threadPriority(3).memoryCache(new WeakMemoryCache()).memoryCacheSize(5 * 1024 * 1024)
      .diskCache(new UnlimitedDiskCache(cacheDir))
      .diskCacheSize(50 * 1024 * 1024).diskCacheFileCount(100).diskCacheFileNameGenerator(new Md5FileNameGenerator())
      .defaultDisplayImageOptions(DisplayImageOptions.createSimple()).imageDecoder(new BaseImageDecoder(true)).writeDebugLogs().build();
  }

}
