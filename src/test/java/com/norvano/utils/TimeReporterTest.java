/*
 * Verifies that TimeReporter resumes a user's saved play-time count on sign-in and reports it to
 * the StubServer's channel service. setUp points SdkConfig.BASE_URL at the server, clears the
 * reporter singleton and initialises KLSDK, so login can be called directly. tearDown signs out
 * through switchAccount, so the next test starts signed out, and then stops the server.
 */
package com.norvano.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.norvano.KLSDK;
import com.norvano.config.SdkConfig;
import com.norvano.listener.InitListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import stubserver.StubServer;
import testsupport.Loopers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TimeReporterTest {
    private StubServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        SdkConfig.BASE_URL = server.url("channel");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // the reporter keeps the first test's preferences for the process; start it anew here
        Field instance = TimeReporter.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        KLSDK.getInstance().initInterface(activity, 1001, "key", new InitListener() {
            @Override
            public void Success(String msg) {
            }

            @Override
            public void fail(String msg) {
            }
        });
    }

    @After
    public void tearDown() {
        KLSDK.getInstance().switchAccount();
        server.stop();
    }

    @Test
    public void signInResumesSavedCountAndReportsGainedTime() {
        KLSDK.getInstance().login(activity, 1001, "key", data -> { });
        // The first sign-in only provides the user id; switchAccount signs out, so the seeded
        // count is in place before the second sign-in reads it.
        String uid = SdkConfig.userId;
        KLSDK.getInstance().switchAccount();
        SharedPreferences prefs = activity.getSharedPreferences("ddt_time_report", Context.MODE_PRIVATE);
        // 15 * 60 - 1 = 899 seconds is stored under the user id, one short of the 900 that the
        // server must receive.
        prefs.edit().putLong(uid, 15 * 60L - 1).commit();

        KLSDK.getInstance().login(activity, 1001, "key", data -> { });
        assertTrue(Loopers.await(() -> server.channel.playSeconds.containsKey(uid)));
        assertEquals(15 * 60L, (long) server.channel.playSeconds.get(uid));
        // After the report, the stored count must drop below 899; a removed key also passes,
        // because the default of -1 is below it.
        assertTrue(Loopers.await(() -> prefs.getLong(uid, -1) < 15 * 60L - 1));
    }
}
