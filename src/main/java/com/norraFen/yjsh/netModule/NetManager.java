/*
 * Builds form requests for each server endpoint and sends them through the inherited IRequest
 * post. Each public endpoint method fills a YCReqParaObj and calls ycPost, which first checks
 * device connectivity. post then prepends the base URL from NetCfg, adds the stored token, merges
 * the caller's parameters and wraps the listener in a YCResponseParser built from the expected
 * response classes. One shared instance is created eagerly and holds one error-code parser, which
 * is attached to each listener before sending and forwards server error codes to
 * YCNetCodeParserHelper. Passwords are MD5-hashed and lowercased before they are added as
 * parameters.
 */
package com.norraFen.yjsh.netModule;

import android.text.TextUtils;

import com.norraFen.yjsh.MainApplication;
import com.norraFen.yjsh.activity.course.CourseDataBean;
import com.norraFen.yjsh.activity.fragment.dietitian.agent.DietitianDataBean;
import com.norraFen.yjsh.activity.member.MemberBean;
import com.norraFen.yjsh.activity.rent.PayDataBean;
import com.norraFen.yjsh.activity.user.country.CountryBean;
import com.norraFen.yjsh.netModule.cfg.CommunityCfg;
import com.norraFen.yjsh.netModule.cfg.DevDataCfg;
import com.norraFen.yjsh.netModule.cfg.UserCfg;
import com.norraFen.yjsh.netModule.entity.WebHelpInstructionEntity;
import com.norraFen.yjsh.netModule.entity.app.VersionInfoBean;
import com.norraFen.yjsh.netModule.entity.pckEntity.PckUserEntity;
import com.norraFen.yjsh.netModule.entity.user.UserEntity;
import com.norraFen.yjsh.netModule.entity.user.UserInfoBean;
import com.norraFen.yjsh.sharedpreferences.SharedPrefereceToken;

import me.panpf.sketch.util.SketchMD5Utils;

import ycbase.runchinaup.util.log.LogUtil;

import ycnet.runchinaup.core.abs.IRequest;
import ycnet.runchinaup.core.ycimpl.data.YCResp;
import ycnet.runchinaup.core.ycimpl.data.YCRespData;
import ycnet.runchinaup.core.ycimpl.data.YCRespListData;
import ycnet.runchinaup.core.ycimpl.parser.YCErrCodeParser;
import ycnet.runchinaup.core.ycimpl.parser.YCResponseParser;
import ycnet.runchinaup.core.ycimpl.request.YCReqParaObj;
import ycnet.runchinaup.core.ycimpl.response.YCResponseListener;
import ycnet.runchinaup.log.ycNetLog;
import ycnet.runchinaup.utils.NetworkUtils;

/**
 * 本类作用：网络请求管理
 */
public class NetManager extends IRequest implements UserCfg, CommunityCfg, DevDataCfg {

    /**
     * Created when the class loads, so getNetManager never returns null and every caller shares
     * the same parser objects.
     */
    private static NetManager netManager = new NetManager();

    // 返回错误解析器
    private YCErrCodeParser ycErrCodeParser = null;

    /**
     * Receives every error code reported through ycErrCodeParser; it comes from its own shared
     * accessor.
     */
    private YCNetCodeParserHelper ycNetCodeParserHelper = null;

    /**
     * 获取网络请求的操作对象。
     */
    public static NetManager getNetManager() {
        return netManager;
    }

    private NetManager() {
        // The anonymous parser below reads this field whenever an error arrives, so the
        // constructor assigns it first.
        ycNetCodeParserHelper = YCNetCodeParserHelper.getNetCodeParserHelper();

        // One parser instance is shared by all requests; it logs the code and passes both the code
        // and the message to the helper.
        ycErrCodeParser = new YCErrCodeParser() {
            @Override
            public void parser(Integer errCode, String errMsg) {
                ycNetLog.e(errCode + "");
                ycNetCodeParserHelper.onErrorCode(errCode, errMsg);
            }
        };
    }


