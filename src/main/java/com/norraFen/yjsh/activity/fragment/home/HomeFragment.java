/*
 * Drives the home screen for the selected family member: it shows the newest weight, body-fat,
 * muscle and score readings, the change since the reading before, a seven-day trend chart, a row
 * of recommendations and a header that fades in while scrolling. Readings are always shown from
 * the local body-fat database. loadLastData fetches from the network until one request per member
 * ID has succeeded and saves the rows there. Success and error both fall through to the same
 * database loads. User, body-fat and unit observers are registered in initView and removed in
 * onDestroy, and their callbacks move to the UI thread before touching views. Tapping measure
 * checks location permission, then Bluetooth, then location mode before opening the measuring
 * screen.
 */
package com.norraFen.yjsh.activity.fragment.home;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.norraFen.yjsh.R;
import com.norraFen.yjsh.activity.measure.MeasureActivity;
import com.norraFen.yjsh.activity.member.MemberBean;
import com.norraFen.yjsh.activity.member.MemberBeanDatabaseUtil;
import com.norraFen.yjsh.activity.member.MemberBeanUtils;
import com.norraFen.yjsh.activity.recommend.RecommendBean;
import com.norraFen.yjsh.activity.recommend.RecommendListAdapter;
import com.norraFen.yjsh.activity.report.HealthReportActivity;
import com.norraFen.yjsh.activity.user.UserUtil;
import com.norraFen.yjsh.base.BasePermissionCheckFragment;
import com.norraFen.yjsh.database.DataUtils;
import com.norraFen.yjsh.database.bodyFat.BodyFatDataBaseUtil;
import com.norraFen.yjsh.database.bodyFat.BodyFatDataUtil;
import com.norraFen.yjsh.database.bodyFat.BodyFatEntity;
import com.norraFen.yjsh.netModule.NetManager;
import com.norraFen.yjsh.netModule.NetManager2;
import com.norraFen.yjsh.netModule.entity.pckEntity.PackAllData;
import com.norraFen.yjsh.netModule.entity.user.UserEntity;
import com.norraFen.yjsh.observers.BodyFatChangeObserver;
import com.norraFen.yjsh.observers.UserObserver;
import com.norraFen.yjsh.observers.WeightUnitChangeObserver;
import com.norraFen.yjsh.sdkCore.bean.TVBodyFat;
import com.norraFen.yjsh.sdkCore.utils.BodyFatShowDataCalculationUtils;
import com.norraFen.yjsh.sharedpreferences.SharedPrefereceCurrentUnit;
import com.norraFen.yjsh.sharedpreferences.SharedPrefereceCurrentUser;
import com.norraFen.yjsh.sharedpreferences.bean.WeightUnitBean;
import com.norraFen.yjsh.views.charts.line.YCLineChartView;
import com.norraFen.yjsh.views.popupwindow.HomeMemberSimpleInfoBean;
import com.norraFen.yjsh.views.popupwindow.MemberListPopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.panpf.sketch.SketchImageView;

import ycbase.runchinaup.util.log.LogUtil;
import ycbase.runchinaup.util.phone.PhoneFunctionUtil;
import ycbase.runchinaup.view.extras.gradationscroll.GradationScrollView;

import ycnet.runchinaup.core.ycimpl.data.YCRespData;
import ycnet.runchinaup.core.ycimpl.data.YCRespListData;
import ycnet.runchinaup.core.ycimpl.response.YCResponseListener;

import ycpermission.runchinaup.core.RequestPermissionInfo;
import ycpermission.runchinaup.core.YCPermissionRequester;
import ycpermission.runchinaup.core.callback.PermissionCallback;

