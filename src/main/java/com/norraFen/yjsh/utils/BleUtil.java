package com.norraFen.yjsh.utils;

/**
 * Bluetooth byte helpers.
 */
public class BleUtil {

    /**
     * Hex text to bytes, two digits a byte, either case, e.g. "0aFF" gives {0x0A, (byte) 0xFF}.
     * Spaces are skipped; an odd digit count or a non-hex character throws
     * IllegalArgumentException.
     */
    public static byte[] hexStr2Byte(String hex) {
        String digits = hex.replace(" ", "");
        if (digits.length() % 2 != 0) {
            throw new IllegalArgumentException("odd number of hex digits: " + hex);
        }
        byte[] bytes = new byte[digits.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            int high = Character.digit(digits.charAt(2 * i), 16);
            int low = Character.digit(digits.charAt(2 * i + 1), 16);
            if (high < 0 || low < 0) {
                throw new IllegalArgumentException("not a hex string: " + hex);
            }
            bytes[i] = (byte) ((high << 4) | low);
        }
        return bytes;
    }
}
