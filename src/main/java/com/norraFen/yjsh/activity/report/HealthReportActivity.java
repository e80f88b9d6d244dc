/*
 * Shows a health report for one user: it reads the user id from the launching intent, loads that
 * user's most recent body-fat record from the local database, turns it into display values and
 * fills the body-type text, the score ring, the body-age text and a non-scrolling list of report
 * rows. The title bar's right button opens the history screen for the same user id. initView fills
 * the shared list through loadData before handing that same list instance to the adapter, so the
 * rows are already there when the adapter is attached.
 */
package com.norraFen.yjsh.activity.report;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.norraFen.yjsh.R;
import com.norraFen.yjsh.activity.report.adapter.HealthReportAdapter;
import com.norraFen.yjsh.base.TitleActivity;
import com.norraFen.yjsh.database.bodyFat.BodyFatDataBaseUtil;
import com.norraFen.yjsh.database.bodyFat.BodyFatEntity;
import com.norraFen.yjsh.sdkCore.bean.HealthDataBean;
import com.norraFen.yjsh.sdkCore.bean.TVBodyFat;
import com.norraFen.yjsh.sdkCore.utils.BodyFatShowDataCalculationUtils;
import com.norraFen.yjsh.sharedpreferences.SharedPrefereceCurrentUnit;
import com.norraFen.yjsh.views.CircleProgressView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class HealthReportActivity extends TitleActivity {
    //身体年龄
    @BindView(R.id.health_report_age_tv)
    TextView healthReportAgeTv;

    //显示身体分数的环形
    @BindView(R.id.health_report_score_progress_view)
    CircleProgressView healthScoreProgressView;

    //显示内脏脂肪值等数据
    @BindView(R.id.health_report_listview)
    SwipeMenuRecyclerView healthReportListView;

    //体型描述
    @BindView(R.id.health_report_body_type_tv)
    TextView healthReportBodyTypeTv;

    //显示健康报告的数据
    private List<HealthDataBean> healthDataBeanList = new ArrayList<>();

    /**
     * Created in initView after loadData has filled healthDataBeanList; it wraps that list
     * instance, so clearing and refilling the list is what changes the rows.
     */
    private HealthReportAdapter healthReportAdapter = null;

    //user id
    private String uid = "";

    @Override
    public int loadLayout() {
        return R.layout.activity_health_report_layout;
    }

    @Override
    public void initView() {
        super.initView();
        titleBar.setTitle(R.string.health_report_title);
        titleBar.setRightImage(R.mipmap.ico_health_report_history);

        //点击查看历史数据
        titleBar.setRightViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HealthReportActivity.this,HistoryDataActivity.class);
                // Passes the uid read in loadData; it is null here if the launching intent carried
                // no "uid" extra.
                intent.putExtra("uid",uid);
                startActivity(intent);
            }
        });

        // The range is set before loadData gives the ring its value.
        healthScoreProgressView.setMinValue(0);
        healthScoreProgressView.setMaxValue(100);

        //加载数据
        loadData();

        healthReportAdapter = new HealthReportAdapter(this, healthDataBeanList);
        // A layout manager that refuses vertical scrolling, together with nested scrolling turned
        // off below, keeps the list from scrolling on its own inside the page.
        healthReportListView.setLayoutManager(new LinearLayoutManager(HealthReportActivity.this) {
            /**
             * Disable RecyclerView scroll.
             */
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        healthReportListView.setNestedScrollingEnabled(false);
        healthReportListView.setHasFixedSize(true);
        healthReportListView.setFocusable(false);

        healthReportListView.setAdapter(healthReportAdapter);
    }

    //加载数据
    private void loadData() {
        // Read from the intent here because the intent only exists once the activity is running;
        // the history button reuses this same value.
        uid = getIntent().getStringExtra("uid");
        //获取此用户最近的一组数据
        BodyFatEntity bodyFatEntity = BodyFatDataBaseUtil.getInstance().getTheLastData(uid);
        //从原始数据产生展示内容
        TVBodyFat tvBodyFat = BodyFatShowDataCalculationUtils.getTvBodyFat(bodyFatEntity);
        // A null result leaves every view at its layout default and the row list empty.
        if (tvBodyFat != null) {
            //显示的身体类型
            String bodyType = BodyFatShowDataCalculationUtils.bodyTypeRangTextArr.get(tvBodyFat.getBodyShape());
            healthReportBodyTypeTv.setText(bodyType);

            //设置分数
            healthScoreProgressView.setProgressValue(tvBodyFat.getScore());
            // The score is shown twice: as the ring's progress and, turned into a string, as the
            // ring's big text.
            healthScoreProgressView.setBigText(tvBodyFat.getScore() + "");

            //身体年龄
            String age = tvBodyFat.getAgeOfBody() + getResources().getString(R.string.unit_age);
            healthReportAgeTv.setText(age);

            // Cleared before addAll so a second call does not append duplicate rows; the current
            // unit setting is passed along with the display values.
            healthDataBeanList.clear();
            //设置显示的数据
            healthDataBeanList.addAll(BodyFatShowDataCalculationUtils.loadHealthReportData(tvBodyFat, SharedPrefereceCurrentUnit.read()));
        }
    }
}
