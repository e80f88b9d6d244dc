package com.norraFen.yjsh.report;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.norraFen.yjsh.R;
import com.norraFen.yjsh.activity.MainActivity;
import com.norraFen.yjsh.activity.member.MemberManagerActivity;
import com.norraFen.yjsh.activity.report.HealthReportActivity;
import com.norraFen.yjsh.database.bodyFat.BodyFatDataBaseUtil;
import com.norraFen.yjsh.database.bodyFat.BodyFatEntity;
import com.norraFen.yjsh.sdkCore.bean.TVBodyFat;
import com.norraFen.yjsh.sdkCore.utils.BodyFatShowDataCalculationUtils;
import com.norraFen.yjsh.testsupport.BodyFatAppTest;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ReportTest extends BodyFatAppTest {

    /**
     * Native graphics mode gives measureText real glyph widths, which the score check at the end
     * of this test depends on.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void reportShowsTheLatestRecordAndHomeSaysWhenThereIsNone() throws Exception {
        MainActivity main = loginProfiledUser("ann@example.com", "2", 165, BORN_1990);
        View home = home(main).getView();
        click(home, R.id.home_report_view);
        // With no saved record, the report button only shows this toast; waitForToast runs the
        // main looper until it appears.
        waitForToast(main.getString(R.string.not_body_fat_data_pls_measure));

        measure(main, 60.2, 560);
        // Lets the upload and local save finish, so that the next tap on report finds the new
        // record.
        settle();
        click(home, R.id.home_report_view);
        Intent intent = waitForStarted(main, HealthReportActivity.class);
        // uid was kept by profiledAccount, so the report is expected to open for the logged-in
        // user.
        assertEquals(uid, intent.getStringExtra("uid"));
        HealthReportActivity report = open(HealthReportActivity.class, intent);
        settle();
        // The newest saved record, turned into a TVBodyFat, gives the expected age and body type.
        BodyFatEntity record = BodyFatDataBaseUtil.getInstance().getTheLastData(uid);
        TVBodyFat fat = BodyFatShowDataCalculationUtils.getTvBodyFat(record);
        View root = report.getWindow().getDecorView();
        assertEquals(fat.getAgeOfBody() + " years", text(root, R.id.health_report_age_tv));
        assertEquals(report.getResources().getStringArray(R.array.array_body_type)[fat.getBodyShape()],
                text(root, R.id.health_report_body_type_tv));
        RecyclerView list = root.findViewById(R.id.health_report_listview);
        // Eleven rows, one for each range the report bands.
        assertEquals(11, list.getAdapter().getItemCount());
        View weightRow = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("60.2kg", text(weightRow, R.id.health_report_item_data_tv));
        TextView band = weightRow.findViewById(R.id.health_report_item_result_tv);
        assertEquals("Standard", band.getText().toString());
        // The band colour is compared as a full ARGB int, alpha included.
        assertEquals(0xFF45CFAC, band.getCurrentTextColor());

        // the score's unit is drawn right of the score's digits, not over them
        final float[] numberEndAndUnitX = new float[2];
        final String score = String.valueOf(fat.getScore());
        View ring = root.findViewById(R.id.health_report_score_progress_view);
        // The bitmap takes the ring's laid-out size, and createBitmap throws when either side is
        // zero, so the ring must already be laid out.
        ring.draw(new Canvas(Bitmap.createBitmap(ring.getWidth(), ring.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String argText, float argX, float argY, Paint argPaint) {
                // Only this drawText overload is overridden and super is never called, so nothing
                // reaches the bitmap and the calls just record positions.
                if (argText.equals(score)) {
                    numberEndAndUnitX[0] = argX + argPaint.measureText(argText);
                } else if (argText.equals("分")) {
                    numberEndAndUnitX[1] = argX;
                }
            }
        });
        // A single-digit score fails outright, and if the unit is never drawn, its x stays 0 and
        // the check fails.
        assertTrue(score.length() > 1 && numberEndAndUnitX[1] > numberEndAndUnitX[0]);
    }

    @Test
    public void aChildsWeightOnlyReadingShowsWeightAndBmiBandsOnHomeReportAndFamilyList() throws Exception {
        // Only the server account is made here, and the app logs in after the member exists.
        profiledAccount("ann@example.com", "2", 165, BORN_1990);
        long born = System.currentTimeMillis() / 1000 - 7L * 366 * 24 * 3600; // aged 7: BaseCalc's weight-only mode
        // The member is added through the server with the owner's token, with the birthday in
        // epoch seconds and the height in cm.
        post("/friend/addFriend", "token", token, "nickName", "Mila", "sex", "2", "birthday", String.valueOf(born), "height", "122");
        MainActivity main = loginApp("ann@example.com");
        View home = home(main).getView();
        // Mila is picked on home before measuring, so the reading and its band show in her row of
        // the member list.
        pickMember(home, "Mila");
        measure(main, 23.5, 600);
        settle();
        assertEquals("23.5", text(home, R.id.home_weight_txtView));

        click(home, R.id.home_report_view);
        View root = open(HealthReportActivity.class, waitForStarted(main, HealthReportActivity.class)).getWindow().getDecorView();
        settle();
        RecyclerView list = root.findViewById(R.id.health_report_listview);
        View weightRow = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("23.5kg", text(weightRow, R.id.health_report_item_data_tv));
        // BMI 15.8 at 122 cm: both below their first boundary
        assertEquals(BodyFatShowDataCalculationUtils.weightRangeTextArr.get(0), text(weightRow, R.id.health_report_item_result_tv));
        View bmiRow = list.findViewHolderForAdapterPosition(5).itemView;
        // 23.5 / (1.22 × 1.22) ≈ 15.79, shown with one decimal.
        assertEquals("15.8", text(bmiRow, R.id.health_report_item_data_tv));
        assertEquals(BodyFatShowDataCalculationUtils.BMIRangeTextArr.get(0), text(bmiRow, R.id.health_report_item_result_tv));

        // The page4 tab holds the member manager entry that opens the member list.
        main.findViewById(R.id.page4).performClick();
        click(main.getWindow().getDecorView(), R.id.mine_member_manager_view);
        final ListView members = open(MemberManagerActivity.class, waitForStarted(main, MemberManagerActivity.class))
                .findViewById(R.id.member_manager_listView);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Exactly one row is expected, for the one member added.
                return members.getAdapter().getCount() == 1;
            }
        });
        // Builds row 0 straight from the adapter, without laying out the list.
        View mila = members.getAdapter().getView(0, null, members);
        assertEquals("23.5kg", text(mila, R.id.item_member_weight_txtView));
        assertEquals(BodyFatShowDataCalculationUtils.weightRangeTextArr.get(0), text(mila, R.id.item_member_level_txtView));
    }
}
