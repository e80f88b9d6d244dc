package com.quanolin.vtble.body;

/**
 * Calculator of the T5 scale model: the Holtek-based BodyCalc, one shared instance.
 */
public class T5Calc extends BodyCalc {
    private static T5Calc model;

    public static synchronized T5Calc getInstance() {
        if (model == null) {
            model = new T5Calc();
        }
        return model;
    }
}
