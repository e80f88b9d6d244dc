package com.norraFen.yjsh.report;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.norraFen.yjsh.R;
import com.norraFen.yjsh.activity.MainActivity;
import com.norraFen.yjsh.activity.report.HealthReportActivity;
import com.norraFen.yjsh.database.bodyFat.BodyFatDataBaseUtil;
import com.norraFen.yjsh.database.bodyFat.BodyFatEntity;
import com.norraFen.yjsh.sdkCore.bean.TVBodyFat;
import com.norraFen.yjsh.sdkCore.utils.BodyFatShowDataCalculationUtils;
import com.norraFen.yjsh.testsupport.BodyFatAppTest;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class ReportTest extends BodyFatAppTest {

    @Test
    public void reportShowsTheLatestRecordAndHomeSaysWhenThereIsNone() throws Exception {
        MainActivity main = loginProfiledUser("ann@example.com", "2", 165, BORN_1990);
        View home = home(main).getView();
        click(home, R.id.home_report_view);
        waitForToast(main.getString(R.string.not_body_fat_data_pls_measure));

        measure(main, 60.2, 560);
        settle();
        click(home, R.id.home_report_view);
        Intent intent = waitForStarted(main, HealthReportActivity.class);
        assertEquals(uid, intent.getStringExtra("uid"));
        HealthReportActivity report = open(HealthReportActivity.class, intent);
        settle();
        BodyFatEntity record = BodyFatDataBaseUtil.getInstance().getTheLastData(uid);
        TVBodyFat fat = BodyFatShowDataCalculationUtils.getTvBodyFat(record);
        View root = report.getWindow().getDecorView();
        assertEquals(fat.getAgeOfBody() + " years", text(root, R.id.health_report_age_tv));
        assertEquals(report.getResources().getStringArray(R.array.array_body_type)[fat.getBodyShape()],
                text(root, R.id.health_report_body_type_tv));
        RecyclerView list = root.findViewById(R.id.health_report_listview);
        assertEquals(11, list.getAdapter().getItemCount());
        View weightRow = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("60.2kg", text(weightRow, R.id.health_report_item_data_tv));
        TextView band = weightRow.findViewById(R.id.health_report_item_result_tv);
        assertEquals("Standard", band.getText().toString());
        assertEquals(0xFF45CFAC, band.getCurrentTextColor());
    }
}
