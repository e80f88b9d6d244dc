/*
 * Reads a scale's weight from its advertising packet, with no connection needed. The constructor
 * decodes the type, decimal places, unit, raw weight and a 32-bit value from fixed byte offsets,
 * and prebuilds a 23-byte command from them. onWeightReceived dispatches the plain weight.
 * setUserInfo adds the user's height, age and gender to a body calculation and dispatches the
 * result, but only when the advertised type byte is 0xAA.
 */
package com.quanolin.vtble;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.util.Log;

import com.quanolin.vtble.Scale.ScaleUserInfo;
import com.quanolin.vtble.body.BaseCalc;

import org.json.JSONObject;

class AdvKsScale extends VTDeviceScale {
    private static final String TAG = AdvKsScale.class.getSimpleName();

    private byte[] advData;
    private BluetoothDevice device;
    private float weight;
    private byte[] commandData;
    private int rValue;
    private int scaleType;
    private int decimalPlaces;
    private int unit;

    private float tempWeightA = 0.0f;
    private float tempWeightB = 0.0f;
    private float lastWeight = -1.0f;
    private float pendingWeight = 0.0f;
    private int maxCount = 100;

    AdvKsScale(BluetoothDevice device, Context context, AdvPacket advPacket) {
        super(device, context);
        this.device = device;
        this.advData = advPacket.getData();
        Log.d(TAG, "VTDeviceScaleAdvKS: " + BytesUtil.toHex(advData));

        scaleType = advData[10] & 0xFF;
        // Byte 11 packs two fields: the high nibble gives the decimal places and the low nibble
        // gives the unit.
        decimalPlaces = (advData[11] >> 4) & 0x0F;
        unit = advData[11] & 0x0F;
        // Bytes 12-13 form an unsigned big-endian count: 0x1E 0x3C gives 7740, which becomes 774.0
        // with one decimal place.
        weight = ((advData[12] & 0xFF) << 8) | (advData[13] & 0xFF);
        // Any decimal-place value other than 1 or 2 leaves the raw count unscaled.
        if (decimalPlaces == 1) {
            weight = weight/10;
        } else if (decimalPlaces == 2) {
            weight = weight/100;
        }
        // Bytes 14-17 are read big-endian into a signed int, so a set top bit yields a negative
        // value.
        rValue = ((advData[14] & 0xFF) << 24) | ((advData[15] & 0xFF) << 16) | ((advData[16] & 0xFF) << 8) | (advData[17] & 0xFF);
        Log2.debug(TAG, "VTDeviceScaleAdvKS, type: " + scaleType + ", mRvalue: " + rValue + ", unit: " + unit + ", weight: " + weight);

        // Command built from the advertised bytes and the parsed weight
        commandData = new byte[23];
        commandData[0] = (byte) 0xff;
        commandData[1] = (byte) 0xfe;
        commandData[2] = (byte) 0x30;
        commandData[3] = (byte) 0x01;
        commandData[4] = (byte) 0x03;
        commandData[5] = advData[2];
        commandData[6] = advData[3];
        commandData[7] = advData[4];
        commandData[8] = advData[5];
        commandData[9] = advData[6];
        commandData[10] = advData[7];
        commandData[11] = advData[8];
        commandData[12] = advData[9];
        commandData[13] = (byte) 0xaa;
        commandData[14] = (byte) (0x01);
        // Weight is scaled to tenths and truncated by the int cast, whatever the decimal places.
        final byte[] bytes = BytesUtil.intToBytes((int)(weight*10));
        commandData[15] = bytes[0];
        commandData[16] = bytes[1];
        commandData[17] = bytes[2];
        commandData[18] = bytes[3];

        // These are the same four bytes decoded into rValue, copied unchanged.
        commandData[19] = advData[14];
        commandData[20] = advData[15];
        commandData[21] = advData[16];
        commandData[22] = advData[17];

    }

    public boolean isFinalWeight() {
        Log.d(TAG, "isFinalWeight: ");
        // Depends only on the advertised type byte, not on weight stability.
        return scaleType == 0xAA;
    }

    void onWeightReceived() {
        Log2.debug(TAG, "onScaleWeightReceived: ");
        dispatchWeight(weight);
    }



    @Override
    public void setUserInfo(JSONObject userInfo) {
        // With no user info, nothing is dispatched at all.
        if (userInfo == null) {
            return;
        }
        // optInt returns 0 for any missing key, so absent fields reach the calculation as zero.
        int mHeight = userInfo.optInt("height");
        int mAge = userInfo.optInt("age");
        int mGender = userInfo.optInt("gender");
        if (isFinalWeight()) {
            dispatchWeight(BaseCalc.getInstance(BaseCalc.VT_BODYFATSCALE_B21).setManualInput(new ScaleUserInfo().setAge(mAge).setGender(mGender).setHeight(mHeight), weight, rValue), new ScaleUserInfo().setAge(mAge).setGender(mGender).setHeight(mHeight), commandData, false, decimalPlaces);
        }
    }

}
