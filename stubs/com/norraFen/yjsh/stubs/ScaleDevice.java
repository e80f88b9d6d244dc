// Stand-in for the Bluetooth body-fat scale the app measures with (model 3, 3, 6, 15): turns a
// weight and an impedance into the advertisement the scale sends, as raw scan record bytes laid
// out as com.quanolin.vtble.VTDeviceManager describes (flags, then manufacturer-specific data).
// Handing them to the app's BLE scan callback needs Robolectric's Bluetooth shadows and is done
// by the tests' com.norraFen.yjsh.testsupport.ScaleAdvertiser.
package com.norraFen.yjsh.stubs;

public class ScaleDevice {
    /** State byte of a reading still settling; the impedance is not measured yet. */
    public static final int STATE_WEIGHING = 0x00;
    /** State byte of the final reading: weight settled and impedance measured. */
    public static final int STATE_FINAL = 0xAA;
    /** Company identifier sent before the data (0xFFFF: none assigned). */
    private static final int COMPANY_ID = 0xFFFF;
    /** Model identifier: protocol version, device type, device subtype, vendor. */
    private static final byte[] MODEL = {3, 3, 6, 15};

    /** A legacy advertisement carries at most 31 bytes; the rest is zero padding. */
    private static final int RECORD_LENGTH = 31;

    private final String address;
    private final byte[] addressBytes = new byte[6];

    /**
     * address is the scale's Bluetooth address, e.g. "12:30:00:09:38:FA".
     */
    public ScaleDevice(String argAddress) {
        String[] parts = argAddress.split(":");
        if (parts.length != 6) {
            throw new IllegalArgumentException("not a Bluetooth address: " + argAddress);
        }
        for (int i = 0; i < 6; i++) {
            addressBytes[i] = (byte) Integer.parseInt(parts[i], 16);
        }
        this.address = argAddress.toUpperCase();
    }

    public String getAddress() {
        return address;
    }

    /**
     * The advertisement while the weight settles: weight in steps of 0.1 kg, no impedance.
     */
    public byte[] liveReading(double argWeightKg) {
        return advertisement(STATE_WEIGHING, 1, (int) Math.round(argWeightKg * 10), 0);
    }

    /**
     * The final advertisement: weight in steps of 0.1 kg and the impedance in ohms.
     */
    public byte[] finalReading(double argWeightKg, int argImpedance) {
        return advertisement(STATE_FINAL, 1, (int) Math.round(argWeightKg * 10), argImpedance);
    }

    /**
     * Any advertisement of this scale: state byte, decimal places of the weight (0-15, the app
     * reads 0, 1 and 2), the weight as sent (0-65535, in steps of 10^-decimals kg) and the
     * impedance (sent as 4 bytes, big-endian). The unit nibble is 0, kg.
     */
    public byte[] advertisement(int argState, int argDecimals, int argRawWeight, int argImpedance) {
        if (argRawWeight < 0 || argRawWeight > 0xFFFF || argDecimals < 0 || argDecimals > 15) {
            throw new IllegalArgumentException("weight " + argRawWeight + " with " + argDecimals + " decimals can't be sent");
        }
        byte[] data = new byte[18];
        data[0] = (byte) COMPANY_ID;
        data[1] = (byte) (COMPANY_ID >> 8);
        System.arraycopy(MODEL, 0, data, 2, 4);
        System.arraycopy(addressBytes, 2, data, 6, 4);
        data[10] = (byte) argState;
        data[11] = (byte) (argDecimals << 4);
        data[12] = (byte) (argRawWeight >> 8);
        data[13] = (byte) argRawWeight;
        data[14] = (byte) (argImpedance >> 24);
        data[15] = (byte) (argImpedance >> 16);
        data[16] = (byte) (argImpedance >> 8);
        data[17] = (byte) argImpedance;

        byte[] record = new byte[RECORD_LENGTH];
        // Flags: LE general discoverable, BR/EDR not supported.
        record[0] = 0x02;
        record[1] = 0x01;
        record[2] = 0x06;
        // Manufacturer-specific data.
        record[3] = (byte) (1 + data.length);
        record[4] = (byte) 0xFF;
        System.arraycopy(data, 0, record, 5, data.length);
        return record;
    }
}
