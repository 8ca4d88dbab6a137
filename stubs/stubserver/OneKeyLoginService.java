/*
 * Stand-in for the one-key login SDK's config server (the carrier keys an app is given). It
 * decrypts the request's Data (AES/CBC keyed by md5(md5(AppId)): first 16 hex chars key, rest
 * IV), checks that the AppId inside matches the outer one and is a registered app, and answers
 * Code 200 with data.cm/cu/ct {appId, appKey}; an unknown app gets Code 403, an unreadable request
 * Code 400. The carrier keys are derived from the app id, so the carrier SDK stand-ins can check
 * a key with carrierKey().
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

public class OneKeyLoginService implements HttpHandler {
    /** The app ids this server knows. */
    public final Set<String> apps = new CopyOnWriteArraySet<>();

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String requestId = UUID.randomUUID().toString();
        String answer;
        try {
            JSONObject body = new JSONObject(StubServer.body(exchange));
            String appId = body.getString("AppId");
            String salt = md5(md5(appId));
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(salt.substring(0, 16).getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(salt.substring(16).getBytes(StandardCharsets.UTF_8)));
            JSONObject data = new JSONObject(new String(cipher.doFinal(Base64.getDecoder().decode(body.getString("Data"))), StandardCharsets.UTF_8));
            JSONObject content = new JSONObject(data.getString("content"));
            if (!appId.equals(content.optString("AppId")) || !apps.contains(appId)) {
                answer = new JSONObject().put("RequestId", requestId).put("Code", 403).put("Message", "unknown app " + appId).toString();
            } else {
                JSONObject keys = new JSONObject();
                for (String op : new String[]{"cm", "cu", "ct"}) {
                    String carrierAppId = op + md5(op + appId).substring(0, 10);
                    keys.put(op, new JSONObject().put("appId", carrierAppId).put("appKey", carrierKey(op, carrierAppId)));
                }
                answer = new JSONObject().put("RequestId", requestId).put("Code", 200).put("data", keys).toString();
            }
        } catch (Exception e) {
            answer = "{\"RequestId\":\"" + requestId + "\",\"Code\":400,\"Message\":" + JSONObject.quote(String.valueOf(e)) + "}";
        }
        StubServer.reply(exchange, 200, answer);
    }

    /** The key a carrier ("cm", "cu", "ct") issued for one of its app ids. */
    public static String carrierKey(String carrier, String carrierAppId) {
        return md5("key:" + carrier + ":" + carrierAppId);
    }

    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
