package com.fendatro.game;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import com.fendatro.sdk.utils.HttpUtils;
import com.norvano.config.SdkConfig;

import stubserver.StubServer;
import testsupport.Loopers;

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
        // aggregator SDK and its channel
        HttpUtils.BASE_URL = server.url("aggregator");
        SdkConfig.BASE_URL = server.url("channel");
        game.aggregatorInit();
        Loopers.await(() -> game.sdkResults.contains(1));
        game.aggregatorLogin();
        Loopers.await(() -> game.sdkLogin != null);
        game.aggregatorPlay();
        game.aggregatorLogoutExit();
        controller.pause().stop().destroy();
    }
}
