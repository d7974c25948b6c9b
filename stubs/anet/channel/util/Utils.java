// Stand-in for anet.channel.util.Utils: only the static application context.
package anet.channel.util;

import android.app.ActivityThread;
import android.content.Context;

public class Utils {

    /** The running application's context. */
    public static Context context = ActivityThread.currentApplication();
}
