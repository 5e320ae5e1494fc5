/*
 * Turns a stored password into Base64 text and back, using AES-CBC with a 16-byte key derived on
 * each call. encrypt() prefixes a fresh random IV to the cipher text, and decrypt() splits that IV
 * off again, so the two only work as a pair on each other's output.
 */
package com.solviria.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 密码加解密：本地数据库里保存的密码
 *
 * AES/CBC with the app's fixed key; the output is Base64 of a random IV followed by the cipher
 * text. "" (or null) stays "".
 */
public class AESUtils {
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final int IV_LENGTH = 16;

    public static String encrypt(String plain) throws Exception {
        if (plain == null || plain.isEmpty()) {
            return "";
        }
        // A new random IV per call means the same password encrypts to different text each time.
        byte[] iv = new byte[IV_LENGTH];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, key(), new IvParameterSpec(iv));
        byte[] body = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
        // Layout is IV (16 bytes) then cipher text; decrypt() depends on this order.
        byte[] out = new byte[IV_LENGTH + body.length];
        System.arraycopy(iv, 0, out, 0, IV_LENGTH);
        System.arraycopy(body, 0, out, IV_LENGTH, body.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    public static String decrypt(String encrypted) throws Exception {
        if (encrypted == null || encrypted.isEmpty()) {
            return "";
        }
        // Android's Base64.decode throws IllegalArgumentException on malformed input.
        byte[] in = Base64.decode(encrypted, Base64.NO_WRAP);
        // PKCS5 padding always yields at least one 16-byte block, so real output is longer than
        // the IV alone.
        if (in.length <= IV_LENGTH) {
            throw new IllegalArgumentException("not an encrypted password");
        }
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, key(), new IvParameterSpec(Arrays.copyOf(in, IV_LENGTH)));
        // A wrong key or damaged text usually fails here with a padding exception.
        byte[] plain = cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH);
        return new String(plain, StandardCharsets.UTF_8);
    }

    /**
     * Key is the first 16 bytes of a SHA-256 digest of a fixed string, so it is the same on every
     * call.
     */
    private static SecretKeySpec key() throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256")
                .digest("com.solviria/QSZB.db/user.pwd".getBytes(StandardCharsets.UTF_8));
        return new SecretKeySpec(Arrays.copyOf(digest, 16), "AES");
    }
}