    /**
     * post
     *
     * @param domainUrl         域名
     * @param url               路径 如 /common/countryList
     * @param paraObj           请求参数
     * @param ycResponseListener 数据返回数据
     * @param clz               Object版本返回数据的解析。类为数据的解析类。用于解析，若果数据返回有list数据；则需加一个数据类型：List.class;如 存在 public List<City> info;则需传入两个参数List.class和City.class
     */
    private void post(String domainUrl, String url, YCReqParaObj paraObj, YCResponseListener ycResponseListener, Class<?>... clz) {

        // When the switch is off, nothing is sent and the listener gets no callback; only a log
        // line is written.
        if (NetCfg.isNetSwitch) {
            // s is used only for logging; the URL that is actually requested is built by
            // concatenation further down.
            StringBuilder s = new StringBuilder();
            //请求的URL
            if (!TextUtils.isEmpty(domainUrl)) {
                s.append(domainUrl);
            }
            if (!TextUtils.isEmpty(url)) {
                s.append(url);
            }

            // A new parameter object collects the token and the caller's parameters; paraObj
            // itself is not sent as the body.
            YCReqParaObj finalYCReqParaObj = YCReqParaObj.create();
            //缓存中是否已经存放了token，有就取出来设置到formBody中去
            String token = SharedPrefereceToken.read();
            // The token is added only when one is stored, so requests made before login go out
            // without it.
            if (!TextUtils.isEmpty(token)) {
                finalYCReqParaObj.addPara("token", token);
            }

            //将需要传输的参数合并
            if (paraObj != null) {
                // A null paraObj means the body carries only the token, or nothing if no token is
                // stored.
                finalYCReqParaObj.addPara(paraObj);
            }

            //只记录请求地址，参数中含有token和密码
            ycNetLog.e(s.toString());
            // Attaches the shared error parser before sending, so server error codes reach
            // YCNetCodeParserHelper. When no classes are passed, the response is parsed as
            // YCResp.class; for example, getApplyInfo relies on this.
            ycResponseListener.cfgYCErrCodeParser(ycErrCodeParser);
            //将域名URL和其请求路径拼接起来
            post(domainUrl + url, new YCResponseParser(ycResponseListener,
                            clz == null || clz.length == 0 ? new Class[]{YCResp.class} : clz),
                    finalYCReqParaObj == null ? null : finalYCReqParaObj.getFormBody());
        } else {
            // The request is dropped here without notifying the listener.
            ycNetLog.e("不好意思，网络暂时不允许请求了");
        }
    }

    /**
     * 该方法目前暂时不用
     *
     * @param domainUrl         请求地址
     * @param ycResponseListener 数据返回数据
     * @param clz               Object版本返回数据的解析。类为数据的解析类。用于解析，若果数据返回有list数据；则需加一个数据类型：List.class;如 存在 public List<City> info;则需传入两个参数List.class和City.class
     */
    private void get(String domainUrl, YCResponseListener ycResponseListener, Class<?>... clz) {
        // Attaches the same error parser as post, but there is no network-switch check, no token
        // and no base URL prefix; domainUrl must be the full address.
        ycResponseListener.cfgYCErrCodeParser(ycErrCodeParser);
        get(domainUrl, new YCResponseParser(ycResponseListener, clz));
    }

    /**
     * 请求接口
     *
     * @param url               后面接口的路径
     * @param paraObj           接口的参数
     * @param ycResponseListener 请求返回数据后续处理
     * @param clz               返回的数据类型：（YCRespData，YCRespListData）
     */
    private void ycPost(String url, YCReqParaObj paraObj, YCResponseListener ycResponseListener, Class<?>... clz) {
        //先判断网络是否可用
        if (!NetworkUtils.isAvailable(MainApplication.getMainApplication())) {
            // When the device is offline, the method returns before post, so the listener receives
            // no callback; only NetWorkHelper is notified.
            LogUtil.e("debug===网络不可用哦");
            //通知网络不可用变化事件
            NetWorkHelper.getInstance().notifyNetNotAvailable();
            return;
        }
        // The base URL is read on every call, so assigning NetCfg.domainUrl changes the target of
        // all later requests.
        post(NetCfg.getDomainUrl(), url, paraObj, ycResponseListener, clz);
    }

