package com.quanolin.vtble;

import java.util.ArrayList;
import java.util.List;

/**
 * One AD structure of a BLE scan record: a length byte, a type byte and length - 1 data bytes.
 * getData returns the data bytes only (for manufacturer-specific data, type 0xFF, they start with
 * the two-byte company identifier).
 */
public class AdvPacket {
    public static final int TYPE_MANUFACTURER_SPECIFIC = 0xFF;

    private final int type;
    private final byte[] data;

    AdvPacket(int type, byte[] data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public byte[] getData() {
        return data;
    }

    /**
     * Splits raw scan record bytes into their AD structures. Parsing stops at a zero length byte
     * (the zero padding of a legacy 31-byte record) or at a structure running past the end.
     */
    static List<AdvPacket> parse(byte[] scanRecord) {
        List<AdvPacket> packets = new ArrayList<>();
        if (scanRecord == null) {
            return packets;
        }
        int pos = 0;
        while (pos < scanRecord.length) {
            int length = scanRecord[pos] & 0xFF;
            if (length == 0 || pos + 1 + length > scanRecord.length) {
                break;
            }
            byte[] data = new byte[length - 1];
            System.arraycopy(scanRecord, pos + 2, data, 0, length - 1);
            packets.add(new AdvPacket(scanRecord[pos + 1] & 0xFF, data));
            pos += 1 + length;
        }
        return packets;
    }
}
