package com.fendatro.game;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.fendatro.sdk.net.status.BaseInfo;
import com.fendatro.sdk.utils.HttpUtils;
import com.norvano.config.SdkConfig;
import com.zeda.crash.ZDCrash;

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
    public void run() throws InterruptedException {
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
        GameActivity game = controller.get();
        // aggregator SDK and its channel
        HttpUtils.BASE_URL = server.url("aggregator");
        SdkConfig.BASE_URL = server.url("channel");
        // device services: the device's ANDROID_ID and SIM number, the crash reporter's server
        Settings.Secure.putString(game.getContentResolver(), Settings.Secure.ANDROID_ID, "5e1a7c0d9b3f2a68");
        shadowOf(game.getSystemService(TelephonyManager.class)).setLine1Number("13800138000");
        ZDCrash.BASE_URL = server.url("crash");
        game.aggregatorInit();
        Loopers.await(() -> game.sdkResults.contains(1));
        Loopers.await(() -> !BaseInfo.gOAId.isEmpty());
        game.deviceIds();
        game.phoneVerify();
        Loopers.await(() -> game.phoneAnswers == 2);
        game.gameThreadCrash();
        game.aggregatorLogin();
        Loopers.await(() -> game.sdkLogin != null);
        Loopers.await(() -> !server.crash.crashes.isEmpty());
        GameActivity.print("crash server received", server.crash.crashes);
        game.aggregatorPlay();
        game.aggregatorLogoutExit();
        controller.pause().stop().destroy();
    }
}
