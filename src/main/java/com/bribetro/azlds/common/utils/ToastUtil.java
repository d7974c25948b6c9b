/*
 * Shows toasts: either a plain system toast or one of three custom full-screen toasts for errors,
 * success and general messages. Each custom kind keeps its own Toast, inflater and TextView in
 * static fields. These are built on first use from the context passed at that time and reused
 * afterwards. A reused toast that is still on screen ignores the new text, so rapid calls do not
 * queue repeats.
 */
package com.bribetro.azlds.common.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bribetro.azlds.R;

/**
 * 显示Toast的工具类
 * <p/>
 * 该处生成了三种toast: showErrorToastView showRightToastView showMsgToastView
 * <p/>
 */
public class ToastUtil {

    /***
     * 屏幕信息提示框
     */
    private static Toast msgToast = null;

    /***
     * 布局填充器
     */
    private static LayoutInflater msgInflater = null;

    /***
     * toast中的textView
     */
    private static TextView msgText = null;

    /*** 屏幕错误提示框 */
    private static Toast errorToast = null;

    /*** 错误信息提示的布局填充器 */
    private static LayoutInflater errorInflater = null;

    /**
     * toast中的textView
     */
    private static TextView errorText = null;

    /*** 屏幕正确提示框 */
    private static Toast rightToast = null;

    /*** 正确信息提示的布局填充器 */
    private static LayoutInflater rightInflater = null;

    /*** toast中的textView */
    private static TextView rightText = null;

    /**
     * This plain system toast is not cached, so each call queues a new one.
     */
    public static void showToast(Context context, String str) {
        Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
    }

    /**
     * showErrorToast and showErrorMessage both route to the same cached error toast.
     */
    public static void showErrorToast(Context context, String str) {
        showErrorToastView(context, str);
    }

    public static void showRightToast(Context context, String str) {
        showRightToastView(context, str);
    }

    /***
     * @param message
     */
    public static void showErrorMessage(Context context, String message) {
        showErrorToastView(context, message);
    }

    /**
     * @param context
     * @param errorStr 当toast还在显示时直接返回，否则更新文字后显示
     */
    public static void showErrorToastView(Context context, String errorStr) {
        // The first call, or one after any cached part is null, inflates toast_error_msg and
        // builds the toast from this context. Later calls reuse that toast even when passed a
        // different context. Example: two quick calls with text A then B show only A, since B
        // arrives while A is shown.
        if (errorToast == null || errorInflater == null || errorText == null) {
            errorInflater = LayoutInflater.from(context);
            View v = errorInflater.inflate(R.layout.toast_error_msg, null);
            errorText = (TextView)v.findViewById(R.id.toastTv);
            errorText.setText(errorStr);

            errorToast = new Toast(context);
            errorToast.setView(v);
            // Gravity.FILL with zero offsets stretches the custom view over the screen; error and
            // success toasts use LENGTH_LONG, the general message toast LENGTH_SHORT.
            errorToast.setGravity(Gravity.FILL,
                    0, 0);
            errorToast.setDuration(Toast.LENGTH_LONG);
        } else {
            if (errorToast.getView().isShown()) {
                return;
            } else {
                errorText.setText(errorStr);
            }
        }
        errorToast.show();
    }

    /**
     * @param context
     * @param rightStr 当toast还在显示时直接返回，否则更新文字后显示
     */
    public static void showRightToastView(Context context, String rightStr) {
        // Follows the same caching and drop-while-shown rule as showErrorToastView, using
        // toast_right_msg.
        if (rightToast == null || rightInflater == null || rightText == null) {
            rightInflater = LayoutInflater.from(context);
            View v = rightInflater.inflate(R.layout.toast_right_msg, null);
            rightText = (TextView)v.findViewById(R.id.toastTv);
            rightText.setText(rightStr);

            rightToast = new Toast(context);
            rightToast.setView(v);
            rightToast.setGravity(Gravity.FILL,
                    0, 0);
            rightToast.setDuration(Toast.LENGTH_LONG);
        } else {
            if (rightToast.getView().isShown()) {
                return;
            } else {
                rightText.setText(rightStr);
            }
        }
        rightToast.show();
    }

    /**
     * @param context
     * @param msg     当toast还在显示时直接返回，否则更新文字后显示
     */
    public static void showMsgToastView(Context context, String msg) {
        // Follows the same rule with toast_msg; being short, it is free for new text sooner.
        if (msgToast == null || msgInflater == null || msgText == null) {
            msgInflater = LayoutInflater.from(context);
            View v = msgInflater.inflate(R.layout.toast_msg, null);
            msgText = (TextView)v.findViewById(R.id.toastTv);
            msgText.setText(msg);

            msgToast = new Toast(context);
            msgToast.setView(v);
            msgToast.setGravity(Gravity.FILL,
                    0, 0);
            msgToast.setDuration(Toast.LENGTH_SHORT);
        } else {
            if (msgToast.getView().isShown()) {
                return;
            } else {
                msgText.setText(msg);
            }
        }
        msgToast.show();
    }

}
