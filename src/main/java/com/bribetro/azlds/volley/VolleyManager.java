/*
 * Wraps Volley so callers can send signed POST requests and multipart uploads through the
 * application-wide request queue, optionally with a loading dialog while they run. Each send path
 * builds an optional dialog with getProgressDialog. Most paths then compute a signature from the
 * parameters with ParamUtils and append it to the URL as a sign query parameter. Each queued
 * request has success and error listeners that first dismiss the dialog, only while isValidContext
 * holds, and then report to the callback. Error listeners turn a VolleyError into a message,
 * reading a BaseResponse body for 400 replies where the path does so. Short overloads fill in
 * defaults and funnel into a few full versions.
 */
package com.bribetro.azlds.volley;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.bribetro.azlds.R;
import com.bribetro.azlds.activity.common.base.XybApplication;
import com.bribetro.azlds.common.ParamUtils;
import com.bribetro.azlds.common.utils.LogUtil;
import com.bribetro.azlds.common.utils.ToastUtil;
import com.bribetro.azlds.volley.response.BaseResponse;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络请求框架
 */
public class VolleyManager {

    private static String TAG = VolleyManager.class.getName();

    /**
     * Taken from XybApplication.requestQueue at construction; the send methods add to this
     * reference, while addRequest, stopRequest and cancelRequest read the static field afresh on
     * each call.
     */
    private RequestQueue queue = null;

    /**
     * Used for the loading dialog, signatures, the appVersion header and toasts; dialogs appear
     * only when this is an Activity that is not finishing.
     */
    private Context context;

    /**
     * The queue is read once here, so a queue created on the application after this point is not
     * seen by the send methods of this instance.
     */
    public VolleyManager(Context c) {
        this.context = c;
        queue = XybApplication.requestQueue;
    }

    private static VolleyManager volleyInstance = null;

    /**
     * When the static field is null this builds a new manager bound to c and returns it without
     * storing it, so each such call gets its own manager over the same application queue.
     */
    public static VolleyManager getInstance(Context c) {
        if (volleyInstance == null) {
            return new VolleyManager(c);
        } else {
            return volleyInstance;
        }
    }

    /**
     * Queues a caller-built request as it is: no signature, dialog, tag or retry policy is applied
     * here.
     */
    public <T> void addRequest(Request<T> req) {
        XybApplication.requestQueue.add(req);
    }

    /**
     * Stops the shared application queue, so dispatching halts for every user of that queue, not
     * only for requests sent through this instance.
     */
    public void stopRequest() {
        XybApplication.requestQueue.stop();
    }

    /**
     * Cancels every queued request whose tag equals tag; passing "POST_TAG" reaches the form and
     * multipart requests built below but not the JSON ones, which get no tag. Does nothing when
     * the application queue is null.
     */
    public void cancelRequest(Object tag) {
        if (XybApplication.requestQueue != null) {
            XybApplication.requestQueue.cancelAll(tag);
        }
    }

    /**
     * c is cast to Activity, so callers must pass an Activity; the result is true while it is
     * neither finishing nor, where the check exists, destroyed.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private boolean isValidContext(Context c) {
        Activity a = (Activity) c;
        // isDestroyed exists only from API 17, so older devices can check isFinishing alone.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return !a.isFinishing();
        } else {
            return !a.isDestroyed() && !a.isFinishing();
        }
    }

    /**
     * @param cancleable true取消 false不取消
     * @param type       加载样式，1使用默认加载文字，2使用另一种加载动画
     * @param text       进度条显示信息
     */
    private Dialog getProgressDialog(boolean cancleable, int type, String text) {
        // A dialog is built only for an Activity that is not finishing; any other Context, or a
        // finishing Activity, yields null, which every listener treats as nothing to dismiss.
        boolean flag = false;
        if (context instanceof Activity) {
            flag = !((Activity) context).isFinishing();
        }
        if (flag) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View v = inflater.inflate(R.layout.loading_dialog_bar, null);
            Dialog mLoadingDialog = new Dialog(context, R.style.loading_dialog);
            TextView tv = (TextView) v.findViewById(R.id.tv_action);
            ProgressBar item = (ProgressBar) v.findViewById(R.id.loading);
            RelativeLayout layout = (RelativeLayout) v.findViewById(R.id.rel_loading);
            // Type 1 discards the caller's text for the fixed default string, and because 1 is not
            // 2 the else branch then shows it with the load_animation_data drawable.
            if (type == 1) {
                text = "正在加载...";
            }
            // Only type 2 switches to the load_animation_xyb drawable; any other value, including
            // the 0 used by the upload and JSON paths, gets load_animation_data with the given
            // text.
            if (type == 2) {
                tv.setText(text);
                item.setIndeterminateDrawable(context.getResources().getDrawable(R.drawable.load_animation_xyb));
            } else {
                // 设置加载信息
                tv.setText(text);
                item.setIndeterminateDrawable(context.getResources().getDrawable(R.drawable.load_animation_data));
            }

            mLoadingDialog.setContentView(v, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
            // One flag governs both outside touch and the back key; a cancelled dialog goes away
            // while the request keeps running in the queue.
            mLoadingDialog.setCanceledOnTouchOutside(cancleable);
            mLoadingDialog.setCancelable(cancleable);
            // A freshly built dialog is not showing yet, so this mainly rechecks the Activity; the
            // dialog is shown before the request is queued and returned even if not shown, so the
            // listeners can dismiss it.
            if (!mLoadingDialog.isShowing() && isValidContext(context)) {
                Activity activity = context instanceof Activity ? (Activity) context : null;
                if (null != activity && !activity.isFinishing()) {
                    mLoadingDialog.show();
                }
            }

            return mLoadingDialog;
        } else {
            return null;
        }

    }

