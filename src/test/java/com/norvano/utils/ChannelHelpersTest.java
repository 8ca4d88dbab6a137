/*
 * Covers three utils helpers: TimeUtils.formatTimeAgo picking a band by elapsed time, UrlUtils
 * parsing and decoding query strings, and ToastUtils2 showing text that Robolectric's toast shadow
 * reads back.
 */
package com.norvano.utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ChannelHelpersTest {

    @Test
    public void formatTimeAgoBands() {
        long now = System.currentTimeMillis();
        assertEquals("刚刚", TimeUtils.formatTimeAgo(now - 30_000L));
        // Each offset sits one second past a whole count of units, so 5 minutes and 1 second must
        // read as the 5-minute text.
        assertEquals("5分钟前", TimeUtils.formatTimeAgo(now - 5 * 60_000L - 1000));
        assertEquals("3小时前", TimeUtils.formatTimeAgo(now - 3 * 3_600_000L - 1000));
        long twoDays = now - 2 * 86_400_000L - 1000;
        long tenDays = now - 10 * 86_400_000L;
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        calendar.setTimeInMillis(twoDays);
        // The day-band assertion runs only when the instant two days back falls in the current
        // year, so the result does not depend on the day the test runs.
        if (calendar.get(Calendar.YEAR) == year) {
            assertEquals("2天前", TimeUtils.formatTimeAgo(twoDays));
        }
        assertEquals(TimeUtils.formatMillis(tenDays, "yyyy年MM月dd日"), TimeUtils.formatTimeAgo(tenDays));
    }

    @Test
    public void urlQueryParsedStrippedAndDecoded() {
        Map<String, String> query = UrlUtils.parseQuery("ddt://pay?a=1&b=&c=%E4%B8%AD&a=2&url=http%3A%2F%2Fx%2Fy%3Fz%3D1");
        // The key a appears twice and the later value 2 wins; b has an empty value and is left out
        // of the map.
        assertEquals("2", query.get("a"));
        assertEquals("中", query.get("c"));
        assertEquals("http://x/y?z=1", query.get("url"));
        assertTrue(!query.containsKey("b"));
        assertEquals("http://x/y", UrlUtils.stripQuery("http://x/y?z=1"));
        assertEquals("a b", UrlUtils.decode("a+b"));
        assertEquals("", UrlUtils.decode(null));

        query = UrlUtils.parseQuery("ddt://pay?a=1&callback_url=http%3A%2F%2Fcb&b=2");
        assertEquals("1", query.get("a"));
        assertEquals("http://cb", query.get("callback_url"));
        assertEquals("2", query.get("b"));
        assertTrue(!query.containsKey("url"));
        // A percent sign not followed by two hex digits makes decode return an empty string.
        assertEquals("", UrlUtils.decode("50% off"));
    }

    @Test
    public void toastShowsText() {
        ToastUtils2.show(RuntimeEnvironment.getApplication(), "hello");
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
    }
}
