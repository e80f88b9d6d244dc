/*
 * Stores the launch configuration bean, with its first-launch and agreement flags, under one key
 * shared by save, clear and read.
 */
package com.norraFen.yjsh.sharedpreferences;

import com.norraFen.yjsh.sharedpreferences.bean.LaunchCfgBean;

import ycbase.runchinaup.util.sharedpreferences.SaveObjectUtils;

public class SharedPrefereceLaunch {
    public static void save(LaunchCfgBean launchCfgBean) {
        SaveObjectUtils.setObject("cfg_launch_cfg",launchCfgBean);
    }
    public static void clear(){
        save(null);
    }
    public static LaunchCfgBean read() {
        return SaveObjectUtils.getObject("cfg_launch_cfg", LaunchCfgBean.class);
    }
}
