package com.zalvetia.sdk.listener;

public interface ResultCodeListener {
    void onResult(int resultCode,int code,String jsonStr);
}
