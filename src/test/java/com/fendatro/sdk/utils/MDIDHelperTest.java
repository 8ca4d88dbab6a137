/*
 * Checks MDIDHelper, a thread that looks up device ids and hands oaid, vaid and aaid to a
 * callback; the test records each answer as one "oaid|vaid|aaid" string. setUp clears
 * BaseInfo.gOAId and calls Pre.InitEntry before any lookup starts. An ANDROID_ID in secure
 * settings lets the lookup find ids; without one, the not-supported path answers with empty ids at
 * once. The timeout test moves the clock in 100 ms ticks and runs each tick on the helper's looper
 * to pin the exact tick that gives up.
 */
package com.fendatro.sdk.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.fendatro.sdk.net.status.BaseInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import testsupport.Loopers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MDIDHelperTest {
    /**
     * The callback can fire off the test thread, so a thread-safe list is used.
     */
    private final List<String> answers = new CopyOnWriteArrayList<>();
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        BaseInfo.gOAId = "";
        MDIDHelper.Pre.InitEntry(context);
    }

    private MDIDHelper lookup() {
        MDIDHelper helper = new MDIDHelper(context, (oaid, vaid, aaid) -> answers.add(oaid + "|" + vaid + "|" + aaid));
        helper.start();
        return helper;
    }

    private void setAndroidId() {
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "5e1a7c0d9b3f2a68");
    }

    @Test
    public void idsFoundReachTheCallbackAndBaseInfo() {
        setAndroidId();
        lookup();
        assertTrue(Loopers.await(() -> !answers.isEmpty()));

        // String.split drops trailing empty strings, so a length of 3 also shows that the last id
        // is not empty.
        String[] ids = answers.get(0).split("\\|");
        assertEquals(3, ids.length);
        assertFalse(ids[0].isEmpty());
        assertEquals(ids[0], BaseInfo.gOAId);
    }

    /** A not-supported code (no ANDROID_ID) answers empty ids at once, and the lookup thread ends. */
    @Test
    public void notSupportedAnswersEmptyIdsOnce() throws Exception {
        MDIDHelper helper = lookup();
        helper.join(5000);

        assertFalse(helper.isAlive());
        // Three empty ids joined by pipes give the single string "||".
        assertEquals(List.of("||"), answers);
        assertEquals("", BaseInfo.gOAId);
    }

    /** The wait ends on the 21st 100 ms tick; the SDK's late answer then notifies no one. */
    @Test
    public void noAnswerWithin2100msAnswersEmptyIdsOnce() throws Exception {
        setAndroidId();
        MDIDHelper helper = lookup();
        while (shadowOf(Looper.getMainLooper()).isIdle()) {
            Thread.sleep(5); // until the lookup has run: the SDK's answer then waits on the main looper
        }
        Looper looper = helper.getLooper();
        // Each tick moves the clock 100 ms, then posts a latch to the helper's looper and waits
        // for it, so any timeout check due by then has run. After 20 ticks, 2000 ms in all, no
        // answer is expected yet.
        for (int tick = 1; tick <= 20; tick++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(100));
            CountDownLatch handled = new CountDownLatch(1);
            new Handler(looper).post(handled::countDown);
            handled.await(1, TimeUnit.SECONDS);
        }
        assertTrue(answers.isEmpty());

        // The 21st tick, at 2100 ms, ends the wait with empty ids and lets the thread finish.
        ShadowSystemClock.advanceBy(Duration.ofMillis(100));
        helper.join(5000);
        assertEquals(List.of("||"), answers);

        // gOAId is filled once the delayed answer runs on the main looper, yet answers keeps its
        // single entry.
        Loopers.await(() -> !BaseInfo.gOAId.isEmpty());
        assertNotEquals("", BaseInfo.gOAId);
        assertEquals(1, answers.size());
    }
}
