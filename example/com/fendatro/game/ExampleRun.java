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

        // one-key login SDK: the config server knows the app; a China Mobile SIM; init, then
        // init again within the pre-fetch's cache time
        SdkConfig.apiBaseUrl = server.url("onekeylogin");
        server.oneKeyLogin.apps.add("demo-game");
        ShadowTelephonyManager sim = shadowOf(game.getSystemService(TelephonyManager.class));
        sim.setSimState(TelephonyManager.SIM_STATE_READY);
        sim.setSimOperator("46000");
        sim.setLine1Number("13812345678");
        for (int i = 0; i < 2; i++) {
            game.initOneKeyLogin("demo-game");
            Loopers.await(() -> game.loginInitStatus != null);
        }
        controller.pause().stop().destroy();
    }
}
