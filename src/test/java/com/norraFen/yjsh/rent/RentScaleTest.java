/*
 * Exercises the rent-a-scale screen against the server. The first test fills the form field by
 * field, checking each validation tip in turn, and picks an area from the three linked wheels. It
 * then submits, which stores the application and hands a pay request to the WeChat SDK, which
 * refuses it in the test. The second test stores an application directly and expects the form to
 * be prefilled and the same unpaid order kept after a round trip away from the screen. The third
 * test marks the order paid and expects the order panel with no pay request sent. The controller
 * and root fields are set at the start of each test and read by the helpers.
 */
package com.norraFen.yjsh.rent;

import android.app.Dialog;
import android.view.View;
import android.widget.NumberPicker;

import com.alibaba.fastjson.JSONObject;
import com.norraFen.yjsh.R;
import com.norraFen.yjsh.activity.rent.RentBalanceActivity;
import com.norraFen.yjsh.sharedpreferences.SharedPrefereceToken;
import com.norraFen.yjsh.testsupport.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;
import java.util.concurrent.Callable;

import static com.norraFen.yjsh.testsupport.MineSupport.tipText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class RentScaleTest extends AppTest {

    /**
     * These two fields are set by openRent or directly by a test, and commitShows reads root, so
     * it must run only after one of them.
     */
    private ActivityController<RentBalanceActivity> controller;
    private View root;

    /** Logs a new user in through the app and opens the rent screen until its state has arrived. */
    private void openRent() throws Exception {
        // The order matters: the account must exist and be logged in before the screen is created,
        // because the screen reads the stored token. setup() runs create, start and resume, and
        // settle lets the first server replies arrive.
        registerAccount("amy@example.com", "secret12");
        loginThroughApp("amy@example.com", "secret12");
        controller = Robolectric.buildActivity(RentBalanceActivity.class).setup();
        root = controller.get().getWindow().getDecorView();
        settle();
    }

    /**
     * Asks the server for the current user's application using the stored token. In these tests
     * the reply carries errorCode 7001 together with data.applyInfo once an application is stored.
     */
    private JSONObject applyInfo() throws Exception {
        return post("/apply/applyInfo", "token", SharedPrefereceToken.read());
    }

    /** Turns the wheel to a row as a user would, so its change listener hears of it. */
    private static void turn(View argDialog, int argId, int argRow) throws Exception {
        // The public setValue calls setValueInternal with notify set to false, so it would not
        // trigger the wheel's change listener. Reflection calls the private method with notify set
        // to true, which is what makes the city wheel refresh after a province change.
        NumberPicker wheel = argDialog.findViewById(argId);
        Method setValue = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
        setValue.setAccessible(true);
        setValue.invoke(wheel, argRow, true);
    }

    private void commitShows(String argMessage) {
        // Clicks the pay button and compares the latest tip text, which reports the first empty
        // required field.
        click(root, R.id.pay_btn);
        assertEquals(argMessage, tipText());
    }

    @Test
    public void applyWithEachFieldEmptyThenAllFilled() throws Exception {
        openRent();
        // The price is shown before any order exists, and the order panel stays hidden.
        assertEquals("99.00", text(root, R.id.rent_price_txtView));
        assertEquals(View.GONE, root.findViewById(R.id.rent_view).getVisibility());
        // Required fields are checked in this order: receiver name, phone, area, detailed address.
        // Each fill moves the tip on to the next one.
        commitShows("Please enter the receiver's name");
        setText(root, R.id.addressee_editTxt, "Amy Li");
        commitShows("Please enter the receiver's phone number");
        setText(root, R.id.addressee_phone_editTxt, "13900000001");
        commitShows("Please choose the province, city and district");

        click(root, R.id.addressee_address_view);
        Dialog dialog = ShadowDialog.getLatestDialog();
        View sheet = dialog.getWindow().getDecorView();
        // Turning the province wheel to row 2 with notification refills the city wheel, whose
        // current entry is then Hangzhou. Row 1 of city and district then gives an area text that
        // joins the three names with no separators.
        turn(sheet, R.id.view_province_province_pickerView, 2);
        NumberPicker cities = sheet.findViewById(R.id.view_province_city_pickerView);
        assertEquals("Hangzhou", cities.getDisplayedValues()[cities.getValue()]);
        turn(sheet, R.id.view_province_city_pickerView, 1);
        turn(sheet, R.id.view_province_region_pickerView, 1);
        click(sheet, R.id.view_province_ok_btn);
        assertTrue(!dialog.isShowing());
        assertEquals("ZhejiangNingboJiangbei", text(root, R.id.addressee_address_txtView));
        commitShows("Please enter the detailed address");

        setText(root, R.id.addressee_address_detail_editTxt, "12 Lake Road");
        // The log is cleared first, so the pay check below sees only lines written after this
        // click.
        ShadowLog.clear();
        click(root, R.id.pay_btn);
        // The application is saved asynchronously, so the test polls the server until applyInfo
        // returns 7001 before reading the saved fields.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return applyInfo().getIntValue("errorCode") == 7001;
            }
        });
        settle();
        assertPayRequestSent();
        JSONObject saved = applyInfo().getJSONObject("data").getJSONObject("applyInfo");
        assertEquals("Amy Li", saved.getString("receiveName"));
        assertEquals("13900000001", saved.getString("phone"));
        assertEquals("ZhejiangNingboJiangbei", saved.getString("areaAddress"));
        assertEquals("12 Lake Road", saved.getString("detailAddress"));
    }

    /** The real WeChat SDK got the pay request and, with no WeChat app here, refused to send it. */
    private static void assertPayRequestSent() {
        // Any log line under the SDK's tag that starts with "sendReq failed" counts as proof that
        // the request reached the SDK. The log is cleared afterwards, so later checks start from
        // an empty log.
        boolean refused = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10")) {
            refused |= item.msg.startsWith("sendReq failed");
        }
        assertTrue(refused);
        ShadowLog.clear();
    }

    @Test
    public void secondVisitShowsSavedAddressAndPaysTheKeptOrder() throws Exception {
        registerAccount("amy@example.com", "secret12");
        loginThroughApp("amy@example.com", "secret12");
        // The application is created directly on the server, and its out_trade_no is kept so the
        // test can check that the same order survives the pay attempt.
        String order = post("/apply/addApply", "token", SharedPrefereceToken.read(), "receiveName", "Amy Li",
                "phone", "13900000001", "areaAddress", "ZhejiangNingboJiangbei", "detailAddress", "12 Lake Road")
                .getJSONObject("data").getJSONObject("applyInfo").getString("out_trade_no");
        controller = Robolectric.buildActivity(RentBalanceActivity.class).setup();
        root = controller.get().getWindow().getDecorView();
        // Prefilling happens after the server reply arrives, so the test waits for the name before
        // checking the other fields.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "Amy Li".equals(text(root, R.id.addressee_editTxt));
            }
        });
        assertEquals("13900000001", text(root, R.id.addressee_phone_editTxt));
        assertEquals("ZhejiangNingboJiangbei", text(root, R.id.addressee_address_txtView));
        assertEquals("12 Lake Road", text(root, R.id.addressee_address_detail_editTxt));
        assertEquals("99.00", text(root, R.id.rent_price_txtView));

        ShadowLog.clear();
        click(root, R.id.pay_btn);
        assertPayRequestSent();
        // back from the (missing) WeChat app: still the same unpaid order
        controller.pause().resume();
        settle();
        assertEquals(View.VISIBLE, root.findViewById(R.id.not_rent_view).getVisibility());
        JSONObject info = applyInfo();
        assertEquals(7001, info.getIntValue("errorCode"));
        assertEquals(order, info.getJSONObject("data").getJSONObject("applyInfo").getString("out_trade_no"));
    }

    @Test
    public void paidOrderShowsOrderPanel() throws Exception {
        registerAccount("amy@example.com", "secret12");
        loginThroughApp("amy@example.com", "secret12");
        String order = post("/apply/addApply", "token", SharedPrefereceToken.read(), "receiveName", "Amy Li",
                "phone", "13900000001", "areaAddress", "ZhejiangNingboJiangbei", "detailAddress", "12 Lake Road")
                .getJSONObject("data").getJSONObject("applyInfo").getString("out_trade_no");
        // The server marks the account's order paid and returns true when it found one.
        assertTrue(server.markOrderPaid("amy@example.com"));
        controller = Robolectric.buildActivity(RentBalanceActivity.class).setup();
        root = controller.get().getWindow().getDecorView();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return root.findViewById(R.id.rent_view).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(View.GONE, root.findViewById(R.id.not_rent_view).getVisibility());
        assertEquals("Paid, waiting for delivery", text(root, R.id.rent_scale_status_txtView));
        assertEquals(order, text(root, R.id.rent_scale_order_id_TxtView));
        // the pay button of the hidden form does nothing now
        ShadowLog.clear();
        click(root, R.id.pay_btn);
        settle();
        assertTrue(ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").isEmpty());
    }
}
