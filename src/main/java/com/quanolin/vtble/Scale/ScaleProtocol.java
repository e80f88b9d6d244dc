package com.quanolin.vtble.Scale;

import com.quanolin.vtble.BytesUtil;
import com.quanolin.vtble.Log2;

/**
 * Outgoing frames to the scale. The scales this SDK serves here only advertise and are never
 * connected, so a frame has no link to go out on and is only logged.
 */
public class ScaleProtocol {
    private static final String TAG = ScaleProtocol.class.getSimpleName();
    private static ScaleProtocol instance;

    public static synchronized ScaleProtocol getInstance() {
        if (instance == null) {
            instance = new ScaleProtocol();
        }
        return instance;
    }

    public void sendRawData(byte[] data) {
        Log2.debug(TAG, "sendRawData, no connected scale: " + BytesUtil.toHex(data));
    }
}
