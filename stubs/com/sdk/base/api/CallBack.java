/* Stand-in for China Unicom's one-key login SDK: the callback its login answers through. */
package com.sdk.base.api;

public interface CallBack<T> {
    void onSuccess(int code, String msg, int status, T response, String traceSeq);

    void onFailed(int code, int status, String msg, String traceSeq);
}
