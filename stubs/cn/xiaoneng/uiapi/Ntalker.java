// Stand-in for Xiaoneng's Ntalker chat entry: keeps the set-up state and answers with result codes; no chat service.
package cn.xiaoneng.uiapi;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import cn.xiaoneng.coreapi.ChatParamsBody;

/**
 * initSDK ignores sdkKey and keeps only the site id, and login ignores the user name and level;
 * startChat returns ERROR_NOT_INITIALIZED or ERROR_NOT_LOGGED_IN unless initSDK and then login
 * have succeeded, and otherwise only logs the request.
 */
public class Ntalker {

    public static final int SUCCESS = 0;
    public static final int ERROR_NOT_INITIALIZED = 1;
    public static final int ERROR_NOT_LOGGED_IN = 2;
    public static final int ERROR_BAD_PARAMS = 3;

    private static final String TAG = "Ntalker";
    private static Ntalker instance;

    private String siteId;
    private String userId;

    public static synchronized Ntalker getInstance() {
        if (instance == null) {
            instance = new Ntalker();
        }
        return instance;
    }

    public int initSDK(Context context, String siteId, String sdkKey) {
        if (context == null || TextUtils.isEmpty(siteId)) {
            return ERROR_BAD_PARAMS;
        }
        this.siteId = siteId;
        return SUCCESS;
    }

    public int login(String userId, String userName, int userLevel) {
        if (siteId == null) {
            return ERROR_NOT_INITIALIZED;
        }
        if (TextUtils.isEmpty(userId)) {
            return ERROR_BAD_PARAMS;
        }
        this.userId = userId;
        return SUCCESS;
    }

    /** Asks the user for those of the given permissions that are not granted yet. */
    public void getPermissions(Activity activity, int requestCode, String[] permissions) {
        List<String> missing = new ArrayList<String>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[missing.size()]), requestCode);
        }
    }

    /** Checks the request; no chat window exists here, so nothing is opened. */
    public int startChat(Context context, String settingId, String groupName, String kfUid, String kfName,
            ChatParamsBody params) {
        if (siteId == null) {
            return ERROR_NOT_INITIALIZED;
        }
        if (userId == null) {
            return ERROR_NOT_LOGGED_IN;
        }
        if (context == null || TextUtils.isEmpty(settingId)) {
            return ERROR_BAD_PARAMS;
        }
        Log.i(TAG, "chat " + settingId + " (" + groupName + ") for " + userId
                + (params != null ? " from " + params.startPageTitle + " " + params.startPageUrl : ""));
        return SUCCESS;
    }
}
