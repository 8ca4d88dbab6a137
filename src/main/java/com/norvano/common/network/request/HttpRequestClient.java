/*
 * Sends one JSON POST per call on a new thread and returns the parsed answer through
 * ResultHandler. ResultHandler's success and failure post to the main looper of the context it was
 * built with. Any exception on the way, including a non-2xx status or a parse error, becomes
 * onFailure.
 */
package com.norvano.common.network.request;

import android.content.Context;
import android.os.Handler;

import com.google.gson.Gson;
import com.norvano.config.SdkConfig;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/** Posts params as JSON to the channel server (SdkConfig.BASE_URL + path) on its own thread. */
public class HttpRequestClient {

    public static <T> void sendPostRequest(final String path, final Object params, final Class<T> clazz,
                                           final ResultHandler<T> handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Drops one slash when both sides have one: BASE_URL "api/" with path "/login"
                    // gives "api/login".
                    String base = SdkConfig.BASE_URL.endsWith("/") && path.startsWith("/")
                            ? SdkConfig.BASE_URL.substring(0, SdkConfig.BASE_URL.length() - 1) : SdkConfig.BASE_URL;
                    HttpURLConnection conn = (HttpURLConnection) new URL(base + path).openConnection();
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                    try (OutputStream out = conn.getOutputStream()) {
                        // Gson writes the fields of the params object; for example, a NoDataParams
                        // becomes {"uid":...}.
                        out.write(new Gson().toJson(params).getBytes(StandardCharsets.UTF_8));
                    }
                    int code = conn.getResponseCode();
                    if (code / 100 != 2) {
                        throw new IllegalStateException("HTTP " + code + " from " + path);
                    }
                    String body;
                    try (InputStream in = conn.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
                        // The \A delimiter makes the whole stream one token, and an empty stream
                        // gives "".
                        body = scanner.useDelimiter("\\A").hasNext() ? scanner.next() : "";
                    }
                    // An empty body parses to null, which reaches onSuccess as null rather than
                    // going to onFailure.
                    handler.success(new Gson().fromJson(body, clazz));
                } catch (Exception e) {
                    handler.failure(e);
                }
            }
        }).start();
    }

    /** The answer, handed on on the context's main thread. */
    public abstract static class ResultHandler<T> {
        /**
         * Built from the context's main looper, so results arrive there whichever thread created
         * the handler.
         */
        private final Handler handler;

        public ResultHandler(Context context) {
            handler = new Handler(context.getMainLooper());
        }

        public abstract void onSuccess(T result);

        public abstract void onFailure(Throwable error);

        /**
         * Package-private, so only this client delivers results.
         */
        void success(final T result) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onSuccess(result);
                }
            });
        }

        void failure(final Throwable error) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onFailure(error);
                }
            });
        }
    }
}
