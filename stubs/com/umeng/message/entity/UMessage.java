// Stand-in for Umeng push's UMessage: one pushed message.
package com.umeng.message.entity;

import java.io.Serializable;

public class UMessage implements Serializable {

    public static final String DISPLAY_TYPE_NOTIFICATION = "notification";
    public static final String DISPLAY_TYPE_CUSTOM = "custom";

    public static final String NOTIFICATION_GO_APP = "go_app";
    public static final String NOTIFICATION_GO_URL = "go_url";
    public static final String NOTIFICATION_GO_ACTIVITY = "go_activity";
    public static final String NOTIFICATION_GO_CUSTOM = "go_custom";

    public String msg_id;
    /** {@link #DISPLAY_TYPE_NOTIFICATION} or {@link #DISPLAY_TYPE_CUSTOM}. */
    public String display_type = DISPLAY_TYPE_NOTIFICATION;
    public String title;
    public String text;
    public String ticker;
    public String custom;
    public int builder_id;
    /** What a click on the notification does: one of the NOTIFICATION_GO_* values. */
    public String after_open = NOTIFICATION_GO_APP;
    public String url;
    public String activity;
}
