package com.norraFen.yjsh.testsupport;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.SystemClock;

import com.norraFen.yjsh.stubs.ScaleDevice;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The scale's radio under Robolectric: hands a ScaleDevice's advertisements to every ScanCallback
 * registered with the default adapter's LE scanner (ShadowBluetoothLeScanner), as Android does
 * when it hears one.
 */
public final class ScaleAdvertiser {

    private ScaleAdvertiser() {
    }

    /**
     * Turns the phone's Bluetooth on (Robolectric starts with it off), so that scans start.
     */
    public static void enableBluetooth() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    /**
     * A live reading of weightKg; returns how many scan callbacks got it (0 when nothing scans).
     */
    public static int weighing(ScaleDevice device, double weightKg) {
        return advertise(device, device.liveReading(weightKg));
    }

    /**
     * The final reading of weightKg with impedance ohms; returns how many scan callbacks got it.
     */
    public static int finish(ScaleDevice device, double weightKg, int impedance) {
        return advertise(device, device.finalReading(weightKg, impedance));
    }

    /**
     * Any scan record heard from device; returns how many scan callbacks got it.
     */
    public static int advertise(ScaleDevice device, byte[] scanRecord) {
        BluetoothLeScanner scanner = BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner();
        if (scanner == null) {
            return 0;
        }
        ScanResult result = scanResult(device, scanRecord);
        List<ScanCallback> callbacks = new ArrayList<>(shadowOf(scanner).getScanCallbacks());
        for (ScanCallback callback : callbacks) {
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
        }
        return callbacks.size();
    }

    /**
     * The ScanResult Android would report for scanRecord heard from device (legacy, connectable
     * advertisement on the 1M PHY, RSSI -60 dBm).
     */
    public static ScanResult scanResult(ScaleDevice device, byte[] scanRecord) {
        BluetoothDevice btDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(device.getAddress());
        int eventType = ScanResult.DATA_COMPLETE | 0x10 /* legacy */ | 0x01 /* connectable */;
        return new ScanResult(btDevice, eventType, BluetoothDevice.PHY_LE_1M, ScanResult.PHY_UNUSED,
                ScanResult.SID_NOT_PRESENT, ScanResult.TX_POWER_NOT_PRESENT, -60,
                ScanResult.PERIODIC_INTERVAL_NOT_PRESENT, parseScanRecord(scanRecord),
                SystemClock.elapsedRealtimeNanos());
    }

    /**
     * ScanRecord.parseFromBytes is hidden API, hence reflection.
     */
    private static ScanRecord parseScanRecord(byte[] scanRecord) {
        try {
            Method parse = ScanRecord.class.getDeclaredMethod("parseFromBytes", byte[].class);
            parse.setAccessible(true);
            return (ScanRecord) parse.invoke(null, (Object) scanRecord);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("ScanRecord.parseFromBytes not reachable", e);
        }
    }
}
