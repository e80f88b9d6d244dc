/*
 * Rent screen that, each time it resumes, fetches the user's apply info and switches between a
 * form view and a status view according to the returned errorCode. That code is kept in
 * statusCode, which the pay button reads. With 7000 the button validates the form and submits an
 * application whose reply carries payment data. With 7001 it pays using the payData saved from the
 * fetch. Both paths end in pay, which builds a WeChat PayReq from a PayBean and sends it.
 */
package com.norraFen.yjsh.activity.rent;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.norraFen.yjsh.R;
import com.norraFen.yjsh.base.TitleActivity;
import com.norraFen.yjsh.netModule.NetManager;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

import ycnet.runchinaup.core.ycimpl.data.YCRespData;
import ycnet.runchinaup.core.ycimpl.response.YCResponseListener;

public class RentBalanceActivity extends TitleActivity {

    private View notRentView;
    private View rentView;

    private EditText addresseeEditTxt;
    private EditText addresseePhoneEditTxt;
    private View addresseeAddressView;
    private TextView priceTxtView;
    private TextView addresseeAddressTxtView;
    private EditText addresseeAddressDetailEditTxt;
    private QMUIRoundButton payBtn;

    private TextView orderStatusTxtView;
    private TextView orderIdTxtView;
    private TextView expressNameTxtView;
    private TextView expressIdTxtView;

    /**
     * Form values captured at submit. addresseeAddress is set only by the province dialog
     * callback, not read from a text view.
     */
    private String addressee;
    private String addresseePhone;
    private String addresseeAddress;
    private String addresseeAddressDetail;

    /**
     * Set only when a 7001 reply carries payData, and read by commit.
     */
    private PayBean payBean;
    private ApplyInfoBean applyInfoBean;

    /**
     * Last errorCode parsed by getApplyInfo. It is 0 until a reply parses, which sends commit to
     * its default branch and does nothing.
     */
    private int statusCode;

    @Override
    public int loadLayout() {
        return R.layout.activity_rent_balance_layout;
    }

