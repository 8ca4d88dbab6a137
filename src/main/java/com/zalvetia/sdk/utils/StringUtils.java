/*
 * String and JSON helpers for SDK results: building a result object, emptiness checks and pulling
 * a message out of a JSON response.
 */
package com.zalvetia.sdk.utils;

import org.json.JSONObject;

public class StringUtils {
   public static String buildResultJson(int code, String businessCode, String message) {
      JSONObject resultObj = new JSONObject();

      try {
         resultObj.put("innerCode", code);
         resultObj.put("innerDesc", businessCode);
         resultObj.put("message", message);
      } catch (Exception e) {
         e.printStackTrace();
      }

      return resultObj.toString();
   }

   /**
    * isEmpty and isNotEmpty are not each other's negation. "  " is both empty and not-empty, and
    * the literal "null" is neither.
    */
   public static boolean isEmpty(String str) {
      return null == str || "".equals(str) || str.trim().length() == 0;
   }

   public static boolean isNotEmpty(String str) {
      return null != str && !"null".equals(str) && !"".equals(str);
   }

   public static String getJsonMessage(String content) {
      try {
         // The two fixed success phrases are returned untouched. Other content is parsed as JSON
         // and a non-blank "message" is returned; a parse failure or a missing message returns the
         // content unchanged.
         if (!"一键登录成功".equals(content) && !"本机号校验成功".equals(content)) {
            JSONObject obj = new JSONObject(content);
            String message = obj.optString("message");
            if (!isEmpty(message)) {
               return message;
            }
         }
      } catch (Exception e) {
         Logger.logWarning("ExceptionLoginLogTask", "getJsonMessage  Exception_e=", e);
      }

      return content;
   }
}
