/*
 * Decrypts one server string per call, reading the key again each time, and never throws: any
 * failure returns the input unchanged.
 */
package com.tornevo.core.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import timber.log.Timber;

/**
 * Decrypts the video and pdf links that arrive encrypted from the server: Base64 of a 16-byte IV
 * followed by the AES/CBC/PKCS5Padding cipher text. The key (16, 24 or 32 bytes of UTF-8) comes
 * from the setting {@value #KEY_SETTING}; no key is written in the code.
 */
public class JavaAESCipher {

    /**
     * Read on every decrypt call, so setting it later takes effect at once.
     */
    public static final String KEY_SETTING = "tornevo.aes.key";

    /**
     * @return the plain link, or the text as given when no key is set or it is not a cipher text
     */
    public static String decrypt(String encrypted) {
        String key = System.getProperty(KEY_SETTING);
        if (encrypted == null || key == null) {
            return encrypted;
        }
        try {
            // The decoded bytes hold the IV and then the cipher text; for example, 48 bytes give a
            // 16-byte IV and 32 bytes of cipher text.
            byte[] data = Base64.decode(encrypted, Base64.DEFAULT);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(Arrays.copyOfRange(data, 0, 16)));
            // A wrong key, or text that is not Base64 cipher text, throws, and the catch returns
            // the input as given.
            return new String(cipher.doFinal(data, 16, data.length - 16), StandardCharsets.UTF_8);
        } catch (Exception e) {
            Timber.e(e, "Not an encrypted link");
            return encrypted;
        }
    }
}
