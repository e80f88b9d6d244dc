package com.quanolin.vtble.body;

/**
 * Calculator of the VScale scale model: the Holtek-based BodyCalc, one shared instance.
 */
public class VScaleCalc extends BodyCalc {
    private static VScaleCalc model;

    public static synchronized VScaleCalc getInstance() {
        if (model == null) {
            model = new VScaleCalc();
        }
        return model;
    }
}
