/*
 * Runs the app's main screen: a pager of three fragments (borrow, repay, account) that cannot be
 * swiped and is switched from a bottom tab bar whose icons and label colors follow the selected
 * page. On creation it finishes the other activities, checks the stored login token, builds the
 * pager and starts a location request; a usable result is saved to preferences as JSON and passed
 * to the one registered OnLocationListener. Each resume uploads the push device token when logged
 * in, asks the server for the app version until a reply with a body arrives, and requests the
 * permissions held by BqsDfSdkUtil. Other code sets static pending flags before a permission
 * request, and onPermissionsGranted acts on each set flag and clears it. A second back press
 * within two seconds exits the app.
 */
package com.bribetro.azlds.activity.main;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.Poi;
import com.bqs.risk.df.android.BqsDF;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.gson.Gson;
import com.bribetro.azlds.R;
import com.bribetro.azlds.activity.common.base.BaseActivity;
import com.bribetro.azlds.activity.common.base.XybApplication;
import com.bribetro.azlds.activity.common.biz.AppUpdateBiz;
import com.bribetro.azlds.activity.my.main.MyFragment;
import com.bribetro.azlds.activity.my.set.update.AppUpdateActivity;
import com.bribetro.azlds.activity.my.usermanage.LoginActivity;
import com.bribetro.azlds.activity.repay.RepayFragment;
import com.bribetro.azlds.activity.xsdborrow.main.XSDBorrowFragment;
import com.bribetro.azlds.common.constant.Constant;
import com.bribetro.azlds.common.utils.ActivityTools;
import com.bribetro.azlds.common.utils.BqsDfSdkUtil;
import com.bribetro.azlds.common.utils.DateUtil;
import com.bribetro.azlds.common.utils.LocationService;
import com.bribetro.azlds.common.utils.LogUtil;
import com.bribetro.azlds.common.utils.PermissionUtils;
import com.bribetro.azlds.common.utils.StatusBarUtils;
import com.bribetro.azlds.common.widget.UpdateNotiDialog;
import com.bribetro.azlds.common.widget.XYBViewPager;
import com.bribetro.azlds.volley.AppInfo;
import com.bribetro.azlds.volley.IRequestResultXSDCb;
import com.bribetro.azlds.volley.VolleyManager;
import com.bribetro.azlds.volley.entity.xsdborrow.LocationInfo;
import com.bribetro.azlds.volley.response.UpdateAppResponse;
import com.bribetro.azlds.volley.service.UploadDeviceTokenService;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页
 */
@SuppressLint("NewApi")
public class MainDrawerActivity extends BaseActivity implements IRequestResultXSDCb {

    // 当前选择的index
    private int currentItem = 0;

    /**
     * Paging is turned off in initViews, so pages change only through the tab listener, selectPage
     * or onActivityResult.
     */
    XYBViewPager viewPager;

    /**
     * The support fragment manager handed to FragmentAdapter.
     */
    FragmentManager fragmentManager;

    // 极速贷按钮层
    RelativeLayout xsdBorrowTab;

    // 还款按钮层
    RelativeLayout repayTab;

    // 我的按钮层
    RelativeLayout myTab;

    // 极速贷按钮
    Button xsdBorrowButton;

    // 还款按钮
    Button repayButton;

    // 我的按钮
    Button myButton;

    // 极速贷按钮名称
    TextView xsdBorrowLabel;

    // 还款按钮名称
    TextView repayLabel;

    // 我的按钮名称
    TextView myLabel;

    // 列表
    List<Fragment> fragments = null;

    // 位置信息类
    public LocationService locationService;

    // 查询到位置消息监听
    private OnLocationListener locationListener = null;

    // 定位成功的记录
    public LocationInfo locationInfo;

    /**
     * Static, so it holds across instances. handleBackPress sets it on the first press and
     * exitHandler clears it two seconds later.
     */
    private static boolean exitPressed = false; // 退出程序标志

