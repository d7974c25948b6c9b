/*
 * A Volley request that prefixes every relative URL with the configured base and adds fixed
 * headers. It sends params as a query string for GET or as a JSON body for POST, and turns the
 * response body into an instance of clazz with Gson. Volley calls getUrl, getHeaders, getParams
 * and getBody when sending. It then calls parseNetworkResponse on a worker thread, and
 * deliverResponse hands the result to the success listener.
 */
package com.bribetro.azlds.volley;

import android.content.Context;
import android.net.Uri;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.bribetro.azlds.common.ParamUtils;
import com.bribetro.azlds.common.constant.Constant;
import com.bribetro.azlds.common.utils.LogUtil;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GsonRequest<T> extends Request<T> {

    private Gson mGson = new Gson();
    private Response.Listener<T> listener;
    private Class<T> clazz;
    private Map<String, String> params;

    private JSONObject tag;

    /**
     * Only the second constructor sets this; with the first it stays null, and getHeaders passes
     * that null to ParamUtils.getVersionName.
     */
    private Context context;

    private static final String TAG_KEY = "tag";

    public GsonRequest(int method, String url, Class<T> cls,
                       Response.Listener<T> successListener,
                       Response.ErrorListener errListener) {
        // No separator is added: a base "B/" plus "login" gives "B/login", so the slash must be in
        // one of the two.
        super(method, getRequestUrl(url), errListener);

        this.clazz = cls;
        this.listener = successListener;
        mGson = new Gson();
    }

    public GsonRequest(int method, String url, Class<T> cls,
                       Map<String, String> params, Context context,
                       Response.Listener<T> successListener,
                       Response.ErrorListener errListener) {
        super(method, getRequestUrl(url), errListener);

        this.context = context;
        this.clazz = cls;
        this.params = params;
        this.listener = successListener;
        mGson = new Gson();
    }

    private static String getRequestUrl(String url) {
        return Constant.getInstance().appUrl + url;
    }

    @Override
    public JSONObject getTag() {
        return tag;
    }

    public void setTag(JSONObject tag) {
        this.tag = tag;
    }

    @Override
    public String getUrl() {
        String url = super.getUrl();
        // GET sends no body, so its params go in the query string.
        if (params != null && getMethod() == Method.GET) {
            // Example: a base URL ".../list" with params {page=2} gives ".../list?page=2", with
            // keys and values encoded by Uri.Builder.
            Uri.Builder builder = Uri.parse(url).buildUpon();
            for (Map.Entry<String, String> param : params.entrySet()) {
                builder.appendQueryParameter(param.getKey(), param.getValue());
            }
            url = builder.build().toString();
        }
        return url;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("content-type", "application/json;charset=utf-8");
        headers.put("appVersion", ParamUtils.getVersionName(this.context));
        headers.put("user-agent", ParamUtils.getUserAgent());
        return headers;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // params are exposed here only for GET, whose getUrl puts them in the query string. POST
        // sends them as JSON through getBody, and other methods send them nowhere.
        if (params != null && getMethod() == Method.GET) {
            return params;
        }

        return null;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        if (params != null && getMethod() == Method.POST) {
            // Each value is a string, so {a=1} becomes the flat body {"a":"1"}; getBytes uses the
            // platform default charset, UTF-8 on Android.
            JSONObject job = new JSONObject(params);

            return job.toString().getBytes();
        }
        return null;
    }


    @Override
    protected void deliverResponse(T response) {
        // A null result, such as Gson's result for an empty body, is dropped, and neither listener
        // is told.
        if (response != null) {
            listener.onResponse(response);
        }
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {

            // The charset comes from the Content-Type header; Volley falls back to ISO-8859-1 when
            // none is named.
            String json = new String(response.data, HttpHeaderParser
                    .parseCharset(response.headers));

            // Logs the whole response body at error level on every request.
            LogUtil.e("请求结果---", "" + json);

            if (json != null) {

                return Response.success(
                        mGson.fromJson(json, clazz),
                        HttpHeaderParser.parseCacheHeaders(response));
            }
            return null;
        } catch (UnsupportedEncodingException e) {
            // Raised when the header names a charset this platform does not support.
            return Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            return Response.error(new ParseError(e));
        }
    }

}
