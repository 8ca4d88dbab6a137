/*
 * Works out the generation of the mobile data network (2 to 5, or 0 when unknown) and reports
 * Wi-Fi state, the mobile data switch and default data subscription details. getNetworkGeneration
 * drives the flow. It finds the default data SIM slot, maps that slot to a subscription id and
 * asks for that subscription's network type. It then falls back to the gsm.network.type system
 * properties and finally to the TelephonyManager's default network type. Many platform calls go
 * through reflection on SubscriptionManager, TelephonyManager, ConnectivityManager and
 * SystemProperties methods. Each helper catches its own failures and returns a sentinel such as
 * -1, 0 or "".
 */
package com.zalvetia.sdk.utils;

import android.Manifest;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import java.lang.reflect.Method;

public class TelephonyHelper {

    /**
     * Maps a TelephonyManager network type code to a generation number. The -1 that the lookup
     * helpers return on failure lands in the default branch and gives 0.
     */
    private static int networkTypeToGeneration(int networkType) {
        Logger.logDebug("CheckAuthEnableLoginLogTask", "getNetwork1 networkType", networkType);
        switch (networkType) {
            // GSM, TD_SCDMA and IWLAN have no case label, so they are matched here; every other
            // unlisted code gives 0.
            default:
                if (networkType == TelephonyManager.NETWORK_TYPE_GSM)
                    return 2;
                if (networkType == TelephonyManager.NETWORK_TYPE_TD_SCDMA)
                    return 3;
                if (networkType == TelephonyManager.NETWORK_TYPE_IWLAN)
                    return 4;
                return 0;
            case TelephonyManager.NETWORK_TYPE_LTE:
            case 19:
                return 4;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return 3;
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return 2;
            // NR falls out of the switch to the final return 5.
            case TelephonyManager.NETWORK_TYPE_NR:
        }
        return 5;
    }

