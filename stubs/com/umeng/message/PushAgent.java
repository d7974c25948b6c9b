// Stand-in for Umeng push's PushAgent: keeps the handlers, makes the device token once (kept in the app's
// SharedPreferences) and routes notification clicks to the click handler. Nothing is sent to a push service.
package com.umeng.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.umeng.message.entity.UMessage;

import java.security.SecureRandom;

public class PushAgent {

    private static final String TAG = "PushAgent";
    private static final String PREFS = "umeng_push";
    private static final String KEY_DEVICE_TOKEN = "device_token";
    static final String EXTRA_MESSAGE = "umeng_message";

    private static PushAgent instance;

    private final Context context;
    private UmengMessageHandler messageHandler = new UmengMessageHandler();
    private UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler();
    private boolean debugMode;
    private boolean notificationOnForeground = true;
    private int appStarts;

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new PushAgent(context.getApplicationContext());
        }
        return instance;
    }

    private PushAgent(Context context) {
        this.context = context;
        IntentFilter filter = new IntentFilter(clickAction(context));
        BroadcastReceiver clickReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent) {
                UMessage msg = (UMessage) intent.getSerializableExtra(EXTRA_MESSAGE);
                if (msg != null) {
                    notificationClickHandler.handleMessage(ctx, msg);
                }
            }
        };
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(clickReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(clickReceiver, filter);
        }
    }

    /** Action of the broadcast a click on one of our notifications sends. */
    static String clickAction(Context context) {
        return context.getPackageName() + ".umeng.NOTIFICATION_CLICK";
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        this.messageHandler = handler;
    }

    /** The handler a received message is given to. */
    public UmengMessageHandler getMessageHandler() {
        return messageHandler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        this.notificationClickHandler = handler;
    }

    public void setNotificaitonOnForeground(boolean show) {
        this.notificationOnForeground = show;
    }

    boolean isNotificationOnForeground() {
        return notificationOnForeground;
    }

    /** Gives the callback this install's device token, made on the first call and kept afterwards. */
    public void register(final IUmengRegisterCallback callback) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String token = prefs.getString(KEY_DEVICE_TOKEN, null);
        if (token == null) {
            byte[] bytes = new byte[22];
            new SecureRandom().nextBytes(bytes);
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                sb.append(String.format("%02x", b & 0xff));
            }
            token = sb.toString();
            prefs.edit().putString(KEY_DEVICE_TOKEN, token).commit();
        }
        final String deviceToken = token;
        if (debugMode) {
            Log.d(TAG, "device token " + deviceToken);
        }
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(deviceToken);
                }
            });
        }
    }

    /** The device token made by {@link #register}, or "" before it has been made. */
    public String getRegistrationId() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_DEVICE_TOKEN, "");
    }

    public void onAppStart() {
        appStarts++;
        if (debugMode) {
            Log.d(TAG, "app start " + appStarts);
        }
    }
}
