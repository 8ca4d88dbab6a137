/*
 * Drives GameActivity through each part in turn under Robolectric, pointing every SDK's static
 * base URL at a path of the StubServer started for the test. Each step calls one GameActivity
 * method, then waits in Loopers.await until a field that GameActivity's callbacks set, or a list
 * the server fills, shows the expected answer. The counters only grow, so each wait names the
 * total expected after that step. Order matters: one-key login runs first, server data, base URLs
 * and device values are set before aggregatorInit, and the user center exists only after a
 * successful aggregator login.
 */
package com.fendatro.game;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.widget.TextView;

import com.fendatro.demo.eventbus.CustomRedDotEvent;
import com.fendatro.demo.eventbus.RedPointShowEvent;
import com.fendatro.sdk.net.status.BaseInfo;
import com.fendatro.sdk.utils.HttpUtils;
import com.lanvelor.fn.common.realname.core.ConfigManager;
import com.zalvetia.sdk.SdkConfig;
import com.zeda.crash.ZDCrash;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowToast;

import stubserver.RealNameService;
import stubserver.StubServer;

import testsupport.Loopers;

import static org.robolectric.Shadows.shadowOf;

/** Runs the example game under Robolectric against the stand-in servers (mvn -q -Pexample test). */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleApp.class)
public class ExampleRun {
    /**
     * Started before the test and stopped after it, so no requests, crashes or events it recorded
     * carry over into another test.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = StubServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void run() throws InterruptedException {
        // setup() takes the Activity through create, start and resume, so GameActivity's onStart
        // and onResume overrides have already passed those events to SDK before any SDK call.
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
        GameActivity game = controller.get();
        // One-key login needs only SdkConfig.apiBaseUrl, which it sets itself at each step, and
        // the shadowed SIM, so it runs before the aggregator is configured.
        oneKeyLogin(game);
        // user center: what the stand-in server holds for its screens
        server.aggregator.showAccountCancel = 1;
        server.aggregator.accountCancelUrl = server.url("pages") + "cancel";
        // The __GAME_ID__, __ROLE_ID__ and __TOKEN__ markers are left in on purpose; the url extra
        // printed after tapping 红包 shows what the SDK opened instead.
        server.aggregator.activityUrl = server.url("pages") + "hongbao?game=__GAME_ID__&role=__ROLE_ID__&token=__TOKEN__";
        server.aggregator.notices.add(new String[]{"维护公告", "今晚 2 点维护"});
        server.aggregator.gifts.add(new String[]{"新手礼包", "金币 x100"});
        // aggregator SDK and its channel
        HttpUtils.BASE_URL = server.url("aggregator");
        com.norvano.config.SdkConfig.BASE_URL = server.url("channel");
        // device services: the device's ANDROID_ID and SIM number, the crash reporter's server
        Settings.Secure.putString(game.getContentResolver(), Settings.Secure.ANDROID_ID, "5e1a7c0d9b3f2a68");
        shadowOf(game.getSystemService(TelephonyManager.class)).setLine1Number("13800138000");
        ZDCrash.BASE_URL = server.url("crash");
        game.aggregatorInit();
        // Code 1 from SDKListener.onResult comes first; the OAID arrives separately from the
        // lookup SDK.init starts, so deviceIds waits until BaseInfo.gOAId is non-empty rather than
        // printing it blank.
        Loopers.await(() -> game.sdkResults.contains(1));
        Loopers.await(() -> !BaseInfo.gOAId.isEmpty());
        game.deviceIds();
        game.phoneVerify();
        // Each phoneVerify is expected to bring two answers, one each for autoLogin and login, and
        // both onSuccess and onFail count them, so the total is 2 after the first call and 4 after
        // the second.
        Loopers.await(() -> game.phoneAnswers == 2);
        // With the SIM marked absent, the second pair of answers shows phone verification without
        // a SIM; the count still rises by 2 because failures count too.
        shadowOf(game.getSystemService(TelephonyManager.class)).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        game.phoneVerify();
        Loopers.await(() -> game.phoneAnswers == 4);
        // The worker crash happens before login because SDK.onLoginResult calls CrashUtil.report()
        // only after a successful login; that is why the server's crash list is awaited after
        // sdkLogin is set.
        game.gameThreadCrash();
        game.aggregatorLogin();
        Loopers.await(() -> game.sdkLogin != null);
        Loopers.await(() -> !server.crash.crashes.isEmpty());
        GameActivity.print("crash server received", server.crash.crashes);
        // Runs after login because it prints SDK.getUser(), the session that onLoginResult stores.
        game.aggregatorPlay();
        // user center, from the float ball after login
        game.userCenterOpen();
        EventBus.getDefault().post(new RedPointShowEvent("0"));
        // screenText writes "(red dot) " for the dot image and "[" before each list row, so "(red
        // dot) [" means the dot is drawn right before the first row.
        Loopers.await(() -> game.userCenterScreen("userCenterDialog").startsWith("kl_") && game.userCenterScreen("userCenterDialog").contains("(red dot) ["));
        GameActivity.print("post RedPointShowEvent(\"0\")", game.userCenterScreen("userCenterDialog"));
        // Each row gives the user-center label to tap, the tag of the screen it opens, and a text
        // that screen must show; the wait rereads the screen by tag until the text appears.
        for (String[] row : new String[][]{{"客服", "contactCustomerServicesDialog", "QQ"}, {"礼包", "giftBagDialog", "新手礼包"}, {"消息", "msgDialog", "维护公告"}}) {
            game.userCenterTap(row[0]);
            Loopers.await(() -> game.userCenterScreen(row[1]).contains(row[2]));
            GameActivity.print(row[1], game.userCenterScreen(row[1]));
        }
        // 红包 starts an Activity instead of a fragment, so its outcome is read from the Intent the
        // shadow recorded, through its url extra.
        game.userCenterTap("红包");
        GameActivity.print("activity page started", shadowOf(game).getNextStartedActivity().getStringExtra("url"));
        game.userCenterTap("隐私协议");
        GameActivity.print("TemporaryAgreementDialog", game.userCenterScreen("TemporaryAgreementDialog"));
        // The right-hand button makes the SDK report the read to the server; the wait polls
        // privacyRead because that request finishes asynchronously.
        game.userCenterPress("TemporaryAgreementDialog", "fendatro_agreement_right");
        Loopers.await(() -> !server.aggregator.privacyRead.isEmpty());
        GameActivity.print("server: agreement read by", server.aggregator.privacyRead);
        game.userCenterTap("注销");
        // The cancel page's fragment is looked up with the cancel URL as its tag, so a non-empty
        // screen means the page for accountCancelUrl is shown.
        GameActivity.print("cancel page shown", !game.userCenterScreen(server.aggregator.accountCancelUrl).isEmpty());
        EventBus.getDefault().post(new CustomRedDotEvent(true));
        // Printed straight after posting, with no wait, so it shows the dialog as the event left
        // it at once.
        GameActivity.print("post CustomRedDotEvent(true)", game.userCenterScreen("userCenterDialog"));
        game.userCenter.dismiss();
        // userCenterScreen returns "" once the dismissed dialog is no longer added.
        Loopers.await(() -> game.userCenterScreen("userCenterDialog").isEmpty());
        GameActivity.print("close user center", "float ball " + game.userCenterBall());
        game.userCenterOpen();
        game.userCenterTap("切换账号");
        // Code 8 is what the switch-account row is expected to report through
        // SDKListener.onResult.
        Loopers.await(() -> game.sdkResults.contains(8));
        GameActivity.print("after 切换账号", "user center " + (game.userCenterScreen("userCenterDialog").isEmpty() ? "closed" : "open") + ", float ball " + game.userCenterBall());
        // Cleared by hand so the wait below needs a new login instead of seeing the earlier one.
        game.sdkLogin = null;
        game.aggregatorLogin();
        Loopers.await(() -> game.sdkLogin != null);
        game.userCenterOpen();
        game.userCenterTap("账号");
        GameActivity.print("AccountDialog", game.userCenterScreen("accountDialog"));
        // The account dialog's switch button is expected to close the whole user center, which the
        // wait checks by tag.
        game.userCenterPress("accountDialog", "fendatro_account_switch");
        Loopers.await(() -> game.userCenterScreen("userCenterDialog").isEmpty());
        GameActivity.print("after account logout", "user center closed, float ball " + game.userCenterBall());
        GameActivity.print("server: events reported", server.aggregator.events);
        realName(game);
        // After logout and exit, the controller's pause, stop and destroy run GameActivity's
        // overrides, which pass the events to SDK and print them.
        game.aggregatorLogoutExit();
        controller.pause().stop().destroy();
    }

    /** Real-name heartbeat: project 1001 requires real names (restricted); a uid may play 5 s. */
    private void realName(GameActivity game) {
        RealNameService stub = server.realName;
        // Set before realNameLaunch, whose ConfigManager.init is the first real-name call.
        ConfigManager.baseUrl = server.url("realname");
        stub.projects.put("1001", 2);
        stub.limitSeconds = 5;
        game.realNameLaunch(1001);
        // The config is awaited too, because realNameInit reads getConfig().realNameType and would
        // throw NullPointerException while the config is null.
        Loopers.await(() -> game.realNameAnswers == 1 && ConfigManager.getInstance().getConfig() != null);
        game.realNameInit();
        // realNameInit makes one more reportAppOpen, so answers go from 1 to 2.
        Loopers.await(() -> game.realNameAnswers == 2);
        game.realNamePlay("player-1");
        // realNamePlay makes three reports, taking answers from 2 to 5; the first heartbeat
        // follows reportEnterGame.
        Loopers.await(() -> game.realNameAnswers == 5 && stub.beats.size() == 1);
        game.realNameBackgroundAndBack();
        // Seven matches the calls so far: two app opens, login complete, real-name complete, enter
        // game, background and foreground.
        Loopers.await(() -> stub.events.size() == 7);
        game.realNameSessionEnd();
        // One more answer, from reportSessionEnd: 6.
        Loopers.await(() -> game.realNameAnswers == 6);
        GameActivity.print("real-name server: events", stub.events);
        // The next beat, 5 s after the first, passes the limit: the server answers -1 and the SDK stops.
        Loopers.await(() -> stub.beats.size() == 2);
        GameActivity.print("real-name server: heartbeats", stub.beats + ", played " + stub.played);
        // await returns whether its condition came true; false here means no third heartbeat
        // arrived while it waited.
        boolean beating = Loopers.await(() -> stub.beats.size() == 3); // a running timer beats again in 5 s
        GameActivity.print("heartbeat after -1", beating ? "still beating" : "stopped (no beat in 10 s)");
        game.realNameSessionEnd();
        GameActivity.print("reportSessionEnd after -1: events at the real-name server", stub.events.size() + " (none sent)");
    }

