/*
 * Answers connectivity questions using ConnectivityManager and TelephonyManager: the active
 * network's type (Wi-Fi or mobile), whether it is connected, whether a SIM is present and, by
 * reflection, whether mobile data is switched on. The two type checks share getActiveNetworkType,
 * whose sentinel matches neither type when nothing is active.
 */
package com.zalvetia.sdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.lang.reflect.Method;

public class NetworkUtils {
   public static boolean isWifiNetwork(Context context) {
      return getActiveNetworkType(context) == ConnectivityManager.TYPE_WIFI;
   }

   public static boolean isMobileNetwork(Context context) {
      return getActiveNetworkType(context) == ConnectivityManager.TYPE_MOBILE;
   }

   /**
    * Returns false when there is no SIM or on any failure. Parameter types are taken from the
    * arguments' runtime classes, so a null element throws and gives false. A method declared with
    * a primitive parameter would not be found, because a boxed argument reports its wrapper class.
    */
   public static boolean isMobileDataEnabled(Context context, Object[] param) {
      try {
         if (hasSimCard(context)) {
            ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // A null param looks up and invokes the method with no arguments; otherwise the
            // parameter types are those of the arguments.
            Class[] paramTypes = null;
            if (param != null) {
               paramTypes = new Class[param.length];
               for (int i = 0; i < param.length; i++) {
                  paramTypes[i] = param[i].getClass();
               }
            }
            Method getMobileDataEnabledMethod = cm.getClass().getMethod("getMobileDataEnabled", paramTypes);
            return (Boolean)getMobileDataEnabledMethod.invoke(cm, param);
         }
      } catch (Exception e) {
         e.printStackTrace();
         Logger.logWarning("ExceptionLoginLogTask", "getMobileDataState  Exception_e=", e);
      }

      return false;
   }

   public static boolean hasSimCard(Context context) {
      TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
      // A missing telephony service counts as an unknown state, so the result is false. Every
      // state other than unknown or absent, including locked or not ready, counts as a SIM being
      // present.
      int simState = telephonyManager != null ? telephonyManager.getSimState() : TelephonyManager.SIM_STATE_UNKNOWN;
      switch(simState) {
      case TelephonyManager.SIM_STATE_UNKNOWN:
      case TelephonyManager.SIM_STATE_ABSENT:
         return false;
      default:
         return true;
      }
   }

   private static int getActiveNetworkType(Context context) {
      // Sentinel that matches no ConnectivityManager type; it is returned when there is no active
      // network. The service is assumed to exist, since a null manager would throw here, whereas
      // isNetworkAvailable checks for null.
      int result = -1231545315;
      ConnectivityManager connectivity = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
      NetworkInfo info = connectivity.getActiveNetworkInfo();
      if (info != null) {
         result = info.getType();
      }

      return result;
   }

   /** True when there is an active network that is connected. */
   public static boolean isNetworkAvailable(Context context) {
      ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
      NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
      return info != null && info.isConnected();
   }
}
