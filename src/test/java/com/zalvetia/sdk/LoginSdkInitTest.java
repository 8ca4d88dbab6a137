/*
 * Verifies LoginSdk.init against the StubServer's onekeylogin service. init stores the carrier
 * keys the server returns, then pre-fetches the number through the SIM's carrier and reports a
 * status code with a result JSON. The init helper waits for that callback and returns the code,
 * the message and the JSON. Repeated inits tell a fresh prefetch (FRESH) from a cached one
 * (CACHED) by the message.
 */
package com.zalvetia.sdk;

import android.app.Application;
import android.telephony.TelephonyManager;

import com.zalvetia.sdk.utils.PreferenceUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSubscriptionManager;
import org.robolectric.shadows.ShadowTelephonyManager;

import java.util.concurrent.atomic.AtomicReference;

import stubserver.OneKeyLoginService;
import stubserver.StubServer;
import testsupport.Loopers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** LoginSdk.init: carrier keys from the config server, then the number pre-fetched. */
@RunWith(RobolectricTestRunner.class)
public class LoginSdkInitTest {
    private static final String FRESH = "预取号成功";
    private static final String CACHED = "一键登录预取号成功";
    private StubServer server;
    private Application app;

    @Before
    public void setUp() {
        server = StubServer.start();
        server.oneKeyLogin.apps.add("game");
        SdkConfig.apiBaseUrl = server.url("onekeylogin");
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void sim(String plmn, String number) {
        ShadowTelephonyManager tm = shadowOf(app.getSystemService(TelephonyManager.class));
        tm.setSimState(TelephonyManager.SIM_STATE_READY);
        tm.setSimOperator(plmn);
        tm.setLine1Number(number);
    }

    /** Runs init and returns {code, message of the result JSON, the result JSON}. */
    private String[] init(String appKey) throws Exception {
        AtomicReference<String[]> result = new AtomicReference<>();
        // The message slot starts empty and is filled below from the JSON's message field;
        // optString gives an empty string when that field is absent.
        LoginSdk.getInstance().init(app, appKey, (code, json) -> result.set(new String[]{"" + code, "", json}));
        assertTrue(Loopers.await(() -> result.get() != null));
        String[] r = result.get();
        r[1] = new JSONObject(r[2]).optString("message");
        return r;
    }

    private String pref(String key) {
        return PreferenceUtils.getString(app, key, "");
    }

    @Test
    public void initOnEachCarrierSimStoresTheKeysAndPrefetchesThroughThatCarrier() throws Exception {
        sim("46000", "13812345678");
        ShadowTelephonyManager tm = shadowOf(app.getSystemService(TelephonyManager.class));
        tm.setImei(0, "860000000000001");
        tm.setImei(1, "860000000000002");
        String[] r = init("game");
        // the savers ran first; with no default data slot known DID is the second IMEI
        assertEquals("860000000000002", pref("DID"));
        assertEquals("1022", r[0]);
        assertEquals(FRESH, r[1]);
        for (String op : new String[]{"cm", "cu", "ct"}) {
            // For each of cm, cu and ct, the stored ak value must equal the stub's carrierKey
            // derived from the stored ad value.
            assertEquals(OneKeyLoginService.carrierKey(op, pref(op + "ad")), pref(op + "ak"));
        }
        // another operator misses the cache; the access codes are stored with their prefixes
        sim("46011", "18912345678");
        assertEquals(FRESH, init("game")[1]);
        assertEquals("189****5678", pref("ctcc_number"));
        assertTrue(pref("ctcc_accessCode").startsWith("3"));
        sim("46001", "13012345678");
        assertEquals(FRESH, init("game")[1]);
        assertEquals("130****5678", pref("cucc_fakeMobile"));
        assertTrue(pref("cucc_accessCode").startsWith("2"));
        // SIMOperator holds the operator of the latest init, here the 46001 SIM.
        assertEquals("CUCC", pref("SIMOperator"));
    }

    @Test
    public void initAgainWithinTheCacheTimeIsACacheHitUntilSubIdOrExpiryChange() throws Exception {
        sim("46000", "13812345678");
        assertEquals(FRESH, init("game")[1]);
        // Within the cache time, a second init returns 1022 with the CACHED message instead of
        // fetching again.
        String[] again = init("game");
        assertEquals("1022", again[0]);
        assertEquals(CACHED, again[1]);
        // A new default data subscription id forces one fresh fetch; the init after that is cached
        // again.
        ShadowSubscriptionManager.setDefaultDataSubscriptionId(7);
        assertEquals(FRESH, init("game")[1]);
        assertEquals(CACHED, init("game")[1]);
        // Setting timeend just into the past expires the cache, so the next init fetches afresh.
        PreferenceUtils.putLong(app, "timeend", System.currentTimeMillis() - 1);
        assertEquals(FRESH, init("game")[1]);
    }

    @Test
    public void failuresReachTheStatusListenerWithTheirCodes() throws Exception {
        // The SIM is ready but has no line-1 number for this whole test.
        sim("46000", null);
        // "stranger" is not in the stub's app set, so init fails with 1002, and the message is
        // itself JSON carrying the server's Code 403.
        String[] unknown = init("stranger");
        assertEquals("1002", unknown[0]);
        assertEquals(403, new JSONObject(unknown[1]).getInt("Code"));
        // The known app is refused with 1023; innerCode 200048 sits in the outer result JSON, not
        // in its message.
        String[] refused = init("game");
        assertEquals("1023", refused[0]);
        assertEquals(200048, new JSONObject(refused[2]).getInt("innerCode"));
        // With the server stopped, init reports 1007.
        server.stop();
        assertEquals("1007", init("game")[0]);
    }
}
