/*
 * Sends the app's HTTP form requests through one shared instance. Each public method packs its
 * parameters and the expected response classes into a call to ycPost. ycPost checks that the
 * device has a network, then post adds the stored token, logs the call and hands the form body to
 * the inherited IRequest post. The class array passed with each call names the response wrapper
 * and its nested types from outer to inner, matching the listener's generic type; for example
 * YCRespData, PackAllData, BodyFatEntity for YCRespData<PackAllData<BodyFatEntity>>. Error codes
 * from every response go to the single parser built in the constructor.
 */
package com.norraFen.yjsh.netModule;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.norraFen.yjsh.MainApplication;
import com.norraFen.yjsh.database.bodyFat.BodyFatEntity;
import com.norraFen.yjsh.netModule.cfg.CommunityCfg;
import com.norraFen.yjsh.netModule.cfg.DevDataCfg;
import com.norraFen.yjsh.netModule.cfg.UserCfg;
import com.norraFen.yjsh.netModule.entity.dietitian.SearchDietitianResultBean;
import com.norraFen.yjsh.netModule.entity.dietitian.VipUserBean;
import com.norraFen.yjsh.netModule.entity.pckEntity.PackAllData;
import com.norraFen.yjsh.netModule.entity.pckEntity.PckMyDietitianData;
import com.norraFen.yjsh.netModule.entity.pckEntity.PckUserEntity;
import com.norraFen.yjsh.sdkCore.bean.TVBodyFat;
import com.norraFen.yjsh.sharedpreferences.SharedPrefereceToken;
import com.norraFen.yjsh.views.popupwindow.HomeMemberSimpleInfoBean;

import ycbase.runchinaup.util.common.DateTimeUtils;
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
 * 通信类2
 * <p>
 * 核心代码
 * 实现 回调接口
 * 定义 YCRespData - > 错误码 解析类
 */
