package com.quanolin.vtble.body;

/**
 * Calculator of the A7Mini scale model: the Holtek-based BodyCalc, one shared instance.
 */
public class A7MiniCalc extends BodyCalc {
    private static A7MiniCalc model;

    public static synchronized A7MiniCalc getInstance() {
        if (model == null) {
            model = new A7MiniCalc();
        }
        return model;
    }
}
