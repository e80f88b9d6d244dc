package com.quanolin.vtble;

import java.math.BigDecimal;

/**
 * Byte and number helpers of the scale SDK. Multi-byte values are big-endian, as the scale sends
 * them.
 */
public class BytesUtil {

    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    /**
     * Upper-case hex without separators, e.g. {0x0A, (byte) 0xFF} gives "0AFF"; null gives "".
     */
    public static String toHex(byte[] data) {
        if (data == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (byte b : data) {
            sb.append(HEX[(b >> 4) & 0x0F]).append(HEX[b & 0x0F]);
        }
        return sb.toString();
    }

    /**
     * Four bytes, most significant first, e.g. 700 gives 00 00 02 BC.
     */
    public static byte[] intToBytes(int value) {
        return new byte[]{(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value};
    }

    /**
     * Reads the four bytes at offset as a big-endian int; the reverse of intToBytes.
     */
    public static int bytesToInt(byte[] data, int offset) {
        return ((data[offset] & 0xFF) << 24) | ((data[offset + 1] & 0xFF) << 16)
                | ((data[offset + 2] & 0xFF) << 8) | (data[offset + 3] & 0xFF);
    }

    /**
     * Rounds half up to the given number of decimals, e.g. round(53.465, 1) = 53.5. NaN and the
     * infinities are returned unchanged.
     */
    public static double round(double value, int decimals) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return value;
        }
        return new BigDecimal(Double.toString(value)).setScale(decimals, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
