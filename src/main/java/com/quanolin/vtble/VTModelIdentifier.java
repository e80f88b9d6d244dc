package com.quanolin.vtble;

/**
 * A scale model as its advertisement names it: protocol version, device type, device subtype and
 * vendor, four bytes in this order (see VTDeviceManager for where they sit).
 */
public class VTModelIdentifier {
    private final byte protocolVersion;
    private final byte deviceType;
    private final byte deviceSubType;
    private final byte vendor;

    public VTModelIdentifier(byte protocolVersion, byte deviceType, byte deviceSubType, byte vendor) {
        this.protocolVersion = protocolVersion;
        this.deviceType = deviceType;
        this.deviceSubType = deviceSubType;
        this.vendor = vendor;
    }

    /**
     * True when data holds this model's four bytes from offset on.
     */
    boolean matches(byte[] data, int offset) {
        return data != null && data.length >= offset + 4
                && data[offset] == protocolVersion && data[offset + 1] == deviceType
                && data[offset + 2] == deviceSubType && data[offset + 3] == vendor;
    }

    @Override
    public String toString() {
        return "(" + protocolVersion + "," + deviceType + "," + deviceSubType + "," + vendor + ")";
    }
}
