/*
 * Encrypts and decrypts strings with AES in CBC mode. Both directions turn the caller's key string
 * into an AES key through makeKey, so the same key string must be passed to each. encrypt draws a
 * fresh random IV for each call and puts it in front of the ciphertext, and decrypt reads it back
 * from there. Every exception is printed and becomes a null result, so callers test for null
 * instead of catching.
 */
package com.zentarix.www.quickfix.utils;

import android.util.Base64;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加解密，密文为Base64(16字节IV + AES/CBC密文)
 */
public class AESHelper {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final String CHARSET = "UTF-8";

    /**
     * 加密，失败返回null
     */
    public static String encrypt(String plain, String key) {
        try {
            byte[] iv = new byte[16];
            // A new random IV on each call gives a different output each time for the same
            // plaintext and key, and the IV travels inside the result, so decrypt needs nothing
            // else.
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, makeKey(key), new IvParameterSpec(iv));
            byte[] encrypted = cipher.doFinal(plain.getBytes(CHARSET));
            // Bytes 0-15 hold the IV and the rest the padded ciphertext; a 5-byte plaintext pads
            // to 16 bytes, giving 32 bytes before Base64.
            byte[] out = new byte[iv.length + encrypted.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(encrypted, 0, out, iv.length, encrypted.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 解密，任何失败(格式错误、密钥不对等)都返回null
     */
    public static String decrypt(String cipherText, String key) {
        try {
            byte[] in = Base64.decode(cipherText, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            // The IV is read from the first 16 bytes, so input shorter than that throws and ends
            // in null.
            cipher.init(Cipher.DECRYPT_MODE, makeKey(key), new IvParameterSpec(in, 0, 16));
            return new String(cipher.doFinal(in, 16, in.length - 16), CHARSET);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 密钥字符串为16/24/32字节时直接使用，否则取其SHA-256的前16字节
     */
    private static SecretKeySpec makeKey(String key) throws Exception {
        byte[] bytes = key.getBytes(CHARSET);
        // Lengths are counted in UTF-8 bytes, not characters; a 10-character ASCII key is 10
        // bytes, so it is hashed and cut down, which always gives a 16-byte AES-128 key.
        if (bytes.length != 16 && bytes.length != 24 && bytes.length != 32) {
            bytes = Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(bytes), 16);
        }
        return new SecretKeySpec(bytes, "AES");
    }
}