    @Override
    public void initView() {
        super.initView();

        titleBar.setBackgroundColor(getResources().getColor(R.color.transparent));
        titleBar.setLeftImage(R.mipmap.icon_back_w);
        titleBar.setTitleColor(getResources().getColor(R.color.white));
        titleBar.setTitle(R.string.rent_scale);

        notRentView = findViewById(R.id.not_rent_view);
        rentView = findViewById(R.id.rent_view);

        addresseeEditTxt = findViewById(R.id.addressee_editTxt);
        addresseePhoneEditTxt = findViewById(R.id.addressee_phone_editTxt);
        addresseeAddressView = findViewById(R.id.addressee_address_view);
        addresseeAddressView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog, which re-reads city.json, is built on every tap.
                ProvinceDialog provinceDialog = new ProvinceDialog(RentBalanceActivity.this);
                provinceDialog.show();
                provinceDialog.setCallbackListener(new ProvinceDialog.OnProvinceCallbackListener() {
                    @Override
                    public void onSelected(String argProvince, String argCity, String argRegion) {
                        // Runs only after the user taps OK, by which time initView has assigned
                        // addresseeAddressTxtView. The joined string, for example "A"+"B"+"C" =
                        // "ABC", is stored in the field that addApply checks.
                        addresseeAddressTxtView.setTextColor(Color.parseColor("#333333"));
                        addresseeAddressTxtView.setText(argProvince + argCity + argRegion);
                        addresseeAddress = argProvince + argCity + argRegion;
                    }
                });
            }
        });
        priceTxtView = findViewById(R.id.rent_price_txtView);
        addresseeAddressTxtView = findViewById(R.id.addressee_address_txtView);
        addresseeAddressDetailEditTxt = findViewById(R.id.addressee_address_detail_editTxt);
        payBtn = findViewById(R.id.pay_btn);
        payBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit();
            }
        });

        orderStatusTxtView = findViewById(R.id.rent_scale_status_txtView);
        orderIdTxtView = findViewById(R.id.rent_scale_order_id_TxtView);
        expressNameTxtView = findViewById(R.id.rent_scale_express_name_txtView);
        expressIdTxtView = findViewById(R.id.rent_scale_express_id_txtView);
    }

    @Override
    protected void onResume() {
        // Refetches on every resume, so the views and statusCode reflect the server each time the
        // screen comes back to the front.
        getApplyInfo();
        super.onResume();
    }

    private void getApplyInfo() {
        showLoadingDialog("");
        NetManager.getNetManager().getApplyInfo(new YCResponseListener() {
            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public void onResultWithJson(String jsonStr) {
                // The reply is parsed here from the raw JSON string; onSuccess does nothing.
                super.onResultWithJson(jsonStr);

                // Every view change and dialog call in this class runs inside runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();

                        try {
                            JSONObject jsonObject = new JSONObject(jsonStr);
                            // errorCode and data are both read before statusCode is set. A reply
                            // without a data object therefore throws, is printed, and leaves
                            // statusCode and the views as they were.
                            int code = jsonObject.getInt("errorCode");
                            JSONObject jsonData = jsonObject.getJSONObject("data");
                            statusCode = code;
                            switch (code) {
                                // 7000 shows the form view and the price; commit will then call
                                // addApply.
                                case 7000:
                                    notRentView.setVisibility(View.VISIBLE);
                                    rentView.setVisibility(View.GONE);
                                    if (jsonData.has("money")) {
                                        priceTxtView.setText(jsonData.getString("money"));
                                    }
                                    break;
                                // 7001 refills the form from applyInfo and keeps payData, so
                                // commit pays straight away.
                                case 7001:
                                    notRentView.setVisibility(View.VISIBLE);
                                    rentView.setVisibility(View.GONE);
                                    if (jsonData.has("applyInfo")) {
                                        applyInfoBean = new Gson().fromJson(jsonData.getJSONObject("applyInfo").toString(), ApplyInfoBean.class);
                                        if (jsonData.has("money")) {
                                            priceTxtView.setText(jsonData.getString("money"));
                                        }
                                        setAddresseeInfoToView();
                                    }
                                    if (jsonData.has("payData")) {
                                        payBean = new Gson().fromJson(jsonData.getJSONObject("payData").toString(), PayBean.class);
                                    }
                                    break;
                                // 7010 shows the status view with order and express details;
                                // commit does nothing for this code.
                                case 7010:
                                    notRentView.setVisibility(View.GONE);
                                    rentView.setVisibility(View.VISIBLE);
                                    if (jsonData.has("applyInfo")) {
                                        applyInfoBean = new Gson().fromJson(jsonData.getJSONObject("applyInfo").toString(), ApplyInfoBean.class);
                                        setApplyInfoToView();
                                    }
                                    break;
                                // 7012 shows the form view with nothing filled; commit does
                                // nothing here either.
                                case 7012:
                                    notRentView.setVisibility(View.VISIBLE);
                                    rentView.setVisibility(View.GONE);
                                    break;
                                // Other codes leave the views alone, but statusCode still takes
                                // the new value.
                                default:
                                    break;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onError(int code, String msg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        showFailDialog(msg);
                    }
                });
            }
        });
    }

    private void commit() {
        // Acts only on the last fetched code. Any code other than 7000 and 7001 ignores the tap.
        switch (statusCode) {
            case 7000:
                addApply();
                break;
            case 7001:
                pay(payBean);
                break;
            default:
                break;
        }
    }

    private void setAddresseeInfoToView() {
        // A reply without applyInfo leaves the bean null, so the fields keep their current text.
        if (applyInfoBean == null) {
            return;
        }
        addresseeEditTxt.setText(applyInfoBean.getReceiveName());
        addresseePhoneEditTxt.setText(applyInfoBean.getPhone());
        addresseeAddressTxtView.setText(applyInfoBean.getAreaAddress());
        addresseeAddressDetailEditTxt.setText(applyInfoBean.getDetailAddress());
    }

    private void setApplyInfoToView() {
        if (applyInfoBean == null) {
            return;
        }
        orderStatusTxtView.setText(applyInfoBean.getOrderStatusString(this, applyInfoBean.getStatus()));
        orderIdTxtView.setText(applyInfoBean.getOut_trade_no());
        expressNameTxtView.setText(applyInfoBean.getExpress());
        expressIdTxtView.setText(applyInfoBean.getExpressNumber());
    }

    private void addApply() {
        addressee = addresseeEditTxt.getText().toString().trim();
        // Fields are checked in form order, and the first empty one shows its message and stops.
        // Text fields are trimmed, so input of only spaces counts as empty.
        if (TextUtils.isEmpty(addressee)) {
            showMessageDialog(getResources().getString(R.string.addressee_not_null_tips));
            return;
        }

        addresseePhone = addresseePhoneEditTxt.getText().toString().trim();
        if (TextUtils.isEmpty(addresseePhone)) {
            showMessageDialog(getResources().getString(R.string.addresseePhone_not_null_tips));
            return;
        }

        // Empty until the province dialog reports a selection.
        if (TextUtils.isEmpty(addresseeAddress)) {
            showMessageDialog(getResources().getString(R.string.addresseeAddress_not_null_tips));
            return;
        }

        addresseeAddressDetail = addresseeAddressDetailEditTxt.getText().toString().trim();
        if (TextUtils.isEmpty(addresseeAddressDetail)) {
            showMessageDialog(getResources().getString(R.string.addresseeAddressDetail_not_null_tips));
            return;
        }

        showLoadingDialog("");
        // The reply's payData goes straight to pay. A null payData makes pay return without
        // sending a request.
        NetManager.getNetManager().addApplyInfo(addressee, addresseePhone, addresseeAddress, addresseeAddressDetail, new YCResponseListener<YCRespData<PayDataBean>>() {

            @Override
            public void onSuccess(YCRespData<PayDataBean> data) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();

                        pay(data.getData().getPayData());
                    }
                });
            }

            @Override
            public void onError(int code, String msg) {
                // The base class handling runs first, then the loading dialog is closed and the
                // message shown on the UI thread.
                super.onError(code, msg);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        showFailDialog(msg);
                    }
                });
            }
        });
    }

    /**
     * Returns false with no request when the bean is null, and true once the request is handed to
     * the WeChat API. Neither caller reads the result.
     */
    private boolean pay(PayBean argPayBean) {
        if (argPayBean == null) {
            return false;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        PayReq request = new PayReq();
        // Every PayReq field is copied one-to-one from the server's bean; nothing is computed or
        // signed on the client.
        request.appId = argPayBean.getAppid();
        request.partnerId = argPayBean.getPartnerid();
        request.prepayId = argPayBean.getPrepayid();
        request.packageValue = argPayBean.getPackageX();
        request.nonceStr = argPayBean.getNoncestr();
        request.timeStamp = argPayBean.getTimestamp();
        request.sign = argPayBean.getSign();
        api.sendReq(request);
        return true;
    }

}
