package com.fendatro.game;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import android.app.Activity;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.widget.TextView;

import com.zalvetia.sdk.SdkConfig;

import org.robolectric.shadows.ShadowTelephonyManager;

import stubserver.StubServer;
import testsupport.Loopers;

import static org.robolectric.Shadows.shadowOf;

/** Runs the example game under Robolectric against the stand-in servers (mvn -q -Pexample test). */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleApp.class)
public class ExampleRun {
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
    public void run() {
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
        GameActivity game = controller.get();

        // one-key login SDK: init's failures (an app the config server doesn't know, a SIM
        // whose number the carrier can't give, a config server URL with nothing behind it), then
        // init on a China Telecom, a China Unicom and a China Mobile SIM, and again within the
        // pre-fetch's cache time
        server.oneKeyLogin.apps.add("demo-game");
        ShadowTelephonyManager sim = shadowOf(game.getSystemService(TelephonyManager.class));
        sim.setSimState(TelephonyManager.SIM_STATE_READY);
        String[][] inits = {{"unknown-game", "46000", "13812345678"}, {"demo-game", "46000", null},
                {"demo-game", "46000", "13812345678", "missing"}, {"demo-game", "46011", "18912345678"},
                {"demo-game", "46001", "13012345678"}, {"demo-game", "46000", "13812345678"},
                {"demo-game", "46000", "13812345678"}};
        for (String[] init : inits) {
            SdkConfig.apiBaseUrl = server.url(init.length > 3 ? init[3] : "onekeylogin");
            sim.setSimOperator(init[1]);
            sim.setLine1Number(init[2]);
            game.initOneKeyLogin(init[0]);
            Loopers.await(() -> game.loginInitStatus != null);
        }

        // one-key login SDK: login on the China Mobile SIM: the auth page opens, the player ticks
        // the terms box and taps the login button (token); then on a China Telecom SIM, where the
        // player taps the first terms link and then leaves the page with back (1011)
        game.loginOneKey(true);
        Activity page = startedPage(game);
        tap(page, "yjld_view_privacy_checkbox");
        tap(page, "yjld_view_bt_one_key_login");
        Loopers.await(() -> game.loginResult != null);
        print("auth page closed after the token", page.isFinishing());
        pageController.destroy();
        sim.setSimOperator("46011");
        sim.setLine1Number("18912345678");
        game.initOneKeyLogin("demo-game");
        Loopers.await(() -> game.loginInitStatus != null);
        game.loginOneKey(false);
        page = startedPage(game);
        TextView terms = (TextView) page.findViewById(page.getResources().getIdentifier("yjld_view_privacy_text", "id", page.getPackageName()));
        ((Spanned) terms.getText()).getSpans(0, terms.length(), ClickableSpan.class)[0].onClick(terms);
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Loopers.await(() -> game.loginResult != null);
        pageController.destroy();

        controller.pause().stop().destroy();
    }

    private ActivityController<? extends Activity> pageController;

    /** The system's part: starts the auth page the SDK asked for. */
    private Activity startedPage(Activity game) {
        Intent[] next = new Intent[1];
        Loopers.await(() -> (next[0] = shadowOf(game.getApplication()).getNextStartedActivity()) != null);
        try {
            pageController = Robolectric.buildActivity(Class.forName(next[0].getComponent().getClassName())
                    .asSubclass(Activity.class), next[0]).setup();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        print("auth page started", next[0].getComponent().getShortClassName());
        return pageController.get();
    }

    private static void tap(Activity page, String viewName) {
        page.findViewById(page.getResources().getIdentifier(viewName, "id", page.getPackageName())).performClick();
    }

    private static void print(String what, Object value) {
        GameActivity.print(what, value);
    }
}
