/*
 * One shared instance tracks the currently selected member and forwards three kinds of change to
 * registered callbacks: login user data, selected member and counter numbers. The selected member
 * is loaded from shared preferences when the class is first used. If nothing is stored, it falls
 * back to an item built for the logged-in user, and after that only notifySelectCurrentUser
 * replaces it.
 */
package com.norraFen.yjsh.observers;

import com.google.gson.Gson;
import com.norraFen.yjsh.activity.member.MemberBeanUtils;
import com.norraFen.yjsh.netModule.entity.user.NumberBean;
import com.norraFen.yjsh.netModule.entity.user.UserEntity;
import com.norraFen.yjsh.sharedpreferences.SharedPrefereceCurrentUser;
import com.norraFen.yjsh.views.popupwindow.HomeMemberSimpleInfoBean;

import java.util.HashSet;

import ycbase.runchinaup.util.log.LogUtil;

/**
 * 发生了变化,会通知用户观察者
 */

public class UserObserver {


    private static final UserObserver ourInstance = new UserObserver();

    private HomeMemberSimpleInfoBean homeMemberSimpleInfoBean = null;

    public static UserObserver getInstance() {
        return ourInstance;
    }
    public HomeMemberSimpleInfoBean getHomeMemberSimpleInfoBean() {
        return homeMemberSimpleInfoBean;
    }

    /**
     * Although declared after ourInstance, this field initializer still runs before the
     * constructor body. Callbacks must not register or unregister while a notify method loops over
     * this set.
     */
    private HashSet<UserDataCallback> callbackHashSet = new HashSet<>();

    private UserObserver() {
        this.homeMemberSimpleInfoBean = SharedPrefereceCurrentUser.read();
        // Fallback used when preferences hold nothing: an item built for the logged-in user.
        if (this.homeMemberSimpleInfoBean==null){
            this.homeMemberSimpleInfoBean = MemberBeanUtils.createLoginUserItem();
        }
    }


    public void registerListener(UserDataCallback callback) {
        if (!callbackHashSet.contains(callback)) {
            callbackHashSet.add(callback);
        }
    }

    public void unRegisterListener(UserDataCallback callback) {
        if (callbackHashSet.contains(callback)) {
            callbackHashSet.remove(callback);
        }
    }

    /**
     * Only forwards the entity to callbacks; the stored selected member is left unchanged.
     */
    public void notifyLoginUserDataChange(UserEntity userEntity) {
        for (UserDataCallback listener : callbackHashSet) {
            listener.onLoginUserDataChange(userEntity);
        }
    }

    public void notifySelectCurrentUser(HomeMemberSimpleInfoBean homeMemberSimpleInfoBean) {
        LogUtil.e("通知当前选择的用户发生了改变,当前选择的用户是:"+new Gson().toJson(homeMemberSimpleInfoBean));
        // The new member is stored before callbacks run, so a callback calling
        // getHomeMemberSimpleInfoBean already sees it. It is not written back to shared
        // preferences here.
        this.homeMemberSimpleInfoBean = homeMemberSimpleInfoBean;
        for (UserDataCallback listener : callbackHashSet) {
            listener.onCurrentSelectUser(homeMemberSimpleInfoBean);
        }
    }

    public void notifyNumberChange(NumberBean numberBean) {
        for (UserDataCallback listener : callbackHashSet) {
            listener.onLastNumber(numberBean);
        }
    }

    /**
     * Abstract with empty default methods, so a subclass overrides only the events it needs.
     */
    public static abstract class UserDataCallback {
        protected void onLastNumber(NumberBean numberBean) {

        }

        public void onLoginUserDataChange(UserEntity userEntity) {

        }

        public void onCurrentSelectUser(HomeMemberSimpleInfoBean homeMemberSimpleInfoBean) {

        }

    }

}
