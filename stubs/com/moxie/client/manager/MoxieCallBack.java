// Stand-in for Moxie's MoxieCallBack: told the result of an import; true means the callback consumed it.
package com.moxie.client.manager;

import android.util.Log;

public abstract class MoxieCallBack {

    public abstract boolean callback(MoxieContext moxieContext, MoxieCallBackData callBackData);

    /** Default: the error is logged and left to the import screen, which closes. */
    public boolean onError(MoxieContext moxieContext, int errorCode, Throwable throwable) {
        Log.e("MoxieCallBack", "error " + errorCode, throwable);
        return false;
    }
}
