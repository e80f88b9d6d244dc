/*
 * Drives the forgotten-password screen: the user enters a phone number or an email, requests a
 * verification code, types a new password twice and submits the reset through NetManager. One
 * flag, boolResetByPhone, picks phone or email mode and steers the hint, the area-code visibility,
 * the account check and the success toast. verfySendCode guards sendCode, and verfyReset calls
 * verfySendCode first, then checks the code and passwords and stores them in fields that resetPwd
 * later sends. Network callbacks move back to the UI thread to close the loading dialog, and a
 * successful reset closes this screen and opens LoginAndRegisterActivity.
 */
package com.norraFen.yjsh.activity.user;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norraFen.yjsh.R;
import com.norraFen.yjsh.activity.user.country.CountryActivity;
import com.norraFen.yjsh.activity.user.country.CountryBean;
import com.norraFen.yjsh.base.TitleActivity;
import com.norraFen.yjsh.netModule.NetManager;
import com.norraFen.yjsh.utils.YCUtils;

import ycbase.runchinaup.util.common.CounterUtils;
import ycbase.runchinaup.util.common.VerifyUtil;
import ycbase.runchinaup.util.log.LogUtil;
import ycbase.runchinaup.util.view.EditTextUtil;

import ycnet.runchinaup.core.ycimpl.data.YCRespData;
import ycnet.runchinaup.core.ycimpl.response.YCResponseListener;

/**
 * 忘记密码
 * */

public class ForgetPwdActivity extends TitleActivity {

    @BindView(R.id.user_forget_account_et)
    EditText etAccount;
    @BindView(R.id.user_forget_code_et)
    EditText etCode;
    @BindView(R.id.user_forget_pwd1_et)
    EditText etPwd1;
    @BindView(R.id.user_forget_pwd2_et)
    EditText etPwd2;
    @BindView(R.id.user_forget_clear_iv)
    ImageView ivClear;
    @BindView(R.id.user_forget_show_hide_iv)
    ImageView ivPwdShowOrHide;
    @BindView(R.id.user_forget_area_tv)
    TextView tvAreaCode;
    @BindView(R.id.user_forget_code_tv)
    TextView tvCode;
    @BindView(R.id.user_forget_type_tv)
    TextView tvType;

    /**是否是用手机号进行重置密码*/
    private boolean boolResetByPhone = false;
    /**
     * Area code sent with every code request; it stays 86 until a CountryActivity result replaces
     * it in onActivityResult.
     */
    private String strAreaCode = "86";
    /** The SMS code typed in etCode, sent with the reset. */
    private String strVcode;
    /**密码框是否显示密码*/
    private boolean boolShowPwd = false;
    /**
     * Account and password captured by the last verification; sendCode and resetPwd send these
     * fields rather than re-reading the inputs, so verification must run first.
     */
    private String strAccount;
    private String strPwd;

    @Override
    public int loadLayout() {
        return R.layout.activity_user_forget_pwd;
    }

