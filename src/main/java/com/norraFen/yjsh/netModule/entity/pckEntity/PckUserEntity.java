package com.norraFen.yjsh.netModule.entity.pckEntity;

import com.norraFen.yjsh.netModule.entity.user.NumberBean;
import com.norraFen.yjsh.netModule.entity.user.UserEntity;

/**
 * Answer of login, register and user info: the session token, the user and the forum counters.
 * Any part is null when the answer omits it.
 */
public class PckUserEntity {

    private String token;
    private UserEntity userInfo;
    private NumberBean numbers;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public UserEntity getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserEntity userInfo) {
        this.userInfo = userInfo;
    }

    public NumberBean getNumbers() {
        return numbers;
    }

    public void setNumbers(NumberBean numbers) {
        this.numbers = numbers;
    }
}
