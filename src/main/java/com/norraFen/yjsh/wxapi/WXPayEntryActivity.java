/*
 * Shows the outcome of a WeChat Pay request. onCreate builds an IWXAPI and passes it the launching
 * intent, and onNewIntent does the same for each later intent, with this activity as the event
 * handler. The SDK then calls onResp, which sets the status text only for pay responses. The
 * layout resource and title text are supplied through the TitleActivity overrides loadLayout and
 * initView.
 */
package com.norraFen.yjsh.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.norraFen.yjsh.R;
import com.norraFen.yjsh.base.TitleActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付：WXPayEntryActivity 所在的包名必须为 packageName.wxapi(即：com.norraFen.yjsh.wxapi).
 */
public class WXPayEntryActivity extends TitleActivity implements IWXAPIEventHandler {

    private IWXAPI api;
    private TextView statusTxtView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // handleIntent can call onResp, which writes to statusTxtView, so that view must already
        // have been found by this point.
        api.handleIntent(getIntent(), this);
    }

    @Override
    public int loadLayout() {
        return R.layout.activity_pay_status_layout;
    }

    @Override
    public void initView() {
        super.initView();
        titleBar.setTitle(R.string.pay_status_title);
        statusTxtView = findViewById(R.id.pay_status_txtView);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return this newer intent rather than the one that first
        // started the activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        // Responses of any other type are ignored, and the status text keeps whatever it held
        // before.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {// 支付通知回调
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    statusTxtView.setText(R.string.pay_success);
                    break;

                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    statusTxtView.setText(R.string.pay_cancel);
                    break;

                case BaseResp.ErrCode.ERR_COMM:// 一般错误
                    // For a general error the SDK's own message text is shown instead of a string
                    // resource.
                    statusTxtView.setText(resp.errStr);
                    break;

                default:
                    break;
            }
        }
    }
}
