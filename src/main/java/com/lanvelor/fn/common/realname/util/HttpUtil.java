/*
 * Blocking helper for the real-name server. It builds a form from name-value pairs and POSTs it
 * with 10-second timeouts. It returns the JSON only for a 200 answer that has a code key; every
 * failure is logged and returns null. It must run off the main thread, as ConfigManager and
 * AppEventReporter run it.
 */
package com.lanvelor.fn.common.realname.util;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Posts a form to the real-name server and reads its JSON answer.
 */
public class HttpUtil {
    /**
     * @param params name, value, name, value, ...
     * @return the answer, or null when the request failed or the answer has no code
     */
    public static JSONObject post(String url, String... params) {
        StringBuilder form = new StringBuilder();
        HttpURLConnection conn = null;
        try {
            // Pairs are read two at a time, and a trailing name without a value is dropped; for
            // example, ("a","1","b") sends a=1.
            for (int i = 0; i + 1 < params.length; i += 2) {
                // Null values go out empty; names are appended as given, while values are
                // URL-encoded.
                String value = params[i + 1] == null ? "" : params[i + 1];
                form.append(i == 0 ? "" : "&").append(params[i]).append('=')
                        .append(URLEncoder.encode(value, "UTF-8"));
            }
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            // Only exactly 200 counts, so 201 or 204 also returns null.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                LogUtil.log("http " + conn.getResponseCode() + " from " + url);
                return null;
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = conn.getInputStream()) {
                byte[] buf = new byte[1024];
                int n;
                while ((n = in.read(buf)) > 0) {
                    body.write(buf, 0, n);
                }
            }
            JSONObject json = new JSONObject(body.toString("UTF-8"));
            return json.has("code") ? json : null;
        } catch (IOException | JSONException e) {
            LogUtil.log("request to " + url + " failed: " + e);
            return null;
        } finally {
            if (conn != null) {
                // Runs on every path, including the early returns.
                conn.disconnect();
            }
        }
    }
}
