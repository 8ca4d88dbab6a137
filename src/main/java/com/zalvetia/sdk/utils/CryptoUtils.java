/*
 * Hashing, encryption and serialization helpers. md5 and hmacSha256 return lowercase hex digests,
 * bytesToHex renders bytes as uppercase hex, and aesEncrypt runs AES in CBC mode with PKCS5
 * padding. The two log converters turn entry lists into JSON arrays of arrays, with one fixed
 * column order per entry type. Failures are printed and signalled by an empty string or null
 * rather than thrown, so callers must check results.
 */
package com.zalvetia.sdk.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;

import com.zalvetia.sdk.tool.LoginLogEntry;
import com.zalvetia.sdk.tool.TaskLogEntry;

public class CryptoUtils {
   /**
    * An empty or whitespace-only input returns "" without hashing. Other input is hashed from its
    * bytes in the platform default charset.
    */
   public static String md5(String src) {
      if (StringUtils.isEmpty(src)) {
         return "";
      } else {
         try {
            MessageDigest alga = MessageDigest.getInstance("MD5");
            alga.update(src.getBytes());
            byte[] digesta = alga.digest();
            String rsStr = "";

            for (byte aDigesta : digesta) {
               // Masking with 255 turns a negative byte into 0–255, and a single-digit result gets
               // a leading zero so each byte yields exactly two characters. For example byte -15
               // becomes 241, "f1", and byte 10 becomes "0a".
               String shaHex = Integer.toHexString(aDigesta & 255);
               if (shaHex.length() == 1) {
                  rsStr = rsStr + "0" + shaHex;
               } else {
                  rsStr = rsStr + shaHex;
               }
            }

            return rsStr;
         } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
         }
      }
   }

   public static String hmacSha256(String message, String secret) {
      try {
         SecretKeySpec secretKeySpec = new SecretKeySpec(secret.getBytes("UTF-8"), "HmacSHA256");
         Mac mac = Mac.getInstance("HmacSHA256");
         mac.init(secretKeySpec);
         byte[] bytes = mac.doFinal(message.getBytes("UTF-8"));
         // bytesToHex emits uppercase, so lowercasing makes the result match md5's format. Any
         // exception, including one from a null message or secret, yields null.
         return bytesToHex(bytes).toLowerCase();
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   public static String bytesToHex(byte[] bytes) {
      // The capacity is only a starting size; the output holds two characters per byte, so {0x0A,
      // 0xFF} gives "0AFF".
      StringBuffer md5str = new StringBuffer(bytes.length);

      for(int i = 0; i < bytes.length; ++i) {
         int v = bytes[i] & 255;
         if (v < 16) {
            md5str.append('0');
         }

         md5str.append(Integer.toHexString(v).toUpperCase());
      }

      return md5str.toString();
   }

   /**
    * Each entry becomes an inner array of 23 values in column1..column23 order. Columns 15, 16 and
    * 22 go through String.valueOf, so they appear as strings. An entry that throws while being
    * added is left out, and the rest are still converted.
    */
   public static JSONArray loginLogsToJson(List<LoginLogEntry> loginLogs) {
      JSONArray jsonArray = new JSONArray();

      for(int i = 0; i < loginLogs.size(); ++i) {
         LoginLogEntry logEntry = loginLogs.get(i);
         JSONArray jsonItem = new JSONArray();

         try {
            jsonItem.put(logEntry.column1);
            jsonItem.put(logEntry.column2);
            jsonItem.put(logEntry.column3);
            jsonItem.put(logEntry.column4);
            jsonItem.put(logEntry.column5);
            jsonItem.put(logEntry.column6);
            jsonItem.put(logEntry.column7);
            jsonItem.put(logEntry.column8);
            jsonItem.put(logEntry.column9);
            jsonItem.put(logEntry.column10);
            jsonItem.put(logEntry.column11);
            jsonItem.put(logEntry.column12);
            jsonItem.put(logEntry.column13);
            jsonItem.put(logEntry.column14);
            jsonItem.put(String.valueOf(logEntry.column15));
            jsonItem.put(String.valueOf(logEntry.column16));
            jsonItem.put(logEntry.column17);
            jsonItem.put(logEntry.column18);
            jsonItem.put(logEntry.column19);
            jsonItem.put(logEntry.column20);
            jsonItem.put(logEntry.column21);
            jsonItem.put(String.valueOf(logEntry.column22));
            jsonItem.put(logEntry.column23);
            jsonArray.put(jsonItem);
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

      return jsonArray;
   }

   public static byte[] aesEncrypt(byte[] input, String key, String iv) {
      try {
         Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
         // Key and IV bytes use the platform default charset. AES needs a 16, 24 or 32 byte key
         // and CBC a 16 byte IV; any other length makes init throw, and null is returned.
         SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes(), "AES");
         IvParameterSpec ivParameterSpec = new IvParameterSpec(iv.getBytes());
         cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivParameterSpec);
         return cipher.doFinal(input);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   /**
    * Same shape as loginLogsToJson, with nine columns per entry and none of them converted to
    * strings.
    */
   public static JSONArray taskLogsToJson(List<TaskLogEntry> taskLogs) {
      JSONArray jsonArray = new JSONArray();

      for(int i = 0; i < taskLogs.size(); ++i) {
         TaskLogEntry logEntry = taskLogs.get(i);
         JSONArray jsonItem = new JSONArray();

         try {
            jsonItem.put(logEntry.column1);
            jsonItem.put(logEntry.column2);
            jsonItem.put(logEntry.column3);
            jsonItem.put(logEntry.column4);
            jsonItem.put(logEntry.column5);
            jsonItem.put(logEntry.column6);
            jsonItem.put(logEntry.column7);
            jsonItem.put(logEntry.column8);
            jsonItem.put(logEntry.column9);
            jsonArray.put(jsonItem);
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

      return jsonArray;
   }
}
