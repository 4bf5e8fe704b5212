/*
 * Text encoding helpers: Base64 of UTF-8 text, AES in CBC mode with PKCS5 padding using a fixed
 * key and IV written into the code, and a lowercase hex MD5 digest. aesEncrypt outputs Base64 of
 * the cipher bytes and aesDecrypt expects that form, so with the same key and IV each undoes the
 * other. The AES methods return their input unchanged when it is empty or when anything fails, and
 * md5Hex returns its input if hashing throws.
 */
package com.zennovik.reader.util;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.Charset;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

public class CryptoUtils {
    public static String base64Encode(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        // Base64.DEFAULT breaks lines every 76 characters and ends with a newline, so the result
        // is multi-line for longer input.
        return Base64.encodeToString(text.getBytes(Charset.forName("UTF-8")), Base64.DEFAULT);
    }

    public static String aesDecrypt(String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        try {
            SecretKeySpec key = new SecretKeySpec("AES_KEY_PLACEHOLDER_0123456789AB".getBytes(), "AES");
            IvParameterSpec iv = new IvParameterSpec("IV_PLACEHOLDER16".getBytes());
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
            cipher.init(Cipher.DECRYPT_MODE, key, iv);
            byte[] decrypted = cipher.doFinal(Base64.decode(text, Base64.DEFAULT));
            // new String here and text.getBytes() in aesEncrypt use the platform default charset,
            // whereas base64Encode fixes UTF-8.
            return new String(decrypted);
        } catch (Exception e) {
            // A bad key, bad Base64 or a padding mismatch all land here and give back the input
            // text, so output equal to the input can mean decryption failed.
            return text;
        }
    }

    public static String aesEncrypt(String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        try {
            SecretKeySpec key = new SecretKeySpec("AES_KEY_PLACEHOLDER_0123456789AB".getBytes(), "AES");
            IvParameterSpec iv = new IvParameterSpec("IV_PLACEHOLDER16".getBytes());
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
            cipher.init(Cipher.ENCRYPT_MODE, key, iv);
            byte[] encrypted = cipher.doFinal(text.getBytes());
            return new String(Base64.encode(encrypted, Base64.DEFAULT));
        } catch (Exception e) {
            return text;
        }
    }

    public static String md5Hex(String text) {
        try {
            byte[] bytes = text.getBytes(Charset.forName("UTF-8"));
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] result = digest.digest(bytes);
            StringBuilder sb = new StringBuilder();
            for (byte b : result) {
                // %02X always gives two hex digits per byte, negative bytes included, so a byte of
                // -1 becomes "FF" and then "ff" after lowercasing.
                sb.append(String.format("%02X", b));
            }
            return sb.toString().toLowerCase();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when hashing threw, including for a null text, and then the input itself is
        // returned.
        return text;
    }

    public static String base64EncodeJson(JSONObject jsonObject) {
        // A null object becomes "", which base64Encode returns as "".
        return base64Encode(jsonObject == null ? "" : jsonObject.toString());
    }
}