    /**
     * The pending flags are public and static so other classes can set them before asking for
     * permissions. When set, this one makes onPermissionsGranted build a new location service and
     * start it.
     */
    public static boolean reloadLocationPending = false;
    /**
     * When set, onPermissionsGranted calls onLocationRefresh on the current listener.
     */
    public static boolean refreshCallbackPending = false;
    /**
     * When set, onPermissionsGranted calls onLocationDenied on the current listener.
     */
    public static boolean retryCallbackPending = false;
    /**
     * Set by both update-dialog buttons; onPermissionsGranted then opens AppUpdateActivity.
     */
    public static boolean installUpdatePending = false;
    /**
     * When set, onPermissionsGranted calls onLocationStart on the current listener.
     */
    public static boolean startCallbackPending = false;
    /**
     * When set, onPermissionsGranted calls onLocationStop on the current listener.
     */
    public static boolean stopCallbackPending = false;

    /**
     * 定位回调监听
     */
    private BDLocationListener bdLocationListener = new BDLocationListener() {

        // A null location or a server-error result is ignored entirely: no field changes, the
        // service keeps running and no listener callback fires.
        @Override
        public void onReceiveLocation(final BDLocation location) {

            if (location != null) {

                if (location.getLocType() != BDLocation.TypeServerError) {

                    // The buffer only feeds the debug log at the end. The listener receives only
                    // the fields copied into locationInfo.
                    StringBuffer sb = new StringBuffer(256);
                    // Each accepted result replaces the public locationInfo, so readers always see
                    // the most recent fix.
                    locationInfo = new LocationInfo();

                    sb.append("time : ");
                    sb.append(location.getTime());
                    sb.append("\nlocType : ");// 定位类型
                    sb.append(location.getLocType());
                    sb.append("\nlocType description : ");// *****对应的定位类型说明*****
                    sb.append(location.getLocTypeDescription());
                    sb.append("\nlatitude : ");// 纬度
                    // Coordinates are kept as strings by appending "", so a latitude of 31.2 is
                    // stored as "31.2".
                    locationInfo.setLatitude(location.getLatitude()+"");
                    sb.append(location.getLatitude());
                    sb.append("\nlontitude : ");// 经度
                    locationInfo.setLongitude(location.getLongitude()+"");
                    sb.append(location.getLongitude());
                    sb.append("\nradius : ");// 半径
                    sb.append(location.getRadius());

                    sb.append("\nCountryCode : ");// 国家码
                    sb.append(location.getCountryCode());

                    sb.append("\nCountry : ");// 国家名称
                    sb.append(location.getCountry());

                    sb.append("\nProvince : ");// 省份
                    sb.append(location.getProvince());
                    locationInfo.setProvinceName(location.getProvince());

                    sb.append("\ncitycode : ");// 城市编码
                    sb.append(location.getCityCode());

                    sb.append("\ncity : ");// 城市
                    sb.append(location.getCity());
                    // The SDK city can be null or the literal text "null". Both become an empty
                    // string, which the check below treats as no usable location.
                    if(location.getCity() == null || location.getCity().equals("null")) {
                        locationInfo.setCityName("");
                    } else {
                        locationInfo.setCityName(location.getCity());
                    }

                    sb.append("\nDistrict : ");// 区
                    sb.append(location.getDistrict());
                    locationInfo.setCountyName(location.getDistrict());

                    sb.append("\nStreet : ");// 街道
                    sb.append(location.getStreet());

                    sb.append("\naddr : ");// 地址信息
                    sb.append(location.getAddrStr());

                    sb.append("\nUserIndoorState: ");// *****返回用户室内外判断结果*****
                    sb.append(location.getUserIndoorState());

                    sb.append("\nDirection(not all devices have value): ");
                    sb.append(location.getDirection());// 方向

                    sb.append("\nlocationdescribe: ");
                    sb.append(location.getLocationDescribe());// 位置语义化信息

                    sb.append("\nPoi: ");
                    if (location.getPoiList() != null && !location.getPoiList().isEmpty()) {
                        for (int i = 0; i < location.getPoiList().size(); i++) {
                            Poi poi = (Poi) location.getPoiList().get(i);
                            sb.append(poi.getName() + ";");
                        }
                    }
                    // Stopping here limits each restartLocation call to a single delivered result.
                    locationService.stop();
                    // A result counts as usable only with a non-empty city name. Only then is it
                    // saved under "location_info" and sent to onLocationResolved. For example, a
                    // fix with coordinates but city "null" is not saved and goes to
                    // onLocationUnavailable.
                    if(locationInfo != null && locationInfo.getCityName() != null && !"".equals(locationInfo.getCityName())) {
                        preferencesHelper.putString("location_info", new Gson().toJson(locationInfo));
                        if(locationListener != null) {
                            locationListener.onLocationResolved(locationInfo);
                        }
                    } else  {
                        if(locationListener != null) {
                            locationListener.onLocationUnavailable();
                        }
                    }

                    // These branches only add type-specific details to the log text; they do not
                    // change what the listener received.
                    if (location.getLocType() == BDLocation.TypeGpsLocation) {// GPS定位结果
                        sb.append("\nspeed : ");
                        sb.append(location.getSpeed());// 速度
                        sb.append("\nsatellite : ");
                        sb.append(location.getSatelliteNumber());// 卫星数量
                        sb.append("\nheight : ");
                        sb.append(location.getAltitude());// 海拔高度
                        sb.append("\ngps status : ");
                        sb.append(location.getGpsAccuracyStatus());// *****gps质量判断*****
                        sb.append("\ndescribe : ");
                        sb.append("gps定位成功");

                    } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {// 网络定位结果
                        if (location.hasAltitude()) {// *****如果有海拔高度*****
                            sb.append("\nheight : ");
                            sb.append(location.getAltitude());
                        }
                        sb.append("\noperationers : ");// 运营商信息
                        sb.append(location.getOperators());
                        sb.append("\ndescribe : ");
                        sb.append("网络定位成功");
                    } else if (location.getLocType() == BDLocation.TypeOffLineLocation) {// 离线定位结果
                        sb.append("\ndescribe : ");
                        sb.append("离线定位成功，离线定位结果也是有效的");
                    } else if (location.getLocType() == BDLocation.TypeServerError) {
                        sb.append("\ndescribe : ");
                        sb.append("服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
                    } else if (location.getLocType() == BDLocation.TypeNetWorkException) {
                        sb.append("\ndescribe : ");
                        sb.append("网络不同导致定位失败，请检查网络是否通畅");
                    } else if (location.getLocType() == BDLocation.TypeCriteriaException) {
                        sb.append("\ndescribe : ");
                        sb.append("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
                    }

                    // The whole description is written at error level through LogUtil.
                    LogUtil.error("定位location------", sb+"---------------------");
                }

            }
        }

        // Hotspot connection messages are not handled.
        @Override
        public void onConnectHotSpotMessage(String s, int i) {

        }
    };

    /**
     * 当前选中的Tab
     */
    int selectedTab = 0;

    /**
     * 退出计时
     */
    Handler exitHandler = new Handler() {
        // Receives the delayed message from handleBackPress. Clearing the flag ends the window in
        // which a second back press exits.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            exitPressed = false;
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: the window flags and layout margin come first, then other activities
        // are finished, the intent extra is read and the token is checked, and only then is
        // initViews run.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maindrawer);
        // Created here, before onResume can send the version request, because onXSDRequestSuccess
        // uses it.
        appUpdateBiz = new AppUpdateBiz(this);

        // 沉浸式状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        // Together with the two flags below, this lets the content draw behind the status and
        // navigation bars.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        StatusBarUtils.setColor(this, R.color.transparent);
        // The root layout whose bottom margin is changed below.
        contentLayout = (RelativeLayout) findViewById(R.id.rl_top);
        // 有虚拟导航栏时预留底部间距
        if(hasNavigationBar(getWindowManager())) {
            // The layout may extend under the system bars, so a bottom margin equal to the
            // navigation bar height keeps the tab bar from sitting under the virtual buttons.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
            int navigationBarHeight = getNavigationBarHeight(this);
            layoutParams.bottomMargin = navigationBarHeight;
            contentLayout.setLayoutParams(layoutParams);
        }
        // 清除所有Activity
        activityManager.finishAllActivities();
        // Read before initViews, which opens the pager on this page and styles the tabs for it.
        // Defaults to 0, the borrow page.
        currentItem = getIntent().getIntExtra("currentItem", 0);
        setStatusBarMode(false);
        // Clears FLAG_FULLSCREEN from the window attributes so the status bar stays visible.
        showStatusBar();
        // Runs before the views are built, so an inconsistent login can relaunch the activity
        // first.
        checkLoginToken();
        initViews();

        // Records false under "FirstApp" plus the current version name in the preferences helper
        // that is not cleared.
        noClearPreferencesHelper.putBoolean("FirstApp" + XybApplication.getInstance().versionName, false);
        // AppIndex
        googleApiClient = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
    }
    /**
     * Handles the update info and the no-update case after the version request.
     */
    private AppUpdateBiz appUpdateBiz;
    /**
     * Stays null until a version reply with result code 1 and a body arrives. onResume sends the
     * request again while it is null.
     */
    private AppInfo appInfo;
    private RelativeLayout contentLayout;

    /**
     * Looks up Android's "status_bar_height" dimension by name. Returns its pixel size, or -1 when
     * the resource id is not found (0).
     */
    public int getStatusBarHeight() {
        int result = -1;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = this.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
    //隐藏状态栏
    private void hideStatusBar() {
        // Adds FLAG_FULLSCREEN to the current window attributes and applies them again.
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(attrs);
    }

    //显示状态栏
    private void showStatusBar() {
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        // ANDing with the complement clears only the fullscreen bit and leaves every other window
        // flag as it was.
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(attrs);
    }
    /**
     * 初始化界面
     */
    private void initViews() {
        // Also starts location at its end, so every screen creation triggers one location request.
        viewPager = (XYBViewPager) findViewById(R.id.pager);

        xsdBorrowButton = (Button) findViewById(R.id.btn_xsdborrow);
        repayButton = (Button) findViewById(R.id.btn_repay);
        myButton = (Button) findViewById(R.id.btn_my);

        xsdBorrowLabel = (TextView) findViewById(R.id.tv_xsdborrow);
        repayLabel = (TextView) findViewById(R.id.tv_repay);
        myLabel = (TextView) findViewById(R.id.tv_my);

        xsdBorrowTab = (RelativeLayout) findViewById(R.id.rl_xsdborrow);
        // All three tabs use the same listener class, which tells them apart by view id.
        xsdBorrowTab.setOnClickListener(new OnCheckedListener());
        repayTab = (RelativeLayout) findViewById(R.id.rl_repay);
        repayTab.setOnClickListener(new OnCheckedListener());
        myTab = (RelativeLayout) findViewById(R.id.rl_my);
        myTab.setOnClickListener(new OnCheckedListener());

        // 底部三个页面
        fragments = new ArrayList<Fragment>();
        // The order of the adds sets the page indexes (0 borrow, 1 repay, 2 account).
        // updateTabStyles, OnCheckedListener and onActivityResult depend on these indexes.
        fragments.add(createXSDBorrowFragment());
        fragments.add(createRepayFragment());
        fragments.add(createMyFragment());

        fragmentManager = getSupportFragmentManager();

        // The adapter reads the activity's fragments field, so the list must be filled before this
        // line.
        viewPager.setAdapter(new FragmentAdapter(fragmentManager, fragments));
        viewPager.setCurrentItem(currentItem);// 设置开始显示的Fragment
        // With a limit of 2, all three fragments stay attached whichever page is showing.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setNoScroll(true);// 禁止滑动切换
        // Keeps the tab styles in step with every page change, including changes made in code.
        viewPager.addOnPageChangeListener(new MyPageChanageListener());

        // 手动设置底部导航菜单
        updateTabStyles(currentItem);
        // 启动后台定位
        restartLocation();
    }

    /**
     * 获取还款层
     */
    private RepayFragment createRepayFragment() {
        // Each fragment gets this activity through its public mainActivity field before it is
        // added to the pager.
        RepayFragment repayFragment = new RepayFragment();
        repayFragment.mainActivity = this;
        return repayFragment;
    }

    /**
     * 获取我的层
     */
    private MyFragment createMyFragment() {
        MyFragment myFragment = new MyFragment();
        myFragment.mainActivity = this;
        return myFragment;
    }

    /**
     * 获取极速贷主层
     */
    private XSDBorrowFragment createXSDBorrowFragment() {
        XSDBorrowFragment xsdBorrowFragment = new XSDBorrowFragment();
        xsdBorrowFragment.mainActivity = this;
        return xsdBorrowFragment;
    }

    /**
     * Builds a new LocationService each time, registers the listener on it and starts it. The
     * listener stops the service after the first usable result.
     */
    public void restartLocation() {
        initLocationService();
        locationService.start();
    }

    /**
     * Stops the service and removes the listener. It does nothing if location was never started.
     */
    public void stopLocation() {
        if(locationService != null) {
            locationService.stop();
            if(bdLocationListener != null) {
                locationService.unregisterListener(bdLocationListener);
            }
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // The device token is uploaded with the login id and client type "android" only for a
        // logged-in user.
        if (isUserLoggedIn()) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("loginInfoId", getLoginInfoId());
            params.put("clientType", "android");
            params.put("deviceToken", getPushToken());
            UploadDeviceTokenService.getInstance().uploadDeviceTokenkey(this, params);
        }
        // A failed request, a result code other than 1 or a missing body leaves appInfo null, so
        // the next resume asks again.
        if(appInfo == null) {
            requestAppVersion();
        }
        // Asks for BqsDfSdkUtil's permission list on every resume. Results come back through
        // onRequestPermissionsResult.
        PermissionUtils.requestPermissions(this, BqsDfSdkUtil.getInstance(this).permissions, BqsDfSdkUtil.getInstance(this).permissionGrant);
    }
    private GoogleApiClient googleApiClient;
    @Override
    public Action getAppIndexAction() {
        // Builds a schema.org ViewAction with a completed status for this page. onStart and onStop
        // pass it in to open and close the App Indexing session.
        Thing object = new Thing.Builder()
                .setName("MainDrawer Page")
                .setUrl(Uri.parse("http://[ENTER-YOUR-URL-HERE]"))
                .build();
        return new Action.Builder("http://schema.org/ViewAction")
                .setObject(object)
                .setActionStatus("http://schema.org/CompletedActionStatus")
                .build();
    }
    @Override
    public void onStart() {
        // The client connects before the indexing session starts. onStop ends the session and then
        // disconnects, in that order.
        super.onStart();
        googleApiClient.connect();
        AppIndex.AppIndexApi.start(googleApiClient, getAppIndexAction());

    }
    /**
     * Only one listener is held, so each call replaces the previous one. Passing null turns off
     * all location callbacks.
     */
    public void setLocationListener(OnLocationListener locationListener) {
        this.locationListener = locationListener;
    }

    /**
     * Checks the flags in a fixed order and clears each one it handles. A listener callback flag
     * is still cleared when no listener is set, so that event is dropped and not kept for later.
     */
    @Override
    protected void onPermissionsGranted() {
        super.onPermissionsGranted();
        if(reloadLocationPending) {
            restartLocation();
            reloadLocationPending = false;
        }

        if(refreshCallbackPending) {
            if(locationListener != null) {
                locationListener.onLocationRefresh();
            }
            refreshCallbackPending = false;
        }

        if(retryCallbackPending) {
            if(locationListener != null) {
                locationListener.onLocationDenied();
            }
            retryCallbackPending = false;
        }

        if(startCallbackPending) {
            if(locationListener != null) {
                locationListener.onLocationStart();
            }
            startCallbackPending = false;
        }

        if(stopCallbackPending) {
            if(locationListener != null) {
                locationListener.onLocationStop();
            }
            stopCallbackPending = false;
        }

        // The flag is cleared before the update screen opens, so a later grant does not open it a
        // second time.
        if(installUpdatePending) {
            installUpdatePending = false;
            ActivityTools.startActivity(this, AppUpdateActivity.class);
        }
    }

    /**
     * Uses the application context. The listener is registered and the default options are set
     * before restartLocation calls start.
     */
    private void initLocationService() {
        locationService = new LocationService(getApplicationContext());
        locationService.registerListener(bdLocationListener);
        locationService.setOption(locationService.getDefaultOption());
    }

    /**
     * Removes the listener and stops the service, so no fix is delivered while stopped. onStart
     * does not restart location; it restarts only through restartLocation.
     */
    @Override
    protected void onStop() {
        super.onStop();
        locationService.unregisterListener(bdLocationListener);
        locationService.stop();
        AppIndex.AppIndexApi.end(googleApiClient, getAppIndexAction());
        googleApiClient.disconnect();
    }

    /**
     * Posts an empty parameter map to dataUrl plus "app/version/update". The reply goes to this
     * activity's onXSDRequestSuccess or onXSDRequestError.
     */
    private void requestAppVersion() {
        Map<String, String> params = new HashMap<String, String>();
        VolleyManager.getInstance(this).sendPostRequestToXSD(Constant.getInstance().dataUrl + "app/version/update", params, false, false, false, UpdateAppResponse.class, this);
    }

    /**
     * 是否与上次检查更新为同一天
     */
    private boolean isSameDayAsLastCheck() {
        // Formats both times with DateUtil and compares the strings. If "flag_now_time" was never
        // stored, the default 0 (the epoch) gives a different day, so the result is false.
        long currentTimeMillis = System.currentTimeMillis();
        long lastTime = preferencesHelper.getLong("flag_now_time", 0L);
        Date currentDate = new Date(currentTimeMillis);
        Date lastDate = new Date(lastTime);
        String today = DateUtil.formatDate(currentDate);
        String lastDay = DateUtil.formatDate(lastDate);
        return today.equals(lastDay);
    }

    @Override
    public <T> void onXSDRequestSuccess(T obj) {
        // Only version replies are handled here; any other response type is ignored.
        if (obj instanceof UpdateAppResponse) {
            UpdateAppResponse response = (UpdateAppResponse) obj;
            // The check time is stored and the app marked initialized for any version reply, even
            // one with a result code other than 1.
            preferencesHelper.putLong("flag_now_time", System.currentTimeMillis());
            XybApplication.getInstance().isInitialized = true;
            // A result code of 1 with a body means update info is present. A "need" value of "1"
            // gives the forced one-button dialog that cannot be cancelled; any other value gives
            // the two-button dialog. Every other case goes to handleNoUpdate.
            if (response.getResultCode() == 1) {
                if (response.getBody() != null) {
                    appInfo = response.getBody();
                    // The need value is kept in the preferences that are not cleared.
                    noClearPreferencesHelper.putString("update_app_need", appInfo.getNeed());
                    appUpdateBiz.handleUpdateInfo(appInfo);
                    if ("1".equals(appInfo.getNeed())) {
                        showUpdateDialog(appInfo, true);
                    } else {
                        showUpdateDialog(appInfo, false);
                    }
                } else {
                    appUpdateBiz.handleNoUpdate();
                }
            } else {
                appUpdateBiz.handleNoUpdate();
            }
        }
    }

    /**
     * A finishing activity shows no dialog.
     */
    private void showUpdateDialog(AppInfo data, boolean forceUpdate) {
        UpdateNotiDialog dialog = new UpdateNotiDialog(this);
        if (isFinishing()) {
            return;
        }
        dialog.show();
        if (forceUpdate) {
            // The remark and version shown come straight from the server's AppInfo.
            dialog.showOneButtonUpdate(data.getRemark(), data.getAppVersion());
            //点击其他地方不消失
            dialog.setCancelable(false);
        } else {
            dialog.showTwoButtonUpdate(data.getRemark(), data.getAppVersion());
        }
        dialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The update screen is not opened here. The flag is set and storage permission is
                // requested with code 213; onPermissionsGranted then opens AppUpdateActivity.
                installUpdatePending = true;
                String[] mPermissionList = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
                MainDrawerActivity.this.requestAppPermissions(mPermissionList, 213);
            }
        }).setCancelListener(new View.OnClickListener() {
            // Adds no action of its own on cancel.
            @Override
            public void onClick(View v) {
            }
        });
        // Does the same as the confirm button: it sets the pending flag and requests storage
        // permission with code 213.
        dialog.setKnowListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                installUpdatePending = true;
                String[] mPermissionList = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
                MainDrawerActivity.this.requestAppPermissions(mPermissionList, 213);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BqsDF.n();
    }

