/*
 * Decodes a Base64 string into bytes. base64Decode hands a ByteArrayOutputStream to decodeTo,
 * which reads four characters at a time, maps each one through decodeChar to a 6-bit value and
 * writes up to three bytes. Decoding stops at the first '=' padding. Characters with codes up to '
 * ' are skipped only before a quartet, never inside one.
 */
package com.zalvetia.sdk.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Base64Utils {
   private static final char[] alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

   /**
    * Maps one Base64 character to its 6-bit value. '=' counts as 0 so that a padded quartet can
    * still be assembled; any other character outside the alphabet throws.
    */
   private static int decodeChar(char ch) {
      if (ch >= 'A' && ch <= 'Z') {
         return ch - 65;
      } else if (ch >= 'a' && ch <= 'z') {
         return ch + 26 - 97;
      } else if (ch >= '0' && ch <= '9') {
         return ch + 52 - 48;
      } else if (ch == '+') {
         return 62;
      } else if (ch == '/') {
         return 63;
      } else if (ch == '=') {
         return 0;
      } else {
         throw new RuntimeException("unexpected code: " + ch);
      }
   }

   private static void decodeTo(String src, OutputStream os) throws IOException {
      int len = src.length();

      int pos;
      for(pos = 0; pos < len && src.charAt(pos) <= ' '; ++pos) {
      }

      while(pos != len) {
         // Assumes four characters remain, so a truncated tail throws
         // StringIndexOutOfBoundsException. For example "TWE=" gives 19, 22, 4 and 0, so n is
         // 0x4D6100; bytes 0x4D and 0x61 are written before the '=' stops the loop.
         int n = (decodeChar(src.charAt(pos)) << 18) + (decodeChar(src.charAt(pos + 1)) << 12) + (decodeChar(src.charAt(pos + 2)) << 6) + decodeChar(src.charAt(pos + 3));
         os.write(n >> 16 & 255);
         if (src.charAt(pos + 2) == '=') {
            break;
         }

         os.write(n >> 8 & 255);
         if (src.charAt(pos + 3) == '=') {
            break;
         }

         os.write(n & 255);

         for(pos += 4; pos < len && src.charAt(pos) <= ' '; ++pos) {
         }
      }

   }

   public static byte[] base64Decode(String str) {
      byte[] result = null;
      ByteArrayOutputStream os = null;

      try {
         os = new ByteArrayOutputStream();
         decodeTo(str, os);
         result = os.toByteArray();
      } catch (IOException e) {
         // The IOException's detail is dropped here, while a bad character's RuntimeException from
         // decodeChar passes through untouched.
         throw new RuntimeException();
      } finally {
         if (os != null) {
            try {
               os.close();
            } catch (Exception e) {
               e.printStackTrace();
            }
         }

      }

      return result;
   }
}
