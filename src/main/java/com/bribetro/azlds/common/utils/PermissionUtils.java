/*
 * Runtime permission requests for an Activity go through requestPermissions. It sorts the
 * still-denied permissions into those to request straight away and those that need a rationale
 * dialog first, or it reports success at once when nothing is denied. The Activity's own
 * permission-result callback is expected to hand the outcome to onRequestPermissionsResult, which
 * forwards it to the PermissionGrant only for REQUEST_CODE. An optional IPermissionResult, held in
 * a static field, is told before each system request is made and also after the all-granted
 * report.
 */
package com.bribetro.azlds.common.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import java.util.ArrayList;

/**
 * 动态获取权限的工具类
 */

public class PermissionUtils {
    //权限的请求码
    public static final int REQUEST_CODE = 123;

    private static IPermissionResult permissionResult;

    /**
     * Although this is called on the instance, it writes the static listener, so the last listener
     * set is the one every later requestPermissions call uses.
     */
    public void setPermissionResult(IPermissionResult permissionResult) {
        this.permissionResult = permissionResult;
    }

    public static PermissionUtils getInstance() {
        return INSTANCE;
    }

    public static PermissionUtils INSTANCE = new PermissionUtils();

    /**
     * In the all-granted case the message argument receives the same array as permissions.
     */
    public interface PermissionGrant {
        //权限回调函数
        void onPermissionsResult(int requestCode, String[] permissions, int[] grantResults, String[] message);
    }

    /**
     * Two passes over permissions: one collects denied ones without a rationale, the other denied
     * ones with a rationale. Only the first non-empty group is acted on. For example, with CAMERA
     * denied without a rationale and STORAGE denied with one, only CAMERA is requested now and no
     * dialog appears. When nothing is denied, grant receives new int[n], whose zeros equal
     * PERMISSION_GRANTED for every entry.
     */
    public static void requestPermissions(final Activity activity, final String[] permissions, final PermissionGrant grant) {
        ArrayList<String> toApplyList = filterPermissions(activity, permissions, false);
        final ArrayList<String> showMsgList = filterPermissions(activity, permissions, true);
        final String message = "应用缺少权限，是否重新去授权？";

        // A null list means checkSelfPermission threw inside filterPermissions; the request is
        // dropped and neither callback runs.
        if (toApplyList == null || showMsgList == null) {
            return;
        }

        if (toApplyList.size() > 0) {
            if (permissionResult != null) {
                permissionResult.onPermissionRequest();
            }
            ActivityCompat.requestPermissions(activity, toApplyList.toArray(
                    new String[toApplyList.size()]), REQUEST_CODE);
        } else if (showMsgList.size() > 0) {
            // Choosing 是 requests the rationale group; 否 does nothing, so grant is never called in
            // that case.
            showDialog(activity, message, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (permissionResult != null) {
                        permissionResult.onPermissionRequest();
                    }
                    ActivityCompat.requestPermissions(activity, showMsgList.toArray(
                            new String[showMsgList.size()]), REQUEST_CODE);
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
        } else {
            // 所有权限都已授予，直接通知成功结果
            grant.onPermissionsResult(REQUEST_CODE, permissions,
                    new int[permissions.length], permissions);
            // Here the listener is notified after the success report, whereas the other branches
            // notify it before the system request.
            if (permissionResult != null) {
                permissionResult.onPermissionRequest();
            }
        }
    }

    /**
     * 对权限进行处理，找出应该申请或者应该显示给用户的权限列表
     * @param activity
     * @param permissions
     * @param showMessage 获取showMessage为true时，返回true的所有权限。
     *                    为false时，返回需要进行获取的所有权限。
     * @return 检查权限出错时返回null
     */
    private static ArrayList<String> filterPermissions(Activity activity, String[] permissions, boolean showMessage) {
        // A permission lands in at most one of the two result lists. Granted ones go in neither,
        // denied ones with a rationale go in only when showMessage is true, and the rest only when
        // it is false.
        ArrayList<String> applyList = new ArrayList<String>();
        for (String permission : permissions) {
            int granted;
            //在某些机型上运行下面的方法会抛出RuntimeException
            try {
                granted = ActivityCompat.checkSelfPermission(activity, permission);
            } catch (RuntimeException e) {
                // One failing check aborts the whole scan and discards the entries already
                // collected.
                return null;
            }
            if (granted != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    if (showMessage) {
                        applyList.add(permission);
                    }
                } else {
                    if (!showMessage) {
                        applyList.add(permission);
                    }
                }
            }
        }
        return applyList;
    }

    public static void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                                  @NonNull int[] grantResults, String[] message, PermissionGrant grant) {
        // Results for other request codes are ignored, so only requests started with REQUEST_CODE
        // reach grant.
        if (requestCode == REQUEST_CODE) {
            grant.onPermissionsResult(requestCode, permissions, grantResults, message);
        }
    }

    private static void showDialog(Activity context, String message, DialogInterface.OnClickListener ok,
                                   DialogInterface.OnClickListener no) {
        new AlertDialog.Builder(context).
                setMessage(message).
                setPositiveButton("是", ok).
                setNegativeButton("否", no).
                create().
                show();
    }

    private static void showSettingsDialog(final Activity activity, String message) {
        // Pressing 是 opens this app's system details screen, built from its package name, where
        // its permissions can be changed.
        showDialog(activity, message, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                activity.startActivity(intent);
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
    }

    public interface IPermissionResult {
        void onPermissionRequest();
    }
}
