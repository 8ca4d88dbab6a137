/*
 * Gathers device and SIM details for the SDK's logs: local IPv4 address, IMEI per slot, SIM
 * serial, subscriber ID, operator name, manufacturer, display build and app name, plus permission
 * and process checks. IMEI 1, IMEI 2 and the MAC address share one flow. The save methods first
 * look for a value recorded by StorageHelper under a configured directory and prefix, then fall
 * back to a preference entry, and only then query the system. They store either prefix plus value
 * or a "-1" marker, so a failed lookup is not retried. The matching getters read those preferences
 * back and strip leading characters, so a save must run before its getter returns anything.
 */
package com.zalvetia.sdk.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.cmic.sso.sdk.auth.AuthnHelper;
import com.zalvetia.sdk.SdkConfig;

import org.json.JSONObject;

import java.lang.reflect.Method;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class DeviceInfo {
   public static final int sdkVersion = Build.VERSION.SDK_INT;
   /**
    * Set to "-1" once getSubscriberId has queried a slot. Together with lastSubId it decides
    * whether cachedSubscriberId is reused.
    */
   public static String subIdCacheKey = "";
   public static String cachedSubscriberId = "";
   /**
    * "1" marks the SIM serial as not yet known, so getSimSerial keeps retrying until it stores a
    * real value.
    */
   static String simSerialNumber = "1";
   /**
    * Starts at -999 so that the first getSubscriberId call queries the system, unless the slot
    * lookup itself returns -999.
    */
   private static int lastSubId = -999;

   /**
    * Returns "" unless SdkConfig.enableTrace is set. Otherwise it scans every interface and keeps
    * the last non-loopback IPv4 address seen, so with several interfaces the result depends on
    * enumeration order. A SocketException also yields "".
    */
   public static String getLocalIpAddress() {
      String address = "";

      try {
         if (SdkConfig.enableTrace) {
            List<NetworkInterface> allNetworkInterfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            Iterator<NetworkInterface> interfaceIterator = allNetworkInterfaces.iterator();

            while(interfaceIterator.hasNext()) {
               NetworkInterface intf = interfaceIterator.next();
               List<InetAddress> allInetAddresses = Collections.list(intf.getInetAddresses());
               Iterator<InetAddress> addressIterator = allInetAddresses.iterator();

               while(addressIterator.hasNext()) {
                  InetAddress inetAddress = addressIterator.next();
                  if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                     address = inetAddress.getHostAddress();
                  }
               }
            }
         }
      } catch (SocketException e) {
         address = "";
      }

      return address;
   }

   /**
    * Calls TelephonyManager.getImei(int) by reflection for the given slot index. Any failure, such
    * as the method being absent, the permission missing or the invocation throwing, returns "".
    */
   public static String getImei(Context context, int index) {
      try {
         TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
         Class<?> tmClass = telephonyManager.getClass();
         Method getImei = tmClass.getMethod("getImei", Integer.TYPE);
         return (String)getImei.invoke(telephonyManager, index);
      } catch (Exception e) {
         return "";
      }
   }

   /**
    * Logs a granted or a missing line for each permission. An exception ends the loop, is logged
    * and is not rethrown.
    */
   public static void logPermissions(Context context, String[] permissions) {
      try {
         for (String permission : permissions) {
            if (hasPermission(context, permission)) {
               Logger.logDebug("CheckPermissionLoginLogTask", new Object[]{"getPermission success:", permission});
            } else {
               Logger.logDebug("CheckPermissionLoginLogTask", new Object[]{"getPermission lacks:", permission});
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
         Logger.logWarning("ExceptionLoginLogTask", "getPermission Exception_e:", e);
      }

   }

   /**
    * Runs the runnable inline when already on the main thread. Otherwise it posts to the main
    * looper, so the runnable runs later and the caller does not wait for it.
    */
   public static void runOnMainThread(Runnable runnable) {
      if (Looper.getMainLooper() == Looper.myLooper()) {
         runnable.run();
      } else {
         Handler mainThreadHandler = new Handler(Looper.getMainLooper());
         mainThreadHandler.post(runnable);
      }

   }

   /**
    * If the check throws, the result is true, so callers carry on as if the check had passed.
    */
   public static synchronized boolean checkProcess(Context context) {
      try {
         return ProcessChecker.checkProcess(context);
      } catch (Exception e) {
         e.printStackTrace();
         Logger.logWarning("ExceptionLoginLogTask", "checkProcess Exception", e);
         return true;
      }
   }

   public static boolean hasPermission(Context context, String permission) {
      PackageManager packageManager = context.getPackageManager();
      String packageName = context.getPackageName();
      // Asks whether the permission is granted to this app's own package.
      int permissionResult = packageManager.checkPermission(permission, packageName);
      return permissionResult == PackageManager.PERMISSION_GRANTED;
   }

   public static String getManufacturer() {
      return Build.MANUFACTURER;
   }

   public static synchronized String getAppName(Context context) {
      try {
         // Looks up the label resource. An app whose label is a literal string has labelRes 0, so
         // getString throws and null is returned.
         PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
         int labelRes = packageInfo.applicationInfo.labelRes;
         return context.getResources().getString(labelRes);
      } catch (Exception e) {
         e.printStackTrace();
         Logger.logWarning("ExceptionLoginLogTask", "getAppName  Exception_e=", e);
         return null;
      }
   }

   public static String getDisplayVersion() {
      try {
         // Build.DISPLAY is returned unless it is null, empty or the literal "null"; in those
         // cases the result is "".
         return StringUtils.isNotEmpty(Build.DISPLAY) ? Build.DISPLAY : "";
      } catch (Exception e) {
         e.printStackTrace();
         Logger.logWarning("ExceptionLoginLogTask", "getDisplayVersion  Exception_e=", e);
         return "";
      }
   }

   @SuppressLint({"MissingPermission"})
   public static String getSimSerial(Context context) {
      // Once a real serial is stored, it is returned without further queries. Without
      // READ_PHONE_STATE, or when the system gives an empty result, the "1" marker stays and is
      // returned.
      if ("1".equals(simSerialNumber)) {
         try {
            if (hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
               TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
               String sim = telephonyManager != null ? telephonyManager.getSimSerialNumber() : null;
               simSerialNumber = sim != null ? telephonyManager.getSimSerialNumber() : "1";
               if (StringUtils.isEmpty(simSerialNumber)) {
                  simSerialNumber = "1";
               }
            }
         } catch (Exception e) {
            e.printStackTrace();
            Logger.logWarning("ExceptionLoginLogTask", "getSIMSerial  Exception_e=", e);
         }
      }

      return simSerialNumber;
   }

   public static String getOperatorType(Context context) {
      try {
         // First asks the one-key-login SDK for the network type. Its "operatorType" values "1",
         // "2" and "3" map to CMCC, CUCC and CTCC, and any other non-empty value maps to
         // Unknown_Operator. A missing or empty value falls back to the SIM's PLMN; any exception
         // gives Unknown_Operator.
         JSONObject jsonObject = AuthnHelper.getInstance(context).getNetworkType(context);
         String operatorType = jsonObject.optString("operatorType");
         if (StringUtils.isNotEmpty(operatorType)) {
            byte operatorIndex = -1;
            // 49, 50 and 51 are the hash codes of "1", "2" and "3"; the equals check confirms the
            // match before the index is set.
            switch(operatorType.hashCode()) {
            case 49:
               if (operatorType.equals("1")) {
                  operatorIndex = 0;
               }
               break;
            case 50:
               if (operatorType.equals("2")) {
                  operatorIndex = 1;
               }
               break;
            case 51:
               if (operatorType.equals("3")) {
                  operatorIndex = 2;
               }
            }

            switch(operatorIndex) {
            case 0:
               return "CMCC";
            case 1:
               return "CUCC";
            case 2:
               return "CTCC";
            default:
               return "Unknown_Operator";
            }
         } else {
            return getOperatorByPlmn(context);
         }
      } catch (Exception e) {
         e.printStackTrace();
         Logger.logWarning("ExceptionLoginLogTask", "getOperatorType  Exception_e=", e);
         return "Unknown_Operator";
      }
   }

   @SuppressLint({"MissingPermission"})
   public static String getDefaultData(Context context) {
      String imeD = "";

      try {
         // Slot 0 reads the stored first IMEI. Any other index, including a negative error value,
         // reads the second.
         int defaultDataSlotIndex = TelephonyHelper.getDefaultDataSlotIndex(context);
         if (defaultDataSlotIndex == 0) {
            imeD = getStoredImei1(context);
         } else {
            imeD = getStoredImei2(context);
         }

         // The getters can return null when nothing is stored; this step maps null or blank to "".
         if (StringUtils.isEmpty(imeD)) {
            imeD = "";
         }

         Logger.logVerbose("LogInfoLoginLogTask", "i_DefaultData", imeD);
      } catch (Exception e) {
         e.printStackTrace();
      }

      return imeD;
   }

   public static String getDeviceMac(Context context) {
      String deviceMac = null;

      try {
         // Returns the stored value minus its first two characters, or null when nothing is
         // stored. For example the failure marker "m_-1" comes back as "-1".
         deviceMac = PreferenceUtils.getString(context, "deviceMac", null);
         if (StringUtils.isNotEmpty(deviceMac)) {
            deviceMac = deviceMac.substring(2);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

      Logger.logVerbose("LogInfoLoginLogTask", "m_", deviceMac);
      return deviceMac;
   }

   /**
    * Any exception abandons the save silently and leaves whatever was already stored.
    */
   public static void saveImei1(Context context) {
      try {
         // A value found by StorageHelper under imei1Dir takes priority and is copied into
         // preferences. Otherwise the preference is used. Only when both are empty is the system
         // queried, and only if SdkConfig.enableLogM is set and READ_PHONE_STATE is granted.
         String file = StorageHelper.findCacheDirectory(context, SdkConfig.imei1Dir, SdkConfig.imei1Prefix);
         if (StringUtils.isEmpty(file)) {
            String sp = PreferenceUtils.getString(context, "deviceImei1", null);
            if (StringUtils.isEmpty(sp)) {
               if (!SdkConfig.enableLogM || !hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
                  return;
               }

               String system = getImei(context, 0);
               Logger.logVerbose("LogInfoLoginLogTask", "i_getSystem", system);
               // isNotEmpty treats only null, "" and "null" as missing, so a whitespace-only
               // result would still be stored with the prefix.
               if (!StringUtils.isNotEmpty(system)) {
                  // The "i_-1" marker records a failed lookup, so later calls return early instead
                  // of querying again, and no directory is created for it.
                  PreferenceUtils.putString(context, "deviceImei1", "i_-1");
                  return;
               }

               sp = SdkConfig.imei1Prefix + system;
               PreferenceUtils.putString(context, "deviceImei1", sp);
            } else if ("i_-1".equals(sp)) {
               return;
            }

            // Reached both with a freshly built value and with an existing preference.
            // StorageHelper is asked to record the preference value under imei1Dir whenever the
            // directory lookup came back empty.
            StorageHelper.createDownloadDirectory(context, sp, SdkConfig.imei1Dir);
         } else {
            PreferenceUtils.putString(context, "deviceImei1", file);
         }
      } catch (Exception e) {
      }

   }

   /**
    * Same flow as saveImei1 for slot 1, using imei2Dir, imei2Prefix, the "deviceImei2" preference
    * and the "i2_-1" marker.
    */
   public static void saveImei2(Context context) {
      try {
         String file = StorageHelper.findCacheDirectory(context, SdkConfig.imei2Dir, SdkConfig.imei2Prefix);
         if (StringUtils.isEmpty(file)) {
            String sp = PreferenceUtils.getString(context, "deviceImei2", null);
            if (StringUtils.isEmpty(sp)) {
               if (!SdkConfig.enableLogM || !hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
                  return;
               }

               String system = getImei(context, 1);
               Logger.logVerbose("LogInfoLoginLogTask", "i2_getSystem", system);
               if (!StringUtils.isNotEmpty(system)) {
                  PreferenceUtils.putString(context, "deviceImei2", "i2_-1");
                  return;
               }

               sp = SdkConfig.imei2Prefix + system;
               PreferenceUtils.putString(context, "deviceImei2", sp);
            } else if ("i2_-1".equals(sp)) {
               return;
            }

            StorageHelper.createDownloadDirectory(context, sp, SdkConfig.imei2Dir);
         } else {
            PreferenceUtils.putString(context, "deviceImei2", file);
         }
      } catch (Exception e) {
      }

   }

   /**
    * Same flow for the MAC address, gated on SdkConfig.enableReport instead of a permission. It
    * has no try/catch, so its exceptions reach the caller.
    */
   public static void saveDeviceMac(Context context) {
      String file = StorageHelper.findCacheDirectory(context, SdkConfig.macDir, SdkConfig.macPrefix);
      if (StringUtils.isEmpty(file)) {
         String sp = PreferenceUtils.getString(context, "deviceMac", null);
         if (StringUtils.isEmpty(sp)) {
            if (!SdkConfig.enableReport) {
               return;
            }

            String system = MacAddressHelper.getMacAddress(context);
            Logger.logVerbose("LogInfoLoginLogTask", "m_getSystem", system);
            if (!StringUtils.isNotEmpty(system)) {
               PreferenceUtils.putString(context, "deviceMac", "m_-1");
               return;
            }

            sp = SdkConfig.macPrefix + system;
            PreferenceUtils.putString(context, "deviceMac", sp);
         } else if ("m_-1".equals(sp)) {
            return;
         }

         StorageHelper.createDownloadDirectory(context, sp, SdkConfig.macDir);
      } else {
         PreferenceUtils.putString(context, "deviceMac", file);
      }

   }

   /**
    * Returns the cached ID when the default data slot matches the last one queried and the key is
    * set. Otherwise the key is set to "-1" before querying, so even a failed or permission-less
    * query counts as done for that slot until the slot changes. The slot index itself is passed to
    * getSubscriberId.
    */
   public static String getSubscriberId(Context context) {
      int defaultDataSlotIndex = TelephonyHelper.getDefaultDataSlotIndex(context);
      String phoneInfo;
      if (lastSubId == defaultDataSlotIndex && !StringUtils.isEmpty(subIdCacheKey)) {
         phoneInfo = "s_cache";
         Logger.logVerbose("LogInfoLoginLogTask", new Object[]{phoneInfo, cachedSubscriberId});
         return cachedSubscriberId;
      } else {
         lastSubId = defaultDataSlotIndex;
         subIdCacheKey = "-1";

         try {
            if (hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
               TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
               Class<?> tmClass = telephonyManager.getClass();
               Method getIdMethod;
               Object iccID;
               // API 21 takes a long subscription id, later versions an int
               if (sdkVersion == Build.VERSION_CODES.LOLLIPOP) {
                  getIdMethod = tmClass.getMethod("getSubscriberId", Long.TYPE);
                  iccID = getIdMethod.invoke(telephonyManager, (long)lastSubId);
               } else {
                  getIdMethod = tmClass.getMethod("getSubscriberId", Integer.TYPE);
                  iccID = getIdMethod.invoke(telephonyManager, lastSubId);
               }

               // Only a non-null result replaces the cached value, so after a slot change a failed
               // query returns the previous slot's ID.
               if (iccID != null) {
                  cachedSubscriberId = iccID.toString();
               }
            }
         } catch (Exception e) {
            e.printStackTrace();
         }

         phoneInfo = "s_SystemApi";
         Logger.logVerbose("LogInfoLoginLogTask", new Object[]{phoneInfo, cachedSubscriberId});
         return cachedSubscriberId;
      }
   }

   /**
    * Maps a PLMN to an operator name. 46000, 46002, 46004, 46007, 46008 and 46013 give CMCC;
    * 46001, 46006, 46009 and 46010 give CUCC; 46003, 46005, 46011 and 46012 give CTCC. Anything
    * else, including getSimPlmn's "-1" and "-2" markers, gives Unknown_Operator.
    */
   private static String getOperatorByPlmn(Context context) {
      try {
         String simPlmn = getSimPlmn(context);
         if (simPlmn != null) {
            byte operatorIndex = -1;
            // The case constants are the hash codes of the five-digit strings, and each equals
            // check guards against another string with the same hash.
            switch(simPlmn.hashCode()) {
            case 49679470:
               if (simPlmn.equals("46000")) {
                  operatorIndex = 0;
               }
               break;
            case 49679471:
               if (simPlmn.equals("46001")) {
                  operatorIndex = 6;
               }
               break;
            case 49679472:
               if (simPlmn.equals("46002")) {
                  operatorIndex = 1;
               }
               break;
            case 49679473:
               if (simPlmn.equals("46003")) {
                  operatorIndex = 10;
               }
               break;
            case 49679474:
               if (simPlmn.equals("46004")) {
                  operatorIndex = 2;
               }
               break;
            case 49679475:
               if (simPlmn.equals("46005")) {
                  operatorIndex = 11;
               }
               break;
            case 49679476:
               if (simPlmn.equals("46006")) {
                  operatorIndex = 7;
               }
               break;
            case 49679477:
               if (simPlmn.equals("46007")) {
                  operatorIndex = 3;
               }
               break;
            case 49679478:
               if (simPlmn.equals("46008")) {
                  operatorIndex = 4;
               }
               break;
            case 49679479:
               if (simPlmn.equals("46009")) {
                  operatorIndex = 8;
               }
               break;
            case 49679501:
               if (simPlmn.equals("46010")) {
                  operatorIndex = 9;
               }
               break;
            case 49679502:
               if (simPlmn.equals("46011")) {
                  operatorIndex = 12;
               }
               break;
            case 49679503:
               if (simPlmn.equals("46012")) {
                  operatorIndex = 13;
               }
               break;
            case 49679504:
               if (simPlmn.equals("46013")) {
                  operatorIndex = 5;
               }
            }

            switch(operatorIndex) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
               return "CMCC";
            case 6:
            case 7:
            case 8:
            case 9:
               return "CUCC";
            case 10:
            case 11:
            case 12:
            case 13:
               return "CTCC";
            default:
               return "Unknown_Operator";
            }
         } else {
            return "Unknown_Operator";
         }
      } catch (Exception e) {
         e.printStackTrace();
         return "Unknown_Operator";
      }
   }

   private static String getSimPlmn(Context context) {
      // "-2" is kept when there is no context, no telephony service or no ready SIM.
      String plmn = "-2";
      if (context != null) {
         TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
         if (tm != null) {
            int simState = tm.getSimState();
            if (simState == TelephonyManager.SIM_STATE_READY) {
               plmn = tm.getSimOperator();
               // A null operator becomes "-1", which triggers matching the subscriber ID's first
               // five digits against the known PLMNs. If none match, "-1" is returned. An empty
               // operator string is returned as is, since only "-1" starts this fallback.
               if (plmn == null) {
                  plmn = "-1";
               }

               if ("-1".equals(plmn)) {
                  String imsi = getSubscriberId(context);
                  if (StringUtils.isNotEmpty(imsi)) {
                     if (imsi.startsWith("46000")) {
                        plmn = "46000";
                     } else if (imsi.startsWith("46001")) {
                        plmn = "46001";
                     } else if (imsi.startsWith("46002")) {
                        plmn = "46002";
                     } else if (imsi.startsWith("46003")) {
                        plmn = "46003";
                     } else if (imsi.startsWith("46004")) {
                        plmn = "46004";
                     } else if (imsi.startsWith("46005")) {
                        plmn = "46005";
                     } else if (imsi.startsWith("46006")) {
                        plmn = "46006";
                     } else if (imsi.startsWith("46007")) {
                        plmn = "46007";
                     } else if (imsi.startsWith("46008")) {
                        plmn = "46008";
                     } else if (imsi.startsWith("46009")) {
                        plmn = "46009";
                     } else if (imsi.startsWith("46010")) {
                        plmn = "46010";
                     } else if (imsi.startsWith("46011")) {
                        plmn = "46011";
                     } else if (imsi.startsWith("46012")) {
                        plmn = "46012";
                     } else if (imsi.startsWith("46013")) {
                        plmn = "46013";
                     }
                  }
               }
            }
         }
      }

      return plmn;
   }

   /**
    * Returns the stored value minus its first two characters, so "i_-1" becomes "-1". That path
    * returns before the log call, so only a missing value or a failure is logged.
    */
   private static String getStoredImei1(Context context) {
      String storedImei1 = null;

      try {
         storedImei1 = PreferenceUtils.getString(context, "deviceImei1", null);
         if (StringUtils.isNotEmpty(storedImei1)) {
            return storedImei1.substring(2);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

      Logger.logVerbose("LogInfoLoginLogTask", "i", storedImei1);
      return storedImei1;
   }

   /**
    * Drops three leading characters to fit the longer "i2_" form, so "i2_-1" becomes "-1". The
    * result is logged in every case.
    */
   private static String getStoredImei2(Context context) {
      String storedImei2 = null;

      try {
         storedImei2 = PreferenceUtils.getString(context, "deviceImei2", null);
         if (StringUtils.isNotEmpty(storedImei2)) {
            storedImei2 = storedImei2.substring(3);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

      Logger.logVerbose("LogInfoLoginLogTask", "i2", storedImei2);
      return storedImei2;
   }
}
