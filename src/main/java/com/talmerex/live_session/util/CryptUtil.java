/*
 * Turns bytes into hex text, two lower-case digits per byte, high nibble first.
 */
package com.talmerex.live_session.util;

public class CryptUtil {

    /**
     * Lower-case hex, two digits per byte.
     */
    public static String hexEncode(byte[] data) {
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (byte b : data) {
            // Masking with 0xf drops the sign-extended bits, so byte -1 gives "ff" rather than a
            // negative digit.
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }
}
