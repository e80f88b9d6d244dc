/*
 * Computes body-composition figures for a scale user by passing weight and impedance readings to
 * the libHTBodyfat calculators and exposing their outputs through BaseCalc's getter hooks. A
 * shared instance comes from getInstance, and setManualInput or computeResult must run first. That
 * call builds either a whole-body or a two-legs result object, records which one through allBody,
 * and sets values and an error code on the inherited result. Most getters then read from whichever
 * result object allBody selects, and several derive further numbers from those reads plus the
 * inherited weight and age. The gender code is flipped before it reaches the library, and
 * isMaleRange inverts the base rule to match.
 */
package com.quanolin.vtble.body;

import com.holtek.libHTBodyfat.HTBodyBasicInfo;
import com.holtek.libHTBodyfat.HTBodyResultAllBody;
import com.holtek.libHTBodyfat.HTBodyResultTwoLegs;
import com.quanolin.vtble.Log2;
import com.quanolin.vtble.Scale.ScaleProtocol;
import com.quanolin.vtble.Scale.ScaleResult;
import com.quanolin.vtble.Scale.ScaleUserInfo;

public class BodyCalc extends BaseCalc
{
    /**
     * Holds the single instance handed out by getInstance; it stays null until the first call
     * creates it.
     */
    protected static BodyCalc model = null;



    /**
     * Creates the instance on the first call and returns that same object afterwards, so all
     * callers share the state left by the last computeResult.
     */
    public static BodyCalc getInstance()
    {
        if (model == null)
            model = new BodyCalc();
        return model;
    }

    @Override
    protected double getBoneMass()
    {
        return this.getBodyAgeRate() * 0.68f;
    }


    @Override
    public ScaleResult calculate(ScaleUserInfo info, double weight, double impedance, double resPro)
    {
        // Flips the gender code between 0 and 1 on a copy of the caller's info before delegating,
        // so info itself is left unchanged and every call on it gives the same result.
        return super.calculate(new ScaleUserInfo().setAge(info.getAge()).setGender((info.getGender()+1)%2).setHeight(info.getHeight()), weight, impedance, resPro);
    }



    @Override
    public BaseCalc setManualInput(ScaleUserInfo info, double weight, int rl, int ll, int ra, int lra, int rla, int base, boolean allbody)
    {

        return computeResult(info, weight, rl, ll, ra, lra, rla, base, allbody);
    }

    @Override
    protected double getStandardWeight()
    {
        return allBody ? allBodyResult.m : twoLegsResult.m;
    }

    /**
     * Only the object for the chosen mode is rebuilt on each computeResult; the other keeps
     * whatever an earlier call left.
     */
    HTBodyResultAllBody allBodyResult;
    HTBodyResultTwoLegs twoLegsResult;

    /**
     * computeResult assigns rl, ll, ra, lra, rla and base to these six fields in declaration
     * order, so base lands in impedanceTrunk.
     */
    private int impedanceLeftArm;
    private int impedanceTwoLegs;
    private int impedanceRightArm;
    private int impedanceLeftLeg;
    private int impedanceRightLeg;
    private int impedanceTrunk;
    /**
     * Written by getBodyShape with the last shape code it read.
     */
    private  int bodyShapeType;

