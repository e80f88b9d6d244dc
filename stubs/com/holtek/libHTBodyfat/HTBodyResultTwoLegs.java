// Stand-in for the Holtek body-fat library's HTBodyResultTwoLegs: body composition from a
// two-legs (foot to foot) scale; the computation and its fields are described in HTBodyResult.
package com.holtek.libHTBodyfat;

public class HTBodyResultTwoLegs extends HTBodyResult {

    /**
     * Computes from info and its leg impedance e (200-1500 ohms, else bit 16). Returns the error
     * mask, 0 when the fields were computed.
     */
    public int a(HTBodyBasicInfo info) {
        return compute(info, info.e, outside(info.e, 200, 1500) ? ERROR_IMPEDANCE : 0);
    }
}
