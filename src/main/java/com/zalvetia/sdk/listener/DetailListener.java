package com.zalvetia.sdk.listener;

public interface DetailListener {
    void onDetail(int result, String Msg, String mSign);
}
