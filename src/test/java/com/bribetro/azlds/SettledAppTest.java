package com.bribetro.azlds;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.bribetro.azlds.activity.common.base.XybApplication;
import com.bribetro.azlds.common.utils.ActivityManagerCommon;

import org.junit.After;
import org.junit.Before;
import org.robolectric.util.ReflectionHelpers;

/**
 * AppTest whose tests neither inherit nor leave behind what outlives a Robolectric test: the activity stack
 * (a static that MainDrawerActivity clears) and replies to requests still under way when a test ends.
 */
public abstract class SettledAppTest extends AppTest {

    @Before
    @After
    public void settle() {
        ReflectionHelpers.setStaticField(ActivityManagerCommon.class, "instance", null);
        if (XybApplication.requestQueue != null) {
            XybApplication.requestQueue.cancelAll(new RequestQueue.RequestFilter() {
                @Override
                public boolean apply(Request<?> request) {
                    return true;
                }
            });
        }
    }
}
