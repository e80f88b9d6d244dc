/*
 * Checks the WeChat callback screens. The pay-result screen sets its status text from each PayResp
 * error code, and both WeChat entry screens must be exported in the manifest. Opening the login
 * callback screen directly must leave it finishing, and the rent status screen must show its
 * title.
 */
package com.norraFen.yjsh.rent;

import android.content.ComponentName;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import com.norraFen.yjsh.R;
import com.norraFen.yjsh.activity.rent.RentStatusActivity;
import com.norraFen.yjsh.testsupport.AppTest;
import com.norraFen.yjsh.wxapi.WXEntryActivity;
import com.norraFen.yjsh.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static com.norraFen.yjsh.testsupport.MineSupport.byText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PayResultTest extends AppTest {

    /**
     * Builds a pay response with only a code and a message. A null message is used where the
     * screen supplies its own wording.
     */
    private static PayResp payResp(int argCode, String argText) {
        PayResp resp = new PayResp();
        resp.errCode = argCode;
        resp.errStr = argText;
        return resp;
    }

    @Test
    public void payResultScreenShowsEachOutcome() {
        WXPayEntryActivity screen = open(WXPayEntryActivity.class);
        int status = R.id.pay_status_txtView;
        // ERR_OK and ERR_USER_CANCEL show fixed texts. ERR_COMM shows the response's own errStr,
        // here "Order expired".
        screen.onResp(payResp(BaseResp.ErrCode.ERR_OK, null));
        assertEquals("Payment succeeded", text(screen.getWindow().getDecorView(), status));
        screen.onResp(payResp(BaseResp.ErrCode.ERR_USER_CANCEL, null));
        assertEquals("Payment cancelled", text(screen.getWindow().getDecorView(), status));
        screen.onResp(payResp(BaseResp.ErrCode.ERR_COMM, "Order expired"));
        assertEquals("Order expired", text(screen.getWindow().getDecorView(), status));
        // other codes and other responses leave the text
        screen.onResp(payResp(BaseResp.ErrCode.ERR_SENT_FAILED, "x"));
        SendAuth.Resp login = new SendAuth.Resp();
        login.errCode = BaseResp.ErrCode.ERR_OK;
        screen.onResp(login);
        assertEquals("Order expired", text(screen.getWindow().getDecorView(), status));
    }

    @Test
    public void weChatScreensAreExportedAndRentStatusOpens() throws Exception {
        // Reads the activity entries from the app's package manager. The assertion message is the
        // class name, so a failure names the screen that is not exported.
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        for (Class<?> screen : new Class<?>[]{WXEntryActivity.class, WXPayEntryActivity.class}) {
            ActivityInfo info = pm.getActivityInfo(new ComponentName(RuntimeEnvironment.getApplication(), screen), 0);
            assertTrue(screen.getName(), info.exported);
        }
        // Opened without WeChat data, the login callback screen is already finishing by the time
        // open returns.
        assertTrue(open(WXEntryActivity.class).isFinishing());
        RentStatusActivity status = open(RentStatusActivity.class);
        byText(status.getWindow().getDecorView(), "Rent a scale");
    }
}
