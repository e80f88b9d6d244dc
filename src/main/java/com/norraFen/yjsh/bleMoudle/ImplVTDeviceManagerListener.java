package com.norraFen.yjsh.bleMoudle;

import com.quanolin.vtble.VTDevice;
import com.quanolin.vtble.VTDeviceManager;

/**
 * The scale SDK's device listener with empty callbacks; subclasses override the ones they need.
 */
public class ImplVTDeviceManagerListener implements VTDeviceManager.VTDeviceManagerListener {
    protected final String TAG = getClass().getSimpleName();

    @Override
    public void onDeviceAdvDiscovered(VTDevice device) {
    }

    @Override
    public void onDeviceServiceDiscovered(VTDevice device) {
    }
}
