/*
 * Splash screen that waits until permissions are reported granted, then pauses one second on a
 * background thread and opens MainDrawerActivity through jumpToMain. jumpToMain interrupts
 * whatever thread timerThread holds, clears the application's isWelcomeShowing flag set in
 * onCreate, and starts the main screen. A launch-icon reply can replace the splash image and
 * reveal a skip area whose click also calls jumpToMain. The Handler turns messages 0, 1 and 2 from
 * worker threads into showing the skip area, refreshing the countdown text, and leaving.
 */
package com.bribetro.azlds.activity.my.set.welcome;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.bribetro.azlds.R;
import com.bribetro.azlds.activity.common.base.BaseActivity;
import com.bribetro.azlds.activity.common.base.XybApplication;
import com.bribetro.azlds.activity.main.MainDrawerActivity;
import com.bribetro.azlds.common.utils.ActivityTools;
import com.bribetro.azlds.dao.NoClearPreHelper;
import com.bribetro.azlds.dao.PreferencesHelper;
import com.bribetro.azlds.volley.IRequestResultCallback;
import com.bribetro.azlds.volley.VolleyManager;
import com.bribetro.azlds.volley.response.LaunchResponse;

import java.util.HashMap;

public class WelcomeActivity extends BaseActivity implements View.OnClickListener, IRequestResultCallback {

    @Override
    public <T> void onGsonRequestSuccess(T results) {
        // The cast assumes each success result here is the LaunchResponse class that
        // requestLaunchIcon asks for; any other type would throw ClassCastException.
        LaunchResponse welcomeResponse = (LaunchResponse) results;
        // 获取启动页图片
        if (welcomeResponse.getResultCode() == 1) {
            if (!TextUtils.isEmpty(welcomeResponse.getIcon())) {
                // Message 0 with no delay makes the handler reveal the skip area. This happens
                // only for result code 1 with a non-empty icon, so an empty or failed reply keeps
                // the layout image and offers no skip.
                handler.sendEmptyMessageDelayed(0, 0);
                // 存储启动页图片
                preferencesHelper2.putString("welcome_img", welcomeResponse.getIcon());
                // 显示启动页图片
                displayImage(welcomeImage, welcomeResponse.getIcon(), R.drawable.qdimg);
            }
        }
    }

    @Override
    public void onGsonRequestError(Object error) {
    }

    private ImageView welcomeImage;
    private RelativeLayout tgRelative;
    private TextView timeTxt;
    /**
     * Countdown start for startCountdown, which decrements it once per second and stops at 1, so 4
     * gives three ticks (4→3→2→1) before message 2 leads to jumpToMain.
     */
    int sumSecond = 4;
    boolean state = true;

    /**
     * Created during construction on the main thread, so the worker threads touch views only by
     * posting messages 0, 1 or 2 here.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                tgRelative.setVisibility(View.VISIBLE);
            } else if (msg.what == 1) {
                timeTxt.setText(sumSecond + "");
            } else if (msg.what == 2) {
                jumpToMain();
            }
        };
    };

    private Intent mainIntent;
    /**
     * Holds whichever delay thread started last, so jumpToMain can interrupt it when the user
     * leaves early through the skip area.
     */
    private Thread timerThread;
    PreferencesHelper preferencesHelper2;
    NoClearPreHelper noClearPreHelper;

    private PushAgent pushAgent;// 消息推送接口

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        ImmersiveHelper.setImmersive(this);

        welcomeImage = (ImageView) findViewById(R.id.iv_welcome);
        tgRelative = (RelativeLayout) findViewById(R.id.tg_relative);
        tgRelative.setOnClickListener(this);
        timeTxt = (TextView) findViewById(R.id.time_txt);

        XybApplication.getInstance().isWelcomeShowing = true;

        preferencesHelper2 = new PreferencesHelper(this);
        noClearPreHelper = new NoClearPreHelper(this);

        // 友盟消息推送sdk
        pushAgent = PushAgent.getInstance(this);
        // 禁止默认的页面统计方式，这样将不会再自动统计Activity
        MobclickAgent.openActivityDurationTrack(false);
        // 普通统计
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
        MobclickAgent.enableEncrypt(true); // 设置日志加密
        pushAgent = PushAgent.getInstance(this);
        // With the flag true, the first onResume requests the phone-state permission.
        permissionGranted = true;
    }

    @Override
    protected void onPermissionsGranted() {
        super.onPermissionsGranted();
        // The one-second delay before the main screen starts only once permissions are reported
        // granted.
        jumpToMainAfterDelay();
    }

    @Override
    protected void onCameraPermissionGranted(String permission) {
        super.onPermissionsGranted();
    }

    // 一秒后跳转到主页
    private void jumpToMainAfterDelay() {
        // The sleep keeps the splash visible for about a second; an interrupt only logs and still
        // reaches jumpToMain.
        timerThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                jumpToMain();
            }
        });
        timerThread.start();
    }

    @SuppressLint("NewApi")
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the flag is false, this resume only sets it back to true, so the next resume asks
        // again; 207 is the request code for this permission request.
        if (permissionGranted) {
            String[] permissions = { "android.permission.READ_PHONE_STATE" };
            requestAppPermissions(permissions, 207);
        } else {
            permissionGranted = true;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    // 开启线程 每秒减1 做出该页面过度效果
    private void startCountdown() {
        timerThread = new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    while (state) {
                        Thread.sleep(1000);
                        handler.sendEmptyMessageDelayed(1, 0);
                        sumSecond--;
                        if (sumSecond == 1) {
                            state = false;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Sent after the loop ends or after an exception breaks it, so the handler moves
                // on to the main screen in either case.
                handler.sendEmptyMessage(2);
            }
        });
        timerThread.start();
    }

    private void jumpToMain() {
        if (timerThread != null && timerThread.isAlive()) {
            timerThread.interrupt();
        }
        XybApplication.getInstance().isWelcomeShowing = false;
        ActivityTools.startActivity(this, MainDrawerActivity.class);
    }

    /** 获取用户标识 */
    @Override
    public String getLoginInfoId() {
        // Created lazily in case a caller asks before onCreate assigns the helper. Returns an
        // empty string when no login_userid is stored; ForgetPwdActivity writes that key after a
        // successful reset.
        if (preferencesHelper2 == null) {
            preferencesHelper2 = new PreferencesHelper(this);
        }
        return preferencesHelper2.getString("login_userid", "");
    }

    /**
     * 获取启动页图片信息
     */
    private void requestLaunchIcon() {
        String url = "launch/icon?";
        HashMap<String, String> params = new HashMap<String, String>();
        // Posts an empty parameter map with this activity as callback; the reply arrives in
        // onGsonRequestSuccess.
        VolleyManager.getInstance(this).sendPostRequest(url, LaunchResponse.class, params, false, true, 0, ActivityTools.getStringResource(this, R.string.str_common_xyb_financing), this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tg_relative:
                // 点击跳过
                jumpToMain();
                break;
        }
    }

}
