// Stand-in for the BQS risk SDK's BqsDF: keeps one device token key per install (made once, kept in the
// app's SharedPreferences); no device data is collected or sent.
package com.bqs.risk.df.android;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class BqsDF {

    private static final String PREFS = "bqs_df";
    private static final String KEY_TOKEN_KEY = "token_key";

    private static Context appContext;
    private static boolean running;

    /** Starts a session; the token key is made on the first run of the install. */
    public static synchronized void initialize(Context context) {
        appContext = context.getApplicationContext();
        SharedPreferences prefs = appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (prefs.getString(KEY_TOKEN_KEY, null) == null) {
            prefs.edit().putString(KEY_TOKEN_KEY, UUID.randomUUID().toString().replace("-", "")).commit();
        }
        running = true;
    }

    /** The install's token key, or null before {@link #initialize}. */
    public static synchronized String getTokenKey() {
        if (appContext == null) {
            return null;
        }
        return appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_TOKEN_KEY, null);
    }

    public static synchronized boolean isRunning() {
        return running;
    }

    /** Ends the session (the name is the one the app calls); the token key stays. */
    public static synchronized void n() {
        running = false;
    }
}
