/*
 * Starts the app from its welcome screen and checks that it hands over to the main screen on the
 * borrow tab, then checks tab switching, the login guard on the repay tab and the press-back-twice
 * exit. The welcome screen must finish once the main screen is up, and only the second back press
 * may finish the main screen.
 */
package com.bribetro.azlds;

import android.content.Intent;
import android.view.KeyEvent;

import com.bribetro.azlds.activity.main.MainDrawerActivity;
import com.bribetro.azlds.activity.my.usermanage.LoginActivity;
import com.bribetro.azlds.activity.my.set.welcome.WelcomeActivity;
import com.bribetro.azlds.activity.xsdborrow.main.XSDBorrowFragment;
import com.bribetro.azlds.common.widget.XYBViewPager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartUpTest extends AppTest {
    @Test
    public void launcherReachesTheTabsAndBackTwiceExits() {
        WelcomeActivity welcome = start(WelcomeActivity.class, new Intent());
        MainDrawerActivity main = (MainDrawerActivity) next(welcome);
        XYBViewPager pager = main.findViewById(R.id.pager);
        assertEquals(0, pager.getCurrentItem());
        waitFor(() -> main.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof XSDBorrowFragment && f.isResumed() && f.getView() != null));
        // The welcome screen closes itself once it has started the main screen, so back does not
        // return to it.
        assertTrue(welcome.isFinishing());

        main.findViewById(R.id.rl_my).performClick();
        // The My tab is pager page 2.
        assertEquals(2, pager.getCurrentItem());
        main.findViewById(R.id.rl_repay).performClick();
        // With no user logged in the repay tab starts login instead of switching pages.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // A key the main screen does not handle returns false, leaving it to the system.
        assertFalse(main.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        // The first back press only warns with a toast and keeps the screen open; the second press
        // finishes it.
        assertEquals(main.getString(R.string.press_exit_application_again), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }
}
