/*
 * Verifies RequestBuilder.buildParams: the AppId goes out in clear, the payload is sealed with AES
 * into Data, and a sign field is added. The test decrypts Data itself and reads the inner JSON
 * fields back.
 */
package com.zalvetia.sdk.http;

import android.util.Base64;

import com.zalvetia.sdk.utils.CryptoUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RequestBuilderTest {
    /** The server reads Data back with AES keyed by md5(md5(AppId)): first 16 chars key, rest IV. */
    @Test
    public void dataDecryptsWithTheAppIdsDoubleMd5() throws Exception {
        Map<String, Object> params = RequestBuilder.getInstance().buildParams("app1", "{\"AppId\":\"app1\"}", "r1", "pkg", "sig");
        assertEquals("app1", params.get("AppId"));
        // md5 returns 32 hex characters, so the split gives a 16-byte key and a 16-byte IV, as
        // AES-128 in CBC mode needs.
        String salt = CryptoUtils.md5(CryptoUtils.md5("app1"));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(salt.substring(0, 16).getBytes(), "AES"),
                new IvParameterSpec(salt.substring(16).getBytes()));
        // The flag 0 is Base64.DEFAULT.
        JSONObject data = new JSONObject(new String(cipher.doFinal(Base64.decode((String) params.get("Data"), 0)), StandardCharsets.UTF_8));
        assertEquals("app1", new JSONObject(data.getString("content")).getString("AppId"));
        assertEquals("r1", data.getString("randoms"));
        assertEquals("pkg", data.getString("packageName"));
        // The per-request key and IV strings together run to 32 characters.
        assertEquals(32, (data.getString("encryptKey") + data.getString("encryptIv")).length());
        assertTrue(data.getString("Data-Key").startsWith("0"));
        // sign is 64 lowercase hex characters, the length of a SHA-256 digest.
        assertTrue(((String) params.get("sign")).matches("[0-9a-f]{64}"));
    }
}
