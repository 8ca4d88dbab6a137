/*
 * Drives the SDK singleton end to end under Robolectric against a local StubServer. Each test
 * points the HttpUtils and SdkConfig base URLs at the server's aggregator and channel paths and
 * resets shared static state. Every onResult is recorded as a "code msg" string and the login
 * payload is kept as raw JSON. The helpers chain init then login, because login needs the channel
 * init to have reported "1 initThird success" first. tearDown switches the KLSDK account, clears
 * its paid flag and stops the server so singleton state does not carry into the next test.
 */
package com.fendatro;

import android.app.Activity;
import android.os.Bundle;

import com.fendatro.sdk.net.status.BaseInfo;
import com.fendatro.sdk.utils.HttpUtils;
import com.fendatro.third.SDKState;
import com.fendatro.third.Tsdk;
import com.norvano.KLSDK;
import com.norvano.config.SdkConfig;
import com.norvano.model.data.RoleData;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;
import testsupport.Loopers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SDKTest {
    private StubServer server;
    private Activity activity;
    /**
     * Each callback joins the code and message with a space, so code 1 with "initThird success"
     * becomes "1 initThird success", which assertions match exactly.
     */
    private final List<String> results = new ArrayList<>();
    /**
     * Raw JSON from onLoginResult; it stays null until a login succeeds, so tests use it both as
     * the wait condition and as the sign of failure.
     */
    private String login;

    @Before
    public void setUp() {
        server = StubServer.start();
        HttpUtils.BASE_URL = server.url("aggregator");
        SdkConfig.BASE_URL = server.url("channel");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // BaseInfo.initialation is static and the Tsdk state lives on a singleton, so both are
        // reset here to let each test watch the config fetch and state changes from the start.
        BaseInfo.initialation = null;
        Tsdk.getInstance().state = SDKState.StateDefault;
        SDK.getInstance().setSDKListener(new SDKListener() {
            @Override
            public void onResult(int code, String msg) {
                results.add(code + " " + msg);
            }

            @Override
            public void onLoginResult(String result) {
                login = result;
            }
        });
    }

    @After
    public void tearDown() {
        // Switching the account and clearing paid on the KLSDK singleton undoes what login and the
        // pay test leave behind.
        KLSDK.getInstance().switchAccount();
        KLSDK.getInstance().setPaid(false);
        server.stop();
    }

    private void init() {
        SDK.getInstance().init(activity);
        // assertTrue fails the test if Loopers.await gives up before the third-party init reports
        // success through onResult.
        assertTrue(Loopers.await(() -> results.contains("1 initThird success")));
    }

    private void login() {
        init();
        SDK.getInstance().login();
        assertTrue(Loopers.await(() -> login != null));
    }

    @Test
    public void initFetchesConfigThenInitsChannel() {
        // The logo name set on the aggregator must come back in BaseInfo.logo_name, showing that
        // the config fetch ran as part of init.
        server.aggregator.logoName = "活动";
        init();
        assertEquals("活动", BaseInfo.logo_name);
        assertEquals("21", BaseInfo.activity_type);
        assertTrue(BaseInfo.isMsgShow);
        assertEquals(1, BaseInfo.initialation.getInfo().getPrivacy_agreement_config().getPrivacy_agreement_status());
        assertEquals(SDKState.StateInited, Tsdk.getInstance().state);
    }

    @Test
    public void initWithoutAppKeyReportsFailure() {
        // Removing AICHU_APPKEY from the manifest meta-data before init makes the channel init
        // fail with code 2, and the state stays StateDefault.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData.remove("AICHU_APPKEY");
        SDK.getInstance().init(activity);
        assertTrue(Loopers.await(() -> !results.isEmpty()));
        assertEquals("2 initThird fail no appid or appkey", results.get(0));
        assertEquals(SDKState.StateDefault, Tsdk.getInstance().state);
    }

    @Test
    public void loginChecksChannelUserWithServer() throws Exception {
        login();
        JSONObject json = new JSONObject(login);
        assertEquals(SdkConfig.userId, json.getString("openid"));
        assertFalse(json.getString("accesstoken").isEmpty());
        // The server's sessions map goes from token to openid, so this shows that the token held
        // by the SDK user was issued for the same openid the game received.
        assertEquals(json.getString("openid"), server.aggregator.sessions.get(SDK.getInstance().getUser().getToken()));
        assertEquals("kl_" + SdkConfig.userId, SDK.getInstance().getUser().getUsername());
        assertEquals(SDKState.StateLogined, Tsdk.getInstance().state);
    }

    @Test
    public void loginRefusedByServerReportsFailure() {
        // Called directly, without init, with a payload holding only an openid; the server refuses
        // it, so the first result starts with code 5 and login stays null.
        SDK.getInstance().onLoginResult("{\"openid\":\"u1\"}", true);
        assertTrue(Loopers.await(() -> !results.isEmpty()));
        assertTrue(results.get(0).startsWith("5 "));
        assertNull(login);
    }

    @Test
    public void loginBeforeChannelInitStaysLoggingIn() {
        // Without AICHU_APPID the config fetch still completes but the channel init does not, so
        // login gets no further than StateLogin.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData.remove("AICHU_APPID");
        SDK.getInstance().init(activity);
        assertTrue(Loopers.await(() -> BaseInfo.initialation != null));
        SDK.getInstance().login();
        // Idling the main looper runs everything already posted, so the state check sees its
        // settled value rather than a pending one.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(SDKState.StateLogin, Tsdk.getInstance().state);
        assertNull(login);
    }

    @Test
    public void payIsReportedOnlyWhenPaid() {
        login();
        PayParams params = new PayParams();
        // A price of 6.9 is expected to reach KLSDK as the amount "6", so the fraction is dropped
        // rather than rounded.
        params.setPrice(6.9);
        params.setOrderID("O1");
        SDK.getInstance().pay(params);
        assertEquals("6", KLSDK.getInstance().lastPayment.getAmount());
        assertEquals("ddt_2001", KLSDK.getInstance().lastPayment.getAgent());
        // The extra info packs fixed fields and the order ID O1 into key:value pairs separated by
        // pipes.
        assertEquals("mtype:68|appid:100|agent_id:7|site_id:9|order_id:O1", KLSDK.getInstance().lastPayment.getExtrainfo());
        // The first pay leaves KLSDK unpaid, so no code 10 result appears; after setPaid(true) the
        // same params produce it.
        assertFalse(results.contains("10 pay success"));
        KLSDK.getInstance().setPaid(true);
        SDK.getInstance().pay(params);
        assertTrue(results.contains("10 pay success"));
    }

    @Test
    public void roleReportSendsOnlyTypesTwoToFour() {
        init();
        List<RoleData> sent = KLSDK.getInstance().extData;
        sent.clear();
        // Types 1 through 5 are submitted. Only 2, 3 and 4 reach KLSDK, as createRole, enterServer
        // and levelUp, yet the last one submitted, r5, still becomes the active role data.
        for (int type = 1; type <= 5; type++) {
            UserExtraData data = new UserExtraData();
            data.setDataType(type);
            data.setRoleID("r" + type);
            SDK.getInstance().submitExtraData(data);
        }
        assertEquals(3, sent.size());
        assertEquals("createRole", sent.get(0).getScene_Id());
        assertEquals("enterServer", sent.get(1).getScene_Id());
        assertEquals("levelUp", sent.get(2).getScene_Id());
        assertEquals("r5", SDK.getInstance().getActivityRoleData().getRoleId());
    }

    @Test
    public void logoutThenExit() {
        login();
        SDK.getInstance().logout();
        assertEquals("8 logout success", results.get(results.size() - 1));
        assertEquals(SDKState.StateInited, Tsdk.getInstance().state);
        // Logout empties SdkConfig.userId and returns the state to StateInited, so exit runs from
        // an initialised but logged-out SDK.
        assertEquals("", SdkConfig.userId);
        SDK.getInstance().exit();
        assertEquals("34 exit success", results.get(results.size() - 1));
    }

    @Test
    public void lifecycleReachesChannel() {
        init();
        List<String> calls = KLSDK.getInstance().lifecycle;
        calls.clear();
        SDK.getInstance().onCreate(activity, new Bundle());
        SDK.getInstance().onPause(activity);
        SDK.getInstance().onResume(activity);
        // onBackPressed is called, but the expected list has no entry for it, so it must not reach
        // KLSDK's lifecycle record.
        SDK.getInstance().onActivityResult(1, 2, null);
        SDK.getInstance().onBackPressed();
        SDK.getInstance().onDestroy(activity);
        assertEquals(List.of("onCreate", "onPause", "onResume", "onActivityResult", "onDestroy"), calls);
    }
}
