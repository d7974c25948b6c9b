// Stand-in for Moxie's MoxieSDK: start() opens the stand-in import screen (com.moxie.client.MainActivity),
// which reports the user's choice back through the callback. No data service is contacted.
package com.moxie.client.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;

import com.moxie.client.MainActivity;
import com.moxie.client.model.MxParam;

public class MoxieSDK {

    /** onError code: the MxParam lacks the user id, API key or function. */
    public static final int ERROR_PARAM = 2;

    private static MoxieSDK instance;

    private Application application;
    private MoxieCallBack callBack;

    public static synchronized MoxieSDK getInstance() {
        if (instance == null) {
            instance = new MoxieSDK();
        }
        return instance;
    }

    public static void init(Application application) {
        getInstance().application = application;
    }

    public void start(Activity activity, MxParam param, MoxieCallBack callBack) {
        if (param == null || TextUtils.isEmpty(param.getUserId()) || TextUtils.isEmpty(param.getApiKey())
                || TextUtils.isEmpty(param.getFunction())) {
            callBack.onError(new MoxieContext(activity), ERROR_PARAM, new IllegalArgumentException("MxParam incomplete"));
            return;
        }
        this.callBack = callBack;
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra(MainActivity.EXTRA_PARAM, param);
        activity.startActivity(intent);
    }

    /** The callback of the import that start() opened, handed over once. */
    public synchronized MoxieCallBack takeCallBack() {
        MoxieCallBack cb = callBack;
        callBack = null;
        return cb;
    }
}
