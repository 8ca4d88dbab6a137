/*
 * Callback that receives an index together with a name and url string.
 */
package com.zalvetia.sdk.listener;

public interface DetailListener {
    void onDetail(int index, String name, String url);
}
