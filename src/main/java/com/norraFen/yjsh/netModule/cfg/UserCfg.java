/*
 * Collects relative request paths as String constants. They cover account actions (country list,
 * verification code, register, login, password reset, third-party login), own and other users'
 * profiles, contacts, messages, app update, weather, feedback and friend management.
 */
package com.norraFen.yjsh.netModule.cfg;

/**
 * Values are compile-time constants that Java inlines into each reading class, so recompile
 * callers after changing one. deleteMember and deleteFriend hold the same path and reach one
 * endpoint, while addMember and addFriend hold different paths.
 */
public interface UserCfg {

    //用户api
    //国家列表
    public static final String listCountry = "/common/countryList";
    //发送验证码：
    public static final String sendCode = "/account/sendVerify";
    //用户注册
    public static final String userRegister = "/account/register";
    //用户注册并登录
    public static final String userRegisterAndLogin = "";
    //用户登录
    public static final String userLoginByPwd = "/account/login";
    //用户快速注册获取用户信息
    public static final String fastRegister = "/account/idLogin";
    //获取自己用户信息
    public static final String getUserInfo = "/user/getUserinfo";
    //获取联系人信息
    public static final String getContactList = "/user/contactList";
    //获取他人用户信息
    public static final String getOtherUserInfo = "/user/getOtherinfo";
    //获取消息列表
    public static final String getMessageList = "/user/messageList";
    //通讯录（同步联系人DB）
    public static final String saveContact = "/user/saveContact";
    //修改用户信息
    public static final String saveUserInfo = "/user/editUserinfo";
    //重置密码
    public static final String userResetPwd = "/account/forgetPwd";
    //第三方登录
    public static final String userThirdLogin = "/account/thirdLogin";
    //删除消息
    public static final String deleteMessage = "/user/deleteMesssage";


    //查询版本信息
    public static final String getVersionInfo="/common/appUpdate";
    //查询天气
    public static final String getWeatherUrl="/common/weather";
    //意见反馈
    public static final String feedback="/system/feedback";

    //好友
    //获取好友列表
    public static final String getMemberList = "/friend/friendList";
    //删除好友
    public static final String deleteMember = "/friend/deleteFriend";
    //编辑好友
    public static final String editMember = "/friend/editFriend";
    //添加好友
    public static final String addMember = "/friend/addFriend";
    //添加好友
    public static final String addFriend = "/friend/addFreiend";
    //同意加好友
    public static final String agreeFriend = "/friend/agreeFriend";
    //删除好友(取消申请)
    public static final String deleteFriend = "/friend/deleteFriend";

}
