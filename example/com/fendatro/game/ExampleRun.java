package com.fendatro.game;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import android.telephony.TelephonyManager;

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

        controller.pause().stop().destroy();
    }
}
