/*
 * Exercises the SDK's small helpers, one group per test: Base64Utils decoding; CryptoUtils
 * hashing, hex and AES; the log-entry rows sent as JSON arrays; StringUtils checks and result
 * JSON; and the telephony lookups behind network generation and operator type. Each case pairs an
 * input with the exact output the helper must give.
 */
package com.zalvetia.sdk.utils;

import android.app.Application;
import android.telephony.TelephonyManager;

import com.zalvetia.sdk.tool.LoginLogEntry;
import com.zalvetia.sdk.tool.TaskLogEntry;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTelephonyManager;

import java.nio.charset.StandardCharsets;
import java.util.Collections;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The SDK's public helpers, by the rules their comments state. */
@RunWith(RobolectricTestRunner.class)
public class SdkUtilsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static byte[] utf8(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }

    @Test
    public void base64DecodeStopsAtPaddingSkipsWhitespaceAndRejectsOtherCharacters() {
        assertArrayEquals(utf8("Ma"), Base64Utils.base64Decode("TWE="));
        // Decoding ends at the first "=", so the XXXX after it is ignored.
        assertArrayEquals(utf8("M"), Base64Utils.base64Decode("TQ==XXXX"));
        // Spaces and line breaks are skipped; the groups TWFu, P01h and bg== give Man, ?Ma and n.
        assertArrayEquals(utf8("Man?Man"), Base64Utils.base64Decode("  TWFu\nP01h\r\nbg=="));
        // An illegal character, and a group of three characters without padding, both throw a
        // RuntimeException.
        for (String bad : new String[]{"TW*u", "TWF"}) {
            try {
                Base64Utils.base64Decode(bad);
                fail(bad);
            } catch (RuntimeException expected) {
            }
        }
    }

    @Test
    public void cryptoHashesHexAndAesFollowTheirFormats() throws Exception {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", CryptoUtils.md5("abc"));
        // Blank input gives an empty string rather than a hash.
        assertEquals("", CryptoUtils.md5("  "));
        // Bytes become uppercase hex, two digits each; -1 is 0xFF in two's complement.
        assertEquals("FF05", CryptoUtils.bytesToHex(new byte[]{-1, 5}));
        String mac = CryptoUtils.hmacSha256("AppIdabc", "key");
        assertTrue(mac.matches("[0-9a-f]{64}"));
        // A null key makes hmacSha256 return null instead of throwing.
        assertNull(CryptoUtils.hmacSha256("AppIdabc", null));
        // aesEncrypt uses AES/CBC/PKCS5Padding with the bytes of the key and IV strings, which the
        // plain Cipher below undoes.
        byte[] sealed = CryptoUtils.aesEncrypt(utf8("secret"), "0123456789abcdef", "fedcba9876543210");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(utf8("0123456789abcdef"), "AES"),
                new IvParameterSpec(utf8("fedcba9876543210")));
        assertEquals("secret", new String(cipher.doFinal(sealed), StandardCharsets.UTF_8));
        // A 5-character key is not a valid AES key length, and aesEncrypt returns null.
        assertNull(CryptoUtils.aesEncrypt(utf8("secret"), "short", "fedcba9876543210"));
    }

    @Test
    public void logEntriesBecomePositionalArraysWithColumns15And16And22AsText() throws Exception {
        LoginLogEntry login = new LoginLogEntry();
        login.column1 = "first";
        login.column15 = 15;
        login.column22 = 22;
        login.column23 = "last";
        // Each entry becomes one positional array in which column N lands at index N - 1, so
        // column15 is at index 14.
        JSONArray row = CryptoUtils.loginLogsToJson(Collections.singletonList(login)).getJSONArray(0);
        assertEquals(23, row.length());
        assertEquals("first", row.get(0));
        // Columns 15, 16 and 22 come out as text; column16 was never set and reads "0".
        assertEquals("15", row.get(14));
        assertEquals("0", row.get(15));
        assertEquals("22", row.get(21));
        assertEquals("last", row.get(22));
        TaskLogEntry task = new TaskLogEntry();
        task.column9 = "ninth";
        JSONArray taskRow = CryptoUtils.taskLogsToJson(Collections.singletonList(task)).getJSONArray(0);
        // A task entry gives 9 columns, with column9 at index 8.
        assertEquals(9, taskRow.length());
        assertEquals("ninth", taskRow.get(8));
    }

    @Test
    public void stringChecksAndResultJson() throws Exception {
        // buildResultJson puts the code, desc and message under innerCode, innerDesc and message.
        JSONObject json = new JSONObject(StringUtils.buildResultJson(1022, "desc", "msg"));
        assertEquals(1022, json.getInt("innerCode"));
        assertEquals("desc", json.getString("innerDesc"));
        assertEquals("msg", json.getString("message"));
        assertTrue(StringUtils.isEmpty(" "));
        assertTrue(StringUtils.isNotEmpty(" "));
        assertFalse(StringUtils.isNotEmpty("null"));
        // getJsonMessage returns the message field of a JSON string, and returns any other text
        // unchanged.
        assertEquals("msg", StringUtils.getJsonMessage(json.toString()));
        assertEquals("not json", StringUtils.getJsonMessage("not json"));
        assertEquals("一键登录成功", StringUtils.getJsonMessage("一键登录成功"));
    }

    @Test
    public void networkType2MapsTheNetworkTypeToItsGeneration() {
        ShadowTelephonyManager tm = shadowOf(app.getSystemService(TelephonyManager.class));
        // Each pair is {network type, generation}; GSM and EDGE both give 2, and UNKNOWN gives 0.
        int[][] cases = {{TelephonyManager.NETWORK_TYPE_LTE, 4}, {TelephonyManager.NETWORK_TYPE_NR, 5},
                {TelephonyManager.NETWORK_TYPE_HSPA, 3}, {TelephonyManager.NETWORK_TYPE_GSM, 2},
                {TelephonyManager.NETWORK_TYPE_EDGE, 2}, {TelephonyManager.NETWORK_TYPE_UNKNOWN, 0}};
        for (int[] c : cases) {
            tm.setNetworkType(c[0]);
            assertEquals("type " + c[0], c[1], TelephonyHelper.getNetworkGeneration(app));
        }
    }

    @Test
    public void operatorTypeFollowsTheSimOperator() {
        ShadowTelephonyManager tm = shadowOf(app.getSystemService(TelephonyManager.class));
        // Before the SIM state is set to ready, getOperatorType gives Unknown_Operator.
        assertEquals("Unknown_Operator", DeviceInfo.getOperatorType(app));
        tm.setSimState(TelephonyManager.SIM_STATE_READY);
        // The codes 46002, 46009 and 46005 map to CMCC, CUCC and CTCC; 31026, outside 460, stays
        // unknown.
        String[][] cases = {{"46002", "CMCC"}, {"46009", "CUCC"}, {"46005", "CTCC"}, {"31026", "Unknown_Operator"}};
        for (String[] c : cases) {
            tm.setSimOperator(c[0]);
            assertEquals(c[0], c[1], DeviceInfo.getOperatorType(app));
        }
    }
}
