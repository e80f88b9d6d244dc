// Stand-in for the Holtek body-fat library's HTBodyResultAllBody: body composition from an
// all-body (hands and feet) scale. The whole-body impedance is right arm + trunk + right leg; the
// computation and the lower-case fields are described in HTBodyResult.
package com.holtek.libHTBodyfat;

public class HTBodyResultAllBody extends HTBodyResult {
    /** Body water, kg (73.2 % of the fat-free mass). */
    public double y;
    /** Bone mineral, kg (68 % of the bone tissue). */
    public double G;
    /** Muscle, kg. */
    public double C;
    /** Protein, % of weight (19.4 % of the fat-free mass). */
    public double z;
    /** Visceral fat level. */
    public double H;
    /** Bone tissue, kg. */
    public double D;
    /** Muscle, kg. */
    public double A;
    /** Skeletal muscle, % of weight. */
    public double I;
    /** Standard weight, kg. */
    public double E;
    /** Basal metabolic rate, kcal/day. */
    public int B;
    /** Body age, years. */
    public int J;
    /** Score. */
    public int F;

    /**
     * Computes from info and its segment impedances: arms f, g and legs h, i 100-800 ohms (bits
     * 16, 32, 64, 128), trunk j 5-100 ohms (bit 256). Returns the error mask, 0 when computed.
     */
    public int a(HTBodyBasicInfo info) {
        int errors = 0;
        errors |= outside(info.f, 100, 800) ? 16 : 0;
        errors |= outside(info.g, 100, 800) ? 32 : 0;
        errors |= outside(info.h, 100, 800) ? 64 : 0;
        errors |= outside(info.i, 100, 800) ? 128 : 0;
        errors |= outside(info.j, 5, 100) ? 256 : 0;
        int res = compute(info, info.g + info.j + info.i, errors);
        if (res == 0) {
            y = round1(0.732 * ffm);
            G = round1(BONE_MINERAL_SHARE * k);
            C = j;
            z = round1(0.194 * ffm / info.weight * 100);
            H = e;
            D = k;
            A = j;
            I = i;
            E = m;
            B = c;
            J = l;
            F = d;
        }
        return res;
    }
}
