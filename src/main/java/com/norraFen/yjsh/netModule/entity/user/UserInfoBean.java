/*
 * Pairs a user's UserEntity profile with that user's NumberBean counters; both are null until set.
 */
package com.norraFen.yjsh.netModule.entity.user;

public class UserInfoBean {

    private NumberBean numbers;
    private UserEntity userInfo;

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