public class HomeFragment  extends BasePermissionCheckFragment implements View.OnClickListener,
        BodyFatChangeObserver.BodyFatChangeListener, WeightUnitChangeObserver.WeightUnitChangeListener, GradationScrollView.ScrollViewListener, PermissionCallback {
    /**
     * Request code passed to startActivityForResult when asking the system to turn Bluetooth on.
     */
    private static final int REQUEST_ENABLE_BT = 111;
    @BindView(R.id.home_weight_change_flag_tv)
    TextView homeChangeFlagTv;
    @BindView(R.id.home_weight_change_flag_layout)
    View homeChangeView;
    @BindView(R.id.bofore_last_weigh_unit_tv)
    TextView homeBeforeLastWeightUnitTv;
    @BindView(R.id.bofore_last_weigh_tv)
    TextView homeWeightDiffTv;
    @BindView(R.id.home_current_user_nickname_tv)
    TextView homeCurrentUserNickNameTv;
    @BindView(R.id.home_current_user_header)
    SketchImageView homeCurrentUserHeaderSiv;
    @BindView(R.id.home_current_user_name_float_title)
    TextView homeNameFloatTitle;
    @BindView(R.id.home_float_title)
    View homeFloatTitle;
    @BindView(R.id.home_scrollView)
    GradationScrollView scrollView;
    @BindView(R.id.home_trend_group)
    RadioGroup homeTrendGroup;
    @BindView(R.id.home_weight_txtView)
    TextView homeLastWeightTv;
    @BindView(R.id.home_weight_unit_txtView)
    TextView homeWeightUnitTv;
    @BindView(R.id.home_body_fat_tv)
    TextView homeLastBodyFatTv;
    @BindView(R.id.home_muscle_tv)
    TextView homeLastMuscleTv;
    @BindView(R.id.home_body_score_tv)
    TextView homeLastBodyScoreTv;
    @BindView(R.id.home_body_result_tv)
    TextView homeBodyResultTv;
    /**
     * Container of the change badge and weight difference; it is hidden whenever there is no
     * usable earlier reading.
     */
    @BindView(R.id.home_before_last_data_layout)
    View homeLastBeforeLastWeightDataView;

    private View reportView;
    /**
     * Anchor for the member popup; onLoginUserDataChange also checks it for null, so login-user
     * updates are ignored until initView has run.
     */
    private View memberView;
    private GridView recommendGridView;
    private YCLineChartView ycLineChartView;
    private List<RecommendBean> recommendBeanList;
    private RecommendListAdapter recommendListAdapter;
    private MemberListPopupWindow memberListPopupWindow;
    /**
     * Reacts to user changes from UserObserver; views are only touched inside runOnUiThread, so
     * these callbacks can arrive on any thread.
     */
    private UserObserver.UserDataCallback userDataCallback = new UserObserver.UserDataCallback() {
        @Override
        public void onLoginUserDataChange(UserEntity userEntity) {
            super.onLoginUserDataChange(userEntity);
            if(getActivity() == null){
                return;
            }
            if(userEntity == null){
                return;
            }
            if(memberView == null){
                return;
            }
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    HomeMemberSimpleInfoBean homeMemberSimpleInfoBean =
                            UserObserver.getInstance().getHomeMemberSimpleInfoBean();
                    // Refreshes the header only when the changed login account is the member
                    // currently shown; editing the login user while another member is selected
                    // leaves the header alone.
                    if(userEntity.getUid().equals(homeMemberSimpleInfoBean.getId())){
                        UserUtil.showHeader(homeCurrentUserHeaderSiv, userEntity.getIconUrl());
                        homeCurrentUserNickNameTv.setText(userEntity.getNickName());
                        homeNameFloatTitle.setText(userEntity.getNickName());
                    }
                }
            });
        }


        @Override
        public void onCurrentSelectUser(HomeMemberSimpleInfoBean item) {
            super.onCurrentSelectUser(item);
            if(getActivity() == null ){
                return;
            }
            if(homeCurrentUserHeaderSiv == null  ){
                return;
            }
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    UserUtil.showHeader(homeCurrentUserHeaderSiv, item.getIconUrl());
                    homeCurrentUserNickNameTv.setText(item.getNickName());
                    homeNameFloatTitle.setText(item.getNickName());
                }
            });
            // Loads readings for the member stored in SharedPrefereceCurrentUser, not for item
            // itself, so the stored selection must already point at item when this runs; this call
            // is skipped while the header view is unbound.
            loadLastData();

        }
    };

    //某个ID 请求网络的标志， true 请求网络成功过，false 请求网络没有成功
    private HashMap<String,Boolean> bodyFatListRequestNet = new HashMap<>();
    //当前用户最新的体脂肪数据
    private BodyFatEntity thisUserTheLastBodyFat = null;
    //当前用户最新的体脂肪数据之前的一条
    private BodyFatEntity thisUserBeforeLastBodyFat = null;
    //最前的趋势类型；
    static final int TREND_TYPE_WEIGHT = 0;
    static final int TREND_TYPE_BODYFAT = 1;
    static final int TREND_TYPE_MUSCLE = 2;
    /**
     * Which measure the trend chart plots; it holds one of the three TREND_TYPE values and is
     * passed straight to BodyFatDataUtil when the chart points are built.
     */
    private int lastTrendType = TREND_TYPE_WEIGHT;
    //最近7天的数据;
    private List<BodyFatEntity> trendDataList = new ArrayList<>();

    @Override
    protected int loadLayout() {
        return R.layout.fragment_home_layout;
    }

    @Override
    protected void initView() {
        reportView = rootView.findViewById(R.id.home_report_view);
        reportView.setOnClickListener(this);
        rootView.findViewById(R.id.home_measure_btn).setOnClickListener(this);
        memberView = rootView.findViewById(R.id.home_member_view);
        memberView.setOnClickListener(this);
        ycLineChartView = rootView.findViewById(R.id.home_line_chartView);
        ycLineChartView.setHasXAxisLine(false);
        ycLineChartView.setAverage(false);
        recommendGridView = rootView.findViewById(R.id.home_recommend_gridView);
        recommendListAdapter = new RecommendListAdapter(getContext());
        recommendGridView.setAdapter(recommendListAdapter);
        recommendBeanList = DataUtils.getRecommendBeanList();
        recommendListAdapter.setRecommendBeanList(recommendBeanList);
        // Sizes the grid so all recommendations sit in one row: its width is item count times 266
        // dp, with 254 dp columns and one column per item, e.g. 3 items give a 798 dp wide grid
        // with three columns.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(recommendListAdapter.getCount() * QMUIDisplayHelper.dp2px(getContext(), 266), ViewGroup.LayoutParams.WRAP_CONTENT);
        recommendGridView.setLayoutParams(params);
        recommendGridView.setColumnWidth(QMUIDisplayHelper.dp2px(getContext(), 254));
        recommendGridView.setStretchMode(GridView.NO_STRETCH);
        recommendGridView.setNumColumns(recommendListAdapter.getCount());

        // Reads the float title height after layout and only then attaches the scroll listener, so
        // onScrollChanged never runs with the initial zero height; the listener stays registered
        // and refreshes floatHeight on every layout pass.
        ViewTreeObserver vto = homeFloatTitle.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                floatHeight = homeFloatTitle.getHeight();
                scrollView.setScrollViewListener(HomeFragment.this);
            }
        });
        // These registrations are paired with the unregister calls in onDestroy.
        BodyFatChangeObserver.getInstance().registerListener(this);
        WeightUnitChangeObserver.getInstance().registerListener(this);
        UserObserver.getInstance().registerListener(userDataCallback);
        // Falls back to the login user when no member selection has been saved; calling
        // onCurrentSelectUser directly also triggers the first loadLastData.
        HomeMemberSimpleInfoBean simpleInfoBean = SharedPrefereceCurrentUser.read();
        if(simpleInfoBean != null){
            userDataCallback.onCurrentSelectUser(simpleInfoBean);
        }else{
            userDataCallback.onCurrentSelectUser(MemberBeanUtils.createLoginUserItem());
        }
        // The member list refresh runs independently of the readings load and only writes the
        // member database.
        getMemberBeanList();

        if (memberListPopupWindow == null) {
            memberListPopupWindow = new MemberListPopupWindow(getActivity());
        }

        // An ID outside the three buttons keeps the previous trend type but still redraws the
        // chart.
        homeTrendGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId){
                    case R.id.home_trend_bodyfat:
                        lastTrendType = TREND_TYPE_BODYFAT;
                        break;
                    case R.id.home_trend_weight:
                        lastTrendType = TREND_TYPE_WEIGHT;
                        break;
                    case R.id.home_trend_muscle:
                        lastTrendType = TREND_TYPE_MUSCLE;
                        break;
                }
                updateTrendDataShow();
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.home_report_view:
                // The report needs at least one stored reading, and it receives the uid of the
                // member whose readings are on screen.
                if(thisUserTheLastBodyFat ==null){
                    showToast(R.string.not_body_fat_data_pls_measure);
                    return;
                }
                Intent intent = new Intent(getActivity(), HealthReportActivity.class);
                intent.putExtra("uid", thisUserTheLastBodyFat.getUid());
                startActivity(intent);
                break;
            case R.id.home_member_view:
                showMemberPopupWindow();
                break;
            case R.id.home_measure_btn:
                jumpToMeasureActivity();
                break;
            default:break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BodyFatChangeObserver.getInstance().unRegisterListener(this);
        WeightUnitChangeObserver.getInstance().unRegisterListener(this);
        UserObserver.getInstance().unRegisterListener(userDataCallback);
        if(bodyFatListRequestNet != null){
            bodyFatListRequestNet.clear();
        }

    }

    private void showMemberPopupWindow() {
        // Works as a toggle: a second tap on the member view closes the popup.
        if (memberListPopupWindow.isShowing()) {
            memberListPopupWindow.dismiss();
        } else {
            memberListPopupWindow.show(memberView);
        }
    }

    /**
     * 获取家庭成员列表信息
     */
    private void getMemberBeanList() {
        NetManager.getNetManager().getMemberList(new YCResponseListener<YCRespListData<MemberBean>>() {
            @Override
            public void onSuccess(final YCRespListData<MemberBean> data) {
                if(getActivity() == null){
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (data != null && data.getData() != null
                                && data.getData().size() > 0) {
                            // Only a non-empty list is saved, so an empty response leaves
                            // previously stored members untouched.
                            MemberBeanDatabaseUtil.getInstance().saveData(data.getData());
                        }
                    }
                });

            }
        });
    }

    /**
     * Called by BodyFatChangeObserver with the uid whose readings changed; the stored selection is
     * re-read inside the runnable, so the comparison uses the member selected at that moment.
     */
    @Override
    public void onDataChange(final String uid) {
        LogUtil.e("首页收到数据变化的回调了");
        if(getActivity() == null){
            return;
        }
        if( homeChangeFlagTv == null){
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                HomeMemberSimpleInfoBean simpleInfoBean = SharedPrefereceCurrentUser.read();
                if(simpleInfoBean == null){
                    simpleInfoBean = MemberBeanUtils.createLoginUserItem();
                }
                // Changes for other members are ignored; for a match, both the latest pair and the
                // trend are reloaded.
                if(simpleInfoBean.getId().equals(uid)){
                    LogUtil.e("重新查询首页当前用户的体质数据");
                    loadTheLastData(uid);
                    loadLastTrendData(uid);
                }else{
                    LogUtil.e("不是同一个用户,不需要更新首页当前用户的体质数据");
                }
            }
        });


    }

    /**
     * 首页更新体质数据的显示
     */
    private void updateBodyDataShow(){
        //计算出这1次和上一次的数据差值
        double weightDiff = 0.0;
        //当前的数据
        TVBodyFat bodyFat = BodyFatShowDataCalculationUtils.getTvBodyFat(thisUserTheLastBodyFat);
        // A missing unit preference defaults to kilograms.
        WeightUnitBean weightUnitBean = SharedPrefereceCurrentUnit.read();
        if(weightUnitBean == null){
            weightUnitBean = new WeightUnitBean();
            weightUnitBean.setCurrentWeightUnit(WeightUnitBean.UNIT_KG);
        }

        //更新最后1次的体质数据
        if(bodyFat ==null){
            // With no reading, every value shows a dash and the difference row is hidden but keeps
            // its space (INVISIBLE, not GONE).
            homeLastWeightTv.setText("——");
            homeLastBodyFatTv.setText("——");
            homeLastMuscleTv.setText("——");
            homeLastBodyScoreTv.setText("——");
            homeBodyResultTv.setText("—");
            homeLastBeforeLastWeightDataView.setVisibility(View.INVISIBLE);
        }else{
            // The unit block at the end of this method rewrites this weight text in whichever unit
            // is active.
            homeLastWeightTv.setText(String.format("%.1f",bodyFat.getWeight()*2));
            homeLastBodyFatTv.setText(String.format("%.1f",bodyFat.getRatioOfFat()));
            homeLastMuscleTv.setText(String.format("%.1f",bodyFat.getRatioOfMuscle()));
            homeLastBodyScoreTv.setText(bodyFat.getScore()+"");
            // bodyShape is used as the key into bodyTypeRangTextArr to pick the result label.
            String text = BodyFatShowDataCalculationUtils.bodyTypeRangTextArr.get(bodyFat.getBodyShape());
            homeBodyResultTv.setText(text);

            //更新和前一次的重量差
            if(thisUserBeforeLastBodyFat != null){
                homeLastBeforeLastWeightDataView.setVisibility(View.VISIBLE);
                TVBodyFat beforeTvBodyFat = BodyFatShowDataCalculationUtils.getTvBodyFat(thisUserBeforeLastBodyFat);
                if(beforeTvBodyFat == null){
                    homeLastBeforeLastWeightDataView.setVisibility(View.INVISIBLE);
                }else{
                    //与前一次的重量差
                    weightDiff = bodyFat.getWeight() - beforeTvBodyFat.getWeight();
                    // A zero difference counts as a drop, so an unchanged weight gets the down
                    // colour and label; weightDiff stays 0.0 when there is no earlier reading.
                    if(weightDiff <= 0){
                        //重量下降
                        homeChangeView.setBackgroundResource(R.color.home_weight_down_color);
                        homeChangeFlagTv.setText(R.string.weight_down);
                    }else{
                        homeChangeView.setBackgroundResource(R.color.home_weight_up_color);
                        homeChangeFlagTv.setText(R.string.weight_up);
                    }
                }

            }else{
                homeLastBeforeLastWeightDataView.setVisibility(View.INVISIBLE);
            }
        }


        //更新单位
        //0是kg 1是斤
        if(weightUnitBean.getCurrentWeightUnit() != WeightUnitBean.UNIT_JIN){
            // Kilogram branch, e.g. 60.25 kg shows as 60.3 through String.format rounding, and a
            // difference of -0.4 kg shows as 0.4, with the direction carried by the badge.
            if(bodyFat != null){
                homeLastWeightTv.setText(String.format("%.1f",bodyFat.getWeight()));
            }
            homeWeightUnitTv.setText(R.string.weight_unit_kg);
            //更新差值；
            homeWeightDiffTv.setText(String.format("%.1f",Math.abs(weightDiff)));
            homeBeforeLastWeightUnitTv.setText(R.string.weight_unit_kg);
            // Returns early, so the jin block below only runs for UNIT_JIN.
            return;
        }
        if(bodyFat != null){
            // Jin values are the kilogram values doubled: 60.0 kg shows as 120.0, and a -0.4 kg
            // difference shows as 0.8.
            homeLastWeightTv.setText(String.format("%.1f",bodyFat.getWeight()*2));
        }
        homeWeightUnitTv.setText(R.string.weight_unit_jin);
        //更新差值；
        homeWeightDiffTv.setText(String.format("%.1f",Math.abs(weightDiff*2)));
        homeBeforeLastWeightUnitTv.setText(R.string.weight_unit_jin);
    }

    /**
     * Entry point for reloading the selected member: it fetches from the network until one request
     * for that uid has succeeded, and after that it only reads the database.
     */
    private void loadLastData(){
        HomeMemberSimpleInfoBean homeMemberSimpleInfoBean = SharedPrefereceCurrentUser.read();
        if(homeMemberSimpleInfoBean == null){
            homeMemberSimpleInfoBean = MemberBeanUtils.createLoginUserItem();
        }
        final String uid = homeMemberSimpleInfoBean.getId();
        // The flag is set only in onSuccess, so after an error the next call tries the network
        // again.
        if(bodyFatListRequestNet.containsKey(uid) && bodyFatListRequestNet.get(uid) == true){
            //不需要请求网络
            loadTheLastData(uid);
            loadLastTrendData(uid);
            return;
        }
        //需要请求
        NetManager2.getNetManager().queryLastBodyFat(100,
                homeMemberSimpleInfoBean.getId(),
                new YCResponseListener<YCRespData<PackAllData<BodyFatEntity>>>() {
                    // Network rows are saved before reading, so the database loads below include
                    // them; an empty result still marks the uid as fetched.
                    @Override
                    public void onSuccess(YCRespData<PackAllData<BodyFatEntity>> data) {
                        bodyFatListRequestNet.put(uid,true);
                        if(data != null && data.getData() != null &&
                                data.getData().getAllData() != null
                                && data.getData().getAllData().size()>0 ){
                            BodyFatDataBaseUtil.getInstance().save(data.getData().getAllData());
                        }
                        loadTheLastData(uid);
                        loadLastTrendData(uid);
                    }

                    // On failure, whatever the database already holds is shown.
                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                        loadTheLastData(uid);
                        loadLastTrendData(uid);
                    }
                });
    }

    /**
     * 加载最后获取到的体质数据,从数据库
     * @param uid 被查询的用户ID
     */
    private void loadTheLastData(final String uid) {
        if(getActivity() == null){
            return;
        }
        //加载最后1次的体质数据和上1次的体质数据（用于计算重量前后差值）
        thisUserTheLastBodyFat = null;
        // Both fields are cleared on the calling thread before the database read is posted; until
        // the runnable runs, a report tap finds no reading and shows the toast.
        thisUserBeforeLastBodyFat = null;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Index 0 is treated as the newest reading and index 1 as the one before it; a
                // single row leaves thisUserBeforeLastBodyFat null, which hides the difference
                // row.
                List<BodyFatEntity> bodyFatEntityList = BodyFatDataBaseUtil.getInstance().getTheLastTwoData(uid);
                if(bodyFatEntityList != null && bodyFatEntityList.size() > 0){
                    thisUserTheLastBodyFat = bodyFatEntityList.get(0);
                    if(bodyFatEntityList.size() > 1){
                        thisUserBeforeLastBodyFat = bodyFatEntityList.get(1);
                    }
                }
                LogUtil.e("当前用户的最新数据:"+new Gson().toJson(thisUserTheLastBodyFat));
                LogUtil.e("当前用户的最新数据之前的数据:"+new Gson().toJson(thisUserBeforeLastBodyFat));
                updateBodyDataShow();
            }
        });

    }

    @Override
    public void onRefreshUnit() {
        if(getActivity() == null){
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateBodyDataShow();
            }
        });
    }

    /**
     * The database read runs on whichever thread calls this; only the chart update is posted to
     * the UI thread.
     */
    private void loadLastTrendData(String uid) {
        //加载最新的7天数据
        trendDataList.clear();
        List<BodyFatEntity> list = BodyFatDataBaseUtil.getInstance().getLastNear7Data(uid);
        if(list!= null && list.size() > 0){
            trendDataList.addAll(list);
        }
        LogUtil.e("7天的趋势数据:"+trendDataList.size()+ new Gson().toJson(trendDataList));
        updateTrendDataShow();
    }

    private void updateTrendDataShow(){
        if(getActivity() == null || ycLineChartView == null){
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtil.e("data /lastTrendType:"+lastTrendType+"/size:"+trendDataList.size());
                // An empty list clears the chart by passing null rather than an empty point list.
                if(trendDataList == null || trendDataList.size() < 1){
                    ycLineChartView.setYcLineCharBeanList(null);
                    return;
                }
                ycLineChartView.setYcLineCharBeanList(BodyFatDataUtil.getYCLineCharBeanList(trendDataList,lastTrendType));
            }
        });
    }

    /**
     * Height of the float title in pixels, zero until the first layout pass.
     */
    float floatHeight = 0;
    @Override
    public void onScrollChanged(GradationScrollView scrollView, int x, int y, int oldx, int oldy) {
       // At the top of the scroll the float title is hidden.
       if(y<=0){
           homeFloatTitle.setVisibility(View.GONE);
       }else if(y>0  && y<=floatHeight){
           homeFloatTitle.setVisibility(View.VISIBLE);
           // Within the title's height both fades follow the scroll. With floatHeight 100 and y
           // 10, scale is 0.1, text alpha is 25 and background alpha is 25 + 200 = 225. At y 40,
           // background alpha would be 302 and is clamped to 255, while text alpha is 102.
           float scale = y/floatHeight;
           int alpha = (int) (scale*255) + 200;
           if(alpha >= 255){
               alpha = 255;
           }
           homeNameFloatTitle.setTextColor(Color.argb((int)(scale*255), 0, 0, 0));
           homeFloatTitle.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
       }else{
           // Past the title height the header is fully opaque white.
           homeFloatTitle.setVisibility(View.VISIBLE);
           homeFloatTitle.setBackgroundResource(R.color.white);
       }
    }

    private void jumpToMeasureActivity(){
        // Each failed check starts its own prompt, so the user taps measure again after fixing
        // Bluetooth or location; only the permission path reopens measuring by itself, through
        // onGetAllPermission.
        if(verifyCanScanDevice()){
            startActivity(MeasureActivity.class);
        }
    }

    @Override
    protected RequestPermissionInfo loadPermissionsConfig() {
        // The dialog text reuses the location strings; the two permissions listed here match those
        // checked in verifyCanScanDevice.
        RequestPermissionInfo requestPermissionInfo = new RequestPermissionInfo();
        requestPermissionInfo.setPermissionTitle(getResources().getString(R.string.scan_need_location_open_title));
        requestPermissionInfo.setPermissionMessage(getResources().getString(R.string.scan_need_location_open_message));
        requestPermissionInfo.setPermissionCancelText(getResources().getString(R.string.cancel));
        requestPermissionInfo.setPermissionSureText(getResources().getString(R.string.ok));
        //必须具备
        requestPermissionInfo.setPermissionArr(new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION});
        return requestPermissionInfo;
    }

    /**
     * Checks run in order and stop at the first failure: permissions, then Bluetooth enabled, then
     * location mode. Each failure triggers its own request or prompt and returns false.
     */
    private boolean verifyCanScanDevice() {
        boolean has = YCPermissionRequester.
                hasPermissions(getActivity() , Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION);
        if (!has) {
            LogUtil.e("debug==没有权限 ，请求");
            requestPermission(loadPermissionsConfig());
            return false;
        }

        boolean isBleOpen = BluetoothAdapter.getDefaultAdapter().isEnabled();
        if (!isBleOpen) {
            LogUtil.e("debug==没有打开蓝牙 ，请求");
            jump2OpenBleSetting();
            return false;
        }

        boolean isOpenLocation = PhoneFunctionUtil.isLocationModeOpenWith23(getActivity());
        if (!isOpenLocation) {
            LogUtil.e("debug==没有打开位置 ，请求");
            dialogForLocation();
            return false;
        }

        LogUtil.e("debug==可以扫描设备了 ！！！");
        return true;
    }

    @Override
    public void onGetAllPermission() {
        super.onGetAllPermission();
        // Runs the full check again after the grant, since Bluetooth or location may still be off.
        if (verifyCanScanDevice()) {
            //如果蓝牙有问题，跳转进行弹出处理
            startActivity(MeasureActivity.class);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A denial is only logged; the next measure tap requests the permissions again.
        super.onPermissionsDenied(requestCode, perms);
        LogUtil.e("权限拒绝了");
    }

    /**
     * 打开蓝牙的设置
     */
    private void jump2OpenBleSetting() {
        // Shows the system prompt to turn Bluetooth on; the result arrives under
        // REQUEST_ENABLE_BT.
        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
    }

    /**
     * 位置没有打开的弹出提醒
     * 取消，退出
     */
    private void dialogForLocation() {
        // Cancel only closes the dialog; OK closes it and opens the system location settings,
        // after which the user must tap measure again.
        new QMUIDialog.MessageDialogBuilder(getActivity())
                .setTitle(R.string.scan_need_location_open_title)
                .setMessage(getString(R.string.scan_need_location_open_message))
                .addAction(getString(R.string.cancel), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(0, getString(R.string.ok), 0,
                        new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                                PhoneFunctionUtil.jump2LocationSetting(getActivity());
                            }
                        })
                .create(R.style.QMUI_Dialog)
                .show();
    }
}
