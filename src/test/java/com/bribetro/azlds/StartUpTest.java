package com.bribetro.azlds;

import android.content.Intent;
import android.view.View;

import com.bribetro.azlds.activity.main.MainDrawerActivity;
import com.bribetro.azlds.activity.my.set.welcome.WelcomeActivity;
import com.bribetro.azlds.activity.xsdborrow.main.XSDBorrowFragment;
import com.bribetro.azlds.common.widget.XYBViewPager;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StartUpTest extends AppTest {
    @Test
    public void launcherReachesTheBorrowTab() {
        WelcomeActivity welcome = start(WelcomeActivity.class, new Intent());
        MainDrawerActivity main = (MainDrawerActivity) next(welcome);
        XYBViewPager pager = main.findViewById(R.id.pager);
        assertEquals(0, pager.getCurrentItem());
        waitFor(() -> main.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof XSDBorrowFragment && f.isResumed() && f.getView() != null));
        assertTrue(welcome.isFinishing());
    }
}
