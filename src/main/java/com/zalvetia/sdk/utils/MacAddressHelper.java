/*
 * Reads the hardware address of the interface named wlan0 by walking every network interface. It
 * returns "" when that interface is absent, has no address, or reading fails.
 */
package com.zalvetia.sdk.utils;

import android.content.Context;

import java.net.NetworkInterface;
import java.util.Collections;

public class MacAddressHelper {
    /** The Wi-Fi interface's hardware address as "aa:bb:…", "" when it cannot be read. */
    public static String getMacAddress(Context context) {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = nif.getHardwareAddress();
                // Interfaces with any other name, or with a null address, are skipped.
                if (!"wlan0".equalsIgnoreCase(nif.getName()) || mac == null) {
                    continue;
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    // Each byte becomes two lowercase hex digits, with ":" before every byte but
                    // the first; for example, bytes 0x02 and 0xAB give "02:ab".
                    sb.append(sb.length() > 0 ? ":" : "").append(String.format("%02x", b));
                }
                return sb.toString();
            }
        } catch (Exception e) {
            Logger.logWarning("ExceptionLoginLogTask", "getMacAddress Exception_e=", e);
        }
        return "";
    }
}
