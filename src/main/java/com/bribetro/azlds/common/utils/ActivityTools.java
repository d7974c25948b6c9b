package com.bribetro.azlds.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;

/**
 * 页面跳转等常用操作
 */
public class ActivityTools {

    /**
     * 打开页面。context 不是 Activity 时（如 Application）加 FLAG_ACTIVITY_NEW_TASK。
     */
    public static void startActivity(Context context, Class<?> cls) {
        startActivityWithBundle(context, cls, null);
    }

    /**
     * 打开页面，bundle 作为 extras 传入（可为 null）。
     */
    public static void startActivityWithBundle(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static String getStringResource(Context context, int resId) {
        return context.getResources().getString(resId);
    }

    /**
     * 外部存储是否已挂载可写
     */
    public static boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 是否有可用的网络连接
     */
    public static boolean isNetworkConnected(Context context) {
        return NetWorkJudge.isNetworkConnected(context);
    }
}