    @Override
    public void initView() {
        super.initView();
        titleBar.setTitle(R.string.forget_pwd_text);
        // Each of the four inputs gets the filter from EditTextUtil before use.
        EditTextUtil.setFilter(etAccount);
        EditTextUtil.setFilter(etCode);
        EditTextUtil.setFilter(etPwd1);
        EditTextUtil.setFilter(etPwd2);
        // Mode starts from YCUtils.isChinese(); tvType is only visible when this starts in phone
        // mode, so in email mode the mode switch is hidden.
        boolResetByPhone = YCUtils.isChinese();
        refreshRegisterTypeLayout();
        if (boolResetByPhone){
            tvType.setVisibility(View.VISIBLE);
        }else{
            tvType.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume recomputes the mode from YCUtils.isChinese(), so a mode picked with tvType
        // is replaced when the screen comes back, for instance after returning from
        // CountryActivity.
        boolResetByPhone = YCUtils.isChinese();
        refreshRegisterTypeLayout();
        if (boolResetByPhone){
            tvType.setVisibility(View.VISIBLE);
        }else{
            tvType.setVisibility(View.INVISIBLE);
        }
    }

    @OnClick({
            R.id.user_forget_clear_iv,
            R.id.user_forget_show_hide_iv,
            R.id.user_forget_type_tv,
            R.id.user_forget_code_tv,
            R.id.user_forget_btn,
            R.id.user_forget_area_tv
    })
    void click(View view) {
        switch (view.getId()) {
            case R.id.user_forget_area_tv://更改区号
                // Request code 100 is the one onActivityResult matches to read the chosen country.
                startActivityForResult(CountryActivity.class,100);
                break;
            case R.id.user_forget_clear_iv://清空账号
                etAccount.setText("");
                break;
            case R.id.user_forget_code_tv://发送验证码
                if (verfySendCode())
                    sendCode();
                break;
            case R.id.user_forget_type_tv://更改修改方式为手机或邮箱
                // Flips the mode and redraws; the account text already typed is kept.
                boolResetByPhone = !boolResetByPhone;
                refreshRegisterTypeLayout();
                break;
            case R.id.user_forget_show_hide_iv://显示或隐藏密码
                // The new flag is negated and passed to EditTextUtil.setShowPwd for both password
                // fields, keeping them in step, and the icon swaps to match.
                boolShowPwd = !boolShowPwd;
                EditTextUtil.setShowPwd(etPwd1, !boolShowPwd);
                EditTextUtil.setShowPwd(etPwd2, !boolShowPwd);
                if (boolShowPwd) {
                    ivPwdShowOrHide.setImageResource(R.mipmap.ico_pwd_hide);
                } else {
                    ivPwdShowOrHide.setImageResource(R.mipmap.ico_pwd_show);
                }
                break;
            case R.id.user_forget_btn://确认设置密码
                if (verfyReset())
                    resetPwd();
                break;
        }
    }

    /**
     * 根据选择注册类型刷新UI
     */
    private final void refreshRegisterTypeLayout() {
        // Phone mode shows the area code and offers switching to email; email mode hides the area
        // code with GONE so it takes no space.
        if (boolResetByPhone) {
            tvType.setText(R.string.auth_by_email);
            etAccount.setHint(R.string.hint_phone);
            tvAreaCode.setVisibility(View.VISIBLE);
        } else {
            tvType.setText(R.string.auth_by_phone);
            etAccount.setHint(R.string.hint_email);
            tvAreaCode.setVisibility(View.GONE);
        }
    }

    private boolean verfySendCode() {
        strAccount = getText(etAccount);
        // Email mode needs a value VerifyUtil accepts as an email; phone mode only needs a
        // non-empty value, with no format check.
        if (!boolResetByPhone) {
            if (!VerifyUtil.verifyEmail(strAccount)) {
                showToast(R.string.pls_input_email);
                return false;
            }
        } else {
            if (TextUtils.isEmpty(strAccount)) {
                showToast(R.string.pls_input_phone);
                return false;
            }
        }
        return true;
    }

    private boolean verfyReset() {
        // Repeats the account check so strAccount is current when the reset is sent.
        if (!verfySendCode()) {
            return false;
        }
        strVcode = getText(etCode);
        /**校验验证码是否为空*/
        if (TextUtils.isEmpty(strVcode)) {
            showToast(R.string.pls_input_code);
            return false;
        }
        strPwd = getText(etPwd1);
        // Lengths 6 to 16 inclusive are accepted after trimming: "12345" fails at 5, "  abc123 "
        // passes as "abc123" at 6, and a 17-character password fails.
        if (TextUtils.isEmpty(strPwd) || strPwd.length() < 6 || strPwd.length() > 16) {
            showToast(R.string.pls_input_pwd);
            return false;
        }
        String strSurePwd = getText(etPwd2);
        if (TextUtils.isEmpty(strSurePwd) || strSurePwd.length() < 6 || strSurePwd.length() > 16) {
            showToast(R.string.pls_input_pwd2);
            return false;
        }
        // Both fields have passed the length check by here, so the mismatch toast only appears for
        // two valid-length passwords.
        if (!strPwd.equals(strSurePwd)) {
            showToast(R.string.pls_input_same_pwd);
            return false;
        }
        return true;
    }

    /**
     * Trims leading and trailing whitespace, so an input of only spaces counts as empty in the
     * checks.
     */
    public String getText(EditText editText) {
        return editText.getText().toString().trim();
    }

    /**
     * 发送验证码
     */
    private void sendCode() {
        showLoadingDialog("");
        // The area code is sent together with the account even in email mode, along with the fixed
        // value 2.
        NetManager.getNetManager().sendCode(strAreaCode, strAccount, 2,
                new YCResponseListener<YCRespData>() {
                    @Override
                    public void onSuccess(final YCRespData response) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissLoadingDialog();
                                //提示发送成功
                                if (boolResetByPhone) {
                                    showToast(R.string.code_send_phone);
                                } else {
                                    showToast(R.string.code_send_email);
                                }
                                // Hands tvCode to a 60-count CounterUtils, with the get-code text
                                // passed as its label.
                                new CounterUtils(60, tvCode, getString(R.string.get_verification_number)).startCounter();
                            }
                        });
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // Runs the parent listener's handling, then requestFailed closes the
                        // dialog on the UI thread.
                        super.onError(code, msg);
                        requestFailed(msg);
                    }
                });
    }

    /**
     * A refused or failed request closes the loading dialog and shows why.
     */
    private void requestFailed(final String argMsg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                // An empty message only closes the loading dialog, with no fail dialog.
                if (!TextUtils.isEmpty(argMsg)) {
                    showFailDialog(argMsg);
                }
            }
        });
    }

    private void resetPwd() {
        showLoadingDialog("");
        // strPwd is passed twice, as both the new password and its confirmation, because
        // verfyReset has already checked that the two fields match.
        NetManager.getNetManager().userResetPwd(strAccount, strVcode, strPwd, strPwd,
                new YCResponseListener<YCRespData>() {
                    @Override
                    public void onSuccess(final YCRespData response) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissLoadingDialog();
                                // Finishes this screen before opening the login screen, so going
                                // back does not return here.
                                finish();
                                startActivity(LoginAndRegisterActivity.class);
                            }
                        });
                    }

                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                        requestFailed(msg);
                    }
                });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return is read; a cancelled country pick leaves the area code
        // unchanged.
        if (resultCode == RESULT_OK){
            switch (requestCode){
                case 100:
                    // Reads the chosen CountryBean from the "data" extra; its code is shown with a
                    // leading + and used by later code requests.
                    CountryBean countryBean= (CountryBean) data.getSerializableExtra("data");
                    LogUtil.e("debug=="+"countryBean"+countryBean.toString());
                    strAreaCode = countryBean.getCode();
                    tvAreaCode.setText("+"+strAreaCode);
                    break;
            }
        }
    }
}