    /**
     * Errors are ignored. appInfo stays null, so the next onResume sends the version request
     * again.
     */
    @Override
    public void onXSDRequestError(Object error) {

    }

    /**
     * Pages come from the activity's fragments field, read when the adapter is built.
     */
    public class FragmentAdapter extends FragmentPagerAdapter {

        List<Fragment> fragments = MainDrawerActivity.this.fragments;

        public FragmentAdapter(FragmentManager fm, List<Fragment> list) {
            super(fm);
        }

        @Override
        public Fragment getItem(int pos) {
            // Valid positions are 0 to 2, matching the three fragments added in initViews.
            return fragments.get(pos);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

    }

    private class MyPageChanageListener implements ViewPager.OnPageChangeListener {

        public void onPageScrollStateChanged(int arg0) {
        }

        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        /**
         * Fires for tab clicks, selectPage and onActivityResult alike, so every page change
         * restyles the tabs.
         */
        public void onPageSelected(int currentItem) {
            updateTabStyles(currentItem);
        }

    }

    /**
     * Public so other code can switch pages. It switches without animation and only when the
     * target differs from the current page.
     */
    public void selectPage(int selectedTab) {
        if (viewPager.getCurrentItem() != selectedTab) {
            viewPager.setCurrentItem(selectedTab, false);
        }
    }

