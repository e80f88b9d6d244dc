/*
 * Keeps the currently selected member's summary bean through SaveObjectUtils. save, clear and read
 * share one key string, so changing it in one method alone would make read miss what save wrote.
 */
package com.norraFen.yjsh.sharedpreferences;

import com.norraFen.yjsh.views.popupwindow.HomeMemberSimpleInfoBean;

import ycbase.runchinaup.util.sharedpreferences.SaveObjectUtils;

public class SharedPrefereceCurrentUser {
    public static void save(HomeMemberSimpleInfoBean homeMemberSimpleInfoBean) {
        SaveObjectUtils.setObject("cfg_current_select_user_simple_info_190314",homeMemberSimpleInfoBean);
    }
    public static void clear(){
        save(null);
    }
    public static HomeMemberSimpleInfoBean read() {
        return SaveObjectUtils.getObject("cfg_current_select_user_simple_info_190314", HomeMemberSimpleInfoBean.class);
    }
}