    /**
     * Chooses which result object the getters read; false until computeResult sets it.
     */
    private boolean allBody = false;
    /**
     * Runs the library calculation for one reading and records the outcome on this instance. The
     * base input is stored and the mode flag set before the null check, so a null info still
     * switches allBody while leaving both result objects untouched. Returns this, so the getters
     * can be called next.
     */
    public BodyCalc computeResult(ScaleUserInfo info, double weight, int rl, int ll, int ra, int lra, int rla, int base, boolean allbody)
    {
        Log2.log("HTCalc", "execueHT:" + "BaseCalc ");
        super.setManualInput(info, weight, rl, ll, ra, lra, rla, base, allbody);
        this.impedanceLeftArm = rl;
        this.impedanceTwoLegs = ll;
        this.impedanceRightArm = ra;
        this.impedanceLeftLeg = lra;
        this.impedanceRightLeg = rla;
        this.impedanceTrunk = base;
        this.allBody = allbody;

        // A 15-byte array, zero-filled by Java's default, goes out through the protocol singleton
        // on every call, including calls that then stop on null info.
        ScaleProtocol.getInstance().sendRawData(new byte[15]);

        // Missing user info gives error 4006 and skips the library call; the other result fields
        // stay as earlier calls set them.
        if(info==null){
            result.setErrorCode(4006);
            return this;
        }
        // Same 0/1 swap as in calculate: 0 becomes 1 and 1 becomes 0.
        int gender = (info.getGender()+1)%2;
        HTBodyBasicInfo basicInfo = new HTBodyBasicInfo(gender, info.getHeight(),  weight, info.getAge());

        int res = 0;

        if(allBody ) {

            allBodyResult = new HTBodyResultAllBody();

            // Whole-body mode passes five impedances and does not give ll to the library, while
            // the two-legs branch passes only ll.
            basicInfo.f = rl;
            basicInfo.g = ra;
            basicInfo.h = lra;
            basicInfo.i = rla;
            basicInfo.j = base;

            res = allBodyResult.a(basicInfo);
            Log2.log("HTCalc", "execueHT:888 " + res);

            // Values are copied into result only on a zero return; any other code leaves these
            // fields as they were.
            if (res == 0) {
                result.setBodyWater(allBodyResult.y);
                result.setBoneMass(allBodyResult.G);
                result.setMuscleMass(allBodyResult.C);
                result.setProteinRate(allBodyResult.z);
                result.setVisceralLevel(allBodyResult.H);
                result.setBodyAgeRate(allBodyResult.D);
                result.setBmrRate(allBodyResult.A);
                result.setSkeletonRate(allBodyResult.I);
                result.setIdealWeight(allBodyResult.E);
                result.setKcal(allBodyResult.B);
                result.setBodyAge(allBodyResult.J);
                result.setScore(allBodyResult.F);
            }
        } else {
            twoLegsResult = new HTBodyResultTwoLegs();

            basicInfo.e = ll;
            res = twoLegsResult.a(basicInfo);
            Log2.log("HTCalc", "execueHT:666 " + res);

            // In two-legs mode these result fields are zeroed whatever the library returned.
            result.setBodyWater(0);
            result.setBoneMass(0);
            result.setMuscleMass(0);
            result.setProteinRate(0);
            result.setVisceralLevel(0);
            result.setBodyAgeRate(0);
            result.setBmrRate(0);
            result.setSkeletonRate(0);
            result.setIdealWeight(0);
            result.setKcal(0);
            result.setBodyAge(0);
            result.setScore(0);
        }


        // Maps library return codes to error codes: 0 clears the error, 1, 4 or 8 give 4006, and
        // 16 through 256 give 4008. Any other value, such as 2, matches no case and leaves the
        // error code as previously set.
        switch (res)
        {
            case 0:
                result.setErrorCode(0);
                break;
            case 1:
            case 4:
            case 8:
                result.setErrorCode(4006);
                break;
            case 16:
            case 32:
            case 64:
            case 128:
            case 256:

                result.setErrorCode(4008);
        }
        return this;
    }






    @Override
    protected double getFatRate()
    {
        return allBody ? allBodyResult.g : twoLegsResult.g;
    }

    @Override
    protected double getFatMass()
    {
        return allBody ? allBodyResult.f : twoLegsResult.f;
    }

    /**
     * Like the other mode-dependent getters, reads from the object chosen by the last
     * computeResult.
     */
    @Override
    protected double getMuscleMass()
    {
        return allBody ? allBodyResult.h : twoLegsResult.h;
    }

    @Override
    protected double getProteinRate()
    {
        // Weight times the muscle-mass figure taken as a percentage. Example: weight 70 and muscle
        // 40 give 28.
        return (weight * getMuscleMass() / 100);
    }

    @Override
    protected double getVisceralLevel()
    {
        return allBody ? allBodyResult.e : twoLegsResult.e;
    }

    @Override
    protected double getBodyAgeRate()
    {
        return allBody ? allBodyResult.k : twoLegsResult.k;
    }

