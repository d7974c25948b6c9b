/*
 * A push-notification click handler for Umeng messages.
 */
package com.bribetro.azlds.framework.umeng;

import android.content.Context;

import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

/**
 * 推送通知点击处理：自定义动作的通知也打开应用
 */
public class CustomNotificationHandler extends UmengNotificationClickHandler {

    @Override
    public void dealWithCustomAction(Context context, UMessage msg) {
        // Only the custom-action case is overridden. Other click types keep the behaviour of
        // UmengNotificationClickHandler.
        launchApp(context, msg);
    }
}
