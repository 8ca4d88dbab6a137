/*
 * Follows a crash from capture to upload. CrashUtil is initialised with the application, SDK init
 * fills the OAID, and an uncaught exception on a plain thread is recorded. A successful login then
 * sends the crash to the crash endpoint. The ZDCrash and HttpUtils base URLs point at StubServer
 * so the upload can be inspected as JSON.
 */
package com.fendatro.sdk.utils.crash;

import android.app.Activity;
import android.provider.Settings;

import com.fendatro.SDK;
import com.fendatro.sdk.net.status.BaseInfo;
import com.fendatro.sdk.utils.HttpUtils;
import com.zeda.crash.ZDCrash;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;
import testsupport.Loopers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CrashUtilTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = StubServer.start();
        ZDCrash.BASE_URL = server.url("crash");
        HttpUtils.BASE_URL = server.url("aggregator");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** init in the Application, the OAID from SDK init, a crash, then login reports it once. */
    @Test
    public void crashIsReportedAtLoginWithVersionPlatformAndOaid() throws Exception {
        CrashUtil.getInstance().init(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // An ANDROID_ID lets the id lookup in SDK init produce an OAID, which the report must
        // carry.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "5e1a7c0d9b3f2a68");
        BaseInfo.gOAId = "";
        SDK.getInstance().init(activity);
        assertTrue(Loopers.await(() -> !BaseInfo.gOAId.isEmpty()));

        // The exception leaves run() uncaught, so Java passes it to the thread's uncaught
        // exception handler rather than to the test.
        Thread game = new Thread(() -> {
            throw new IllegalStateException("boom");
        });
        game.start();
        game.join();
        SDK.getInstance().onLoginResult("{\"openid\":\"u1\",\"accesstoken\":\"t1\"}", true);
        assertTrue(Loopers.await(() -> !server.crash.crashes.isEmpty()));
        // An explicit report followed by a short wait must not upload the same crash again: the
        // count has to stay at one.
        CrashUtil.getInstance().report();
        Thread.sleep(300);

        assertEquals(1, server.crash.crashes.size());
        JSONObject sent = server.crash.crashes.get(0);
        assertEquals("1.5.1", sent.getString("sdk_version"));
        assertEquals(3, sent.getInt("platform"));
        assertEquals(BaseInfo.gOAId, sent.getString("oaid"));
        assertTrue(sent.getString("trace").contains("boom"));
    }
}
