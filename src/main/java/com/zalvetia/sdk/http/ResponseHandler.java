/*
 * Converts an open HttpURLConnection into one callback: a non-200 status goes to onFailure with
 * the status and the server's message, while a 200 body is read whole into memory and passed to
 * onBytes. Subclasses supply those two methods, and onError only routes into onFailure.
 */
package com.zalvetia.sdk.http;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * Receives one request's outcome: the body of a 200 answer through onBytes, anything else through
 * onFailure.
 */
public abstract class ResponseHandler {

    public abstract void onBytes(byte[] bytes);

    public abstract void onFailure(String failInfo, String msg);

    /** Transport errors (no connection, timeouts) end as failures too. */
    public void onError(String failInfo, String msg) {
        onFailure(failInfo, msg);
    }

    public void onConnected(HttpURLConnection conn) throws Exception {
        int status = conn.getResponseCode();
        // Only exactly 200 succeeds, so other 2xx codes fail too: 204 gives onFailure("http status
        // 204", ...).
        if (status != HttpURLConnection.HTTP_OK) {
            onFailure("http status " + status, conn.getResponseMessage());
            return;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The stream is closed even when read throws; that exception then leaves onConnected and
        // onBytes is never called.
        try (InputStream in = conn.getInputStream()) {
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        }
        onBytes(out.toByteArray());
    }
}