    /**
     * 重新设置底部图标状态
     * @param currentItem 当前激活页面索引
     */
    public void updateTabStyles(int currentItem) {
        // Exactly one tab gets its selected icon and selected label color. An index outside 0 to 2
        // changes nothing.
        switch (currentItem) {
            // 极速贷
            case 0:
                xsdBorrowButton.setBackgroundResource(R.drawable.xsd_selector);
                repayButton.setBackgroundResource(R.drawable.repay_icon);
                myButton.setBackgroundResource(R.drawable.account_normal);

                xsdBorrowLabel.setTextColor(getResources().getColor(R.color.tabbar_selected_color));
                repayLabel.setTextColor(getResources().getColor(R.color.tabbar_color));
                myLabel.setTextColor(getResources().getColor(R.color.tabbar_color));
                break;
            // 还款
            case 1:
                xsdBorrowButton.setBackgroundResource(R.drawable.xsd_normal);
                repayButton.setBackgroundResource(R.drawable.repay_icon_select);
                myButton.setBackgroundResource(R.drawable.account_normal);

                xsdBorrowLabel.setTextColor(getResources().getColor(R.color.tabbar_color));
                repayLabel.setTextColor(getResources().getColor(R.color.tabbar_selected_color));
                myLabel.setTextColor(getResources().getColor(R.color.tabbar_color));
                break;
            // 我的
            case 2:
                xsdBorrowButton.setBackgroundResource(R.drawable.xsd_normal);
                repayButton.setBackgroundResource(R.drawable.repay_icon);
                myButton.setBackgroundResource(R.drawable.account);

                xsdBorrowLabel.setTextColor(getResources().getColor(R.color.tabbar_color));
                repayLabel.setTextColor(getResources().getColor(R.color.tabbar_color));
                myLabel.setTextColor(getResources().getColor(R.color.tabbar_selected_color));
                break;
        }
    }

