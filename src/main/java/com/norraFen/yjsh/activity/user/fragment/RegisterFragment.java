/*
 * Registers a new account with a verification code sent to a phone number or an email address.
 * boolRegisterByPhone is taken from the locale, and refreshRegisterTypeLayout uses it to set the
 * toggle text, the hint and the area-code view. The code view runs verfySendCode and then
 * sendCode, which on success starts a CounterUtils countdown of 60 on that view. The register
 * button runs verfyRegister and then register, which on success finishes the host and opens
 * LoginAndRegisterActivity. The area-code view opens CountryActivity, and onActivityResult keeps
 * the returned code in strAreaCode for sendCode.
 */
package com.norraFen.yjsh.activity.user.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norraFen.yjsh.R;
import com.norraFen.yjsh.activity.user.LoginAndRegisterActivity;
import com.norraFen.yjsh.activity.user.country.CountryActivity;
import com.norraFen.yjsh.activity.user.country.CountryBean;
import com.norraFen.yjsh.base.BaseFragment;
import com.norraFen.yjsh.netModule.NetManager;
import com.norraFen.yjsh.netModule.entity.pckEntity.PckUserEntity;
import com.norraFen.yjsh.utils.YCUtils;

import ycbase.runchinaup.absimpl.EditTextWatchImpl;
import ycbase.runchinaup.util.common.CounterUtils;
import ycbase.runchinaup.util.common.VerifyUtil;
import ycbase.runchinaup.util.log.LogUtil;
import ycbase.runchinaup.util.view.EditTextUtil;

import ycnet.runchinaup.core.ycimpl.data.YCRespData;
import ycnet.runchinaup.core.ycimpl.response.YCResponseListener;

