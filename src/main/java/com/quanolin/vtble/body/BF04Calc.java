package com.quanolin.vtble.body;

/**
 * Calculator of the BF04 scale model: the Holtek-based BodyCalc, one shared instance.
 */
public class BF04Calc extends BodyCalc {
    private static BF04Calc model;

    public static synchronized BF04Calc getInstance() {
        if (model == null) {
            model = new BF04Calc();
        }
        return model;
    }
}