    private class OnCheckedListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // The repay tab needs a login. When logged out it starts LoginActivity with code 3000
            // and leaves selectedTab at its previous value, so the check below goes back to that
            // tab's page. For example, tapping repay while logged out on page 0 keeps page 0.
            switch (view.getId()) {
                // 极速贷
                case R.id.rl_xsdborrow:
                    selectedTab = 0;
                    break;
                // 还款
                case R.id.rl_repay:
                    if (isUserLoggedIn()) {
                        selectedTab = 1;
                    } else {
                        startActivityForResult(new Intent(MainDrawerActivity.this, LoginActivity.class), 3000);
                    }
                    break;

                // 我的
                case R.id.rl_my:
                    selectedTab = 2;
                    break;
            }

            if (viewPager.getCurrentItem() != selectedTab) {
                viewPager.setCurrentItem(selectedTab, false);
            }
        }
    }

    /**
     * Results without an Intent are ignored, so a login screen closed without returning data
     * leaves the page unchanged.
     */
    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            switch (requestCode) {
                // For request 123, a user still logged out is sent back to page 0.
                case 123:
                    if (!isUserLoggedIn()) {
                        // 设置首页为未选中状态
                        viewPager.setCurrentItem(0, false);
                    } else {
                        viewPager.setCurrentItem(3, false);
                    }
                    break;
                // Request 3000 comes from the repay tab. A successful login goes straight to page
                // 1; otherwise the current page is set again, which changes nothing.
                case 3000:
                    if(isUserLoggedIn()) {
                        // 根据是否登录跳转不同页面
                        viewPager.setCurrentItem(1, false);
                    } else {
                        viewPager.setCurrentItem(viewPager.getCurrentItem(), false);
                    }
                    break;
            }
        }
    }

    /**
     * 检测登录Token有效性
     */
    private void checkLoginToken() {
        // A user reported as logged in but with an empty "login_token" is logged out, and a new
        // instance of this activity is started.
        String token = preferencesHelper.getString("login_token", "");
        boolean loggedIn = isUserLoggedIn();
        if (loggedIn && token.length() <= 0) {
            logout();
            Intent intent = new Intent(this, MainDrawerActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public final boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // The back key is routed to handleBackPress and returns false. Any other key gets the
        // default handling of super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackPress();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // super handles the press first; the double-press exit check runs after it.
        super.onBackPressed();
        handleBackPress();
    }

    private void handleBackPress() {
        // The first press shows a toast and schedules the flag reset in 2000 ms; a second press
        // inside that window calls exitApplication. For example, presses at 0 s and 1.5 s exit,
        // while presses at 0 s and 2.5 s just show the toast again.
        if (!exitPressed) {// 判断表示是否第一次按
            exitPressed = true;// 改变标志
            Toast.makeText(getApplicationContext(), getString(R.string.press_exit_application_again), Toast.LENGTH_SHORT).show();
            exitHandler.sendEmptyMessageDelayed(0, 2000);// 2秒内记得再按
        } else {
            exitApplication();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are passed to PermissionUtils together with BqsDfSdkUtil's permission list and
        // grant callback, the same pair used when the request is made in onResume.
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, BqsDfSdkUtil.getInstance(this).permissions, BqsDfSdkUtil.getInstance(this).permissionGrant);
    }

    /**
     * 定位监听
     */
    public interface OnLocationListener {

        // 定位到位置
        public void onLocationResolved(LocationInfo locationInfo);

        // 定位控制未找到
        public void onLocationUnavailable();

        /**
         * Called from onPermissionsGranted when retryCallbackPending was set.
         */
        void onLocationDenied();

        /**
         * Called from onPermissionsGranted when refreshCallbackPending was set.
         */
        void onLocationRefresh();

        /**
         * Called from onPermissionsGranted when startCallbackPending was set.
         */
        void onLocationStart();

        /**
         * Called from onPermissionsGranted when stopCallbackPending was set.
         */
        void onLocationStop();

    }
}
