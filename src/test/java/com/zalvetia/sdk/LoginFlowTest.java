/*
 * Runs LoginSdk.init on a shadowed SIM, then requestLogin, then the auth page the SDK starts, then
 * taps, back presses and release, all against the StubServer's onekeylogin service. Every listener
 * call is written into calls as text starting with a tag and a code. has and first search that
 * list by prefix, so assertions read like "cb 1000". Tests must call init before openPage, and
 * openPage before tapLogin. closePage and LoginSdk.reset in tearDown keep one test's page and
 * cached prefetch out of the next test.
 */
package com.zalvetia.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cmic.sso.sdk.auth.TokenListener;
import com.cmic.sso.sdk.view.LoginAuthActivity;
import com.zalvetia.sdk.tool.LoginConfig;
import com.zalvetia.sdk.tool.OperatorLoginManager;
import com.zalvetia.sdk.utils.PreferenceUtils;
import com.zalvetia.sdk.view.BackgroundVideoView;
import com.zalvetia.sdk.view.CmccLoginActivity;
import com.zalvetia.sdk.view.OneKeyLoginActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import stubserver.StubServer;
import testsupport.Loopers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The one-key login through the auth pages, from LoginSdk as a game calls it. */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {
    private StubServer server;
    private Application app;
    /**
     * Listener callbacks write to this list while Loopers.await polls it through the streams in
     * has and first; a copy-on-write list iterates over a snapshot, so a write during a read
     * cannot break the iteration.
     */
    private final List<String> calls = new CopyOnWriteArrayList<>();
    /**
     * Holds the controller of the page that openPage built, so closePage can destroy it; it is
     * null when no page is open.
     */
    private ActivityController<? extends Activity> page;

    @Before
    public void setUp() {
        server = StubServer.start();
        server.oneKeyLogin.apps.add("game");
        SdkConfig.apiBaseUrl = server.url("onekeylogin");
        app = RuntimeEnvironment.getApplication();
        // The login listener records failures as "fail code msg"; release drops this listener,
        // which the release test checks.
        LoginSdk.getInstance().setLoginListener((code, msg) -> calls.add("fail " + code + " " + msg));
    }

    @After
    public void tearDown() {
        closePage();
        LoginSdk.getInstance().reset();
        server.stop();
    }

    /**
     * A ready SIM with the given operator code and line-1 number lets init pick that carrier. The
     * method then waits for status 1022, which every test here treats as a finished init.
     */
    private void init(String plmn) {
        ShadowTelephonyManager sim = shadowOf(app.getSystemService(TelephonyManager.class));
        sim.setSimState(TelephonyManager.SIM_STATE_READY);
        sim.setSimOperator(plmn);
        sim.setLine1Number("13812345678");
        // Cleared before init, so the wait below cannot pass on an earlier init's 1022.
        calls.clear();
        LoginSdk.getInstance().init(app, "game", (code, json) -> calls.add("init " + code + " " + json));
        assertTrue(Loopers.await(() -> has("init 1022")));
    }

    private void requestLogin(boolean isPre) {
        // The first listener records token results as "cb code json"; the second records only its
        // code, as "msg code".
        LoginSdk.getInstance().requestLogin(isPre, (code, json) -> calls.add("cb " + code + " " + json),
                (code, json) -> calls.add("msg " + code));
    }

    /** Requests the login and lets the system start the page it asks for. */
    private Activity openPage(boolean isPre) throws Exception {
        requestLogin(isPre);
        Intent[] next = new Intent[1];
        // Robolectric records startActivity without launching anything; getNextStartedActivity
        // pops that intent, so the test builds the page itself below.
        assertTrue(Loopers.await(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null));
        // The class is loaded from the intent's component and built with that same intent, so the
        // page receives whatever the SDK put into it; setup runs create, start and resume.
        page = Robolectric.buildActivity(Class.forName(next[0].getComponent().getClassName())
                .asSubclass(Activity.class), next[0]).setup();
        // Returns only after the message listener has reported 1000, so callers act on a page that
        // the SDK has already announced.
        assertTrue(Loopers.await(() -> has("msg 1000")));
        return page.get();
    }

    private void closePage() {
        if (page != null) {
            page.destroy();
            page = null;
        }
    }

    private boolean has(String prefix) {
        return calls.stream().anyMatch(c -> c.startsWith(prefix));
    }

    private String first(String prefix) {
        // Returns what follows the prefix in the earliest matching entry, for example the JSON
        // after "cb 1000 "; Optional.get throws NoSuchElementException when nothing matches.
        return calls.stream().filter(c -> c.startsWith(prefix)).findFirst().get().substring(prefix.length());
    }

    private static View find(Activity activity, String name) {
        // getIdentifier resolves the view id by its resource name in the app's package; an unknown
        // name gives 0.
        return activity.findViewById(activity.getResources().getIdentifier(name, "id", activity.getPackageName()));
    }

    /** Checks the box and taps the login button; returns the token's JSON. */
    private JSONObject tapLogin(Activity activity) throws Exception {
        ((CheckBox) find(activity, "yjld_view_privacy_checkbox")).setChecked(true);
        // The privacy box is checked first; unchecked, the click only shows a toast, as the
        // unchecked-box test asserts.
        find(activity, "yjld_view_bt_one_key_login").performClick();
        assertTrue(Loopers.await(() -> has("cb 1000 ")));
        String token = new JSONObject(first("cb 1000 ")).getString("token");
        // The token is URL-safe Base64 without padding, and its decoded bytes form a JSON object
        // that carries operatorType and sdk_data.
        return new JSONObject(new String(Base64.decode(token, Base64.URL_SAFE | Base64.NO_PADDING)));
    }

    @Test
    public void cmccLoginGivesTokenAndClosesPage() throws Exception {
        init("46000");
        Activity activity = openPage(true);
        assertTrue(activity instanceof CmccLoginActivity);
        // The line-1 number 13812345678 from init is shown as 138****5678: the first three and
        // last four digits are kept.
        assertEquals("138****5678", ((TextView) find(activity, "yjld_view_tv_per_code")).getText().toString());
        JSONObject token = tapLogin(activity);
        assertEquals("CM", token.getString("operatorType"));
        JSONObject sdkData = new JSONObject(token.getString("sdk_data"));
        // The 46000 SIM gives the sdk_data type A1-, and its data.tk repeats the outer token
        // field.
        assertEquals("A1-", sdkData.getString("type"));
        assertEquals(token.getString("token"), sdkData.getJSONObject("data").getString("tk"));
        assertTrue(Loopers.await(activity::isFinishing));
    }

    @Test
    public void uncheckedBoxShowsToastAndDoesNotLogIn() throws Exception {
        init("46000");
        Activity activity = openPage(true);
        ((CheckBox) find(activity, "yjld_view_privacy_checkbox")).setChecked(false);
        find(activity, "yjld_view_bt_one_key_login").performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(new LoginConfig().getToastText(), ShadowToast.getTextOfLatestToast());
        assertFalse(has("cb "));
    }

    @Test
    public void ctccAndCuccPagesGiveTheirTokens() throws Exception {
        // Each row is {operator code, expected operatorType, expected sdk_data type}; both codes
        // open OneKeyLoginActivity rather than CmccLoginActivity.
        String[][] sims = {{"46003", "CT", "A3-"}, {"46001", "CU", "A2-"}};
        for (String[] sim : sims) {
            init(sim[0]);
            Activity activity = openPage(true);
            assertTrue(activity instanceof OneKeyLoginActivity);
            assertEquals("138****5678", ((TextView) find(activity, "yjld_view_tv_per_code")).getText().toString());
            JSONObject token = tapLogin(activity);
            assertEquals(sim[1], token.getString("operatorType"));
            assertEquals(sim[2], new JSONObject(token.getString("sdk_data")).getString("type"));
            assertTrue(activity.isFinishing());
            closePage();
        }
    }

    @Test
    public void backOnEitherPageGives1011() throws Exception {
        // 46000 opens CmccLoginActivity and 46003 opens OneKeyLoginActivity, so back handling is
        // checked on both page classes.
        for (String plmn : new String[]{"46000", "46003"}) {
            init(plmn);
            Activity activity = openPage(false);
            // Back reports 1011 to both the token callback and the login listener, and finishes
            // the page.
            activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            assertTrue(Loopers.await(() -> has("cb 1011") && has("fail 1011")));
            assertTrue(activity.isFinishing());
            closePage();
        }
    }

    @Test
    public void secondRequestAndNoNetworkGive1031() throws Exception {
        init("46000");
        // While a page is still open, a second request fails with 1031 through the login listener.
        openPage(false);
        requestLogin(false);
        assertTrue(Loopers.await(() -> has("fail 1031")));
        closePage();
        calls.clear();
        // A null active network means there is no connection; the request then fails with 1031 on
        // both listeners.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        requestLogin(false);
        assertTrue(Loopers.await(() -> has("cb 1031") && has("fail 1031")));
    }

    @Test
    public void requestLoginBeforeInitFails() throws Exception {
        // Nulling OperatorLoginManager's static sInstance returns it to its state before any init,
        // so the request must fail with 1014 and the same escaped message on both listeners.
        Field instance = OperatorLoginManager.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        requestLogin(true);
        assertTrue(Loopers.await(() -> has("fail 1014 \u672a\u521d\u59cb\u5316")));
        assertTrue(first("cb 1014 ").contains("\u672a\u521d\u59cb\u5316"));
    }

    @Test
    public void themeShowsOnPageAndPrivacyLinkReachesListener() throws Exception {
        init("46000");
        // The first config applies in portrait and the second in landscape, as the two openPage
        // calls below show.
        LoginSdk.getInstance().setAuthThemeConfig(
                new LoginConfig().setNavTitle("Portrait").setLoginButtonText("Go").setLoginButtonTextColor(0xFF00AA00)
                        .setPrivacyNameOne("Terms").setPrivacyUrlOne("https://terms.example/"),
                new LoginConfig().setNavTitle("Landscape"));
        LoginSdk.getInstance().setOnClickPrivacyListener((index, name, url) -> calls.add("privacy " + index + name + url));
        Activity activity = openPage(false);
        assertEquals("Portrait", ((TextView) find(activity, "yjld_view_navigationbar_title")).getText().toString());
        Button button = (Button) find(activity, "yjld_view_bt_one_key_login");
        assertEquals("Go", button.getText().toString());
        assertEquals(0xFF00AA00, button.getCurrentTextColor());
        Spanned terms = (Spanned) ((TextView) find(activity, "yjld_view_privacy_text")).getText();
        ClickableSpan[] links = terms.getSpans(0, terms.length(), ClickableSpan.class);
        // The privacy text carries two clickable spans; links[1] is the one built from
        // privacyNameOne and privacyUrlOne.
        assertEquals(2, links.length);
        // Clicking it passes index 1, the name and the URL to the privacy listener, and also
        // starts a view of that URL.
        links[1].onClick(find(activity, "yjld_view_privacy_text"));
        assertTrue(has("privacy 1Termshttps://terms.example/"));
        assertEquals("https://terms.example/", shadowOf(app).getNextStartedActivity().getDataString());
        closePage();

        // The +land qualifier switches the resources to landscape, so the next page uses the
        // second config; +port switches them back afterwards.
        RuntimeEnvironment.setQualifiers("+land");
        activity = openPage(false);
        assertEquals("Landscape", ((TextView) find(activity, "yjld_view_navigationbar_title")).getText().toString());
        RuntimeEnvironment.setQualifiers("+port");
    }

    @Test
    public void rotatingThePageKeepsOneBackgroundVideo() throws Exception {
        init("46000");
        LoginSdk.getInstance().setAuthThemeConfig(new LoginConfig().setBackgroundVideoPath("file:///bg.mp4"),
                new LoginConfig().setBackgroundVideoPath("file:///bg_land.mp4"));
        Activity activity = openPage(false);
        Configuration land = new Configuration(activity.getResources().getConfiguration());
        land.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // Rotating through the controller applies the landscape config with its own video path;
        // the layout must still hold exactly one BackgroundVideoView afterwards.
        page.configurationChange(land);
        ViewGroup layout = (ViewGroup) find(activity, "yjld_view_login_layout");
        int videos = 0;
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i) instanceof BackgroundVideoView) videos++;
        }
        assertEquals(1, videos);
        LoginSdk.getInstance().setAuthThemeConfig(new LoginConfig(), null);
    }

    @Test
    public void releaseDropsListenersAndClosesPageThenLoginWorksAgain() throws Exception {
        init("46000");
        Activity activity = openPage(false);
        // release finishes the open page and drops the listener set in setUp; a later login still
        // works, but its back press reaches only the token callback.
        LoginSdk.getInstance().release();
        assertTrue(Loopers.await(activity::isFinishing));
        closePage();
        calls.clear();
        activity = openPage(false);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(Loopers.await(() -> has("cb 1011")));
        assertFalse(has("fail"));
    }

    @Test
    public void resetDropsTheCachedPrefetch() throws Exception {
        init("46000");
        // The first init fetches the number afresh and the second is served from the cache, and
        // the second one's message carries the escaped phrase; after reset, the next init's
        // message no longer does.
        init("46000");
        assertTrue(first("init 1022 ").contains("\u4e00\u952e\u767b\u5f55"));
        LoginSdk.getInstance().reset();
        init("46000");
        assertFalse(first("init 1022 ").contains("\u4e00\u952e\u767b\u5f55"));
    }

    @Test
    public void cmccResultCodeBranches() throws Exception {
        init("46000");
        Activity activity = openPage(false);
        // LoginAuthActivity keeps the waiting TokenListener in its static field pending, which
        // lets the test feed result codes to it directly.
        Field pending = LoginAuthActivity.class.getDeclaredField("pending");
        pending.setAccessible(true);
        TokenListener listener = (TokenListener) pending.get(null);
        View loading = find(activity, "yjld_view_onkeylogin_loading");
        loading.setVisibility(View.VISIBLE);
        // Four results arrive in a row: 200020; 102101 with a desc; 103000; and code 0 with no
        // resultCode.
        listener.onGetTokenComplete(200020, new JSONObject().put("resultCode", "200020"));
        listener.onGetTokenComplete(102101, new JSONObject().put("resultCode", "102101").put("desc", "no net"));
        listener.onGetTokenComplete(103000, new JSONObject().put("resultCode", "103000"));
        listener.onGetTokenComplete(0, new JSONObject().put("desc", "odd"));
        // 200020 (user cancelled) is not reported; the listed codes give 1007, the others 1003
        assertTrue(Loopers.await(() -> calls.size() >= 8));
        // Only the tag and code of each entry are compared; each reported result adds a cb entry
        // and then a fail entry, in that order.
        assertEquals(List.of("init 1022", "msg 1000", "cb 1007", "fail 1007", "cb 1003", "fail 1003", "cb 1003", "fail 1003"),
                calls.stream().map(c -> c.split(" ")[0] + " " + c.split(" ")[1]).collect(Collectors.toList()));
        assertTrue(calls.contains("fail 1007 no net"));
        assertEquals(View.GONE, loading.getVisibility()); // the page is left open: loading hidden again
    }

    @Test
    public void missingCachedPrefetchIsFetchedAgainPastTheGate() throws Exception {
        init("46003");
        // Emptying the stored ctcc_gwAuth removes the cached prefetch, yet the 46003 login must
        // still produce a CT token.
        PreferenceUtils.putString(app, "ctcc_gwAuth", "");
        Activity activity = openPage(true);
        assertTrue(activity instanceof OneKeyLoginActivity);
        assertEquals("CT", tapLogin(activity).getString("operatorType"));
    }
}
