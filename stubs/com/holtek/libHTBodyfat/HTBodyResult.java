// Stand-in for the Holtek body-fat library: the body composition shared by HTBodyResultTwoLegs and
// HTBodyResultAllBody, computed from sex, height, weight, age and the whole-body impedance.
//
// Formulas:
// - fat-free mass (FFM), Deurenberg et al. 1991 (Br J Nutr 65:105):
//   FFM = 0.340 H^2/Z + 0.1534 H + 0.273 W - 0.127 A + 4.56 S - 12.44
//   (H cm, Z ohm, W kg, A years, S 1 for a man, 0 for a woman); fat = W - FFM
// - bone tissue taken as 8.2 % of FFM (about 5 kg in a 70 kg reference man), 68 % of it bone
//   mineral; muscle = FFM less bone mineral; skeletal muscle taken as 68 % of the
//   muscle, the share the SDK's skeletal-muscle bands (BaseCalc.getSkeletalMuscleRange) are laid for
// - basal metabolic rate, Katch-McArdle: 370 + 21.6 FFM kcal/day
// - standard weight: BMI 22 at the person's height
// - healthy body-fat band by sex and age, Gallagher et al. 2000 (Am J Clin Nutr 72:694): men
//   8-20 / 11-22 / 13-25 %, women 21-33 / 23-34 / 24-36 % for ages under 40 / 40-59 / 60 and over
// - muscle band by fat-free mass index FFM/H^2 (kg/m2): men 17-20, women 14-17
// - own estimates (no published formula): visceral fat level, body age, score
//
// Error mask (0 = computed): 1 weight outside 10-200 kg, 4 height outside 90-220 cm, 8 age
// outside 7-99, then the impedance bits of HTBodyResultTwoLegs / HTBodyResultAllBody; 16 also when
// the impedance gives a fat share outside 3-70 %. Only the first failing check's bit is returned
// (the callers map single bits). On a non-zero mask the results stay 0.
package com.holtek.libHTBodyfat;

abstract class HTBodyResult {
    /** Basal metabolic rate, kcal/day. */
    public int c;
    /** Score, 0-100. */
    public int d;
    /** Visceral fat level, 1-59. */
    public double e;
    /** Fat, kg. */
    public double f;
    /** Fat, % of weight. */
    public double g;
    /** Muscle (fat-free mass less bone mineral), % of weight. */
    public double h;
    /** Skeletal muscle, % of weight. */
    public double i;
    /** Muscle, kg. */
    public double j;
    /** Bone tissue, kg. */
    public double k;
    /** Body age, years. */
    public int l;
    /** Standard weight, kg. */
    public double m;
    /**
     * Body type, fat class * 3 + muscle class, each class 0 below, 1 within, 2 above its band:
     * 0 slender, 1 lean, 2 well built, 3 slim, 4 fit, 5 athletic, 6 hidden fat, 7 chubby, 8 beefy.
     */
    public int n;
    /** Score grade, 1 (score under 60) to 5 (90 and over). */
    public int o;

    /** Fat-free mass, kg, of the last computation. */
    double ffm;

    /** Share of the bone tissue that is mineral. */
    static final double BONE_MINERAL_SHARE = 0.68;

    static final int ERROR_WEIGHT = 1;
    static final int ERROR_HEIGHT = 4;
    static final int ERROR_AGE = 8;
    static final int ERROR_IMPEDANCE = 16;

    /**
     * Checks the person, then computes the fields above from the whole-body impedance z.
     * impedanceErrors holds the impedance bits the caller found; the lowest one is returned.
     */
    int compute(HTBodyBasicInfo info, double z, int impedanceErrors) {
        if (info.weight < 10 || info.weight > 200) {
            return ERROR_WEIGHT;
        }
        if (info.height < 90 || info.height > 220) {
            return ERROR_HEIGHT;
        }
        if (info.age < 7 || info.age > 99) {
            return ERROR_AGE;
        }
        if (impedanceErrors != 0) {
            return Integer.lowestOneBit(impedanceErrors);
        }
        boolean man = info.sex == 1;
        double w = info.weight;
        double hm2 = Math.pow(info.height / 100.0, 2);
        double fatFree = 0.340 * info.height * info.height / z + 0.1534 * info.height + 0.273 * w
                - 0.127 * info.age + (man ? 4.56 : 0) - 12.44;
        double fatPercent = (w - fatFree) / w * 100;
        if (fatPercent < 3 || fatPercent > 70) {
            return ERROR_IMPEDANCE;
        }
        ffm = fatFree;
        f = round1(w - fatFree);
        g = round1(fatPercent);
        double boneTissue = 0.082 * fatFree;
        k = round1(boneTissue);
        j = round1(fatFree - BONE_MINERAL_SHARE * boneTissue);
        h = round1(j / w * 100);
        i = round1(0.68 * h);
        c = (int) Math.round(370 + 21.6 * fatFree);
        m = round1(22 * hm2);

        double bmi = w / hm2;
        e = Math.max(1, Math.min(59, Math.round(1 + (man ? 1.0 : 0.7) * Math.max(0, bmi - 18.5)
                + 0.1 * Math.max(0, info.age - 20))));

        double[] fatBand = healthyFat(man, info.age);
        int fatClass = fatPercent < fatBand[0] ? 0 : (fatPercent > fatBand[1] ? 2 : 1);
        double ffmi = fatFree / hm2;
        double ffmiLow = man ? 17 : 14;
        double ffmiHigh = man ? 20 : 17;
        int muscleClass = ffmi < ffmiLow ? 0 : (ffmi > ffmiHigh ? 2 : 1);
        n = fatClass * 3 + muscleClass;

        // Body age: a year per 1.67 % of fat off the middle of the healthy band, at most 10 years.
        double fatOff = fatPercent - (fatBand[0] + fatBand[1]) / 2;
        l = (int) Math.round(Math.max(Math.max(1, info.age - 10), Math.min(info.age + 10, info.age + 0.6 * fatOff)));

        // Score: 100 less points for fat outside its band, BMI outside 18.5-24, visceral fat
        // level above 9 and muscle below its band.
        double fatOut = fatPercent < fatBand[0] ? fatBand[0] - fatPercent : Math.max(0, fatPercent - fatBand[1]);
        double bmiOut = bmi < 18.5 ? 18.5 - bmi : Math.max(0, bmi - 24);
        double penalty = 2 * fatOut + 3 * bmiOut + 2 * Math.max(0, e - 9) + 3 * Math.max(0, ffmiLow - ffmi);
        d = (int) Math.round(Math.max(0, Math.min(100, 100 - penalty)));
        o = d >= 90 ? 5 : d >= 80 ? 4 : d >= 70 ? 3 : d >= 60 ? 2 : 1;
        return 0;
    }

    private static double[] healthyFat(boolean man, int age) {
        if (age < 40) {
            return man ? new double[]{8, 20} : new double[]{21, 33};
        } else if (age < 60) {
            return man ? new double[]{11, 22} : new double[]{23, 34};
        }
        return man ? new double[]{13, 25} : new double[]{24, 36};
    }

    static boolean outside(int value, int min, int max) {
        return value < min || value > max;
    }

    static double round1(double value) {
        return Math.round(value * 10) / 10.0;
    }
}
