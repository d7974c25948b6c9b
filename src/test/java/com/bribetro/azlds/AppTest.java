/*
 * Sets up every app test in one place. One XsdServer is started on the port taken from the app's
 * server URL, and the custom runner keeps it outside Robolectric's per-test class loaders, so all
 * tests share it. Before each test the login preferences are cleared. Before and after each test,
 * the activities that start launched are destroyed and the static state that outlives a screen is
 * reset. Helpers log a user in, post to the server directly, and start screens. waitFor drives the
 * paused main looper until a condition holds.
 */
package com.bribetro.azlds;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.util.ReflectionHelpers;

import com.bribetro.azlds.activity.common.base.XybApplication;
import com.bribetro.azlds.activity.main.MainDrawerActivity;
import com.bribetro.azlds.common.utils.ActivityManagerCommon;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.XsdServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Base of the app's tests: the replacement server on the app's setting port, main-looper waits. */
@RunWith(AppTest.Runner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTest {
    /**
     * Shared by all tests once started; startServer fills it on first use.
     */
    static XsdServer server;
    /**
     * Every activity that start launched, so that settle can destroy those still alive.
     */
    private static final List<ActivityController<?>> started = new ArrayList<>();

    /** Keeps the replacement server out of the sandboxes, so that every sandbox shares the one that runs. */
    public static class Runner extends RobolectricTestRunner {
        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        @Override
        protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
            // Classes whose names begin with "server." are loaded once by the runner's own class
            // loader, not per sandbox, so their static state is seen by every test.
            return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method)).doNotAcquirePackage("server.").build();
        }
    }

    @Before
    public void startServer() {
        if (server == null) {
            // A server already running is reused. Otherwise one is started on the port of the
            // app's server_url, so the app's own requests reach it with no change.
            server = XsdServer.current() != null ? XsdServer.current() : XsdServer.start(Uri.parse(app().getString(R.string.server_url)).getPort());
        }
        // Clearing the bjbs_hb preferences and the static login flag makes each test start logged
        // out.
        app().getSharedPreferences("bjbs_hb", 0).edit().clear().commit();
        XybApplication.isLoggedIn = false;
        shadowOf(app()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    /** A registered user, logged in as LoginActivity stores it; returns the user id. */
    static String loggedIn(String phone) {
        // The registration code is requested under business type 1 and then read back from the
        // server, so the register call passes.
        post("app/user/messagecode", "{\"mobilePhone\":\"" + phone + "\",\"businessType\":\"1\"}");
        JsonObject body = post("app/user/register", "{\"mobilePhone\":\"" + phone + "\",\"password\":\"abc12345\",\"code\":\""
                + XsdServer.lastSmsCode(phone, 1) + "\"}").getAsJsonObject("body");
        // The same keys that the login screen writes, so screens that check login see this user as
        // logged in.
        app().getSharedPreferences("bjbs_hb", 0).edit().putBoolean("user_login", true)
                .putString("login_userid", body.get("loginInfoId").getAsString())
                .putString("login_token", body.get("loginToken").getAsString())
                .putString("login_mobilePhone", phone).commit();
        XybApplication.isLoggedIn = true;
        return body.get("loginInfoId").getAsString();
    }

    /** A JSON POST to the replacement server, as a test's own call. */
    static JsonObject post(String path, String json) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            c.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
            // getInputStream throws on an HTTP error status, so a failing call ends in the
            // AssertionError below with its cause.
            return JsonParser.parseReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Neither inherits nor leaves behind what outlives a test: the screen stack, requests under way, pending location callbacks. */
    @Before
    @After
    public void settle() {
        for (ActivityController<?> c : started) {
            if (!c.get().isDestroyed()) {
                c.destroy();
            }
        }
        started.clear();
        // Drops the stored activity manager instance, so the next test builds a fresh one rather
        // than holding destroyed screens.
        ReflectionHelpers.setStaticField(ActivityManagerCommon.class, "instance", null);
        MainDrawerActivity.refreshCallbackPending = MainDrawerActivity.retryCallbackPending = false;
        MainDrawerActivity.startCallbackPending = MainDrawerActivity.stopCallbackPending = false;
        if (XybApplication.requestQueue != null) {
            // Every queued or running request is cancelled, so no reply lands in a later test.
            XybApplication.requestQueue.cancelAll(request -> true);
        }
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds (network replies arrive on it). */
    static void waitFor(BooleanSupplier condition) {
        // Gives up after ten seconds; the final assertion then fails with a message.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // In paused looper mode, posted tasks run only when the looper is idled, so each pass
            // runs whatever has arrived before testing the condition.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        assertTrue("condition not reached in time", condition.getAsBoolean());
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup takes the activity through create, start, resume and visible.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        started.add(c);
        shadowOf(Looper.getMainLooper()).idle();
        return c.get();
    }

    /** The activity that the given one started last, started in turn. */
    static Activity next(Activity from) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        // getNextStartedActivity consumes the intent that peek only looked at, so the same start
        // is not followed twice.
        Intent i = shadowOf(from).getNextStartedActivity();
        try {
            // The class is loaded by the name in the intent's component, and that same intent is
            // passed on as the new screen's intent.
            return start((Class<? extends Activity>) Class.forName(i.getComponent().getClassName()), i);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
