/*
 * Encrypts the request's data key with an RSA public key: decode builds the key from its Base64
 * X.509 form, and encrypt uses that key.
 */
package com.zalvetia.sdk.utils;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA public-key helpers for the request's data key.
 */
public class KeyUtils {
    /** Decodes a Base64 X.509 RSA public key. */
    public static PublicKey decode(String key) throws Exception {
        byte[] bytes = Base64.decode(key, Base64.DEFAULT);
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(bytes));
    }

    /** RSA (PKCS#1 padding) encrypts the bytes, as one Base64 line. */
    public static String encrypt(byte[] data, PublicKey key) throws Exception {
        // With PKCS#1 padding the input must be at most the key size minus 11 bytes, for example
        // 245 bytes for a 2048-bit key; longer data makes doFinal throw.
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        // NO_WRAP keeps the output on one line with no line breaks.
        return Base64.encodeToString(cipher.doFinal(data), Base64.NO_WRAP);
    }
}
