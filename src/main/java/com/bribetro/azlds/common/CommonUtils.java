/*
 * Stateless static helpers for amounts, version strings, file size, manifest meta-data, the soft
 * keyboard and the in-memory login flag; none of them keeps state between calls.
 */
package com.bribetro.azlds.common;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.bribetro.azlds.activity.common.base.XybApplication;
import com.bribetro.azlds.common.widget.EditTextLayout;

import java.io.File;
import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * 通用工具：金额格式、版本号比较、软键盘、清单 meta-data、登录后处理
 */
public class CommonUtils {

    /**
     * 版本号按各段数字比较，如 "1.9" 旧于 "1.10"：a 较旧时小于 0，相同为 0，较新时大于 0。
     */
    public static int compareVersion(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            // Missing segments count as 0, so "1.2" equals "1.2.0". A segment that is not a
            // number, as in "1.2-beta", makes parseInt throw NumberFormatException out of this
            // method.
            int c = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    /**
     * 金额显示为千分位两位小数，如 "1234.5" -> "1,234.50"。不是数字的文字原样返回，null 返回 ""。
     */
    public static String formatAmount(String amount) {
        if (amount == null) {
            return "";
        }
        try {
            // trim() lets " 12 " parse. An empty or non-numeric string throws
            // NumberFormatException and is returned unchanged below.
            BigDecimal value = new BigDecimal(amount.trim());
            // DecimalFormat rounds half-even by default, so "1.005" gives "1.00" and "1.015" gives
            // "1.02"; the separators follow the default locale.
            return new DecimalFormat("#,##0.00").format(value);
        } catch (NumberFormatException e) {
            return amount;
        }
    }

    /**
     * 文件字节数；文件不存在时为 0。
     */
    public static long getFileSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        return file.length();
    }

    /**
     * 读取 AndroidManifest 中 application 下的 meta-data（如 UMENG_CHANNEL），没有时返回 null。
     */
    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (info.metaData == null || info.metaData.get(key) == null) {
                return null;
            }
            // String.valueOf turns non-string meta-data, such as an integer value 100, into its
            // text "100".
            return String.valueOf(info.metaData.get(key));
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * 收起当前焦点所在输入框的软键盘。
     */
    public static void hideSoftKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        if (focus == null) {
            // With no focused view, the decor view's token is used, so the hide request still
            // targets this window.
            focus = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /**
     * 输入框取得焦点并弹出软键盘。
     */
    public static void showSoftInput(Context context, EditText editText) {
        // Focusability is forced on first because requestFocus has no effect on a view that can't
        // take focus.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * 同 showSoftInput，作用于 EditTextLayout 里的输入框。
     */
    public static void showSoftInput(Context context, EditTextLayout editTextLayout) {
        showSoftInput(context, editTextLayout.getEditText());
    }

    /**
     * 登录成功后的帐号相关处理：登录状态已写入 preferences，这里同步到应用的内存状态。
     * 不关闭任何页面，登录页自己 setResult 后 finish。
     */
    public static void onLoginSuccess(Context context) {
        XybApplication.isLoggedIn = true;
    }
}
