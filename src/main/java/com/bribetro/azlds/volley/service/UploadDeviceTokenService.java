/*
 * Sends the caller's parameter map as a POST to the dataUrl base plus "app/umeng/device" through
 * VolleyManager, with BaseResponse as the reply type. The outcome goes only to the log: success
 * and error each write one error-level line, and nothing is returned to the caller. getInstance
 * lazily creates a shared instance.
 */
package com.bribetro.azlds.volley.service;

import android.content.Context;

import com.bribetro.azlds.common.constant.Constant;
import com.bribetro.azlds.common.utils.LogUtil;
import com.bribetro.azlds.volley.IRequestResultXSDCb;
import com.bribetro.azlds.volley.VolleyManager;
import com.bribetro.azlds.volley.response.BaseResponse;

import java.util.Map;

/**
 * 上传设备token的网络请求Service
 */
public class UploadDeviceTokenService {
    private Context context;
    private static UploadDeviceTokenService uploadDeviceTokenService;

    public UploadDeviceTokenService() {

    }

    public static UploadDeviceTokenService getInstance() {
        // Built on the first call and reused afterwards, since the field is static.
        if (uploadDeviceTokenService == null) {
            uploadDeviceTokenService = new UploadDeviceTokenService();
        }
        return uploadDeviceTokenService;
    }

    /**
     * 上传友盟token
     *
     * @param context 发送请求所用的Context
     * @param map     请求参数
     */
    public void uploadDeviceTokenkey(Context context,
                                     Map<String, String> map) {
        // VolleyManager is looked up from the context passed to this call; the two false flags are
        // passed through unchanged.
        VolleyManager.getInstance(context).sendPostRequestToXSD(
                Constant.getInstance().dataUrl + "app/umeng/device", map, false, false,
                BaseResponse.class, new IRequestResultXSDCb() {
                    @Override
                    public <T> void onXSDRequestSuccess(T t) {
                        // The parsed response t is never read; success is only logged.
                        LogUtil.e("----------------",
                                "--------------------------------上传友盟token");
                    }

                    @Override
                    public void onXSDRequestError(Object volleyError) {
                        // The error is logged and swallowed, with no retry and no report to the
                        // caller.
                        LogUtil.e("----------------",
                                "--------------------------------上传友盟token失败");
                    }
                });
    }
}