    /**
     * True only when userId is present and is not null, empty or "0": {userId="0"} gives false,
     * {userId="42"} gives true. paramms itself must not be null. The result selects the flag
     * passed to ParamUtils.generateSign.
     */
    private boolean isHaveUserId(Map<String, String> paramms) {
        if (paramms.containsKey("userId")) {
            if (paramms.get("userId") == null || paramms.get("userId").equals("") || paramms.get("userId").equals("0")) {
                return false;
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * 统一的post请求方法
     *
     * @param url      请求地址
     * @param response 请求后解析的类名
     * @param paramms  请求携带的参数
     */
    public <T> void sendPostRequest(String url, Class<T> response, Map<String, String> paramms, final boolean shouldCache, int loadingType, String loadingDesc, final IRequestResultCallback callback) {
        // Fixes openLoading, isCancleable, isToast and isDefaultMode to true, so a cancellable
        // dialog is shown, errors are toasted and Volley's default retry policy stays in place.
        sendPostRequest(url, response, paramms, true, shouldCache, true, true, true, loadingType, loadingDesc, callback);
    }

    /**
     * 统一的post请求方法
     *
     * @param url      请求地址
     * @param response 请求后解析的类名
     * @param paramms  请求携带的参数
     */
    public <T> void sendPostRequest(String url,
                                    Class<T> response, Map<String, String> paramms,
                                    final boolean openLoading, final boolean shouldCache, int loadingType, String loadingDesc,
                                    final IRequestResultCallback callback) {
        // As above but the caller chooses whether a dialog is shown; the dialog stays cancellable,
        // errors are toasted and the default retry policy is kept.
        sendPostRequest(url, response, paramms, openLoading, shouldCache, true, true, true, loadingType, loadingDesc, callback);
    }

    /**
     * 统一的post请求方法
     *
     * @param url      请求地址
     * @param response 请求后解析的类名
     * @param paramms  请求携带的参数
     */
    public <T> void sendPostRequest(String url,
                                    Class<T> response, Map<String, String> paramms,
                                    final boolean openLoading, final boolean shouldCache, final boolean isCancleable, int loadingType, String loadingDesc,
                                    final IRequestResultCallback callback) {
        // Leaves only isToast and isDefaultMode fixed to true, so errors are toasted and no custom
        // retry policy is set.
        sendPostRequest(url, response, paramms, openLoading, shouldCache, isCancleable, true, true, loadingType, loadingDesc, callback);
    }


    /**
     * 统一的post请求方法
     *
     * @param url        请求地址
     * @param response   请求后解析的类名
     * @param paramms    请求携带的参数
     * @param openLoading   是否显示等待
     * @param shouldCache   是否需要缓存
     * @param isCancleable  进度条是否可以手动取消
     * @param isToast 是否显示请求错误信息
     * @param loadingType  请求文字显示样式
     * @param loadingDesc  请求文字信息
     * @param callback  回调方法
     */
    public <T> void sendPostRequest(String url,
                                    Class<T> response,
                                    Map<String, String> paramms,
                                    final boolean openLoading, final boolean shouldCache,
                                    final boolean isCancleable,
                                    final boolean isToast,
                                    int loadingType, String loadingDesc,
                                    final IRequestResultCallback callback) {
        // Keeps isDefaultMode true, so only the retry policy is fixed and every other switch comes
        // from the caller.
        sendPostRequest(url, response, paramms, openLoading, shouldCache, isCancleable, isToast, true, loadingType, loadingDesc, callback);
    }

    /**
     * 统一的post请求方法
     *
     * @param url        请求地址
     * @param response   请求后解析的类名
     * @param paramms    请求携带的参数
     * @param openLoading   是否显示等待
     * @param shouldCache   是否需要缓存
     * @param isCancleable  进度条是否可以手动取消
     * @param isToast 是否显示请求错误信息
     * @param loadingType  请求文字显示样式
     * @param loadingDesc  请求文字信息
     * @param isDefaultMode true 使用默认重试策略，false 使用15秒超时、重试1次的策略
     * @param callback   回调方法
     */
    public <T> void sendPostRequest(String url,
                                    Class<T> response,
                                    Map<String, String> paramms,
                                    final boolean openLoading,
                                    final boolean shouldCache,
                                    final boolean isCancleable,
                                    final boolean isToast,
                                    final boolean isDefaultMode,
                                    int loadingType,
                                    String loadingDesc,
                                    final IRequestResultCallback callback) {

        // The dialog is created and shown before signing and queuing; it is captured by both
        // listeners, which are the only places it is dismissed.
        final Dialog dialog = openLoading ? getProgressDialog(isCancleable, loadingType, loadingDesc) : null;
        String sign = "";
        // Signing with true or false depends on isHaveUserId, so a missing, empty or "0" userId
        // signs without the logged-in flag.
        if (isHaveUserId(paramms)) {
            sign = ParamUtils.generateSign(paramms, context, true);
        } else {
            sign = ParamUtils.generateSign(paramms, context, false);
        }

        LogUtil.error("request", new com.google.gson.Gson().toJson(paramms) + "--------请求参数");
        // The signature is appended with "&", so url is expected to already contain a query
        // string; the parameters and the target class go to GsonRequest, which hands the listener
        // a value of type T.
        GsonRequest<T> input = new GsonRequest<T>(
                Request.Method.POST,
                url + "&sign=" + sign,
                response,
                paramms,
                context,
                new Response.Listener<T>() {
                    @Override
                    public void onResponse(T response) {
                        // Dismissal is skipped once the Activity is finishing or destroyed;
                        // isValidContext casts context, so this relies on context being an
                        // Activity.
                        if (dialog != null && isValidContext(context)) {
                            dialog.dismiss();
                        }
                        // A null parsed result is dropped silently: neither success nor error
                        // reaches the callback.
                        if (null != callback && null != response) {
                            callback.onGsonRequestSuccess(response);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (dialog != null && isValidContext(context)) {
                    dialog.dismiss();
                }
                String errorMsg = "";
                // For a 400 reply the body is parsed as BaseResponse and its message used; an
                // empty body makes Gson return null, so getMessage throws NullPointerException,
                // which the RuntimeException catch turns into VolleyErrorHelper's text, as for any
                // other status or no response at all.
                if (error.networkResponse != null) {
                    if (error.networkResponse.statusCode == 400) {
                        // 400 时从响应体中解析错误信息
                        try {
                            // The body bytes are decoded with the platform default charset.
                            errorMsg = new com.google.gson.Gson().fromJson(
                                    new String(error.networkResponse.data), BaseResponse.class).getMessage();
                        } catch (RuntimeException e) {
                            // 响应体为空或不是JSON
                            errorMsg = VolleyErrorHelper.getErrorMessage(error, context);
                        }
                    } else {
                        errorMsg = VolleyErrorHelper.getErrorMessage(error, context);
                    }
                } else {
                    errorMsg = VolleyErrorHelper.getErrorMessage(error, context);
                }
                // The toast needs both a non-empty message and isToast, but the callback always
                // receives errorMsg, which may be empty or null when BaseResponse has no message.
                if (!TextUtils.isEmpty(errorMsg) && isToast) {
                    ToastUtil.showErrorToastView(context, errorMsg);
                }
                if (null != callback) {
                    callback.onGsonRequestError(errorMsg);
                }
            }
        });
        // Caching applies to Volley's response cache for this request only.
        input.setShouldCache(shouldCache);
        // Tagging lets cancelRequest("POST_TAG") drop this request along with every other tagged
        // one from this class.
        input.setTag("POST_TAG");
        // isDefaultMode false sets a 15000 ms first attempt and one retry; with the default
        // multiplier of 1 the retry waits 15000 + 15000 × 1 = 30000 ms.
        if(isDefaultMode == false){
            input.setRetryPolicy(new DefaultRetryPolicy(15000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        }
        // Queued on the reference captured at construction, not on the static field read by
        // cancelRequest.
        queue.add(input);
    }



    /**
     * 统一的post请求方法
     *
     * @param url      请求地址
     * @param response 请求后解析的类名
     * @param paramms  请求携带的参数
     * @param timeout  超时时间（秒）
     */
    public <T> void sendPostRequest(String url,
                                    Class<T> response,
                                    Map<String, String> paramms,
                                    final boolean openLoading,
                                    final boolean shouldCache,
                                    final boolean isCancleable,
                                    final boolean isToast,
                                    int loadingType,
                                    String loadingDesc,
                                    int timeout,
                                    final IRequestResultCallback callback) {

        // Same flow as the isDefaultMode version, but the parameters are not logged and the retry
        // policy always comes from timeout.
        final Dialog dialog = openLoading ? getProgressDialog(isCancleable, loadingType, loadingDesc) : null;
        String sign = "";
        if (isHaveUserId(paramms)) {
            sign = ParamUtils.generateSign(paramms, context, true);
        } else {
            sign = ParamUtils.generateSign(paramms, context, false);
        }
        GsonRequest<T> input = new GsonRequest<>(
                Request.Method.POST,
                url + "&sign=" + sign,
                response,
                paramms,
                context,
                new Response.Listener<T>() {
                    @Override
                    public void onResponse(T response) {
                        if (dialog != null && isValidContext(context)) {
                            dialog.dismiss();
                        }
                        if (null != callback && null != response) {
                            callback.onGsonRequestSuccess(response);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (dialog != null && isValidContext(context)) {
                    dialog.dismiss();
                }
                String errorMsg = "";
                if (error.networkResponse != null) {
                    if (error.networkResponse.statusCode == 400) {
                        // 400 时从响应体中解析错误信息
                        try {
                            errorMsg = new com.google.gson.Gson().fromJson(
                                    new String(error.networkResponse.data), BaseResponse.class).getMessage();
                        } catch (RuntimeException e) {
                            // 响应体为空或不是JSON
                            errorMsg = VolleyErrorHelper.getErrorMessage(error, context);
                        }
                    } else {
                        errorMsg = VolleyErrorHelper.getErrorMessage(error, context);
                    }
                } else {
                    errorMsg = VolleyErrorHelper.getErrorMessage(error, context);
                }
                if (!TextUtils.isEmpty(errorMsg) && isToast) {
                    ToastUtil.showErrorToastView(context, errorMsg);
                }
                if (null != callback) {
                    callback.onGsonRequestError(errorMsg);
                }
            }
        });
        input.setShouldCache(shouldCache);
        input.setTag("POST_TAG");
        // timeout is in seconds: 20 gives 20000 ms, and one retry at multiplier 1.0 waits 40000
        // ms; timeout * 1000 is int arithmetic, so values above 2147483 overflow.
        input.setRetryPolicy(new DefaultRetryPolicy(timeout * 1000, 1, 1.0f));
        queue.add(input);
    }
    /**
     * 以post方式发送请求，使用15秒超时的重试策略
     *
     * @param url      请求地址
     * @param response 请求后解析的类名
     * @param paramms  请求携带的参数
     */
    public <T> void sendGetRequest(String url,
                                   Class<T> response,
                                   Map<String, String> paramms, final boolean shouldCache,
                                   int loadingType, String loadingDesc,
                                   final IRequestResultCallback callback) {
        // Fixes openLoading, isCancleable and isToast to true, and the false isDefaultMode selects
        // the 15000 ms, one-retry policy of the full POST path.
        sendPostRequest(url, response, paramms, true, shouldCache, true, true, false, loadingType, loadingDesc, callback);
    }



    /**
     * 统一的post上传文件请求方法
     *
     * @param url        请求地址
     * @param dataParams 请求携带的参数
     * @param response   请求后解析的类名
     * @param fileParams 请求携带的参数
     */
    public <T> void uploadFileRequest(String url, Map<String, String> dataParams,
                                      Class<T> response, Map<String, File> fileParams,
                                      final boolean openLoading,
                                      final IRequestResultCallback callback,
                                      int timeout) {

        // The dialog is always cancellable and uses type 0, so the load_animation_data drawable
        // with the fixed upload text.
        final Dialog dialog = openLoading ? getProgressDialog(true, 0, "正在上传") : null;

        // Signed with generateSignWithLoginInfo and appended after "?", so url here is expected to
        // have no query string, unlike the "&" used by the userId upload and the form paths.
        String sign = ParamUtils.generateSignWithLoginInfo(dataParams, context, true);
        // MultipartRequest takes the error listener before the success listener; files, form
        // fields and timeout follow them.
        final MultipartRequest request = new MultipartRequest<T>(
                url + "?sign=" + sign,
                response,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (dialog != null && isValidContext(context)) {
                            dialog.dismiss();
                        }
                        String errorMessage = VolleyErrorHelper.getErrorMessage(error,
                                context);
                        // Upload errors are toasted whenever the message is non-empty; there is no
                        // switch to silence them.
                        if (!TextUtils.isEmpty(errorMessage)) {
                            ToastUtil.showErrorToastView(context, errorMessage);
                        }
                        if (null != callback) {
                            callback.onGsonRequestError(errorMessage);
                        }
                    }
                },

                new Response.Listener<T>() {

                    @Override
                    public void onResponse(T response) {
                        // Logs the whole parsed reply as JSON before dismissing the dialog.
                        LogUtil.error("success", "---------------------" + new com.google.gson.Gson().toJson(response));
                        if (dialog != null && isValidContext(context)) {
                            dialog.dismiss();
                        }
                        // As in the form path, a null parsed reply reaches neither callback
                        // method.
                        if (null != callback && null != response) {
                            callback.onGsonRequestSuccess(response);
                        }
                    }
                }, fileParams,
                dataParams, timeout) {
            // Builds a fresh header map holding only user-agent and appVersion; headers the
            // superclass would return are not merged in, because super.getHeaders is not called.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("user-agent", ParamUtils.getUserAgent());
                headers.put("appVersion", ParamUtils.getVersionName(context));
                return headers;
            }
        };
        request.setTag("POST_TAG");
        // Set after construction, so this 180000 ms policy with one retry replaces any policy set
        // earlier on this request; at multiplier 1.0 the retry waits 360000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(180000, 1, 1.0f));
        queue.add(request);
    }

    /**
     * 统一的post上传文件请求方法
     *
     * @param url        请求地址
     * @param userId     请求携带的参数
     * @param response   请求后解析的类名
     * @param fileParams 请求携带的参数
     */
    public <T> void uploadFileRequest(String url, String userId,
                                      Class<T> response, Map<String, File> fileParams,
                                      final boolean openLoading,
                                      String loadingDesc,
                                      final IRequestResultCallback callback) {

        // The caller supplies the dialog text; the dialog is always cancellable and uses the
        // load_animation_data drawable.
        final Dialog dialog = openLoading ? getProgressDialog(true, 0, loadingDesc) : null;
        // Only userId is signed, through a one-entry map and always with the logged-in flag true,
        // even when userId is empty or "0".
        Map<String, String> dataParams = new HashMap<>();
        dataParams.put("userId", userId);
        String sign = ParamUtils.generateSign(dataParams, context, true);
        // userId goes to MultipartRequest as a single value rather than a map; no retry policy is
        // set here, so the request keeps whatever it already has.
        final MultipartRequest request = new MultipartRequest<T>(
                url + "&sign=" + sign,
                response,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (dialog != null && isValidContext(context)) {
                            dialog.dismiss();
                        }
                        String errorMessage = VolleyErrorHelper.getErrorMessage(error,
                                context);
                        if (!TextUtils.isEmpty(errorMessage)) {
                            ToastUtil.showErrorToastView(context, errorMessage);
                        }
                        if (null != callback) {
                            callback.onGsonRequestError(errorMessage);
                        }
                    }
                },

                new Response.Listener<T>() {

                    @Override
                    public void onResponse(T response) {
                        if (dialog != null && isValidContext(context)) {
                            dialog.dismiss();
                        }
                        // Unlike the first upload overload, a null reply is still passed to
                        // onGsonRequestSuccess.
                        if (null != callback) {
                            callback.onGsonRequestSuccess(response);
                        }
                    }
                }, fileParams,
                userId) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("user-agent", ParamUtils.getUserAgent());
                headers.put("appVersion", ParamUtils.getVersionName(context));
                return headers;
            }
        };
        request.setTag("POST_TAG");
        queue.add(request);
    }

