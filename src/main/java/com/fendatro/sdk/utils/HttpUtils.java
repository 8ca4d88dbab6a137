/*
 * Builds and sends form POSTs to the aggregator server. postBASE_URL starts a Request; addDo and
 * addParams add fields; build appends the shared appid, mtype and token; execute sends the request
 * on a pooled thread. The status and body are posted back to the main looper, where any progress
 * dialog is dismissed before the callback runs. BASE_URL is read when the Request is created, so
 * it must be set before postBASE_URL is called.
 */
package com.fendatro.sdk.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;

import com.fendatro.sdk.log.Log;
import com.fendatro.sdk.net.http.CallBackAdapter;
import com.fendatro.sdk.net.status.BaseInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Client of the aggregator's server: a form POST to BASE_URL with the action in "do", the given
 * params and the game's appid, channel and session token; the answer goes to the callback on the
 * main thread.
 */
public class HttpUtils {
    /** The aggregator server's base URL. */
    public static String BASE_URL = "";

    private static final HttpUtils instance = new HttpUtils();
    /**
     * A cached pool gives each waiting request its own thread, so answers may arrive in a
     * different order than the requests were sent.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static HttpUtils getInstance() {
        return instance;
    }

    public Request postBASE_URL() {
        return new Request(BASE_URL);
    }

    public static class Request {
        private final String url;
        /**
         * Insertion order is the form's order; a repeated key keeps its first position but takes
         * the latest value.
         */
        private final Map<String, String> params = new LinkedHashMap<>();
        private Activity activity;
        private String progressText;

        private Request(String url) {
            this.url = url;
        }

        public Request addDo(String action) {
            return addParams("do", action);
        }

        public Request addParams(String key, String value) {
            // A null value is sent as an empty field rather than as the text null.
            params.put(key, value == null ? "" : value);
            return this;
        }

        /** Shows a progress dialog with the text on the activity while the request runs. */
        public Request isShowprogressDia(Activity activity, boolean show, String text) {
            // With show false the activity is dropped, so execute shows no dialog.
            this.activity = show ? activity : null;
            this.progressText = text;
            return this;
        }

        public Request build() {
            // Only fields put here are sent, so build must come before execute. A later addParams
            // with the same key replaces these values.
            params.put("appid", BaseInfo.gAppId);
            params.put("mtype", String.valueOf(BaseInfo.gChannelId));
            params.put("token", BaseInfo.gSessionObj == null || BaseInfo.gSessionObj.getToken() == null
                    ? "" : BaseInfo.gSessionObj.getToken());
            return this;
        }

        /** Sends the request; its answer is not looked at. */
        public void execute() {
            execute(null);
        }

        public <T> void execute(final CallBackAdapter<T> callBack) {
            // The dialog is created on the calling thread, so execute with a dialog must be called
            // on the main thread.
            final ProgressDialog dialog = activity == null ? null : ProgressDialog.show(activity, null, progressText);
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    // Stays -1 when the connection fails before a status arrives. If only reading
                    // the body fails, the status is kept and the body becomes the exception's
                    // text.
                    int code = -1;
                    String body;
                    try {
                        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                        conn.setRequestMethod("POST");
                        conn.setDoOutput(true);
                        conn.setConnectTimeout(10000);
                        conn.setReadTimeout(10000);
                        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                        try (OutputStream out = conn.getOutputStream()) {
                            out.write(form().getBytes(StandardCharsets.UTF_8));
                        }
                        code = conn.getResponseCode();
                        // A non-2xx answer carries its body on the error stream, which may be
                        // null; read turns that into an empty string.
                        body = read(code / 100 == 2 ? conn.getInputStream() : conn.getErrorStream());
                    } catch (IOException e) {
                        body = e.toString();
                    }
                    Log.d("HttpUtils " + params.get("do") + " -> " + code + " " + body);
                    final int status = code;
                    final String text = body;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (dialog != null) dialog.dismiss();
                            if (callBack != null) callBack.onResponse(status, text);
                        }
                    });
                }
            });
        }

        private String form() throws IOException {
            StringBuilder form = new StringBuilder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                if (form.length() > 0) form.append('&');
                // Both key and value are encoded; for example, do=pay with note "a b" becomes
                // do=pay&note=a+b.
                form.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(param.getValue(), "UTF-8"));
            }
            return form.toString();
        }
    }

    static String read(InputStream in) throws IOException {
        if (in == null) return "";
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }
}
