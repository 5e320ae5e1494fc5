/*
 * Turns a device identifier into a fixed hex string: encrypt() gives AES-CBC bytes with key and IV
 * both taken from one SHA-256 digest, and bytesToHex() writes those bytes as lowercase hex. Equal
 * input always gives equal output.
 */
package com.solviria.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 设备标识加密：把设备号加密成固定的十六进制串
 *
 * AES/CBC with a fixed key and IV, so the same text always gives the same bytes. null counts as "".
 */
public class MyAesCode {
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    public byte[] encrypt(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256")
                .digest("com.solviria/device-id".getBytes(StandardCharsets.UTF_8));
        // First 16 digest bytes are the key, the remaining 16 the IV.
        SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(digest, 16), "AES");
        IvParameterSpec iv = new IvParameterSpec(Arrays.copyOfRange(digest, 16, 32));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key, iv);
        // PKCS5 padding makes the output a multiple of 16 bytes; even "" gives one block, so 32
        // hex characters.
        return cipher.doFinal((text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
    }

    public static String bytesToHex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // The mask removes sign extension: byte -1 shifted right stays -1, and & 0x0f gives
            // 15, so 'f'.
            out[i * 2] = HEX[(bytes[i] >> 4) & 0x0f];
            out[i * 2 + 1] = HEX[bytes[i] & 0x0f];
        }
        return new String(out);
    }
}