    @Override
    protected double getBmrRate()
    {
        return allBody ? allBodyResult.j : twoLegsResult.j;
    }

    @Override
    protected double getSkeletonRate()
    {
        return allBody ? allBodyResult.i : twoLegsResult.i;
    }


    @Override
    protected double getIdealWeight()
    {
        // Returns the constant −10000 whatever computeResult produced.
        return -10000;
    }




    @Override
    protected int getKcal()
    {
        return allBody ? allBodyResult.c : twoLegsResult.c;
    }

    @Override
    protected int getBodyAge()
    {
        return allBody ? allBodyResult.l : twoLegsResult.l;
    }

    @Override
    protected int getScore()
    {
       return allBody ? allBodyResult.d : twoLegsResult.d;
    }


    @Override
    protected ScaleResult.ObesityLevel getObesityLevel()
    {


        // Percentage above the standard weight. Example: weight 80 and standard 60 give 33.3,
        // which passes the 32 check and lands on MILD.
        double t = ((weight - getStandardWeight()) / getStandardWeight() * 100);
        if (t <= 15)
        {
            return ScaleResult.ObesityLevel.VT_OBESITY_LEVEL_NORMAL;
        }
        if (t <= 32)
        {
            return ScaleResult.ObesityLevel.VT_OBESITY_LEVEL_OVERWEIGHT;
        }
        if (t <= 52)
        {
            return ScaleResult.ObesityLevel.VT_OBESITY_LEVEL_MILD;
        }
        if (t <= 74)
        {
            return ScaleResult.ObesityLevel.VT_OBESITY_LEVEL_MODERATE;
        }
        if (t <= 100)
        {
            return ScaleResult.ObesityLevel.VT_OBESITY_LEVEL_SEVERE;
        }
        if (t > 100)
        {
            return ScaleResult.ObesityLevel.VT_OBESITY_LEVEL_MORBID;
        }
        // Reached only when t is NaN, for example when weight and standard are both 0; a zero
        // standard with a positive weight gives infinity and returns MORBID.
        return ScaleResult.ObesityLevel.VT_OBESITY_LEVEL_INVALID;
    }





    @Override
    protected boolean isMaleRange()
    {
        // Inverts the base rule to match the gender flip made before the library call.
        return !super.isMaleRange();
    }

    @Override
    protected double getWaterRateExtra()
    {
        // Example: score 10 gives 1 − 0.267 = 0.733, so a fat rate of 20 returns about 14.7.
        double coe = 1 - 0.0267f * getScore();
        return coe * getFatRate();
    }

    @Override
    protected double getFatFreeMass()
    {
        // Example: weight 70 at 20 percent fat gives 56.
        return weight * (100 - getFatRate()) / 100;
    }

    @Override
    protected double getSkeletalMuscleMass()
    {
        // Example: a BMR rate of 1500 gives about 1020.
        return getBmrRate() * 0.68f;
    }

    @Override
    protected double getWeightToControl()
    {
        // Positive above the standard weight and negative below it, with no clamping.
        return weight - getStandardWeight();
    }

    @Override
    protected double getFatToControl()
    {
        double standard = 0;
        double fatSubStandard = 0;
        // The age bands are 10–17, then up to 30, up to 40, up to 60, and above. An age under 10
        // fails the first test and takes the up-to-30 band, so a male aged 8 uses 18.
        if (isMaleRange())
        {
            if (age >= 10 && age <= 17)
            {
                standard = 17.0 * weight;
            }
            else if (age <= 30)
            {
                standard = 18.0 * weight;
            }
            else if (age <= 40)
            {
                standard = 18.4f * weight;
            }
            else if (age <= 60)
            {
                standard = 19.0 * weight;
            }
            else
            {
                standard = 19.4f * weight;
            }
        }
        else
        {
            if (age >= 10 && age <= 17)
            {
                standard = 22.0 * weight;
            }
            else if (age <= 30)
            {
                standard = 23.0 * weight;
            }
            else if (age <= 40)
            {
                standard = 23.4f * weight;
            }
            else if (age <= 60)
            {
                standard = 24.0 * weight;
            }
            else
            {
                standard = 24.4f * weight;
            }
        }
        // Turns the percentage into kilograms. Example: male, age 25, weight 60 gives 18 × 60 /
        // 100 = 10.8, so a fat mass of 15 returns 4.2. A fat mass at or below the standard returns
        // 0.
        standard /= 100;
        fatSubStandard = getFatMass() - standard;
        return fatSubStandard < 0 ? 0 : fatSubStandard;
    }

