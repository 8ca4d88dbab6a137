/*
 * Small URL helpers that parse a query string into an ordered map, URL-decode a string and cut off
 * a query.
 */
package com.norvano.utils;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class UrlUtils {

  public static Map<String, String> parseQuery(String url)
  {
    Map<String, String> map = new LinkedHashMap<>();
    // toUrl returns null for text without "://", which yields an empty map.
    URL parsedUrl = toUrl(url);
    if (parsedUrl == null)
    {
      return map;
    }

    String query = null;
    try
    {
      query = parsedUrl.getQuery();
      if (query == null)
      {
        return map;
      }

      int index;
      String key, value;

      // Only a parameter named url takes the rest of the query.
      index = ("&" + query).indexOf("&url=");
      if (index >= 0)
      {
        value = query.substring(index + 4);
        map.put("url", URLDecoder.decode(value, "UTF-8"));
        query = query.substring(0, index);
      }
      if (query.length() > 0)
      {
        String[] pairs = query.split("&");

        for (String pair : pairs)
        {
          index = pair.indexOf("=");
          // Pairs with an empty key or an empty value are skipped; a repeated key keeps its first
          // position in the map but takes the last value.
          if (index > 0)
          {
            if (index < pair.length() - 1)
            {
              key = URLDecoder.decode(pair.substring(0, index), "UTF-8");
              value = URLDecoder.decode(pair.substring(index + 1), "UTF-8");
              map.put(key, value);
            }
          }
        }
      }
    }
    catch (Exception e)
    {
      // A decoding error stops parsing, and the pairs read so far are returned.
      e.printStackTrace();
    }
    return map;
  }

    public static String decode(String encode) {
        String decode="";
        if(encode==null){
            return "";
        }
        try {
            decode= URLDecoder.decode(encode,"UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            e.printStackTrace();
        }
        // Returns "" for null input and also when decoding fails.
        return decode;
    }

  public static String stripQuery(String value)
  {
    String ret = value;
    if (value.contains("?"))
    {
      ret =  value.substring(0, value.indexOf("?"));
    }
    return ret;
  }

  private static URL toUrl(String url) {
    if (url == null || url.length() == 0 || !url.contains("://"))
    {
      return null;
    }

    URL ret = null;
    try
    {
      url = url.substring(url.indexOf("://"));
    }
    catch(Exception e)
    {
      e.printStackTrace();
      return null;
    }
    //substitute all schemes with http
    url = "http" + url;
    try {
      ret = new URL(url);
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
    return ret;
  }

}