    /**
     * 获取国家和区号的列表数据
     *
     * @param responseListener 返回的监听
     */
    public void getCountryList(YCResponseListener<YCRespListData<CountryBean>> responseListener) {

        YCReqParaObj paraObj = YCReqParaObj.create();
        // Passing YCRespListData.class and then CountryBean.class tells the parser to read the
        // outer list wrapper and then its element type.
        ycPost("/common/countryList", paraObj, responseListener, YCRespListData.class, CountryBean.class);
    }

    /**
     * 用户登录
     *
     * @param userName         用户名
     * @param password         密码
     * @param areaCode         国家区号
     * @param responseListener 返回的监听
     */
    public void login(String userName, String password, String areaCode, YCResponseListener<YCRespData<PckUserEntity>> responseListener) {
        YCReqParaObj paraObj = YCReqParaObj.create("userName", userName);
        // The password is sent as a lowercase MD5 hex string. This must stay identical to the
        // hashing in userRegister and userResetPwd so that the same password produces the same
        // value.
        paraObj.addPara("password", SketchMD5Utils.md5(password).toLowerCase());
        paraObj.addPara("areaCode", areaCode);
        ycPost("/account/login", paraObj, responseListener, YCRespData.class, PckUserEntity.class);
    }

    /**
     * 用户密码登录
     *
     * @param paraObj          参数
     * @param responseListener 返回的监听
     */
    public void userLoginWithPwd(YCReqParaObj paraObj, YCResponseListener<YCRespData<PckUserEntity>> responseListener) {
        // The caller supplies all parameters, so any hashing of the password, as done in login, is
        // the caller's responsibility.
        ycPost("/account/login", paraObj, responseListener, YCRespData.class, PckUserEntity.class);
    }

    /**
     * 第三方登录
     *
     * @param paraObj          参数
     * @param responseListener 返回的监听
     */
    public void userThirdLogin(YCReqParaObj paraObj, YCResponseListener<YCRespData<PckUserEntity>> responseListener) {
        // Uses the same response types as the password login, so listeners for both logins share
        // one data shape.
        ycPost("/account/thirdLogin", paraObj, responseListener, YCRespData.class, PckUserEntity.class);
    }

    /**
     * 保存用户信息
     *
     * @param userEntity       设置一个实体类汇集所有属性
     * @param responseListener 返回的监听
     */
    public void saveUserInfo(UserEntity userEntity, YCResponseListener<YCRespData> responseListener) {
        YCReqParaObj ycReqParaObj = YCReqParaObj.create();
        ycReqParaObj.addPara("iconUrl", userEntity.getIconUrl());
        ycReqParaObj.addPara("nickName", userEntity.getNickName());
        // sex and isPlayer are turned into strings by concatenation; for example, 1 becomes "1".
        ycReqParaObj.addPara("sex", userEntity.getSex() + "");
        ycReqParaObj.addPara("height", userEntity.getHeight());
        ycReqParaObj.addPara("birthday", userEntity.getBirthday());
        ycReqParaObj.addPara("isPlayer", userEntity.getIsPlayer() + "");
        // The data is parsed as PckUserEntity even though the listener is typed with a raw
        // YCRespData.
        ycPost("/user/editUserinfo", ycReqParaObj, responseListener, YCRespData.class, PckUserEntity.class);
    }

    /**
     * 用户重置密码
     *
     * @param account          账号
     * @param code             验证码
     * @param password         新密码
     * @param surePassword     确认密码
     * @param responseListener 返回的监听
     */
    public void userResetPwd(final String account, final String code, final String password, final String surePassword,
                             YCResponseListener<YCRespData> responseListener) {
        YCReqParaObj paraObj = YCReqParaObj.create("userName", account);
        paraObj.addPara("vcode", code);
        paraObj.addPara("password", SketchMD5Utils.md5(password).toLowerCase());
        // Both entries are hashed separately; no comparison between them is made here.
        paraObj.addPara("surePassword", SketchMD5Utils.md5(surePassword).toLowerCase());
        ycPost("/account/forgetPwd", paraObj, responseListener, YCRespData.class);
    }

