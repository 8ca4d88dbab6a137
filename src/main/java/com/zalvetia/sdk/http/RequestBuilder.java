/*
 * Packs an app's request fields into the encrypted, signed map that HttpRequest.post sends. A
 * lazily created singleton exposes buildParams. It puts a random key and IV together with the
 * caller's fields into JSON, encrypts that JSON with a key derived from the appId and
 * Base64-encodes the result. It then signs AppId plus Data with HMAC-SHA256. The random key also
 * travels inside the payload, encrypted through KeyUtils with a built-in key string.
 */
package com.zalvetia.sdk.http;

import android.util.Base64;

import com.zalvetia.sdk.utils.CryptoUtils;
import com.zalvetia.sdk.utils.KeyUtils;
import com.zalvetia.sdk.utils.RandomUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RequestBuilder {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile RequestBuilder instance = null;

    private RequestBuilder(){
    }

    public static RequestBuilder getInstance() {
        if (instance == null) {
            synchronized (RequestBuilder.class) {
                if (instance == null) {
                    instance = new RequestBuilder();
                }
            }
        }
        return instance;
    }

    public Map<String, Object> buildParams(String appId,String content,String randoms,String packageName,String packageSign){
        Map<String, Object> params = new HashMap();
        try {
            //构建 data key
            JSONObject dataJsonObject = new JSONObject();
            // The random string must be longer than 16 characters: the first 16 become encryptKey
            // and the rest encryptIv. A shorter string throws here and is caught below.
            String key = RandomUtils.randomString();
            String encryptKey = key.substring(0, 16);
            String encryptIv = key.substring(16);

            // The same concatenated literal is used twice: here without its first character as the
            // input to KeyUtils.decode, and on the next line with only its first character, as a
            // prefix to the encrypted key.
            String pub_key = new StringBuilder().append("0M").append("FwwDQYJKoZIhvcNAQEBBQADSwAwSAJBAJaqWk").append("yQhbQ6EbYBFaxhfblDc3wmzSV2").append("7D/CncV6b1dG9DW/9rPqKLP").append("9TvpcxA8OTgQR/WZ1YKwtcHJurR83spkCAwEAAQ==").substring(1).toString();
            String datakey = new StringBuilder().append("0M").append("FwwDQYJKoZIhvcNAQEBBQADSwAwSAJBAJaqWk").append("yQhbQ6EbYBFaxhfblDc3wmzSV2").append("7D/CncV6b1dG9DW/9rPqKLP").append("9TvpcxA8OTgQR/WZ1YKwtcHJurR83spkCAwEAAQ==").substring(0, 1) + KeyUtils.encrypt(key.getBytes(), KeyUtils.decode(pub_key));
            dataJsonObject.put("Data-Key", datakey);
            dataJsonObject.put("sdkVersion", "2.3.3.9");
            dataJsonObject.put("encryptKey", encryptKey);
            dataJsonObject.put("encryptIv", encryptIv);
            dataJsonObject.put("content", content);
            dataJsonObject.put("randoms", randoms);
            dataJsonObject.put("packageName", packageName);
            dataJsonObject.put("packageSign", packageSign);


            byte[] dateBytes = dataJsonObject.toString().getBytes("UTF-8");

            // Hashing appId twice gives the AES key (first 16 characters) and IV (the rest), so
            // both depend only on appId and are the same for every call with it.
            String signSalt = CryptoUtils.md5(CryptoUtils.md5(appId));
            String signKey = signSalt.substring(0, 16);
            String signIv = signSalt.substring(16);
            String dataResult = Base64.encodeToString(CryptoUtils.aesEncrypt(dateBytes, signKey, signIv),Base64.NO_WRAP);
            params.put("AppId", appId);
            params.put("Data", dataResult);
            // The signed text joins the field names and values in order; AppId 42 and Data abc
            // give "AppId42Dataabc". It is keyed with a fixed literal.
            params.put("sign", CryptoUtils.hmacSha256(new StringBuilder().append("AppId").append(appId).append("Data").append(dataResult).toString(), "SIGN_SECRET_PLACEHOLDER"));
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

}