public class NetManager2 extends IRequest
        implements UserCfg,
        CommunityCfg,
        DevDataCfg {
    /**
     * Created eagerly when the class loads; with the constructor private, getNetManager is the
     * only way to reach it.
     */
    private final static NetManager2 netManager = new NetManager2();

    public static NetManager2 getNetManager() {
        return netManager;
    }

    /**
     * Set once in the constructor and attached to every listener passed through post or get, so
     * all requests share one error-code path.
     */
    private YCErrCodeParser ycErrCodeParser = null;

    private YCNetCodeParserHelper ycNetCodeParserHelper = YCNetCodeParserHelper.getNetCodeParserHelper();

    /*
    * 创建注入 错误码 解析 类
    * */
    private NetManager2() {
        // The parser logs the code, then forwards both the code and the message to
        // YCNetCodeParserHelper, which decides how each server error is handled.
        ycErrCodeParser = new YCErrCodeParser() {
            @Override
            public void parser(Integer errCode, String errMsg) {
                ycNetLog.e("" + errCode);
                ycNetCodeParserHelper.onErrorCode(errCode, errMsg);
            }
        };
    }

    /**
     * The request URL is domain + url joined as given; empty parts are skipped only in the log
     * line, not in the URL that is sent.
     */
    private void post(String domain, String url, YCReqParaObj paraObj, YCResponseListener listener, Class<?>... classes) {


        // When the switch is off the request is dropped with just a log line, and the listener
        // never gets a callback.
        if (NetCfg.isNetSwitch) {
            StringBuilder stringBuilder = new StringBuilder();
            if (!TextUtils.isEmpty(domain)) stringBuilder.append(domain);
            if (!TextUtils.isEmpty(url)) stringBuilder.append(url);

            stringBuilder.append("===>");

            // A fresh parameter object is built so the token goes in before the caller's
            // parameters.
            YCReqParaObj finalYCReqParaObj = YCReqParaObj.create();
            String token = SharedPrefereceToken.read();
            // The token is left out when nothing is stored.
            if (!TextUtils.isEmpty(token)) finalYCReqParaObj.addPara("token", token);

            if (paraObj != null) {
                finalYCReqParaObj.addPara(paraObj);
            }

            // log only the caller's parameters so the token stays out of the log
            stringBuilder.append(new Gson().toJson(paraObj));
            ycNetLog.e(stringBuilder.toString());

            // The parser has to be attached before the request is sent, so that error codes in
            // this response reach the helper.
            listener.cfgYCErrCodeParser(ycErrCodeParser);
            // The YCResp fallback applies only to a null array; a varargs call that passes no
            // classes gives an empty array, not null.
            post(domain + url, new YCResponseParser(listener, classes != null ? classes : new Class[]{YCResp.class}),
                    finalYCReqParaObj == null ? null : finalYCReqParaObj.getFormBody());
        } else {
            ycNetLog.e("不好意思，网络暂时不允许请求了");
        }
    }

    /**
     * Unlike post, this skips the network switch, the token and the request log.
     */
    private void get(String domainUrl, YCResponseListener listener, Class<?>... classes) {
        listener.cfgYCErrCodeParser(ycErrCodeParser);
        get(domainUrl, new YCResponseParser(listener, classes));
    }

    private void ycPost(String url, YCReqParaObj paraObj, YCResponseListener listener, Class<?>... classes) {
        // With no network it notifies NetWorkHelper and returns at once, so the listener is never
        // called and a caller waiting on it gets nothing.
        if (!NetworkUtils.isAvailable(MainApplication.getMainApplication())) {
            LogUtil.e("debug===网络不可用哦");
            NetWorkHelper.getInstance().notifyNetNotAvailable();
            return;
        }

        post(NetCfg.domainUrl, url, paraObj, listener, classes);
    }

    public void signIn(YCResponseListener<YCRespData> responseListener) {
        YCReqParaObj reqParaObj = YCReqParaObj.create();
        // The body holds only the token that post adds.
        ycPost("/user/signIn", reqParaObj, responseListener, YCRespData.class);
    }

    public void getUserInfo(String uid, YCResponseListener<YCRespData<PckUserEntity>> responseListener) {
        YCReqParaObj reqParaObj = YCReqParaObj.create("otherUid", uid);
        ycPost("/user/getUserinfo", reqParaObj, responseListener, YCRespData.class, PckUserEntity.class);
    }

    public void searchDietitian(String number, YCResponseListener<YCRespListData<SearchDietitianResultBean>> responseListener) {
        YCReqParaObj reqParaObj = YCReqParaObj.create("number", number);
        ycPost("/doctor/doctorList", reqParaObj, responseListener, YCRespListData.class, SearchDietitianResultBean.class);
    }

    public void bindDietitian(String dId, YCResponseListener<YCRespData> responseListener) {
        YCReqParaObj reqParaObj = YCReqParaObj.create("dId", dId);
        ycPost("/doctor/bindDoctor", reqParaObj, responseListener, YCRespData.class);
    }

    public void myDietitian(YCResponseListener<YCRespData<PckMyDietitianData>> responseListener) {
        YCReqParaObj ycReqParaObj = YCReqParaObj.create();
        ycPost("/user/bindInfo", ycReqParaObj, responseListener, YCRespData.class, PckMyDietitianData.class);
    }

    /**
     * status is always sent and dId only when it is non-empty; the page size comes from NetCfg, so
     * the caller picks just the page index.
     */
    public void userListOfDietitian(String argDid, String status, int pageIndex, YCResponseListener<YCRespData<PackAllData<VipUserBean>>> responseListener) {
        YCReqParaObj ycReqParaObj = YCReqParaObj.create("status", status);
        if (!TextUtils.isEmpty(argDid)) ycReqParaObj.addPara("dId", argDid);
        ycReqParaObj.addPara("pageIndex", pageIndex + "");
        ycReqParaObj.addPara("pageSize", NetCfg.pageSize + "");
        ycPost("/doctor/memberList", ycReqParaObj, responseListener,
                YCRespData.class, PackAllData.class, VipUserBean.class);
    }

    public void agreeNewVipUser(String mId, YCResponseListener<YCRespData> responseListener) {
        YCReqParaObj ycReqParaObj = YCReqParaObj.create("mId", mId);
        ycPost("/doctor/agree", ycReqParaObj, responseListener, YCRespData.class);
    }

    public void dietitianGotoWork(YCResponseListener<YCRespData> responseListener) {
        YCReqParaObj ycReqParaObj = YCReqParaObj.create();
        ycPost("/user/startWork", ycReqParaObj, responseListener, YCRespData.class);
    }

    public void dietitianOffWork(YCResponseListener<YCRespData> responseListener) {
        YCReqParaObj ycReqParaObj = YCReqParaObj.create();
        ycPost("/user/endWork", ycReqParaObj, responseListener, YCRespData.class);
    }

    public void addPlan(double targetWeight, int days, YCResponseListener<YCRespData> responseListener) {
        // String.format rounds to one decimal using the default locale, e.g. 62.46 becomes "62.5";
        // some locales write a comma as the decimal separator.
        YCReqParaObj ycReqParaObj = YCReqParaObj.create("targetWeight", String.format("%.1f", targetWeight));
        ycReqParaObj.addPara("days", days + "");
        ycPost("/plan/addPlan", ycReqParaObj, responseListener, YCRespData.class);
    }

    public void unBindVipUser(String mId, YCResponseListener<YCRespData> responseListener) {
        YCReqParaObj ycReqParaObj = YCReqParaObj.create("mId", mId);
        ycPost("/doctor/unbind", ycReqParaObj, responseListener, YCRespData.class);
    }

    public void queryLastBodyFat(int pageSize, String uid, YCResponseListener<YCRespData<PackAllData<BodyFatEntity>>> responseListener) {
        YCReqParaObj reqParaObj = YCReqParaObj.create("pageSize", pageSize + "");
        // The page index is fixed at 1, so this returns the first pageSize records from the same
        // endpoint that queryBodyFatData pages through.
        reqParaObj.addPara("pageIndex", 1 + "");
        reqParaObj.addPara("uid", uid);

        ycPost("/bodyfat/bodyfatRecord", reqParaObj, responseListener, YCRespData.class, PackAllData.class, BodyFatEntity.class);
    }

    public void getSomeMonthDataDay(long date, String uid, YCResponseListener<YCRespListData<Long>> responseListener) {
        // The date goes as the raw long digits, with no formatting.
        YCReqParaObj reqParaObj = YCReqParaObj.create("date", date + "");
        reqParaObj.addPara("uid", uid);

        ycPost("/bodyfat/bodyfatDays", reqParaObj, responseListener, YCRespListData.class, Long.class);
    }

    public void queryBodyFatData(String uid, int pageIndex, long date,
                                 long startDate, long endDate,
                                 YCResponseListener<YCRespData<PackAllData<BodyFatEntity>>> responseListener) {
        YCReqParaObj reqParaObj = YCReqParaObj.create("pageSize", NetCfg.pageSize + "");
        reqParaObj.addPara("pageIndex", pageIndex + "");
        reqParaObj.addPara("uid", uid);
        // Zero means "no filter": date is sent only when non-zero, and startDate and endDate only
        // as a pair, e.g. startDate set with endDate 0 sends neither.
        if (date != 0) reqParaObj.addPara("date", date + "");
        if (startDate != 0 && endDate != 0) {
            reqParaObj.addPara("startDate", startDate + "");
            reqParaObj.addPara("endDate", endDate + "");
        }
        ycPost("/bodyfat/bodyfatRecord", reqParaObj, responseListener, YCRespData.class, PackAllData.class, BodyFatEntity.class);
    }

    public void uploadBodyFatData(HomeMemberSimpleInfoBean homeMemberSimpleInfoBean, TVBodyFat tvBodyFat, String jsonData, YCResponseListener<YCRespData<BodyFatEntity>> responseListener) {
        YCReqParaObj reqParaObj = YCReqParaObj.create("fid", homeMemberSimpleInfoBean.getId());
        reqParaObj.addPara("sex", homeMemberSimpleInfoBean.getSex());
        // The birthday must be a numeric string; otherwise Long.valueOf throws
        // NumberFormatException before any request is made.
        reqParaObj.addPara("age", DateTimeUtils.getAgeFromBirthdayTime(Long.valueOf(homeMemberSimpleInfoBean.getBirthday())) + "");
        reqParaObj.addPara("ageOfBody", tvBodyFat.getAgeOfBody() + "");

        reqParaObj.addPara("height", homeMemberSimpleInfoBean.getHeight());

        // Measurements are rounded to one decimal. bmr and levelOfVisceralFat use %d, so their
        // getters must return integer types or String.format throws.
        reqParaObj.addPara("weight", String.format("%.1f", tvBodyFat.getWeight()));
        reqParaObj.addPara("ratioOfFat", String.format("%.1f", tvBodyFat.getRatioOfFat()));

        reqParaObj.addPara("weightOfFat", String.format("%.1f", tvBodyFat.getWeightOfFat()));
        reqParaObj.addPara("weightOfMuscle", String.format("%.1f", tvBodyFat.getWeightOfMuscle()));
        reqParaObj.addPara("ratioOfWater", String.format("%.1f", tvBodyFat.getRatioOfWater()));
        reqParaObj.addPara("bmi", String.format("%.1f", tvBodyFat.getBmi()));
        reqParaObj.addPara("weightOfBone", String.format("%.1f", tvBodyFat.getWeightOfBone()));
        reqParaObj.addPara("bmr", String.format("%d", tvBodyFat.getBmr()));
        reqParaObj.addPara("levelOfVisceralFat", String.format("%d", tvBodyFat.getLevelOfVisceralFat()));
        reqParaObj.addPara("ratioOfProtein", String.format("%.1f", tvBodyFat.getRatioOfProtein()));
        reqParaObj.addPara("ratioOfSkeletalMuscle", String.format("%.1f", tvBodyFat.getRatioOfSkeletalMuscle()));

        // The JSON is passed through unchanged as one form field.
        reqParaObj.addPara("detailData", jsonData);

        ycPost("/bodyfat/addBodyfat", reqParaObj, responseListener, YCRespData.class, BodyFatEntity.class);
    }

    public void deleteBodyFatData(String bodyfatId, YCResponseListener<YCRespData> responseListener) {
        YCReqParaObj reqParaObj = YCReqParaObj.create("bodyfatId", bodyfatId);
        ycPost("/bodyfat/deleteBodyfat", reqParaObj, responseListener, YCRespData.class);
    }

    public void updateServiceDate(String mId, long startDate, long endDate,
                                  YCResponseListener<YCRespData> responseListener) {
        YCReqParaObj reqParaObj = YCReqParaObj.create("mId", mId);
        // Both dates are always sent, even when zero, unlike the optional range in
        // queryBodyFatData.
        reqParaObj.addPara("startDate", startDate + "");
        reqParaObj.addPara("endDate", endDate + "");
        ycPost("/doctor/editServiceDate", reqParaObj, responseListener, YCRespData.class);
    }
}
