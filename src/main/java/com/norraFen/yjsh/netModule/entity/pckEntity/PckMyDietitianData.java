/*
 * Groups a dietitian's profile, the current plan and a list of per-entry values into one object.
 * Its field names match the keys of the sample JSON above.
 */
package com.norraFen.yjsh.netModule.entity.pckEntity;

import com.norraFen.yjsh.netModule.entity.dietitian.MyDietitianInfoBean;
import com.norraFen.yjsh.netModule.entity.dietitian.PlanInfoBean;

import java.util.List;

public class PckMyDietitianData {

    /**
     * doctorInfo : {"dietitianId":4,"portraitUrl":"/norraFen/icon/1576306196386.jpg","diplomaNumber":"验证工作","age":1,"sex":"1","honorTitle":"四川","workTime":"1992-01-01","intro":"哈哈哈哈哈哈哈哈哈哈哈哈哈哈哈哈哈哈哈哈哈哈哈","dietitianName":"测试"}
     * weekData : [1,1,1,1,0,0,0]
     * planInfo : {"guidance":"","planStartDate":"2019-12-22","planDays":"49"}
     */

    private MyDietitianInfoBean doctorInfo;
    private PlanInfoBean planInfo;
    /**
     * The sample holds seven values; because the element type is Float, integer JSON values such
     * as 1 arrive as 1.0.
     */
    private List<Float> weekData;

    public MyDietitianInfoBean getDoctorInfo() {
        return doctorInfo;
    }

    public void setDoctorInfo(MyDietitianInfoBean doctorInfo) {
        this.doctorInfo = doctorInfo;
    }

    public List<Float> getWeekData() {
        return weekData;
    }

    public void setWeekData(List<Float> weekData) {
        this.weekData = weekData;
    }

    public PlanInfoBean getPlanInfo() {
        return planInfo;
    }

    public void setPlanInfo(PlanInfoBean planInfo) {
        this.planInfo = planInfo;
    }

    @Override
    public String toString() {
        // Nested objects print through their own toString. PlanInfoBean does not override it, so
        // the plan appears as its class name and hash.
        return "PckMyDietitianData{" +
                "doctorInfo=" + doctorInfo +
                ", weekData=" + weekData +
                ", planInfo=" + planInfo +
                '}';
    }
}
