/*
 * Requests any cellular network with internet capability and binds the whole process to it once it
 * is available.
 */
package com.zalvetia.sdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;

/**
 * Binds the process to the cellular network, so later requests go over mobile data even when
 * Wi-Fi is up.
 */
public class NetworkSwitchUtils {
    public static void switchNetwork(Context context) {
        final ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkRequest request = new NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                .build();
        // requestNetwork is asynchronous, and the binding happens only when onAvailable runs.
        // Requests made right after switchNetwork returns may therefore still use the default
        // network.
        cm.requestNetwork(request, new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                // From here on, every socket the process opens, on any thread, uses this network
                // until the binding is changed.
                cm.bindProcessToNetwork(network);
            }
        });
    }
}
