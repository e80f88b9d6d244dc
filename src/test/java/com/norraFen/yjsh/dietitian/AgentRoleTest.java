/*
 * Runs the agent's second tab against the test server. Dietitians are listed with how many users
 * each serves, and a tap opens one dietitian's detail with its users in service and its ended
 * users. The first test builds that data through the server, using the dietitian's token, before
 * logging in as the agent. The second test only checks that closing the tab while its refresh is
 * under way doesn't throw.
 */
package com.norraFen.yjsh.dietitian;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.norraFen.yjsh.R;
import com.norraFen.yjsh.activity.MainActivity;
import com.norraFen.yjsh.activity.fragment.dietitian.agent.DietitianDetailActivity;
import com.norraFen.yjsh.activity.report.HealthReportActivity;
import com.norraFen.yjsh.activity.vip.VIPUserInfoActivity;
import com.norraFen.yjsh.testsupport.DietitianAppTest;

import org.junit.Test;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The agent's second tab: its dietitians and their users. Phone login needs the Chinese locale. */
@Config(qualifiers = "zh-rCN")
public class AgentRoleTest extends DietitianAppTest {

    @Test
    public void dietitiansAndTheDetailsOfOne() throws Exception {
        String diet = token(DIETITIAN, DIETITIAN_PWD);
        // Ann stays in service. Bob's service is ended below, so Lin Yue's count is 1, not 2.
        userInService(newUser("13900000001", "Ann"), diet);
        String bob = newUser("13900000002", "Bob");
        String bobId = userInService(bob, diet);
        // Each reading is weight then body fat. Going from 90.0 to 87.0 kg gives the 3.0kg shown
        // on Bob's ended row.
        measure(bob, bobId, 90.0, 32.0);
        measure(bob, bobId, 87.0, 30.0);
        // the server dates readings a second apart: the service ends after the second one
        Thread.sleep(1100);
        // Ending Bob's service moves him from the in-service list to the ended list.
        call(diet, "/doctor/unbind", "mId", bobId);
        MainActivity activity = openSecondTab("13800000004", "agent123456");

        ListView dietitians = activity.findViewById(R.id.dietitian_list_listView);
        assertEquals(2, dietitians.getAdapter().getCount());
        View first = row(dietitians, 0);
        assertEquals("Lin Yue", text(first, R.id.item_dietitian_name_txtView));
        assertEquals("1", text(first, R.id.item_dietitian_number_txtView));
        assertEquals("Zhou Ming", text(row(dietitians, 1), R.id.item_dietitian_name_txtView));
        assertEquals("0", text(row(dietitians, 1), R.id.item_dietitian_number_txtView));

        dietitians.performItemClick(first, 0, 0);
        // The intent the tab started is used to build the detail screen, and settle lets its list
        // requests answer.
        DietitianDetailActivity detail = open(DietitianDetailActivity.class,
                waitForStarted(activity, DietitianDetailActivity.class));
        settle();
        View root = detail.getWindow().getDecorView();
        assertEquals("Lin Yue", text(root, R.id.title_bar_title_tv));
        ListView inService = root.findViewById(R.id.vip_user_in_service__listView);
        assertEquals(1, inService.getAdapter().getCount());
        View ann = row(inService, 0);
        assertEquals("Ann", text(ann, R.id.item_vip_user_name_txtView));
        // an agent sees the service time without the dietitian's edit row
        assertEquals(View.VISIBLE, ann.findViewById(R.id.in_service_vip_for_agent_layout).getVisibility());
        assertEquals(View.GONE, ann.findViewById(R.id.in_service_vip_for_dietitian_layout).getVisibility());
        ListView ended = root.findViewById(R.id.vip_user_end_service__listView);
        assertEquals(1, ended.getAdapter().getCount());
        assertEquals("Bob", text(row(ended, 0), R.id.item_vip_user_name_txtView));
        assertEquals("3.0kg", text(row(ended, 0), R.id.end_service_user_cut_weight_tv));

        // A tap on the in-service row opens the user's info, where an agent gets no button to end
        // the service.
        click(ann, R.id.in_service_user_layout);
        VIPUserInfoActivity info = open(VIPUserInfoActivity.class, waitForStarted(detail, VIPUserInfoActivity.class));
        assertEquals("Ann", text(info.getWindow().getDecorView(), R.id.vip_user_name_tv));
        assertEquals(View.GONE, info.findViewById(R.id.vip_discharge_service_btn).getVisibility());

        click(row(ended, 0), R.id.end_service_user_health_data_layout);
        Intent report = waitForStarted(detail, HealthReportActivity.class);
        // The report is told which user to show through the "uid" extra.
        assertEquals(bobId, report.getStringExtra("uid"));
        assertTrue(texts(open(HealthReportActivity.class, report).getWindow().getDecorView()).contains("Health report"));
    }

    @Test
    public void leavingBeforeTheListArrives() throws Exception {
        MainActivity activity = openSecondTab("13800000004", "agent123456");
        ((PullToRefreshLayout) activity.findViewById(R.id.dietitian_list_refresh_view)).autoRefresh();
        // the refresh starts its request; the screen is gone before the answer
        shadowOf(Looper.getMainLooper()).idle();
        // The tab's screen is torn down while its request is pending, and settle then delivers the
        // answer. The test has no assertion, so it passes as long as nothing throws.
        main.pause().stop().destroy();
        settle();
    }
}
