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
        return Base64.encodeToString(text.getBytes(Charset.forName("UTF-8")), Base64.DEFAULT);
    }

    public static String aesDecrypt(String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        try {
            SecretKeySpec key1 = new SecretKeySpec("AES_KEY_PLACEHOLDER_0123456789AB".getBytes(), "AES");
            IvParameterSpec iv = new IvParameterSpec("IV_PLACEHOLDER16".getBytes());
            Cipher cipher1 = Cipher.getInstance("AES/CBC/PKCS5PADDING");
            cipher1.init(2, key1, iv);
            byte[] cipher = cipher1.doFinal(Base64.decode(text, Base64.DEFAULT));
            return new String(cipher);
        } catch (Exception e) {
            return text;
        }
    }

    public static String aesEncrypt(String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        try {
            SecretKeySpec key1 = new SecretKeySpec("AES_KEY_PLACEHOLDER_0123456789AB".getBytes(), "AES");
            IvParameterSpec iv = new IvParameterSpec("IV_PLACEHOLDER16".getBytes());
            Cipher cipher1 = Cipher.getInstance("AES/CBC/PKCS5PADDING");
            cipher1.init(1, key1, iv);
            byte[] cipher = cipher1.doFinal(text.getBytes());
            return new String(Base64.encode(cipher, Base64.DEFAULT));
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
                sb.append(String.format("%02X", b));
            }
            return sb.toString().toLowerCase();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return text;
    }

    public static String base64EncodeJson(JSONObject jsonObject) {
        return base64Encode(jsonObject == null ? "" : jsonObject.toString());
    }
}
