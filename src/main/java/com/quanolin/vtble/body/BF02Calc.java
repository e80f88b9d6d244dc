package com.quanolin.vtble.body;

/**
 * Calculator of the BF02 scale model: the Holtek-based BodyCalc, one shared instance.
 */
public class BF02Calc extends BodyCalc {
    private static BF02Calc model;

    public static synchronized BF02Calc getInstance() {
        if (model == null) {
            model = new BF02Calc();
        }
        return model;
    }
}
