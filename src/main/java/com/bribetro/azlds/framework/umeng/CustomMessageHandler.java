/*
 * Customizes how the push SDK's base handler treats incoming messages. Custom messages are
 * recorded as clicked, and their payload is shown as a long toast. Notifications whose builder_id
 * is 1 are built from the app's own notification_view layout, while others get the base style.
 * Every call to getNotification also sets ConfigConstant.updateAvailable to true, whatever the
 * builder_id. The remaining overrides only forward to the base class.
 */
package com.bribetro.azlds.framework.umeng;

import android.app.Notification;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;
import com.bribetro.azlds.R;
import com.bribetro.azlds.activity.common.base.XybApplication;
import com.bribetro.azlds.common.constant.ConfigConstant;

public class CustomMessageHandler extends UmengMessageHandler {

    /**
     * 自定义消息的回调方法
     * */
    @Override
    public void dealWithCustomMessage(final Context context, final UMessage msg) {
        // The Handler binds to the Looper of the thread calling this method, which must have one
        // or the constructor throws; the click tracking and toast then run later on that thread,
        // not before this method returns.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                // 自定义消息的点击统计
                UTrack.getInstance(XybApplication.getInstance().getApplicationContext()).trackMsgClick(msg);
                // Shows the raw custom payload string for a long duration, using the application
                // context rather than the context passed in.
                Toast.makeText(XybApplication.getInstance().getApplicationContext(), msg.custom, Toast.LENGTH_LONG).show();
                
            }
        });
    }
    
    /**
     * 自定义通知栏样式的回调方法
     * */
    @Override
    public Notification getNotification(Context context, UMessage msg) {
		// Set before the switch, so default-style notifications set it too.
		ConfigConstant.updateAvailable=true;
	    switch (msg.builder_id) {
		case 1:
		    // Only builder_id 1 selects this layout; any other id, e.g. 0, takes the default
		    // branch.
		    NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
		    RemoteViews myNotificationView = new RemoteViews(context.getPackageName(), R.layout.notification_view);
		    myNotificationView.setTextViewText(R.id.notification_title, msg.title);
		    myNotificationView.setTextViewText(R.id.notification_text, msg.text);
		    // getLargeIcon is not overridden here, so the base class's icon is used;
		    // getSmallIconId below also returns the base value.
		    myNotificationView.setImageViewBitmap(R.id.notification_large_icon, getLargeIcon(context, msg));
		    myNotificationView.setImageViewResource(R.id.notification_small_icon, getSmallIconId(context, msg));
		    builder.setContent(myNotificationView);
		    // The small icon, which the system requires, and title, text and ticker are also set on
		    // the builder, in addition to the values placed in the RemoteViews.
		    builder.setSmallIcon(getSmallIconId(context, msg)).setContentTitle(msg.title).setContentText(msg.text).setTicker(msg.ticker).setAutoCancel(true);
		    Notification mNotification = builder.build();
		
		    // 确保通知使用自定义视图
		    mNotification.contentView = myNotificationView;
		    return mNotification;
		default:
		    // 其他builder_id使用默认样式
		    return super.getNotification(context, msg);
	    }
    }
    
    /**
     * 自定义消息的回调方法
     * */
    @Override
    public void handleMessage(Context context, UMessage msg) {
    	super.handleMessage(context, msg);
    }
    /**
     * 获取通知栏图标
     */
    @Override
    public int getSmallIconId(Context context, UMessage msg) {
    	return super.getSmallIconId(context, msg);
    }
    /**
     * 获取通知样式
     */
    @Override
    public int getNotificationDefaults(Context context, UMessage msg) {
    	return super.getNotificationDefaults(context, msg);
    }
    /**
     * 获取自定义的声音
     */
    @Override
    public Uri getSound(Context context, UMessage msg) {
    	 return super.getSound(context, msg);
    }
    /**
     * handler通知的回调接口
     */
    @Override
    public void dealWithNotificationMessage(Context context, UMessage msg) {
    	super.dealWithNotificationMessage(context, msg);
    }

}
