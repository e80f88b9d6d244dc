package com.quanolin.vtble.body;

/**
 * Calculator of the A6Mini scale model: the Holtek-based BodyCalc, one shared instance.
 */
public class A6MiniCalc extends BodyCalc {
    private static A6MiniCalc model;

    public static synchronized A6MiniCalc getInstance() {
        if (model == null) {
            model = new A6MiniCalc();
        }
        return model;
    }
}
