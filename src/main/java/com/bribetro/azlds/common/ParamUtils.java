/*
 * Builds request signatures in three steps. joinParams turns the map into sorted "k=v" pairs, the
 * public methods may then append the saved user id and token read through PreferencesHelper, and
 * sign appends the key pair and hashes the whole text. The three generate methods differ only in
 * which login fields they append. getUserAgent and getVersionName build header text from the build
 * and XybApplication and share nothing with the signing path.
 */
package com.bribetro.azlds.common;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.bribetro.azlds.activity.common.base.XybApplication;
import com.bribetro.azlds.dao.PreferencesHelper;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 请求参数签名与请求头信息
 * <p/>
 * 签名 = md5( 按 key 排序的 "k=v" 用 "&" 连接 [+ 登录信息] + "&key=" + 密钥 )，小写十六进制，
 * 可直接拼在 url 上。值为 null 的参数不参与（Gson 也不会发送它们）。
 */
public class ParamUtils {

    /**
     * Ends every signed text as the last pair, so changing it changes every signature.
     */
    private static final String SIGN_KEY = "azlds";

    /**
     * withUserId 为 true 时把本地保存的登录用户 id 一起签入。
     */
    public static String generateSign(Map<String, ?> params, Context context, boolean withUserId) {
        StringBuilder builder = joinParams(params);
        if (withUserId && context != null) {
            // Appended after the sorted pairs, not sorted with them. With no non-null params the
            // text starts with "&userId=", and "0" is used when no id is saved.
            builder.append("&userId=").append(new PreferencesHelper(context).getString("login_userid", "0"));
        }
        return sign(builder);
    }

    /**
     * withLoginInfo 为 true 时把本地保存的登录用户 id 和 login_token 一起签入。
     */
    public static String generateSignWithLoginInfo(Map<String, ?> params, Context context, boolean withLoginInfo) {
        StringBuilder builder = joinParams(params);
        if (withLoginInfo && context != null) {
            PreferencesHelper helper = new PreferencesHelper(context);
            builder.append("&userId=").append(helper.getString("login_userid", "0"));
            // The token defaults to an empty string, which gives "&token=" with nothing after it.
            builder.append("&token=").append(helper.getString("login_token", ""));
        }
        return sign(builder);
    }

    /**
     * 值为任意对象的参数表，按 String.valueOf 签名。
     */
    public static String generateSignForObjects(Map<String, ?> params, Context context, boolean withLoginInfo) {
        return generateSignWithLoginInfo(params, context, withLoginInfo);
    }

    /**
     * 如 "azlds/1.0.0 (Android 15; Pixel)"，只含 ASCII 字符。
     */
    public static String getUserAgent() {
        // Passing a null context means only XybApplication's stored version name is used.
        String ua = "azlds/" + getVersionName(null) + " (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
        StringBuilder ascii = new StringBuilder();
        for (char c : ua.toCharArray()) {
            // Every char outside 0x20..0x7e becomes '?', so a model name with non-Latin letters
            // still gives plain ASCII.
            ascii.append(c >= 0x20 && c < 0x7f ? c : '?');
        }
        return ascii.toString();
    }

    /**
     * context 为 null 时取 XybApplication 已读出的版本名，都没有时返回 ""。
     */
    public static String getVersionName(Context context) {
        if (context != null) {
            try {
                String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
                if (name != null) {
                    return name;
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        XybApplication app = XybApplication.getInstance();
        if (app != null && app.versionName != null) {
            return app.versionName;
        }
        return "";
    }

    private static StringBuilder joinParams(Map<String, ?> params) {
        StringBuilder builder = new StringBuilder();
        if (params == null) {
            return builder;
        }
        List<String> keys = new ArrayList<String>(params.keySet());
        // String order is case-sensitive, so "Z" sorts before "a".
        Collections.sort(keys);
        for (String key : keys) {
            Object value = params.get(key);
            if (value == null) {
                continue;
            }
            // '&' goes only between pairs: {b=2, a=1, c=null} gives "a=1&b=2", with the null c
            // left out.
            if (builder.length() > 0) {
                builder.append('&');
            }
            builder.append(key).append('=').append(String.valueOf(value));
        }
        return builder;
    }

    private static String sign(StringBuilder builder) {
        builder.append("&key=").append(SIGN_KEY);
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] digest = md5.digest(builder.toString().getBytes(Charset.forName("UTF-8")));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff and formatting with %02x keep two lowercase digits per byte,
                // so byte -1 gives "ff" and byte 10 gives "0a".
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is not expected in practice.
            throw new IllegalStateException(e);
        }
    }
}
