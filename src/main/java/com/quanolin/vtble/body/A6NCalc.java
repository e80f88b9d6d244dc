package com.quanolin.vtble.body;

/**
 * Calculator of the A6N scale model: the Holtek-based BodyCalc, one shared instance.
 */
public class A6NCalc extends BodyCalc {
    private static A6NCalc model;

    public static synchronized A6NCalc getInstance() {
        if (model == null) {
            model = new A6NCalc();
        }
        return model;
    }
}
