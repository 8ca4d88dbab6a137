/*
 * Stand-in for the crash reporter (com.zeda.crash), which no registry serves. init records every
 * uncaught exception (with the config's platform and SDK version and the OAID) in the app's
 * SharedPreferences, then hands it on to the previous handler; reportCrash posts the recorded
 * crashes to the reporter's server (BASE_URL + "report") and keeps them only if that fails.
 */
package com.zeda.crash;

import android.app.Application;
import android.content.SharedPreferences;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;

public class ZDCrash {
    /** The crash reporter's server; the example and the tests point it at the stand-in server. */
    public static String BASE_URL;

    private static final ZDCrash INSTANCE = new ZDCrash();
    private Application application;
    private CrashConfig config;
    private volatile String oaid = "";
    private boolean installed;

    public static ZDCrash getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Application application, CrashConfig config) {
        this.application = application;
        this.config = config;
        if (!installed) {
            installed = true;
            final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
                record(thread, e);
                if (previous != null) {
                    previous.uncaughtException(thread, e);
                }
            });
        }
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void reportCrash() {
        if (application == null) {
            return;
        }
        SharedPreferences store = store();
        final Map<String, ?> crashes = store.getAll();
        if (crashes.isEmpty()) {
            return;
        }
        SharedPreferences.Editor editor = store.edit();
        for (String key : crashes.keySet()) {
            editor.remove(key);
        }
        editor.commit();
        new Thread(() -> send(crashes), "ZDCrash-report").start();
    }

    private SharedPreferences store() {
        return application.getSharedPreferences("zd_crash", 0);
    }

    private void record(Thread thread, Throwable e) {
        try {
            StringWriter trace = new StringWriter();
            e.printStackTrace(new PrintWriter(trace));
            JSONObject crash = new JSONObject()
                    .put("time", System.currentTimeMillis())
                    .put("platform", config.platform)
                    .put("sdk_version", config.sdkVersion)
                    .put("oaid", oaid)
                    .put("thread", thread.getName())
                    .put("trace", trace.toString());
            store().edit().putString(UUID.randomUUID().toString(), crash.toString()).commit();
            log("recorded " + e);
        } catch (JSONException ignored) {
        }
    }

    private void send(Map<String, ?> crashes) {
        try {
            JSONArray list = new JSONArray();
            for (Object crash : crashes.values()) {
                list.put(new JSONObject((String) crash));
            }
            byte[] body = new JSONObject().put("package", application.getPackageName()).put("crashes", list)
                    .toString().getBytes(StandardCharsets.UTF_8);
            HttpURLConnection conn = (HttpURLConnection) new URL(BASE_URL + "report").openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body);
            }
            int status = conn.getResponseCode();
            conn.disconnect();
            if (status == 200) {
                log("reported " + crashes.size());
                return;
            }
        } catch (Exception e) {
            log("report failed: " + e);
        }
        SharedPreferences.Editor editor = store().edit();
        for (Map.Entry<String, ?> crash : crashes.entrySet()) {
            editor.putString(crash.getKey(), (String) crash.getValue());
        }
        editor.commit();
    }

    private void log(String msg) {
        if (config.showLog) {
            Log.d("ZDCrash", msg);
        }
    }
}