    /**
     * 发送验证码
     *
     * @param areaCode         国家编码
     * @param userName         手机号
     * @param vcodeType        验证码类型
     * @param responseListener 返回的监听
     */
    public void sendCode(String areaCode, String userName, int vcodeType, YCResponseListener<YCRespData> responseListener) {
        YCReqParaObj paraObj = YCReqParaObj.create("areaCode", areaCode);
        paraObj.addPara("userName", userName);
        // vcodeType is sent as a decimal string; for example, 2 becomes "2".
        paraObj.addPara("vcodeType", vcodeType + "");
        ycPost("/account/sendVerify", paraObj, responseListener, YCRespData.class);
    }

    /**
     * 用户注册
     *
     * @param userName         手机号
     * @param vcode            验证码
     * @param password         密码
     * @param registrationId   注册ID
     * @param responseListener 返回的监听
     */
    public void userRegister(String userName, String vcode, String password, String registrationId,
                             YCResponseListener<YCRespData<PckUserEntity>> responseListener) {
        YCReqParaObj paraObj = YCReqParaObj.create("userName", userName);
        paraObj.addPara("vcode", vcode);
        paraObj.addPara("password", SketchMD5Utils.md5(password).toLowerCase());
        paraObj.addPara("registrationId", registrationId);
        ycPost("/account/register", paraObj, responseListener, YCRespData.class, PckUserEntity.class);
    }

    /**
     * 获取用户信息，uid为空时获取自己的信息
     *
     * @param argUid     用户ID
     * @param argListener 返回的监听
     */
    public void getUserInfo(String argUid, YCResponseListener<YCRespData<UserInfoBean>> argListener) {
        YCReqParaObj ycReqParaObj = YCReqParaObj.create();
        String url = "";
        // A null or empty uid selects the endpoint for the user's own info and sends no uid; any
        // other value selects the endpoint for another user and adds the uid.
        if (TextUtils.isEmpty(argUid)) {
            url = "/user/getUserinfo";
        } else {
            url = "/user/getOtherinfo";
            ycReqParaObj.addPara("uid", argUid);
        }
        ycPost(url, ycReqParaObj, argListener, YCRespData.class, UserInfoBean.class);
    }

    /**
     * 用户反馈
     *
     * @param argContent 反馈内容
     * @param argContact 联系方式
     * @param argImages 反馈图片
     * @param responseListener 返回的监听
     */
    public void feedback(String argContent, String argContact, String argImages, YCResponseListener<YCRespData> responseListener) {
        YCReqParaObj ycReqParaObj = YCReqParaObj.create();
        ycReqParaObj.addPara("content", argContent);
        ycReqParaObj.addPara("contact", argContact);
        // A null or empty image argument becomes the string "[]", so the image field is always
        // present in the request.
        ycReqParaObj.addPara("image", TextUtils.isEmpty(argImages)?"[]":argImages);
        ycPost("/system/feedback", ycReqParaObj, responseListener, YCRespData.class);
    }

    public void getVersionInfo(String argVersionCode, YCResponseListener<YCRespData<VersionInfoBean>> argListener) {
        YCReqParaObj ycReqParaObj = YCReqParaObj.create();
        // Only this fixed name is sent; argVersionCode is not added to the request.
        ycReqParaObj.addPara("name", "Comfit");
        ycPost("/common/appUpdate", ycReqParaObj, argListener, YCRespData.class, VersionInfoBean.class);
    }

    public void bindDevice(String argDeviceName, String argMac, String argType, YCResponseListener<YCRespData> argListener) {
        YCReqParaObj ycReqParaObj = YCReqParaObj.create();
        ycReqParaObj.addPara("deviceName", argDeviceName);
        ycReqParaObj.addPara("mac", argMac);
        ycReqParaObj.addPara("type", argType);
        // The device is identified by its name, mac and type; the response has no typed data
        // class.
        ycPost("/system/BindDevice", ycReqParaObj, argListener, YCRespData.class);
    }