public class RegisterFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.fragment_user_register_auth_code_tv)
    TextView tvAuthCode;
    @BindView(R.id.fragment_user_register_login_type_tv)
    TextView tvRegisterType;
    @BindView(R.id.fragment_user_register_country_tv)
    TextView tvAreaCode;

    @BindView(R.id.etLogin)
    EditText etRegister;
    @BindView(R.id.etCode)
    EditText etAuthCode;
    @BindView(R.id.etPwd)
    EditText etPwd;
    @BindView(R.id.login_register_clear)
    ImageView ivClearRegister;
    @BindView(R.id.login_register_pwd_show_or_hide)
    ImageView ivPwdShowOrHide;

    /**
     * Set by whichever validation ran last. sendCode and register read these fields instead of
     * taking arguments, so the matching verfy method must run first.
     */
    private String strAccount;
    /**
     * Null until a country is picked. Only sendCode sends it.
     */
    private String strAreaCode;
    private String strCode;
    private String strPwd;
    private boolean isShowPwd = true;
    /**
     * Phone mode shows the area-code view. Email mode hides it and makes verfySendCode check the
     * address format.
     */
    private boolean boolRegisterByPhone = false;

    @Override
    protected int loadLayout() {
        return R.layout.fragment_user_register;
    }

    /**
     * Only the register button is bound through ButterKnife. The other clickable views are sent to
     * onClick through the listeners set here.
     */
    private void initListener() {
        etRegister.addTextChangedListener(new EditTextWatchImpl() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trimmed text, so spaces alone do not show the clear icon.
                if (getText(etRegister).length() > 0) {
                    ivClearRegister.setVisibility(View.VISIBLE);
                } else {
                    ivClearRegister.setVisibility(View.GONE);
                }
            }
        });
        ivClearRegister.setOnClickListener(this);
        ivPwdShowOrHide.setOnClickListener(this);
        tvRegisterType.setOnClickListener(this);
        tvAuthCode.setOnClickListener(this);
        tvAreaCode.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Also runs when returning from CountryActivity, so a mode switched by hand goes back to
        // the locale default.
        boolRegisterByPhone = YCUtils.isChinese();
        refreshRegisterTypeLayout();
        if (boolRegisterByPhone) {
            tvRegisterType.setVisibility(View.VISIBLE);
        } else {
            tvRegisterType.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void initView() {
        EditTextUtil.setFilter(etRegister);
        EditTextUtil.setFilter(etAuthCode);
        EditTextUtil.setFilter(etPwd);

        boolRegisterByPhone = YCUtils.isChinese();
        refreshRegisterTypeLayout();
        if (boolRegisterByPhone) {
            tvRegisterType.setVisibility(View.VISIBLE);
        } else {
            tvRegisterType.setVisibility(View.INVISIBLE);
        }
        initListener();
    }

    private boolean verfyRegister() {
        strAccount = getText(etRegister);
        // Only checks that the text is not blank, and shows the phone prompt in both modes. The
        // email format is checked when a code is sent, not here.
        if (TextUtils.isEmpty(strAccount)) {
            showToast(R.string.pls_input_phone);
            return false;
        }

        strCode = getText(etAuthCode);
        if (TextUtils.isEmpty(strCode)) {
            showToast(R.string.pls_input_code);
            return false;
        }

        strPwd = getText(etPwd);
        // Reads the trimmed field again, so the test matches strPwd. It must be 6 to 16
        // characters: 6 passes, 5 fails.
        if (TextUtils.isEmpty(getText(etPwd))
                || getText(etPwd).length() < 6
                || getText(etPwd).length() > 16) {
            showToast(R.string.pls_input_pwd);
            return false;
        }

        return true;
    }

    private boolean verfySendCode() {
        strAccount = getText(etRegister);
        // Same rules as the login screen: a valid address in email mode, any non-blank text in
        // phone mode.
        if (!boolRegisterByPhone) {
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

    private void sendCode() {
        showLoadingDialog("");
        // Sends the area code from the last picker result together with the account that
        // verfySendCode just stored.
        NetManager.getNetManager().sendCode(strAreaCode, strAccount, 1, new YCResponseListener<YCRespData>() {
            @Override
            public void onSuccess(YCRespData data) {
                if (getActivity() == null) {
                    return;
                }
                dismissLoadingDialog();
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The message names phone or email according to the mode at the moment the
                        // reply arrives.
                        if (boolRegisterByPhone) {
                            showToast(R.string.code_send_phone);
                        } else {
                            showToast(R.string.code_send_email);
                        }

                        // Starts a new CounterUtils on the code view with 60 and the get-code
                        // label.
                        new CounterUtils(60, tvAuthCode, getString(R.string.get_verification_number)).startCounter();
                    }
                });
            }

            @Override
            public void onError(int code, String msg) {
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        // An empty message closes the dialog without showing any error.
                        if (!TextUtils.isEmpty(msg)) {
                            showFailDialog(msg);
                        }
                    }
                });
            }
        });
    }

    private void register() {
        showLoadingDialog("");
        // The account, code and password all come from verfyRegister, which must have passed just
        // before.
        NetManager.getNetManager().userRegister(strAccount, strCode, strPwd, "", new YCResponseListener<YCRespData<PckUserEntity>>() {
            @Override
            public void onSuccess(YCRespData<PckUserEntity> data) {
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        showToast(R.string.register_success);
                        // Closes the host activity and opens LoginAndRegisterActivity again so the
                        // user can sign in.
                        getActivity().finish();
                        startActivity(LoginAndRegisterActivity.class);
                    }
                });
            }

            @Override
            public void onError(int code, String msg) {
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        if (!TextUtils.isEmpty(msg)) {
                            showFailDialog(msg);
                        }
                    }
                });
            }
        });
    }

    public String getText(EditText editText) {
        return editText.getText().toString().trim();
    }

    @OnClick(R.id.loginBtn)
    void registerClick(View v) {
        onClick(v);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.loginBtn:
                if (verfyRegister()) {
                    register();
                }
                break;
            case R.id.fragment_user_register_auth_code_tv:
                if (verfySendCode()) {
                    sendCode();
                }
                break;
            case R.id.fragment_user_register_login_type_tv:
                boolRegisterByPhone = !boolRegisterByPhone;
                refreshRegisterTypeLayout();
                break;
            case R.id.login_register_clear:
                // Unlike the login screen, this only clears the field and leaves stored login data
                // alone.
                etRegister.setText("");
                break;
            case R.id.fragment_user_register_country_tv:
                // Uses the request code declared further down. The chosen country comes back
                // through onActivityResult.
                startActivityForResult(CountryActivity.class, ACTIVITY_RESULT_COUNTRY_ITEM);
                break;
            case R.id.login_register_pwd_show_or_hide:
                // Same toggle as on the login screen: starts true, flips, and passes the negation
                // to setShowPwd.
                isShowPwd = !isShowPwd;
                EditTextUtil.setShowPwd(etPwd, !isShowPwd);
                if (isShowPwd) {
                    ivPwdShowOrHide.setImageResource(R.mipmap.ico_pwd_hide);
                } else {
                    ivPwdShowOrHide.setImageResource(R.mipmap.ico_pwd_show);
                }
                break;
        }
    }

    private final void refreshRegisterTypeLayout() {
        if (boolRegisterByPhone) {
            tvRegisterType.setText(R.string.register_by_email);
            etRegister.setHint(R.string.hint_phone);
            tvAreaCode.setVisibility(View.VISIBLE);
        } else {
            tvRegisterType.setText(R.string.register_by_phone);
            etRegister.setHint(R.string.hint_email);
            tvAreaCode.setVisibility(View.GONE);
        }
    }

    // 选择国家/地区页面的请求码
    private static final int ACTIVITY_RESULT_COUNTRY_ITEM = 100;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to the country request is used. For example, a code of "86" is
        // kept for sendCode and shown as "+86".
        if (resultCode == Activity.RESULT_OK && requestCode == ACTIVITY_RESULT_COUNTRY_ITEM) {
            CountryBean countryBean = (CountryBean) data.getSerializableExtra("data");
            LogUtil.e("debug==countryBean" + countryBean.toString());
            strAreaCode = countryBean.getCode();
            tvAreaCode.setText("+" + strAreaCode);
        }

    }
}