    /**
     * 统一的post上传文件请求方法
     *
     * @param url        请求地址
     * @param dataParams 请求携带的参数
     * @param response   请求后解析的类名
     * @param fileParams 请求携带的参数
     */
    public <T> void uploadFileRequest(String url, Map<String, String> dataParams,
                                      Class<T> response, Map<String, File> fileParams,
                                      final boolean openLoading,
                                      final IRequestResultCallback callback) {

        // No signature is computed: url is queued exactly as given.
        final Dialog dialog = openLoading ? getProgressDialog(true, 0, "正在加载") : null;

        final MultipartRequest request = new MultipartRequest<T>(
                url,
                response,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (dialog != null && isValidContext(context)) {
                            dialog.dismiss();
                        }
                        String errorMessage = VolleyErrorHelper.getErrorMessage(error,
                                context);
                        if (!TextUtils.isEmpty(errorMessage)) {
                            ToastUtil.showErrorToastView(context, errorMessage);
                        }
                        if (null != callback) {
                            callback.onGsonRequestError(errorMessage);
                        }
                    }
                },

                new Response.Listener<T>() {

                    @Override
                    public void onResponse(T response) {
                        if (dialog != null && isValidContext(context)) {
                            dialog.dismiss();
                        }
                        if (null != callback) {
                            callback.onGsonRequestSuccess(response);
                        }
                    }
                }, fileParams,
                dataParams) {
            // Same header replacement as the other uploads: only user-agent and appVersion are
            // sent.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("user-agent", ParamUtils.getUserAgent());
                headers.put("appVersion", ParamUtils.getVersionName(context));
                return headers;
            }
        };
        request.setTag("POST_TAG");
        queue.add(request);
    }

    /**
     * 统一的post上传文件请求方法
     *
     * @param url        请求地址
     * @param dataParams 请求携带的参数
     * @param response   请求后解析的类名
     * @param fileParams 请求携带的参数
     */
    public <T> void uploadFileXyRequest(String url, Class<T> response, Map<String, File> fileParams, Map<String, String> dataParams,
                                        final boolean openLoading,
                                        final IRequestResultCallback callback) {

        final Dialog dialog = openLoading ? getProgressDialog(true, 0, "正在加载") : null;
        // Uses the MultipartRequest constructor with a trailing true and no getHeaders override,
        // so the only headers are those MultipartRequest itself supplies.
        final MultipartRequest request = new MultipartRequest<T>(
                url,
                response,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (dialog != null && isValidContext(context)) {
                            dialog.dismiss();
                        }
                        String errorMessage = VolleyErrorHelper.getErrorMessage(error,
                                context);
                        if (!TextUtils.isEmpty(errorMessage)) {
                            ToastUtil.showErrorToastView(context, errorMessage);
                        }
                        if (null != callback) {
                            callback.onGsonRequestError(errorMessage);
                        }
                    }
                },
                new Response.Listener<T>() {
                    @Override
                    public void onResponse(T response) {
                        if (dialog != null && isValidContext(context)) {
                            dialog.dismiss();
                        }
                        // A null reply is passed on to the callback here as well.
                        if (null != callback) {
                            callback.onGsonRequestSuccess(response);
                        }
                    }
                }, fileParams,
                dataParams, true);
        request.setTag("POST_TAG");
        queue.add(request);
    }

    /**
     * 以json形式发送post请求
     *
     * @param url                 请求地址
     * @param paramms             请求携带的参数
     * @param showLoadingFlag     是否显示等待
     * @param shouldCacheResponse 是否需要缓存
     * @param cls                 请求后解析的类名
     * @param cb                  回调方法
     */
    public <T> void sendPostRequestToXSD(String url, Map<String, ?> paramms,
                                         boolean showLoadingFlag, boolean shouldCacheResponse, Class<T> cls, final IRequestResultXSDCb cb) {
        // Passes withLoginInfo true, so the signature is always generated with the logged-in flag.
        sendPostRequestToXSD(url, paramms, showLoadingFlag, true, shouldCacheResponse, cls, cb);

    }

    /**
     * 以json形式发送post请求
     *
     * @param url                 请求地址
     * @param paramms             请求携带的参数
     * @param showLoadingFlag     是否显示等待
     * @param withLoginInfo       生成签名时传入的标志
     * @param shouldCacheResponse 是否需要缓存
     * @param cls                 请求后解析的类名
     * @param cb                  回调方法
     */
    public <T> void sendPostRequestToXSD(String url, Map<String, ?> paramms,
                                         boolean showLoadingFlag, boolean withLoginInfo, boolean shouldCacheResponse, final Class<T> cls, final IRequestResultXSDCb cb) {
        // paramms is serialised with Gson and parsed into a JSONObject for the body; if the result
        // is not a JSON object, e.g. a null map gives "null", JSONException is caught and the
        // method returns without queuing.
        JSONObject obj = null;
        final Dialog dialog = showLoadingFlag ? getProgressDialog(true, 0, "正在加载") : null;
        try {
            obj = new JSONObject(new com.google.gson.Gson().toJson(paramms));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (obj == null) {
            return;
        }
        // The withLoginInfo flag only feeds the signature here. Response caching is controlled by
        // shouldCacheResponse below.
        String sign = ParamUtils.generateSignWithLoginInfo(paramms, context, withLoginInfo);
        LogUtil.error("----------租赁大师参数---", obj.toString() + "-----------" + cls.getName() + "------" + withLoginInfo + "-----" + url + "?&sign=" + sign);
        // Only the signature goes in the URL, after "?", while every parameter travels in the JSON
        // body. No tag is set, so cancelRequest("POST_TAG") does not reach this request.
        JsonObjectRequest input = new JsonObjectRequest(
                Request.Method.POST,
                url + "?sign=" + sign,
                obj,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        LogUtil.error("xsd_response_success", "租赁大师" + response.toString());
                        if (dialog != null && isValidContext(context)) {
                            dialog.dismiss();
                        }
                        // The reply JSON is turned back into text and parsed by Gson into cls; a
                        // null result is not reported to cb.
                        T t = null;
                        if (null != response) {
                            String result = response.toString();
                            t = new com.google.gson.Gson().fromJson(result,
                                    cls);
                        }
                        if (null != cb && null != t) {
                            cb.onXSDRequestSuccess(t);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                if (dialog != null && isValidContext(context)) {
                    dialog.dismiss();
                }
                String errorMsg = "";
                // A 400 body is parsed as BaseResponse for its message with the same fallback as
                // the form path; the raw body is logged after either outcome.
                if (error.networkResponse != null) {
                    NetworkResponse r = error.networkResponse;
                    LogUtil.errorWithThrowable("LOGIN-ERROR", r.statusCode+"------------", error);
                    if (error.networkResponse.statusCode == 400) {
                        // 400 时从响应体中解析错误信息
                        try {
                            errorMsg = new com.google.gson.Gson().fromJson(
                                    new String(error.networkResponse.data), BaseResponse.class).getMessage();
                        } catch (RuntimeException e) {
                            // 响应体为空或不是JSON
                            errorMsg = VolleyErrorHelper.getErrorMessage(error, context);
                        }
                        LogUtil.error("LOGIN-ERROR", new String(error.networkResponse.data)+"------------");
                    } else {
                        errorMsg = VolleyErrorHelper.getErrorMessage(error, context);
                    }
                } else {
                    errorMsg = VolleyErrorHelper.getErrorMessage(error, context);
                }
                // The message is toasted whenever non-empty; this path has no isToast switch.
                if (!TextUtils.isEmpty(errorMsg)) {
                    ToastUtil.showErrorToastView(context, errorMsg);
                }
                if (null != cb) {
                    // The callback gets the raw VolleyError rather than errorMsg, so callers can
                    // inspect the status and body themselves.
                    cb.onXSDRequestError(error);
                }

            }
        }) {

            // This override and the body overrides below only call super, so the body stays the
            // JSON built from obj.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return super.getParams();
            }


            // The content type is also sent as an explicit header alongside the user-agent and
            // appVersion values.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("content-type", "application/json;charset=utf-8");
                headers.put("user-agent", ParamUtils.getUserAgent());
                headers.put("appVersion", ParamUtils.getVersionName(context));
                return headers;
            }

            @Override
            public String getBodyContentType() {
                return super.getBodyContentType();
            }

            @Override
            public byte[] getBody() {
                return super.getBody();
            }
        };
        // 30000 ms with one retry; multiplier 1.0 makes the retry wait 60000 ms.
        input.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
        // Response caching depends only on shouldCacheResponse, never on withLoginInfo.
        input.setShouldCache(shouldCacheResponse);
        queue.add(input);
    }

    /**
     * 请求gps接口
     *
     * @param url             请求地址
     * @param paramms         请求携带的参数
     * @param showLoadingFlag 是否显示等待
     * @param shouldCache     是否需要缓存
     * @param cls             请求后解析的类名
     * @param cb              回调方法
     */
    public <T> void sendPostRequestToGPS(String url, Map<String, ?> paramms,
                                         boolean showLoadingFlag, boolean shouldCache,
                                         final Class<T> cls, final IRequestResultXSDCb cb) {
        // Supplies a 30000 ms timeout for the full GPS overload.
        sendPostRequestToGPS(url, paramms, showLoadingFlag, shouldCache, cls, cb, 30000);
    }

    /**
     * 请求gps接口
     *
     * @param url             请求地址
     * @param paramms         请求携带的参数
     * @param showLoadingFlag 是否显示等待
     * @param shouldCache     是否需要缓存
     * @param cls             请求后解析的类名
     * @param cb              回调方法
     * @param timeOut         超时时间（毫秒）
     */
    public <T> void sendPostRequestToGPS(String url, Map<String, ?> paramms,
                                         boolean showLoadingFlag, boolean shouldCache,
                                         final Class<T> cls, final IRequestResultXSDCb cb, int timeOut) {

        // Same flow as sendPostRequestToXSD, except that the signature comes from
        // generateSignForObjects and the timeout from the caller.
        final Dialog dialog = showLoadingFlag ? getProgressDialog(true, 0, "正在加载") : null;
        JSONObject obj = null;
        try {
            obj = new JSONObject(new com.google.gson.Gson().toJson(paramms));
        } catch (JSONException e) {
            obj = null;
            e.printStackTrace();
        }
        if (obj == null) {
            return;
        }
        // Signed with the logged-in flag always true; the signature goes after "?" and the
        // parameters go in the JSON body.
        String sign = ParamUtils.generateSignForObjects(paramms, context, true);
        LogUtil.error("----------租赁大师参数---", obj.toString() + "----------------------" + url + "?&sign=" + sign);
        JsonObjectRequest input = new JsonObjectRequest(
                Request.Method.POST,
                url + "?sign=" + sign,
                obj,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        LogUtil.error("xsd_response_success", "租赁大师" + response.toString());
                        if (dialog != null && isValidContext(context)) {
                            dialog.dismiss();
                        }
                        T t = null;
                        if (null != response) {
                            String result = response.toString();
                            t = new com.google.gson.Gson().fromJson(result,
                                    cls);
                        }
                        if (null != cb && null != t) {
                            cb.onXSDRequestSuccess(t);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                if (dialog != null && isValidContext(context)) {
                    dialog.dismiss();
                }
                String errorMsg = "";
                if (error.networkResponse != null) {
                    NetworkResponse r = error.networkResponse;
                    byte[] errorResponse = r.data;
                    // The whole error body is logged together with the VolleyError before the
                    // status is checked.
                    LogUtil.errorWithThrowable("LOGIN-ERROR", new String(errorResponse), error);
                    // Any 400 reply is reported with the fixed timeout text whether or not the
                    // body parses as BaseResponse; other statuses and missing responses use
                    // VolleyErrorHelper.
                    if (error.networkResponse.statusCode == 400) {
                        try {
                            BaseResponse resp = new com.google.gson.Gson().fromJson(
                                    new String(error.networkResponse.data), BaseResponse.class);
                        } catch (RuntimeException e) {
                            // 响应体不是JSON，提示不变
                        }
                        errorMsg = "网络连接超时,请重试";
                    } else {
                        errorMsg = VolleyErrorHelper.getErrorMessage(error, context);
                    }
                } else {
                    errorMsg = VolleyErrorHelper.getErrorMessage(error, context);
                }
                if (!TextUtils.isEmpty(errorMsg)) {
                    ToastUtil.showErrorToastView(context, errorMsg);
                }
                if (null != cb) {
                    // As in the XSD path, the callback receives the VolleyError itself, not the
                    // message that was toasted.
                    cb.onXSDRequestError(error);
                }

            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return super.getParams();
            }


            // Headers match the XSD path: content type, user-agent and appVersion.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("content-type", "application/json;charset=utf-8");
                headers.put("user-agent", ParamUtils.getUserAgent());
                headers.put("appVersion", ParamUtils.getVersionName(context));
                return headers;
            }

            @Override
            public String getBodyContentType() {
                return super.getBodyContentType();
            }

            @Override
            public byte[] getBody() {
                return super.getBody();
            }
        };
        // timeOut is taken in milliseconds as given, unlike the seconds in sendPostRequest; the
        // 30000 default gives a 60000 ms retry.
        input.setRetryPolicy(new DefaultRetryPolicy(timeOut, 1, 1.0f));
        // This request gets no tag, so cancelRequest("POST_TAG") leaves it in the queue.
        input.setShouldCache(shouldCache);
        queue.add(input);
    }

    public void sendPostRequestToGPS() {

    }
}
