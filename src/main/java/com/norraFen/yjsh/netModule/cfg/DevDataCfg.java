/*
 * Lists relative request paths for binding and unbinding a device, and for listing, adding or
 * deleting blood pressure, heart rate, sleep, walking and training records.
 */
package com.norraFen.yjsh.netModule.cfg;

/**
 * Each record kind pairs a list path with an add path. Blood pressure and heart rate sit under
 * /body, while sleep, walking and training sit under /task.
 */
public interface DevDataCfg {

    //绑定设备
    public static final String bindDevice = "/system/BindDevice";
    //解除设备绑定
    public static final String unbindDevice = "/system/cancelDevice";
    //获取血压记录
    public static final String bloodPressureList="/body/bloodPressureList";
    //添加血压记录
    public static final String addBloodPressure="/body/addBloodPressure";
    //获取心率记录
    public static final String heartRateList="/body/heartRateList";
    //添加心率记录
    public static final String addHeartRate="/body/addHeartRate";
    //获取睡眠记录
    public static final String sleepList="/task/sleepList";
    //添加睡眠记录
    public static final String addSleep="/task/addSleep";
    //获取运动记录
    public static final String walkList="/task/walkList";
    //添加运动记录
    public static final String addWalk="/task/addwalk";
    //删除训练记录
    public static final String delTrain="/task/delTrain";

}
