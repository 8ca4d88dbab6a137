/*
 * Turns the raw status and body from HttpUtils into either onNext with the parsed bean or onError
 * with a message. Subclasses implement onNext and may override onError, which here only logs. The
 * bean class is passed in because Java erases T at runtime.
 */
package com.fendatro.sdk.net.http;

import com.fendatro.sdk.log.Log;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/** An aggregator server request's answer, mapped to the bean class; called on the main thread. */
public abstract class CallBackAdapter<T> {
    private final Class<T> clazz;

    public CallBackAdapter(Class<T> clazz) {
        this.clazz = clazz;
    }

    protected abstract void onNext(T result);

    /** A failed request: no answer, an error status or a body that isn't the bean. */
    protected void onError(String msg) {
        Log.e("request failed: " + msg);
    }

    /** Called by HttpUtils with the HTTP status (-1 without an answer) and the body. */
    public void onResponse(int code, String body) {
        // Integer division keeps only 2xx: 200 and 299 both give 2, while -1 gives 0 and 404 gives
        // 4.
        if (code / 100 != 2) {
            onError(code + " " + body);
            return;
        }
        T result;
        try {
            result = new Gson().fromJson(body, clazz);
        } catch (JsonParseException e) {
            onError(e.getMessage());
            return;
        }
        if (result == null) {
            onError("empty answer");
        } else {
            onNext(result);
        }
    }
}
