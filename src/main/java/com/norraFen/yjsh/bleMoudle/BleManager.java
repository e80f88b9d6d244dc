/*
 * Wraps the scale SDK's device manager as one shared instance that finds a body-fat scale over BLE
 * and passes its readings to a single WeightMeasureCallback. init must run before startScan,
 * because both discovery handlers and the data listener read the user profile that init stores.
 * startScan records the callback and scans for one allowed model. When a device is found it is
 * kept as the current scale and given the data listener. That listener turns each JSON string into
 * a TVMeasureResult and picks the callback method by its code. releaseBleManager drops the
 * callback and the manager listener.
 */
package com.norraFen.yjsh.bleMoudle;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.norraFen.yjsh.sdkCore.bean.TVBodyFat;
import com.quanolin.vtble.VTDevice;
import com.quanolin.vtble.VTDeviceManager;
import com.quanolin.vtble.VTDeviceScale;
import com.quanolin.vtble.VTModelIdentifier;

import java.util.ArrayList;

import ycbase.runchinaup.util.log.LogUtil;

public class BleManager extends ImplVTDeviceManagerListener {
    private VTDeviceScale mDevice;
    private static final BleManager ourInstance = new BleManager();
    private VTDeviceManager mBleManager;
    private WeightMeasureCallback weightMeasureCallback = null;
    private SdkUserBean sdkUserBean;

    public static BleManager getInstance() {
        return ourInstance;
    }

    private BleManager() {
        mBleManager = VTDeviceManager.getInstance();
        // Set once here, before init registers any listener or starts BLE.
        mBleManager.setKey("YOUR_VTBLE_KEY");
    }

    public void init(Context context, SdkUserBean sdkUserBean) {
        this.sdkUserBean = sdkUserBean;
        LogUtil.e("用户信息:" + sdkUserBean.getUserJson().toString());
        mBleManager.setDeviceManagerListener(this);
        mBleManager.startBle(context);
    }

    private VTDeviceScale.VTDeviceScaleListener listener = new VTDeviceScale.VTDeviceScaleListener() {

        @Override
        public void onDataAvailable(String res) {
            try {
                super.onDataAvailable(res);
                LogUtil.e("秤sdk的数据:" + res);
                LogUtil.e(System.currentTimeMillis() + "===>开始");
                // Any exception, including a string that does not parse or a result without
                // details, is caught at the bottom and only printed, so the callback hears nothing
                // for that reading.
                final TVMeasureResult tvMeasureResult = JSONObject.parseObject(res, TVMeasureResult.class);
                LogUtil.e(System.currentTimeMillis() + "===>结束");
                TVBodyFat tvBodyFat = tvMeasureResult.getDetails();
                int code = tvMeasureResult.getCode();
                // Code 200 sends the user profile to the scale again and reports the weight so
                // far. Code 0 reports the final body fat with the raw JSON. Every other code goes
                // to onFailure unchanged.
                if (code == 200) { //追加信息到秤上,进行测量
                    mDevice.setUserInfo(sdkUserBean.getUserJson());
                    if (weightMeasureCallback != null) {
                        weightMeasureCallback.onMeasureIng(tvBodyFat.getWeight());
                    }
                } else if (code == 0) {//测量结束
                    if (weightMeasureCallback != null) {
                        weightMeasureCallback.onFinishMeasure(tvBodyFat, res);
                    }
                } else {
                    if (weightMeasureCallback != null) {
                        weightMeasureCallback.onFailure(code);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    public void releaseBleManager() {
        LogUtil.e("释放资源===>");
        // The screen that started the scan is let go; the next startScan sets its own callback.
        weightMeasureCallback = null;
        if (mBleManager != null) {
            mBleManager.setDeviceManagerListener(null);
            mBleManager.releaseBleManager();
        }
    }

    public void startScan(WeightMeasureCallback weightMeasureCallback) {
        this.weightMeasureCallback = weightMeasureCallback;
        ArrayList<VTModelIdentifier> allowedList = new ArrayList<>();
        // The scan only reports devices that match this identifier.
        allowedList.add(new VTModelIdentifier((byte) 3, (byte) 3, (byte) 6, (byte) 15));
        mBleManager.startScan(30, allowedList);
    }

    @Override
    public void onDeviceServiceDiscovered(VTDevice device) {
        Log.e(TAG, "onDeviceServiceDiscovered: ");
        // The cast throws if the found device is not a VTDeviceScale; the later mDevice calls need
        // the scale type.
        mDevice = (VTDeviceScale) device;
        mDevice.setScaleDataListener(listener);
    }

    @Override
    public void onDeviceAdvDiscovered(VTDevice device) {
        Log.e(TAG, "onDeviceAdvDiscovered: ");
        mDevice = (VTDeviceScale) device;//追加信息到秤上,进行测量
        // sdkUserBean is null until init runs, so discovery must not happen before init.
        mDevice.setUserInfo(sdkUserBean.getUserJson());
        mDevice.setScaleDataListener(listener);
    }
}