    /**
     * From Android 7 the public static API returns the id directly. Earlier versions derive it in
     * getSubIdFromSlot, and any exception turns into 0.
     */
    public static int getDefaultDataSubId(Context context) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                return SubscriptionManager.getDefaultDataSubscriptionId();
            }
            return getSubIdFromSlot(context);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Turns a SIM slot into a subscription id through the static
     * SubscriptionManager.getSubId(int), found by reflection, and takes the first id in the
     * returned array. A negative slot, a reflection failure, or a null or empty array leaves -1,
     * which hands over to getFallbackSubId. In that case the result is the device-wide default
     * rather than this slot's id.
     */
    static int getSubIdForSlot(Context context, int defaultDataSlotId) {
        int defaultDataSubId = -1;
        if (defaultDataSlotId >= 0) {
            try {
                Method getSubIdMethod = Class.forName("android.telephony.SubscriptionManager").getDeclaredMethod("getSubId", new Class[] { Integer.TYPE });
                getSubIdMethod.setAccessible(true);
                int[] subIds = (int[])getSubIdMethod.invoke(null, new Object[] { Integer.valueOf(defaultDataSlotId) });
                if (subIds.length > 0)
                    defaultDataSubId = subIds[0];
            } catch (Throwable throwable) {
                Logger.logWarning("ExceptionLoginLogTask", "getSubId Exception_e", throwable);
            }
        }
        if (defaultDataSubId == -1)
            defaultDataSubId = getFallbackSubId(context);
        return defaultDataSubId;
    }

    /**
     * Tests substrings of the lowercased name in a fixed order, so the first group that matches
     * decides. "TD_SCDMA" contains "scdma" and gives 3 before the "cdma" test for 2 is reached,
     * while "LTE" and "IWLAN" give 4. Null or empty names, and names containing "unknown", give 0.
     */
    private static int parseNetworkTypeName(String networkTypeName) {
        if (StringUtils.isEmpty(networkTypeName))
            return 0;
        networkTypeName = networkTypeName.toLowerCase();
        if ((networkTypeName.contains("lte")) || (networkTypeName.contains("iwlan")))
            return 4;
        if (networkTypeName.contains("nr"))
            return 5;
        if (networkTypeName.contains("unknown"))
            return 0;
        if ((networkTypeName.contains("umts")) || (networkTypeName.contains("evdo")) || (networkTypeName.contains("hsdpa")) || (networkTypeName.contains("hsupa")) || (networkTypeName.contains("hspa")) || (networkTypeName.contains("ehrpd")) || (networkTypeName.contains("scdma")))
            return 3;
        if ((networkTypeName.contains("gprs")) || (networkTypeName.contains("edge")) || (networkTypeName.contains("cdma")) || (networkTypeName.contains("1xrtt")) || (networkTypeName.contains("iden")))
            return 2;
        return 0;
    }

    /**
     * Returns the default data SIM slot, or -1 below Android 5.1 or when every lookup fails. With
     * phone-state permission, it first reads the slot from the default data SubscriptionInfo by
     * reflection. If that leaves a negative value, it calls getDefaultDataPhoneId; when that
     * method is absent, getMethod throws instead of returning null.
     */
    private static Integer getSimSlotIndex(Context context, boolean hasPermission) {
        int i = -1;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                SubscriptionManager subscriptionManager = SubscriptionManager.from(context.getApplicationContext());
                if (hasPermission)
                    try {
                        Object subscriptionInfo = subscriptionManager.getClass().getMethod("getDefaultDataSubscriptionInfo").invoke(subscriptionManager);
                        if (subscriptionInfo != null)
                            i = ((SubscriptionInfo)subscriptionInfo).getSimSlotIndex();
                    } catch (Throwable throwable) {
                        Logger.logWarning("ExceptionLoginLogTask", "getSimSlotIndex Exception_e", throwable);
                    }
                if (i < 0) {
                    Method phoneIdMethod = subscriptionManager.getClass().getMethod("getDefaultDataPhoneId");
                    if (phoneIdMethod != null)
                        i = ((Integer)phoneIdMethod.invoke(subscriptionManager)).intValue();
                }
            }
        } catch (Throwable throwable) {
            Logger.logWarning("ExceptionLoginLogTask", "getSimSlotIndex Exception_e", throwable);
        }
        Logger.logDebug("CheckAuthEnableLoginLogTask", "getSimSlotIndex simSlotIndex", Integer.valueOf(i));

        return Integer.valueOf(i);
    }

    /**
     * Reads a system property through reflection on SystemProperties.get(String). The class itself
     * is passed as the target because the method is static. Any failure returns "", which callers
     * treat as no value.
     */
    public static String getSystemProperty(Context context, String key) {
        String value = "";
        try {
            Class propertiesClass = context.getClassLoader().loadClass("android.os.SystemProperties");
            value = (String)propertiesClass.getMethod("get", new Class[] { String.class }).invoke(propertiesClass, new Object[] { new String(key) });
        } catch (Throwable throwable) {
            Logger.logWarning("ExceptionLoginLogTask", "getGMSType Exception_e", throwable);
        }
        Logger.logDebug("CheckAuthEnableLoginLogTask", "getGMSType type", key, "simState", value);

        return value;
    }

    /**
     * From Android 5.1, the slot comes from the default data SubscriptionInfo, but only with
     * READ_PHONE_STATE; otherwise the result is -1. Below that version, the default data
     * subscription id is read through whichever of the two getters exists and is converted to a
     * slot with getSlotId. Every failure path ends in -1.
     */
    public static int getDefaultDataSlotIndex(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            SubscriptionManager subscriptionManager = SubscriptionManager.from(context.getApplicationContext());
            if (subscriptionManager == null)
                return -1;
            try {
                if (DeviceInfo.hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
                    Class managerClass = Class.forName(subscriptionManager.getClass().getName());
                    SubscriptionInfo subscriptionInfo = (SubscriptionInfo)managerClass.getMethod("getDefaultDataSubscriptionInfo").invoke(subscriptionManager);
                    if (subscriptionInfo != null)
                        return subscriptionInfo.getSimSlotIndex();
                }
                return -1;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                Class managerClass = Class.forName("android.telephony.SubscriptionManager");
                Method subIdMethod;
                try {
                    subIdMethod = managerClass.getDeclaredMethod("getDefaultDataSubId", new Class[0]);
                } catch (NoSuchMethodException noSuchMethodException) {
                    subIdMethod = managerClass.getDeclaredMethod("getDefaultDataSubscriptionId", new Class[0]);
                }
                int subId = ((Number)subIdMethod.invoke(null, new Object[0])).intValue();
                // API 21 takes the subscription id as a long
                return Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP
                        ? (Integer)managerClass.getDeclaredMethod("getSlotId", new Class[] { Long.TYPE }).invoke(null, new Object[] { Long.valueOf(subId) })
                        : (Integer)managerClass.getDeclaredMethod("getSlotId", new Class[] { Integer.TYPE }).invoke(null, new Object[] { Integer.valueOf(subId) });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return -1;
    }

    /**
     * Calls the per-subscription TelephonyManager.getNetworkType(int) by reflection. It returns -1
     * for a subId of -1 and on any reflection failure.
     */
    private static int getNetworkTypeBySubId(Context context, int subId) {
        int value = -1;
        if (subId != -1)
            try {
                TelephonyManager telManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
                Method method = Class.forName("android.telephony.TelephonyManager").getDeclaredMethod("getNetworkType", new Class[] { Integer.TYPE });
                method.setAccessible(true);
                value = ((Integer)method.invoke(telManager, new Object[] { Integer.valueOf(subId) })).intValue();
            } catch (Throwable t) {
                Logger.logWarning("ExceptionLoginLogTask", "getNetworkType Exception_e", t);
            }
        return value;
    }

    /**
     * Tries three sources in order until one yields a nonzero generation: the per-subscription
     * type, which needs READ_PHONE_STATE; the system properties, which need a known slot; and the
     * default TelephonyManager type. Example: with no permission, slot 0 and gsm.network.type
     * "LTE,Unknown", the first step is skipped and the second returns 4.
     */
    public static int getNetworkGeneration(Context context) {
        boolean hasPhoneState = DeviceInfo.hasPermission(context, Manifest.permission.READ_PHONE_STATE);
        // The slot is read before the permission check, so the property fallback can still use it
        // without READ_PHONE_STATE.
        int simSlot = getSimSlotIndex(context, hasPhoneState).intValue();
        try {
            int value = 0;
            if (hasPhoneState) {
                value = networkTypeToGeneration(getNetworkTypeBySubId(context, getSubIdForSlot(context, simSlot)));
            }
            if (value == 0 && simSlot >= 0)
                value = getGsmNetworkType(context, simSlot);
            if (value == 0) {
                int networkType = getTelephonyNetworkType(context);
                value = networkTypeToGeneration(networkType);
                Logger.logDebug("CheckAuthEnableLoginLogTask", "getNetworkType networkType", Integer.valueOf(networkType), "network", Integer.valueOf(value));
            }
            Logger.logDebug("CheckAuthEnableLoginLogTask", "getNetworkType network", Integer.valueOf(value));

            return value;
        } catch (Throwable throwable) {
            Logger.logWarning("ExceptionLoginLogTask", "getNetworkType Exception_e", throwable);
        }
        return 0;
    }

    /**
     * Joins the first and second SIM property values with a comma, splits them and picks the entry
     * at simSlot. Example: "LTE,Unknown" plus "UMTS" becomes ["LTE","Unknown","UMTS"], so slot 2
     * reads "UMTS" and gives 3. A slot beyond the array gives 0.
     */
    private static int getGsmNetworkType(Context context, int simSlot) {
        int value = 0;
        if (simSlot < 0)
            return value;
        try {
            String networkType = getSystemProperty(context, "gsm.network.type");
            String networkType2 = getSystemProperty(context, "gsm.network.type.2");
            if (!StringUtils.isEmpty(networkType2))
                networkType = networkType + "," + networkType2;
            String[] networkTypes = null;
            if (!StringUtils.isEmpty(networkType))
            {
                networkTypes = networkType.split(",");
            }
            if ((null != networkTypes) && (networkTypes.length > simSlot)) {
                return parseNetworkTypeName(networkTypes[simSlot]);
            }
            return 0;

        } catch (Throwable throwable) {
            Logger.logWarning("ExceptionLoginLogTask", "getGSMNetwork Exception_e", throwable);
        }
        return value;
    }

    /**
     * Returns false when the Wi-Fi service is unavailable.
     */
    public static boolean isWifiEnabled(Context context) {
        WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null) {
            return wifiManager.isWifiEnabled();
        }
        return false;
    }

    /**
     * Reads ConnectivityManager.getMobileDataEnabled through reflection. When the value cannot be
     * read, the method answers true, so callers see an unknown state as enabled.
     */
    public static boolean isMobileDataEnabled(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager)context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            Method method = ConnectivityManager.class.getDeclaredMethod("getMobileDataEnabled");
            method.setAccessible(true);
            return (Boolean)method.invoke(connectivityManager);
        } catch (Throwable throwable) {
            Logger.logWarning("ExceptionLoginLogTask", "getMobileDataEnabled Exception_e", throwable);
        }
        return true;
    }

    /**
     * Used below Android 7. It finds the default data slot and maps it to a subscription id with
     * getSubId, which returns long[] on Android 5.0 and int[] later. If the array is null or the
     * call fails, the slot index itself is returned in place of a subscription id.
     */
    private static int getSubIdFromSlot(Context context) {
        int slot = getDefaultDataSlotIndex(context);
        try {
            Class managerClass = Class.forName("android.telephony.SubscriptionManager");
            Method getSubIdMethod = managerClass.getDeclaredMethod("getSubId", new Class[] { Integer.TYPE });
            Object subIds = getSubIdMethod.invoke(null, new Object[] { Integer.valueOf(slot) });
            if (null != subIds) {
                return Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP ? (int)((long[])subIds)[0] : ((int[])subIds)[0];
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return slot;
    }

    /**
     * Reads the default data subscription id through the static getDefaultDataSubscriptionId. If
     * that gives -1 on Android 5.1 or later, the instance method getDefaultDataSubId is tried.
     * That method is looked up before the -1 test, so if it is absent the lookup throws and the
     * first value is kept.
     */
    private static int getFallbackSubId(Context context) {
        int subId = -1;
        try {
            Class managerClass = Class.forName("android.telephony.SubscriptionManager");
            Method subIdMethod = managerClass.getDeclaredMethod("getDefaultDataSubscriptionId", new Class[0]);
            subIdMethod.setAccessible(true);
            Object result = subIdMethod.invoke(null, new Object[0]);
            subId = ((Integer)result).intValue();
            Logger.logDebug("CheckAuthEnableLoginLogTask", "defaultDataSubscriptionId", Integer.valueOf(subId));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                result = SubscriptionManager.from(context.getApplicationContext());
                Method legacySubIdMethod = result.getClass().getMethod("getDefaultDataSubId", new Class[0]);
                if (subId == -1)
                    subId = ((Integer)legacySubIdMethod.invoke(result, new Object[0])).intValue();
            }
        }
        catch (Throwable throwable) {
            Logger.logWarning("ExceptionLoginLogTask", "getDefaultDataSubscriptionId Exception_e", throwable);
        }
        return subId;
    }

    /**
     * Returns the default TelephonyManager network type, or -1 on failure, which
     * networkTypeToGeneration maps to 0.
     */
    private static int getTelephonyNetworkType(Context context) {
        try {
            return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkType();
        } catch (Throwable throwable) {
            Logger.logWarning("ExceptionLoginLogTask", "getNetworkType2 Exception_e", throwable);
            return -1;
        }
    }
}
