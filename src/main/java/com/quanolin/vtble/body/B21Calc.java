package com.quanolin.vtble.body;

/**
 * Calculator of the B21 scale model: the Holtek-based BodyCalc, one shared instance.
 */
public class B21Calc extends BodyCalc {
    private static B21Calc model;

    public static synchronized B21Calc getInstance() {
        if (model == null) {
            model = new B21Calc();
        }
        return model;
    }
}