    public void unbindDevice(String argMac, String argType, YCResponseListener<YCRespData> argListener) {
        YCReqParaObj ycReqParaObj = YCReqParaObj.create();
        ycReqParaObj.addPara("mac", argMac);
        ycReqParaObj.addPara("type", argType);
        // Unbinding identifies the device by mac and type only; no device name is sent.
        ycPost("/system/cancelDevice", ycReqParaObj, argListener, YCRespData.class);
    }

    /**
     * 删除训练课程
     *
     * @param trainId          课程id
     * @param responseListener 返回的监听
     */
    public void deleteTrain(String trainId, YCResponseListener<YCRespData> responseListener) {
        YCReqParaObj reqParaObj = YCReqParaObj.create("trainId", trainId);
        // create with a key and a value starts the parameter object with trainId already set.
        ycPost("/task/delTrain", reqParaObj, responseListener, YCRespData.class);
    }

    /**
     * 上传文件或者图片
     *
     * @param argData     上传的数据
     * @param argListener 返回的数据
     */
    public void uploadFile(String argData, YCResponseListener<YCRespData> argListener) {
        YCReqParaObj ycReqParaObj = YCReqParaObj.create();
        ycReqParaObj.addPara("data", argData);
        // argData goes into the single form field "data"; any encoding of the file has to be done
        // by the caller.
        ycPost("/system/picUpload", ycReqParaObj, argListener, YCRespData.class);
    }

    /**
     * 獲取指南列表
     *
     * @param responseListener 返回的监听
     */
    public void instructionsList(YCResponseListener<YCRespListData<WebHelpInstructionEntity>> responseListener) {
        YCReqParaObj reqParaObj = YCReqParaObj.create();
        // Parsed as a list of WebHelpInstructionEntity items through the list wrapper.
        ycPost("/common/instructionsList", reqParaObj, responseListener, YCRespListData.class, WebHelpInstructionEntity.class);
    }

    /**
     * 添加成员
     *
     * @param argMemberBean  参数
     * @param argListener 返回的数据
     */
    public void addMember(MemberBean argMemberBean, YCResponseListener<YCRespData<MemberBean>> argListener) {
        YCReqParaObj reqParaObj = YCReqParaObj.create();
        reqParaObj.addPara("nickName", argMemberBean.getNickName());
        reqParaObj.addPara("iconUrl", argMemberBean.getIconUrl());
        // Getter results are passed directly, so the parameter types follow MemberBean's fields
        // rather than the string conversions used in saveUserInfo.
        reqParaObj.addPara("sex", argMemberBean.getSex());
        reqParaObj.addPara("birthday", argMemberBean.getBirthday());
        reqParaObj.addPara("height", argMemberBean.getHeight());
        ycPost("/friend/addFriend", reqParaObj, argListener, YCRespData.class, MemberBean.class);
    }

    /**
     * 编辑成员
     *
     * @param argMemberBean  参数
     * @param argListener 返回的数据
     */
    public void editMember(MemberBean argMemberBean, YCResponseListener<YCRespData> argListener) {
        YCReqParaObj reqParaObj = YCReqParaObj.create();
        // fid selects which member is edited; the remaining fields match those sent by addMember.
        reqParaObj.addPara("fid", argMemberBean.getFid());
        reqParaObj.addPara("nickName", argMemberBean.getNickName());
        reqParaObj.addPara("iconUrl", argMemberBean.getIconUrl());
        reqParaObj.addPara("sex", argMemberBean.getSex());
        reqParaObj.addPara("birthday", argMemberBean.getBirthday());
        reqParaObj.addPara("height", argMemberBean.getHeight());
        ycPost("/friend/editFriend", reqParaObj, argListener, YCRespData.class);
    }

    /**
     * 删除成员
     *
     * @param argFid      成员ID
     * @param argListener 返回的数据
     */
    public void deleteMember(String argFid, YCResponseListener<YCRespData> argListener) {
        YCReqParaObj reqParaObj = YCReqParaObj.create();
        reqParaObj.addPara("fid", argFid);
        // Only the member id is sent; the response has no typed data.
        ycPost("/friend/deleteFriend", reqParaObj, argListener, YCRespData.class);
    }

