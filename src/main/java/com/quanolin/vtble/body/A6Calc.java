package com.quanolin.vtble.body;

/**
 * Calculator of the A6 scale model: the Holtek-based BodyCalc, one shared instance.
 */
public class A6Calc extends BodyCalc {
    private static A6Calc model;

    public static synchronized A6Calc getInstance() {
        if (model == null) {
            model = new A6Calc();
        }
        return model;
    }
}
