// Stand-in for Umeng push's UmengMessageHandler: a custom message goes to dealWithCustomMessage, any other
// is shown as a notification built by getNotification (a click on it goes to the PushAgent's click handler).
package com.umeng.message;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.umeng.message.entity.UMessage;

import java.util.List;

public class UmengMessageHandler {

    private static final String CHANNEL_ID = "umeng_push";
    private static int nextNotificationId = 1;

    public void handleMessage(Context context, UMessage msg) {
        if (UMessage.DISPLAY_TYPE_CUSTOM.equals(msg.display_type)) {
            dealWithCustomMessage(context, msg);
        } else {
            dealWithNotificationMessage(context, msg);
        }
    }

    public void dealWithCustomMessage(Context context, UMessage msg) {
    }

    public void dealWithNotificationMessage(Context context, UMessage msg) {
        if (!PushAgent.getInstance(context).isNotificationOnForeground() && isForeground(context)) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26 && manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, "Push", NotificationManager.IMPORTANCE_DEFAULT));
        }
        Notification notification = getNotification(context, msg);
        if (notification == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 26 && notification.getChannelId() == null) {
            RemoteViews contentView = notification.contentView;
            notification = Notification.Builder.recoverBuilder(context, notification).setChannelId(CHANNEL_ID).build();
            if (contentView != null) {
                notification.contentView = contentView;
            }
        }
        int id = nextNotificationId++;
        Intent click = new Intent(PushAgent.clickAction(context));
        click.setPackage(context.getPackageName());
        click.putExtra(PushAgent.EXTRA_MESSAGE, msg);
        notification.contentIntent = PendingIntent.getBroadcast(context, id, click,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        manager.notify(id, notification);
    }

    public Notification getNotification(Context context, UMessage msg) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(getSmallIconId(context, msg))
                .setLargeIcon(getLargeIcon(context, msg))
                .setContentTitle(msg.title)
                .setContentText(msg.text)
                .setTicker(msg.ticker)
                .setDefaults(getNotificationDefaults(context, msg))
                .setAutoCancel(true);
        Uri sound = getSound(context, msg);
        if (sound != null) {
            builder.setSound(sound);
        }
        return builder.build();
    }

    /** The app's icon. */
    public int getSmallIconId(Context context, UMessage msg) {
        int icon = context.getApplicationInfo().icon;
        return icon != 0 ? icon : android.R.drawable.stat_notify_chat;
    }

    public Bitmap getLargeIcon(Context context, UMessage msg) {
        int icon = context.getApplicationInfo().icon;
        return icon != 0 ? BitmapFactory.decodeResource(context.getResources(), icon) : null;
    }

    public int getNotificationDefaults(Context context, UMessage msg) {
        return Notification.DEFAULT_ALL;
    }

    /** null: the system's default sound. */
    public Uri getSound(Context context, UMessage msg) {
        return null;
    }

    private static boolean isForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.processName.equals(context.getPackageName())) {
                    return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        return false;
    }
}
