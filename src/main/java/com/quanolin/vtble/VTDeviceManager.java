package com.quanolin.vtble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Finds the scales by their BLE advertisements (Android's BluetoothLeScanner) and reports each
 * new reading: the listener gets the scale in onDeviceAdvDiscovered, then the scale dispatches its
 * weight to the data listener set there.
 *
 * Where the model sits: the scan record (ScanResult.getScanRecord().getBytes()) is a list of AD
 * structures, each [length][type][length - 1 data bytes]. The scale sends its reading in the
 * manufacturer-specific data structure (type 0xFF), 18 data bytes, indexed as AdvPacket.getData
 * returns them and AdvKsScale reads them:
 *   0-1    company identifier, little-endian (not checked)
 *   2-5    model identifier: protocol version, device type, device subtype, vendor; matched
 *          against the allowed models of startScan, e.g. (3, 3, 6, 15)
 *   6-9    device serial (the scale uses the low four bytes of its Bluetooth address)
 *   10     state: 0xAA for a final reading (weight settled, impedance measured), else weighing
 *   11     high nibble: decimal places of the weight (0, 1 or 2); low nibble: unit (0 = kg)
 *   12-13  weight, unsigned big-endian, in steps of 10^-decimals kg
 *   14-17  impedance in ohms, big-endian (0 while weighing)
 * A scale repeats each advertisement many times; a reading equal to the last one heard from the
 * same address is reported once.
 */
public class VTDeviceManager {
    private static final String TAG = VTDeviceManager.class.getSimpleName();
    private static final int MODEL_OFFSET = 2;
    private static final int ADV_LENGTH = 18;

    private static VTDeviceManager instance;

    private String key;
    private Context context;
    private VTDeviceManagerListener listener;
    private BluetoothLeScanner scanner;
    private final List<VTModelIdentifier> allowedModels = new ArrayList<>();
    private final Map<String, byte[]> lastReadings = new HashMap<>();
    private Handler handler;

    public interface VTDeviceManagerListener {
        /**
         * A scale was heard advertising; its reading follows on the scale's data listener.
         */
        void onDeviceAdvDiscovered(VTDevice device);

        /**
         * A connected scale's services were discovered. The advertising scales served here are
         * never connected, so this manager does not call it.
         */
        void onDeviceServiceDiscovered(VTDevice device);
    }

    public static synchronized VTDeviceManager getInstance() {
        if (instance == null) {
            instance = new VTDeviceManager();
        }
        return instance;
    }

    private VTDeviceManager() {
    }

    /**
     * The app's SDK key; scanning starts only once one is set.
     */
    public void setKey(String key) {
        this.key = key;
    }

    public void setDeviceManagerListener(VTDeviceManagerListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps the application context for the Bluetooth service and the devices found.
     */
    public void startBle(Context context) {
        this.context = context.getApplicationContext();
    }

    private final Runnable scanTimeout = new Runnable() {
        @Override
        public void run() {
            Log2.log(TAG, "scan timed out");
            stopScan();
        }
    };

    /**
     * Scans for the given models for timeoutSeconds (0 or less: until releaseBleManager). A new
     * call replaces the running scan and its model list.
     */
    public void startScan(int timeoutSeconds, List<VTModelIdentifier> models) {
        if (TextUtils.isEmpty(key)) {
            Log2.log(TAG, "startScan: no SDK key set");
            return;
        }
        if (context == null) {
            Log2.log(TAG, "startScan: startBle was not called");
            return;
        }
        stopScan();
        allowedModels.clear();
        if (models != null) {
            allowedModels.addAll(models);
        }
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager == null ? null : manager.getAdapter();
        if (adapter == null || !adapter.isEnabled()) {
            Log2.log(TAG, "startScan: Bluetooth is off or missing");
            return;
        }
        BluetoothLeScanner leScanner = adapter.getBluetoothLeScanner();
        if (leScanner == null) {
            Log2.log(TAG, "startScan: no LE scanner");
            return;
        }
        ScanSettings settings = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
        try {
            leScanner.startScan(null, settings, scanCallback);
        } catch (SecurityException e) {
            Log2.log(TAG, "startScan: no permission, " + e.getMessage());
            return;
        }
        scanner = leScanner;
        Log2.debug(TAG, "scanning for " + allowedModels);
        if (timeoutSeconds > 0) {
            handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(scanTimeout, timeoutSeconds * 1000L);
        }
    }

    private void stopScan() {
        if (handler != null) {
            handler.removeCallbacks(scanTimeout);
            handler = null;
        }
        if (scanner != null) {
            try {
                scanner.stopScan(scanCallback);
            } catch (SecurityException | IllegalStateException e) {
                Log2.log(TAG, "stopScan: " + e.getMessage());
            }
            scanner = null;
        }
    }

    /**
     * Stops scanning and forgets the readings heard, so the next scan reports them again.
     */
    public void releaseBleManager() {
        stopScan();
        lastReadings.clear();
    }

    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            ScanRecord record = result.getScanRecord();
            if (record != null) {
                onAdvertisement(result.getDevice(), record.getBytes());
            }
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            for (ScanResult result : results) {
                onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
            }
        }

        @Override
        public void onScanFailed(int errorCode) {
            Log2.log(TAG, "onScanFailed: " + errorCode);
            scanner = null;
        }
    };

    private void onAdvertisement(BluetoothDevice device, byte[] scanRecord) {
        for (AdvPacket packet : AdvPacket.parse(scanRecord)) {
            byte[] data = packet.getData();
            if (packet.getType() != AdvPacket.TYPE_MANUFACTURER_SPECIFIC || data.length < ADV_LENGTH || !isAllowed(data)) {
                continue;
            }
            String address = device.getAddress();
            if (Arrays.equals(data, lastReadings.get(address))) {
                return;
            }
            lastReadings.put(address, data);
            if (listener == null) {
                return;
            }
            AdvKsScale scale = new AdvKsScale(device, context, packet);
            listener.onDeviceAdvDiscovered(scale);
            scale.onWeightReceived();
            return;
        }
    }

    private boolean isAllowed(byte[] data) {
        for (VTModelIdentifier model : allowedModels) {
            if (model.matches(data, MODEL_OFFSET)) {
                return true;
            }
        }
        return false;
    }
}
