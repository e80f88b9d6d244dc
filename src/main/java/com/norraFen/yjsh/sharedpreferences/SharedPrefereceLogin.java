/*
 * Persists the login bean under one key through SaveObjectUtils; clear reuses save with null, so
 * saving and clearing write the same entry.
 */
package com.norraFen.yjsh.sharedpreferences;

import com.norraFen.yjsh.sharedpreferences.bean.LoginBean;

import ycbase.runchinaup.util.sharedpreferences.SaveObjectUtils;

public class SharedPrefereceLogin {
    public static void save(LoginBean loginBean) {
        SaveObjectUtils.setObject("userLogin",loginBean);
    }
    public static void clear(){
        save(null);
    }
    public static LoginBean read() {
        return SaveObjectUtils.getObject("userLogin", LoginBean.class);
    }
}