    @Override
    protected double getMuscleToControl()
    {
        double standard = 0;
        double offset = 0;
        // Males under 18 use 30 percent of weight and others 25; the female rule runs the other
        // way, 25 under 18 and 20 from 18.
        if (isMaleRange())
        {
            if (age < 18)
            {
                standard = weight * 0.3f;
            }
            else
            {
                standard = weight * 0.25f;
            }
        }
        else
        {
            if (age >= 18)
            {
                standard = weight * 0.2f;
            }
            else
            {
                standard = weight * 0.25f;
            }
        }
        // Negative only when the BMR rate is below the standard, otherwise 0. Example: female, 18 or
        // older, weight 80 gives standard 16, and a rate of 12 gives −4.
        offset = getBmrRate() < standard ? getBmrRate() - standard : 0;
        return offset;
    }



    @Override
    protected ScaleResult.BodyShape getBodyShape()
    {
        // Codes 0 to 8 map to named shapes; any other code, including a negative one, gives ERROR.
        bodyShapeType = allBody ? allBodyResult.n : twoLegsResult.n ;
        switch (bodyShapeType)
        {
            case 0:
                return ScaleResult.BodyShape.VT_BODY_SHAPE_SLENDER;
            case 1:
                return ScaleResult.BodyShape.VT_BODY_SHAPE_LEAN;
            case 2:
                return ScaleResult.BodyShape.VT_BODY_SHAPE_WELL_BUILT;
            case 3:
                return ScaleResult.BodyShape.VT_BODY_SHAPE_SLIM;
            case 4:
                return ScaleResult.BodyShape.VT_BODY_SHAPE_FIT;
            case 5:
                return ScaleResult.BodyShape.VT_BODY_SHAPE_ATHLETIC;
            case 6:
                return ScaleResult.BodyShape.VT_BODY_SHAPE_HIDDEN_FAT;
            case 7:
                return ScaleResult.BodyShape.VT_BODY_SHAPE_CHUBBY;
            case 8:
                return ScaleResult.BodyShape.VT_BODY_SHAPE_BEEFY;
            default:
                return ScaleResult.BodyShape.VT_BODY_SHAPE_ERROR;
        }
    }


    @Override
    protected ScaleResult.NutritionState getNutritionState()
    {
        // Each bound is inclusive. Example: BMI 24 is NORMAL, 24.1 is OVERNUTRITION, and anything
        // above 28 reaches the final return.
        double bmi = getBmi();

        if (bmi <= 16)
        {
            return ScaleResult.NutritionState.VT_NUTRITRUE_STATE_SEVERELY_MALNUTRITION;
        }
        if (bmi <= 17.5)
        {
            return ScaleResult.NutritionState.VT_NUTRITRUE_STATE_MODERATE_MALNUTRITION;
        }
        if (bmi <= 18.5)
        {
            return ScaleResult.NutritionState.VT_NUTRITRUE_STATE_MALNUTRITION;
        }
        if (bmi <= 24)
        {
            return ScaleResult.NutritionState.VT_NUTRITRUE_STATE_NORMAL;
        }
        if (bmi <= 28)
        {
            return ScaleResult.NutritionState.VT_NUTRITRUE_STATE_OVERNUTRITION;
        }
        return ScaleResult.NutritionState.VT_NUTRITRUE_STATE_SEVERLY_OVERNUTRITION;
    }

    @Override
    protected int getScoreExtra()
    {
        // Reads o from the selected result object, with the same precondition as the other
        // mode-dependent getters.
        return allBody ? allBodyResult.o : twoLegsResult.o ;
    }

}
