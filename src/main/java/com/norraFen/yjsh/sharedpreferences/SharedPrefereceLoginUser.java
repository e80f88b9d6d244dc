/*
 * Caches the logged-in user's entity through SaveObjectUtils under a key that save, clear and read
 * share, so read looks up the entry that save and clear write.
 */
package com.norraFen.yjsh.sharedpreferences;

import com.norraFen.yjsh.netModule.entity.user.UserEntity;

import ycbase.runchinaup.util.sharedpreferences.SaveObjectUtils;

public class SharedPrefereceLoginUser {
    public static void save(UserEntity userEntity) {
        SaveObjectUtils.setObject("cfg_current_login_user_info_190314",userEntity);
    }
    public static void clear(){
        save(null);
    }
    public static UserEntity read() {
        return SaveObjectUtils.getObject("cfg_current_login_user_info_190314", UserEntity.class);
    }
}
