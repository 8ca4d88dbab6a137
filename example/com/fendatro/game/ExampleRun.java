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

import com.lanvelor.fn.common.realname.core.ConfigManager;

import stubserver.RealNameService;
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
        realName(game);
        game.aggregatorLogoutExit();
        controller.pause().stop().destroy();
    }

    /** Real-name heartbeat: project 1001 requires real names (restricted); a uid may play 5 s. */
    private void realName(GameActivity game) {
        RealNameService stub = server.realName;
        ConfigManager.baseUrl = server.url("realname");
        stub.projects.put("1001", 2);
        stub.limitSeconds = 5;
        game.realNameLaunch(1001);
        Loopers.await(() -> game.realNameAnswers == 1 && ConfigManager.getInstance().getConfig() != null);
        game.realNameInit();
        Loopers.await(() -> game.realNameAnswers == 2);
        game.realNamePlay("player-1");
        Loopers.await(() -> game.realNameAnswers == 5 && stub.beats.size() == 1);
        game.realNameBackgroundAndBack();
        Loopers.await(() -> stub.events.size() == 7);
        game.realNameSessionEnd();
        Loopers.await(() -> game.realNameAnswers == 6);
        GameActivity.print("real-name server: events", stub.events);
        // The next beat, 5 s after the first, passes the limit: the server answers -1 and the SDK stops.
        Loopers.await(() -> stub.beats.size() == 2);
        GameActivity.print("real-name server: heartbeats", stub.beats + ", played " + stub.played);
        boolean beating = Loopers.await(() -> stub.beats.size() == 3); // a running timer beats again in 5 s
        GameActivity.print("heartbeat after -1", beating ? "still beating" : "stopped (no beat in 10 s)");
        game.realNameSessionEnd();
        GameActivity.print("reportSessionEnd after -1: events at the real-name server", stub.events.size() + " (none sent)");
    }
}
