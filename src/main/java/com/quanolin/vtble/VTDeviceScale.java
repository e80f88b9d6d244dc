package com.quanolin.vtble;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.quanolin.vtble.Scale.ScaleProtocol;
import com.quanolin.vtble.Scale.ScaleResult;
import com.quanolin.vtble.Scale.ScaleUserInfo;
import com.quanolin.vtble.body.BaseCalc;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A body-fat scale. Its readings reach the data listener as JSON
 * {"code": c, "msg": m, "details": {...}}: code 200 with the live weight while weighing, code 0
 * with the computed body composition when the reading is final, otherwise an error code
 * (4006 user info, 4007 BMI, 4008 impedance out of range) with its message.
 */
public abstract class VTDeviceScale extends VTDevice {
    private static final String TAG = VTDeviceScale.class.getSimpleName();

    private static final int CODE_SUCCESS = 0;
    private static final int CODE_MEASURING = 200;

    private VTDeviceScaleListener scaleDataListener;

    /**
     * Receives the scale's readings; override what you need.
     */
    public static class VTDeviceScaleListener {
        public void onDataAvailable(String res) {
            Log2.debug(TAG, "onDataAvailable: " + res);
        }
    }

    public VTDeviceScale(BluetoothDevice device, Context context) {
        super(device, context);
    }

    public void setScaleDataListener(VTDeviceScaleListener listener) {
        this.scaleDataListener = listener;
    }

    /**
     * Hands the user ({"age", "height", "gender"}) to the scale; a final reading is then computed
     * for this user and dispatched.
     */
    public abstract void setUserInfo(JSONObject userInfo);

    /**
     * A live reading: code 200 with the weight in kg.
     */
    protected void dispatchWeight(float weight) {
        try {
            JSONObject details = new JSONObject();
            details.put("weight", BytesUtil.round(weight, 2));
            dispatch(CODE_MEASURING, details);
        } catch (JSONException e) {
            Log2.log(TAG, "dispatchWeight: " + e);
        }
    }

    /**
     * A final reading computed by calc for user. data is the scale's result frame: bytes 15..18
     * hold the weight in tenths of a kg and bytes 19..22 the impedance in ohms, both big-endian.
     * decimals is the scale's display precision, used for the weight. With sendToScale the frame
     * also goes back to the scale (ScaleProtocol), for scales that show the result.
     */
    protected void dispatchWeight(BaseCalc calc, ScaleUserInfo user, byte[] data, boolean sendToScale, int decimals) {
        double weight = BytesUtil.bytesToInt(data, 15) / 10.0;
        int impedance = BytesUtil.bytesToInt(data, 19);
        // Read from the user as given; calculate leaves the user unchanged.
        int height = user.getHeight();
        boolean weightOnly = user.getAge() > 0 && user.getAge() <= 10;
        ScaleResult result = calc.calculate(user, weight, impedance);
        if (sendToScale) {
            ScaleProtocol.getInstance().sendRawData(data);
        }
        try {
            JSONObject details;
            if (result.getStatus() == CODE_SUCCESS) {
                details = result.toDetails(height, Math.min(decimals, 2), weightOnly);
                details.put("sn", getAddress());
            } else {
                details = new JSONObject();
                details.put("weight", weight);
            }
            dispatch(result.getStatus(), details);
        } catch (JSONException e) {
            Log2.log(TAG, "dispatchWeight: " + e);
        }
    }

    private void dispatch(int code, JSONObject details) throws JSONException {
        JSONObject res = new JSONObject();
        res.put("code", code);
        res.put("msg", messageOf(code));
        res.put("details", details);
        if (scaleDataListener == null) {
            Log2.debug(TAG, "no data listener yet, dropped: " + res);
            return;
        }
        scaleDataListener.onDataAvailable(res.toString());
    }

    private static String messageOf(int code) {
        switch (code) {
            case CODE_SUCCESS:
                return "success";
            case CODE_MEASURING:
                return "measuring";
            case 4006:
                return "user info out of range";
            case 4007:
                return "bmi out of range";
            case 4008:
                return "impedance out of range";
            default:
                return "measure failed";
        }
    }
}
