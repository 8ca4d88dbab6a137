/*
 * Turns a flat string map into a JSON string and sends it from a newly started thread, so post
 * returns before any building or network work begins. On that thread the shared RequestBuilder
 * wraps the JSON with the app id, a random suffix, the host package name and its signature MD5,
 * and the result goes to a new HttpRequest.
 */
package com.zalvetia.sdk.http;

import android.content.Context;

import com.zalvetia.sdk.tool.AppPackageHelper;
import com.zalvetia.sdk.utils.RandomUtils;

import java.util.Map;

import org.json.JSONObject;

/**
 * Posts a parameter map to the SDK's server off the calling thread, wrapped and encrypted by
 * RequestBuilder.
 */
public class HttpPoster {
    private final String url;
    private final String appId;
    private final Context context;

    public HttpPoster(String url, String appId, Context context) {
        this.url = url;
        this.appId = appId;
        this.context = context;
    }

    public void post(final Map<String, String> params, final StringResponseHandler handler,
                     final boolean useGzip, final String gzipKey) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // params is read only when the thread runs, so a map the caller changes after post
                // returns may be sent in its changed form.
                Map<String, Object> body = RequestBuilder.getInstance().buildParams(appId,
                        new JSONObject(params).toString(), RandomUtils.randomSuffix(),
                        AppPackageHelper.getAppPackageName(context), AppPackageHelper.getSignatureMd5(context));
                new HttpRequest(url, appId, context).post(body, handler, useGzip, gzipKey);
            }
        }).start();
    }
}
