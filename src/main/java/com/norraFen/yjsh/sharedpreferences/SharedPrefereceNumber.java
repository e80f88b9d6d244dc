/*
 * Keeps a single number bean in stored preferences through SaveObjectUtils; each save writes under
 * the same key, and clear passes null through save.
 */
package com.norraFen.yjsh.sharedpreferences;

import com.norraFen.yjsh.netModule.entity.user.NumberBean;

import ycbase.runchinaup.util.sharedpreferences.SaveObjectUtils;

public class SharedPrefereceNumber {
    public static void save(NumberBean numberBean) {
        SaveObjectUtils.setObject("last_number",numberBean);
    }
    public static void clear(){
        save(null);
    }
    public static NumberBean read() {
        return SaveObjectUtils.getObject("last_number", NumberBean.class);
    }
}
