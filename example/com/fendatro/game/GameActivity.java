package com.fendatro.game;

import android.app.Activity;

import com.lanvelor.fn.common.realname.RealNameManager;
import com.lanvelor.fn.common.realname.core.ConfigManager;
import com.lanvelor.fn.common.realname.heartbeat.HeartBeatCallback;
import com.lanvelor.fn.common.realname.heartbeat.HeartBeatManager;

/**
 * The example game: calls each part's public entry points in the order a game would and prints
 * every call with what came back. ExampleRun drives it under Robolectric.
 */
public class GameActivity extends Activity {

    // ---- real-name heartbeat (com.lanvelor.fn.common.realname) ----
    int realNameAnswers; // answers the real-name calls got so far

    private HeartBeatCallback realNameAnswer(String call) {
        return result -> {
            realNameAnswers++;
            print(call, result == null ? "null (request failed)" : "code " + result.code);
        };
    }

    /** At launch: load the project's config, and report the app open before the SDK is set up. */
    void realNameLaunch(int projectId) {
        ConfigManager.getInstance().init(projectId);
        HeartBeatManager.getInstance2().reportAppOpen(this, realNameAnswer("HeartBeatManager.reportAppOpen (before init)"));
    }

    /** Once the config is in: set up the heartbeat manager and report the app open again. */
    void realNameInit() {
        print("ConfigManager.getConfig().realNameType", ConfigManager.getInstance().getConfig().realNameType);
        HeartBeatManager.getInstance2().init(this);
        HeartBeatManager.getInstance2().reportAppOpen(this, realNameAnswer("HeartBeatManager.reportAppOpen"));
    }

    /** The user signed in and passed the real-name check, then enters the game (the heartbeat starts). */
    void realNamePlay(String uid) {
        RealNameManager.getInstance().setUid(uid);
        HeartBeatManager manager = HeartBeatManager.getInstance2();
        manager.reportLoginComplete(realNameAnswer("HeartBeatManager.reportLoginComplete"));
        manager.reportRealNameComplete(realNameAnswer("HeartBeatManager.reportRealNameComplete"));
        manager.reportEnterGame(realNameAnswer("HeartBeatManager.reportEnterGame"));
    }

    void realNameBackgroundAndBack() {
        HeartBeatManager.getInstance2().onEnterBackground();
        print("HeartBeatManager.onEnterBackground", "sent");
        HeartBeatManager.getInstance2().onEnterForeground();
        print("HeartBeatManager.onEnterForeground", "sent");
    }

    void realNameSessionEnd() {
        HeartBeatManager.getInstance2().reportSessionEnd(realNameAnswer("HeartBeatManager.reportSessionEnd"));
    }

    static void print(String call, Object result) {
        System.out.println("[example] " + call + " -> " + result);
    }
}
