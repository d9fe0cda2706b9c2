/*
 * Produces hex HMAC-SHA256 signatures. generateSignature turns a parameter map into one canonical
 * string and passes it to hmacSHA256Encrypt, which keys the MAC with the same secret.
 */
package com.talmerex.live_session.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class EncryptUtil {
    /**
     * 使用 HMAC-SHA256 进行消息摘要
     *
     * @param encryptText   被签名的文本
     * @param encryptKey    秘钥
     */
    public static String hmacSHA256Encrypt(String encryptText, String encryptKey) throws Exception {
        // The text and the key are both taken as UTF-8 bytes; the 32-byte digest goes to
        // CryptUtil.hexEncode.
        Mac sha256_HMAC = Mac.getInstance("HmacSHA256");
        byte[] keyByte = encryptKey.getBytes("UTF-8");
        byte[] encryptTextByte = encryptText.getBytes("UTF-8");
        SecretKey key = new SecretKeySpec(keyByte, "HMACSHA256");
        sha256_HMAC.init(key);

        byte[] data = sha256_HMAC.doFinal(encryptTextByte);
        return CryptUtil.hexEncode(data);
    }

    public static String generateSignature(HashMap<String, Object> params, String accessSecret)
            throws Exception {
        // Keys are sorted ignoring case, then appended after the secret as key=value with no
        // separators; for example {b=2, A=1} with secret S signs "SA=1b=2". Null values and the
        // "signature" and "accessSecret" keys are left out of the signed text.
        List keys = new ArrayList(params.keySet());
        Collections.sort(keys, String.CASE_INSENSITIVE_ORDER);
        StringBuilder buff = new StringBuilder(accessSecret);
        Iterator<String> iterator = keys.iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            if (params.get(key) == null)
                continue;
            if (key.equals("signature") || key.equals("accessSecret"))
                continue;

            buff.append(key).append("=").append(params.get(key));
        }

        String result = hmacSHA256Encrypt(buff.toString(), accessSecret);
        return result;
    }
}
