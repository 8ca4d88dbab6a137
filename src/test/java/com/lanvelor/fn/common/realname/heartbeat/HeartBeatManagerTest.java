/*
 * Tests HeartBeatManager's event reports and timed heartbeat against the RealNameService on
 * StubServer, which records each event with its uid and project id and each beat with its
 * parameters. Project 7 is given real-name type 2 and project 8 type 0. ConfigManager must have
 * loaded a config before anything is sent, and RealNameManager supplies the uid. Tests wait on the
 * results the callback receives and on the recorded beats, and use settle where they must show
 * that nothing was sent.
 */
package com.lanvelor.fn.common.realname.heartbeat;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;

import com.lanvelor.fn.common.realname.RealNameManager;
import com.lanvelor.fn.common.realname.core.ConfigManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import stubserver.RealNameService;
import stubserver.StubServer;
import testsupport.Loopers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HeartBeatManagerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<HeartBeatResult> answers = new ArrayList<>();
    /**
     * Collects each HeartBeatResult; a failed request adds null instead.
     */
    private final HeartBeatCallback callback = answers::add;
    private StubServer server;
    private RealNameService stub;
    private HeartBeatManager manager;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        stub = server.realName;
        stub.projects.put("7", 2);
        stub.projects.put("8", 0);
        ConfigManager.baseUrl = server.url("realname");
        loadConfig(7);
        RealNameManager.getInstance().setUid("u1");
        // A fresh singleton per test: a -1 turns one off for good.
        Field holder = Class.forName(HeartBeatManager.class.getName() + "$SingletonHolder").getDeclaredField("instance");
        Constructor<HeartBeatManager> constructor = HeartBeatManager.class.getDeclaredConstructor();
        holder.setAccessible(true);
        constructor.setAccessible(true);
        manager = constructor.newInstance();
        holder.set(holder.getDeclaringClass().getEnumConstants()[0], manager);
    }

    @After
    public void tearDown() {
        manager.startHeartBeat(context, null); // stops this test's timer
        server.stop();
    }

    private void loadConfig(int projectId) {
        ConfigManager.getInstance().init(projectId);
        assertTrue(Loopers.await(() -> ConfigManager.getInstance().getConfig() != null));
    }

    private List<String> events() {
        List<String> names = new ArrayList<>();
        for (Map<String, String> event : stub.events) {
            // Each event becomes name:uid:project_id, for example app_open:u1:7.
            names.add(event.get("event") + ":" + event.get("uid") + ":" + event.get("project_id"));
        }
        return names;
    }

    /** Lets anything that would be sent reach the server and be answered. */
    private void settle() throws InterruptedException {
        // A fixed one-second sleep followed by idling the main looper lets checks that expect
        // nothing see any request that arrives late.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void appOpenIsReportedBeforeInitAndAfter() throws Exception {
        // app_open is sent even before init, while login_complete needs the reporter that init
        // creates, so only one answer arrives.
        manager.reportAppOpen(context, callback);
        manager.reportLoginComplete(callback); // no reporter before init: not sent
        assertTrue(Loopers.await(() -> answers.size() == 1));
        manager.init(context);
        manager.reportAppOpen(context, callback);
        assertTrue(Loopers.await(() -> answers.size() == 2));
        settle();
        assertEquals(Arrays.asList("app_open:u1:7", "app_open:u1:7"), events());
        assertEquals(0, answers.get(0).code);
        assertEquals(0, answers.get(1).code);
    }

    @Test
    public void reportsReachTheServerAndAnswerTheCaller() {
        manager.init(context);
        manager.reportLoginComplete(callback);
        manager.reportRealNameComplete(callback);
        manager.reportEnterGame(callback);
        manager.reportSessionEnd(callback);
        assertTrue(Loopers.await(() -> answers.size() == 4 && stub.beats.size() == 1));
        assertEquals(Arrays.asList("login:u1:7", "real_name:u1:7", "enter_game:u1:7", "session_end:u1:7"), events());
        for (HeartBeatResult answer : answers) {
            assertEquals(0, answer.code);
        }
        // The first beat, started by enter_game, carries an interval of 5 seconds and background
        // false.
        assertEquals("{project_id=7, uid=u1, interval=5, background=false}", stub.beats.get(0).toString());
    }

    @Test
    public void heartbeatBeatsUntilTheServerAnswersMinusOneThenEverythingStops() throws Exception {
        stub.limitSeconds = 5; // the second beat passes it
        manager.init(context);
        manager.reportEnterGame(callback);
        // Each beat adds 5 seconds of play, so two beats record 10 for u1, past the limit, and the
        // reply to the second carries -1.
        assertTrue(Loopers.await(() -> stub.beats.size() == 2));
        assertEquals(10, (int) stub.played.get("u1"));
        // the -1 reaches the manager on the main looper; a running timer would beat again in 5 s
        assertFalse(Loopers.await(() -> stub.beats.size() > 2));
        // After the -1 every later call, including foreground and a new enter_game, sends nothing
        // and answers nothing; the events list keeps only the first enter_game.
        answers.clear();
        manager.reportLoginComplete(callback);
        manager.onEnterForeground();
        manager.reportEnterGame(callback);
        settle();
        assertEquals(Arrays.asList("enter_game:u1:7"), events());
        assertEquals(2, stub.beats.size());
        assertTrue(answers.isEmpty());
    }

    @Test
    public void emptyUidStartsNoHeartbeat() throws Exception {
        // An empty uid still reports enter_game and gets an answer, but no beat is ever sent.
        RealNameManager.getInstance().setUid("");
        manager.init(context);
        manager.reportEnterGame(callback);
        assertTrue(Loopers.await(() -> answers.size() == 1));
        settle();
        assertTrue(stub.beats.isEmpty());
    }

    @Test
    @Config(instrumentedPackages = "com.lanvelor") // the code reads Android's clock, which the test moves
    public void foregroundRestartsTheHeartbeatOnlyAfterMoreThan300SecondsWithoutABeat() throws Exception {
        // The background event marks the time. A foreground 300 seconds later leaves the timer
        // alone, while one 301 seconds later starts a new beat.
        SystemClock.setCurrentTimeMillis(1_700_000_000_000L);
        manager.init(context);
        manager.reportEnterGame(callback);
        assertTrue(Loopers.await(() -> stub.beats.size() == 1));
        manager.onEnterBackground();
        SystemClock.setCurrentTimeMillis(1_700_000_300_000L);
        manager.onEnterForeground();
        settle(); // the next beat of the running timer is 5 s away
        assertEquals(1, stub.beats.size());
        SystemClock.setCurrentTimeMillis(1_700_000_301_000L);
        manager.onEnterForeground();
        settle();
        assertEquals(2, stub.beats.size());
        assertEquals(Arrays.asList("enter_game:u1:7", "background:u1:7", "foreground:u1:7", "foreground:u1:7"), events());
    }

    @Test
    public void nothingIsReportedWithoutARealNameConfig() throws Exception {
        manager.init(context);
        for (int projectId : new int[] {8, 9}) { // realNameType 0; unknown project: no config
            // Re-initialising ConfigManager changes the config that the already initialised
            // manager reads, so every call below must stay silent.
            ConfigManager.getInstance().init(projectId);
            settle();
            manager.reportLoginComplete(callback);
            manager.reportRealNameComplete(callback);
            manager.reportEnterGame(callback);
            manager.onEnterBackground();
            manager.onEnterForeground();
            manager.reportSessionEnd(callback);
            settle();
        }
        assertTrue(stub.events.isEmpty());
        assertTrue(stub.beats.isEmpty());
        assertTrue(answers.isEmpty());
    }

    @Test
    public void failedRequestAnswersNullAndDisablesNothing() {
        manager.init(context);
        // Pointing the base URL at a path the server does not serve makes the request fail, so the
        // callback gets null. The manager keeps working once the URL is restored.
        ConfigManager.baseUrl = server.url("down");
        manager.reportLoginComplete(callback);
        assertTrue(Loopers.await(() -> answers.size() == 1));
        assertNull(answers.get(0));
        ConfigManager.baseUrl = server.url("realname");
        manager.reportLoginComplete(callback);
        assertTrue(Loopers.await(() -> answers.size() == 2));
        assertEquals(0, answers.get(1).code);
    }
}
