package com.bribetro.azlds.common.utils;

import android.Manifest;
import android.content.Context;

import com.bqs.risk.df.android.BqsDF;

/**
 * 白骑士设备指纹 SDK 的封装：申请 SDK 需要的权限，权限结果出来后启动 SDK，
 * 登录、注册、找回密码和借款时取 tokenKey 交给服务器。
 */
public class BqsDfSdkUtil {

    private static BqsDfSdkUtil instance;

    private final Context context;

    /** SDK 采集设备信息需要的运行时权限 */
    public String[] permissions = new String[]{Manifest.permission.READ_PHONE_STATE};

    /** 权限结果回调：不论是否授予都启动 SDK，未授予时只是少采集一些设备信息 */
    public PermissionUtils.PermissionGrant permissionGrant = new PermissionUtils.PermissionGrant() {
        @Override
        public void onPermissionsResult(int requestCode, String[] permissions, int[] grantResults, String[] message) {
            BqsDF.initialize(context);
        }
    };

    private BqsDfSdkUtil(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized BqsDfSdkUtil getInstance(Context context) {
        if (instance == null) {
            instance = new BqsDfSdkUtil(context);
        }
        return instance;
    }

    /**
     * 当前设备的 tokenKey；SDK 还没启动时先启动。
     */
    public static String getTokenKey(Context context) {
        if (BqsDF.getTokenKey() == null || !BqsDF.isRunning()) {
            BqsDF.initialize(context);
        }
        return BqsDF.getTokenKey();
    }

    /**
     * 重新启动 SDK 采集一次设备信息（如登录提交之后）。
     */
    public static void refreshTokenKey(Context context) {
        BqsDF.initialize(context);
    }

    /**
     * 请求服务器前确保 SDK 在运行。
     */
    public static void reportLocation(Context context) {
        if (!BqsDF.isRunning()) {
            BqsDF.initialize(context);
        }
    }
}
