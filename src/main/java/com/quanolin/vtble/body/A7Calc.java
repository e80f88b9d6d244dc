package com.quanolin.vtble.body;

/**
 * Calculator of the A7 scale model: the Holtek-based BodyCalc, one shared instance.
 */
public class A7Calc extends BodyCalc {
    private static A7Calc model;

    public static synchronized A7Calc getInstance() {
        if (model == null) {
            model = new A7Calc();
        }
        return model;
    }
}
