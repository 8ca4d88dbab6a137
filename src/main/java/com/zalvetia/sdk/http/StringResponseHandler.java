/*
 * Decodes a response body's bytes into text for onResponseText and sends any decoding failure to
 * onError.
 */
package com.zalvetia.sdk.http;

import java.io.UnsupportedEncodingException;

public abstract class StringResponseHandler extends ResponseHandler {
    private String charset =null;

    public StringResponseHandler(){
        this("utf-8");
    }
    /**
     * Private, so every subclass gets utf-8 through the public constructor.
     */
    private StringResponseHandler(String charset){
        this.charset=charset;
    }
    protected abstract void onResponseText(String text);

    @Override
    public void onBytes(byte[] bytes) {
        try {
            onResponseText(new String(bytes, charset));
        } catch (UnsupportedEncodingException e) {
            onError(e.toString(),e.getClass().getSimpleName());
        }
    }
}