    private void oneKeyLogin(GameActivity game) {
        // one-key login SDK: a login asked for before init fails ("未初始化")
        game.loginOneKey(true);
        // loginOneKey clears loginResult first, so this waits for this call's own answer.
        Loopers.await(() -> game.loginResult != null);
        // one-key login SDK: init's failures (an app the config server doesn't know, a SIM
        // whose number the carrier can't give, a config server URL with nothing behind it), then
        // init on a China Telecom, a China Unicom and a China Mobile SIM, and again within the
        // pre-fetch's cache time
        server.oneKeyLogin.apps.add("demo-game");
        ShadowTelephonyManager sim = shadowOf(game.getSystemService(TelephonyManager.class));
        // The SIM is ready, so the failures below come from the app key, the missing number or the
        // URL, not from the SIM state.
        sim.setSimState(TelephonyManager.SIM_STATE_READY);
        // Each row holds the app key, the SIM operator code, the line number and, optionally, a
        // server path used instead of onekeylogin; a null number leaves the SIM without one.
        String[][] inits = {{"unknown-game", "46000", "13812345678"}, {"demo-game", "46000", null},
                {"demo-game", "46000", "13812345678", "missing"}, {"demo-game", "46011", "18912345678"},
                {"demo-game", "46001", "13012345678"}, {"demo-game", "46000", "13812345678"},
                {"demo-game", "46000", "13812345678"}};
        for (String[] init : inits) {
            // For example the third row has "missing" as its fourth entry, so that init goes to
            // server.url("missing"); the other rows use "onekeylogin".
            SdkConfig.apiBaseUrl = server.url(init.length > 3 ? init[3] : "onekeylogin");
            sim.setSimOperator(init[1]);
            sim.setLine1Number(init[2]);
            game.initOneKeyLogin(init[0]);
            // initOneKeyLogin clears loginInitStatus before calling init, so each pass waits for
            // its own status.
            Loopers.await(() -> game.loginInitStatus != null);
        }

        // one-key login SDK: login on the China Mobile SIM: the auth page opens (a second login
        // asked for meanwhile gives 1031), the player taps the login button (a toast: the terms
        // box isn't ticked), ticks the box and taps it again (token); then on a China Telecom SIM,
        // where the player taps the first terms link and then leaves the page with back (1011)
        game.loginOneKey(true);
        // Robolectric records the auth page's Intent without starting the page, so startedPage
        // builds it.
        Activity page = startedPage(game);
        game.loginOneKey(true);
        Loopers.await(() -> game.loginResult != null);
        // Cleared by hand because the tap below goes through the page, not through loginOneKey,
        // which is what normally clears it.
        game.loginResult = null;
        tap(page, "yjld_view_bt_one_key_login");
        print("login tapped with the terms box unticked: toast", ShadowToast.getTextOfLatestToast());
        tap(page, "yjld_view_privacy_checkbox");
        tap(page, "yjld_view_bt_one_key_login");
        Loopers.await(() -> game.loginResult != null);
        // requestLogin got true here, so the page is expected to be finishing once the token
        // arrives.
        print("auth page closed after the token", page.isFinishing());
        // pageController holds only the last page built, so each page is destroyed before
        // startedPage builds the next.
        pageController.destroy();
        sim.setSimOperator("46011");
        sim.setLine1Number("18912345678");
        game.initOneKeyLogin("demo-game");
        Loopers.await(() -> game.loginInitStatus != null);
        // false keeps the page open after a result, so the back key below is what ends it.
        game.loginOneKey(false);
        page = startedPage(game);
        TextView terms = (TextView) page.findViewById(page.getResources().getIdentifier("yjld_view_privacy_text", "id", page.getPackageName()));
        ((Spanned) terms.getText()).getSpans(0, terms.length(), ClickableSpan.class)[0].onClick(terms);
        print("terms link opened", shadowOf(game.getApplication()).getNextStartedActivity().getDataString());
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Loopers.await(() -> game.loginResult != null);
        pageController.destroy();

        // one-key login SDK: reset drops the China Telecom pre-fetch still cached, so init fetches
        // the number again; then on a China Unicom SIM, release closes the open auth page and a
        // new login gives the token
        game.resetOneKeyLogin();
        game.initOneKeyLogin("demo-game");
        Loopers.await(() -> game.loginInitStatus != null);
        sim.setSimOperator("46001");
        sim.setLine1Number("13012345678");
        game.initOneKeyLogin("demo-game");
        Loopers.await(() -> game.loginInitStatus != null);
        game.loginOneKey(false);
        page = startedPage(game);
        game.releaseOneKeyLogin();
        // release finishes the page asynchronously, so the test waits for isFinishing before
        // printing it.
        Loopers.await(page::isFinishing);
        print("auth page closed by release", page.isFinishing());
        pageController.destroy();
        game.loginOneKey(true);
        page = startedPage(game);
        tap(page, "yjld_view_privacy_checkbox");
        tap(page, "yjld_view_bt_one_key_login");
        Loopers.await(() -> game.loginResult != null);
        pageController.destroy();
    }

    private ActivityController<? extends Activity> pageController;

    /** The system's part: starts the auth page the SDK asked for. */
    private Activity startedPage(Activity game) {
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the Intent it returns, so it is kept in the one-element
        // array the moment it appears; a lambda can only capture effectively final variables.
        Loopers.await(() -> (next[0] = shadowOf(game.getApplication()).getNextStartedActivity()) != null);
        try {
            // The page class comes from the Intent's component and is built with that Intent
            // through create, start and resume; the controller is kept so the caller can destroy
            // it.
            pageController = Robolectric.buildActivity(Class.forName(next[0].getComponent().getClassName())
                    .asSubclass(Activity.class), next[0]).setup();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        print("auth page started", next[0].getComponent().getShortClassName());
        return pageController.get();
    }

    private static void tap(Activity page, String viewName) {
        // The view id is resolved from its resource name at run time; a name that does not exist
        // resolves to 0.
        page.findViewById(page.getResources().getIdentifier(viewName, "id", page.getPackageName())).performClick();
    }

    private static void print(String what, Object value) {
        GameActivity.print(what, value);
    }
}
