package com.fendatro.sdk.utils.crash;

import com.zeda.crash.ZDCrash;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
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
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void crashAfterInitIsReportedOnceWithVersionPlatformAndOaid() throws Exception {
        CrashUtil crash = CrashUtil.getInstance();
        crash.init(RuntimeEnvironment.getApplication());
        crash.setOaid("oaid-1");
        crash.report();

        Thread game = new Thread(() -> {
            throw new IllegalStateException("boom");
        });
        game.start();
        game.join();
        crash.report();
        assertTrue(Loopers.await(() -> !server.crash.crashes.isEmpty()));
        crash.report();
        Thread.sleep(300);

        assertEquals(1, server.crash.crashes.size());
        JSONObject sent = server.crash.crashes.get(0);
        assertEquals("1.5.1", sent.getString("sdk_version"));
        assertEquals(3, sent.getInt("platform"));
        assertEquals("oaid-1", sent.getString("oaid"));
        assertTrue(sent.getString("trace").contains("boom"));
    }
}
