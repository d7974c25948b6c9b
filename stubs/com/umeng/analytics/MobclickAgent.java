// Stand-in for Umeng analytics' MobclickAgent: events are written to the log, nothing is sent.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {

    private static final String TAG = "MobclickAgent";

    public enum EScenarioType {
        E_UM_NORMAL
    }

    private static boolean activityDurationTrack = true;
    private static boolean encrypt;
    private static EScenarioType scenarioType = EScenarioType.E_UM_NORMAL;

    public static void openActivityDurationTrack(boolean open) {
        activityDurationTrack = open;
    }

    public static void setScenarioType(Context context, EScenarioType type) {
        scenarioType = type;
    }

    public static void enableEncrypt(boolean enable) {
        encrypt = enable;
    }

    public static void onEvent(Context context, String eventId) {
        Log.i(TAG, "event " + eventId + " (" + scenarioType + ", encrypt " + encrypt + ")");
    }
}
