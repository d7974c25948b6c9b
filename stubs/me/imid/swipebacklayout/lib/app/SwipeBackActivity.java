// Stand-in for SwipeBackLayout's SwipeBackActivity: a plain FragmentActivity (no edge-swipe gesture).
package me.imid.swipebacklayout.lib.app;

import android.support.v4.app.FragmentActivity;

/**
 * Lacks the library's getSwipeBackLayout, setSwipeBackEnable and scrollToFinishActivity methods.
 */
public class SwipeBackActivity extends FragmentActivity {
}
