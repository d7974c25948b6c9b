// Stand-in for Moxie's MoxieContext: the import screen a callback comes from.
package com.moxie.client.manager;

import android.app.Activity;

public class MoxieContext {

    private final Activity activity;

    public MoxieContext(Activity activity) {
        this.activity = activity;
    }

    /** Closes the import screen. */
    public void finish() {
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
