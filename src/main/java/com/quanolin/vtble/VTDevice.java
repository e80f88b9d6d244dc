package com.quanolin.vtble;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

/**
 * A scale found by VTDeviceManager: the Bluetooth device it was heard from and the context of the
 * manager that found it.
 */
public class VTDevice {
    protected final BluetoothDevice btDevice;
    protected final Context context;

    public VTDevice(BluetoothDevice btDevice, Context context) {
        this.btDevice = btDevice;
        this.context = context;
    }

    /**
     * The Bluetooth address, e.g. "12:30:00:09:38:FA", or "" when there is no device.
     */
    public String getAddress() {
        return btDevice == null ? "" : btDevice.getAddress();
    }
}