    /**
     * 成员列表
     *
     * @param argListener 返回的监听
     */
    public void getMemberList(YCResponseListener<YCRespListData<MemberBean>> argListener) {
        YCReqParaObj reqParaObj = YCReqParaObj.create();
        // Parsed as a list of MemberBean items, the same type that addMember returns.
        ycPost("/friend/friendList", reqParaObj, argListener, YCRespListData.class, MemberBean.class);
    }

    /**
     * 获取申请信息
     *
     * @param responseListener 返回的监听
     */
    public void getApplyInfo(YCResponseListener responseListener) {
        YCReqParaObj reqParaObj = YCReqParaObj.create();
        // No classes are passed, so post falls back to parsing the response as YCResp.
        ycPost("/apply/applyInfo", reqParaObj, responseListener);
    }

    /**
     * 添加申请信息
     *
     * @param argName      收货人
     * @param argPhone        电话
     * @param argAddress      省市区
     * @param argAddressDetail     详细地址
     * @param argListener 返回的监听
     */
    public void addApplyInfo(String argName, String argPhone, String argAddress, String argAddressDetail, YCResponseListener<YCRespData<PayDataBean>> argListener) {
        YCReqParaObj reqParaObj = YCReqParaObj.create();
        reqParaObj.addPara("receiveName", argName);
        reqParaObj.addPara("phone", argPhone);
        reqParaObj.addPara("areaAddress", argAddress);
        reqParaObj.addPara("detailAddress", argAddressDetail);
        // The response data is parsed as PayDataBean.
        ycPost("/apply/addApply", reqParaObj, argListener, YCRespData.class, PayDataBean.class);
    }

    /**
     * 获取营养师列表
     *
     * @param argPageIndex 第几页
     * @param argPageSize  每页条数
     * @param argListener  返回的监听
     */
    public void getDoctorList(int argPageIndex, int argPageSize, YCResponseListener<YCRespData<DietitianDataBean>> argListener) {
        YCReqParaObj reqParaObj = YCReqParaObj.create();
        // Page index and size are sent as strings; NetCfg.pageSize is not applied here, so the
        // caller must pass the size.
        reqParaObj.addPara("pageIndex", argPageIndex + "");
        reqParaObj.addPara("pageSize", argPageSize + "");
        ycPost("/agent/doctorList", reqParaObj, argListener, YCRespData.class, DietitianDataBean.class);
    }

    /**
     * 添加教程
     *
     * @param argTitle    标题
     * @param argImage    图片
     * @param argContent    内容
     * @param argListener 返回的数据
     */
    public void releaseTutorial(String argTitle, String argImage, String argContent, YCResponseListener<YCRespData> argListener) {
        YCReqParaObj reqParaObj = YCReqParaObj.create();
        reqParaObj.addPara("title", argTitle);
        reqParaObj.addPara("images", argImage);
        reqParaObj.addPara("content", argContent);
        // The image argument is sent under the plural key "images".
        ycPost("/card/addCourse", reqParaObj, argListener, YCRespData.class);
    }

    /**
     * 课程列表
     *
     * @param argDid       营养师ID
     * @param argPageIndex 第几页
     * @param argPageSize  每页条数
     * @param argListener  返回的监听
     */
    public void getCourseList(String argDid, int argPageIndex, int argPageSize, YCResponseListener<YCRespData<CourseDataBean>> argListener) {
        YCReqParaObj reqParaObj = YCReqParaObj.create();
        // The dietitian id is sent under the key "dId"; paging follows getDoctorList.
        reqParaObj.addPara("dId", argDid);
        reqParaObj.addPara("pageIndex", argPageIndex + "");
        reqParaObj.addPara("pageSize", argPageSize + "");
        ycPost("/card/courseList", reqParaObj, argListener, YCRespData.class, CourseDataBean.class);
    }

    public void deleteCourse(String argCardId, YCResponseListener<YCRespData> argListener) {
        YCReqParaObj reqParaObj = YCReqParaObj.create();
        reqParaObj.addPara("cardId", argCardId);
        // The course is deleted by its cardId under the card path, matching the list and add
        // endpoints.
        ycPost("/card/deleteCard", reqParaObj, argListener, YCRespData.class);
    }
}
