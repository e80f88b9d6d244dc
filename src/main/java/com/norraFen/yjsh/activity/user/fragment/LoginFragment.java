/*
 * Signs a user in by email, or by phone with an area code, and on success stores the session and
 * opens the main screen. boolLoginByPhone starts from whether the locale is Chinese, and
 * refreshLoginTypeLayout keeps the toggle text, the hint and the area-code view in step with it.
 * The login button runs verfy and then login. The area-code view opens CountryActivity, and
 * onActivityResult copies the returned code into strArea. A saved LoginBean fills in the account
 * field, and the bean is updated after a successful login.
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
import com.norraFen.yjsh.activity.MainActivity;
import com.norraFen.yjsh.activity.member.MemberBeanUtils;
import com.norraFen.yjsh.activity.user.ForgetPwdActivity;
import com.norraFen.yjsh.activity.user.country.CountryActivity;
import com.norraFen.yjsh.activity.user.country.CountryBean;
import com.norraFen.yjsh.base.BaseFragment;
import com.norraFen.yjsh.netModule.NetCfg;
import com.norraFen.yjsh.netModule.NetManager;
import com.norraFen.yjsh.netModule.entity.pckEntity.PckUserEntity;
import com.norraFen.yjsh.netModule.entity.user.UserEntity;
import com.norraFen.yjsh.sharedpreferences.SharedPrefereceCurrentUser;
import com.norraFen.yjsh.sharedpreferences.SharedPrefereceLogin;
import com.norraFen.yjsh.sharedpreferences.SharedPrefereceLoginUser;
import com.norraFen.yjsh.sharedpreferences.SharedPrefereceNumber;
import com.norraFen.yjsh.sharedpreferences.SharedPrefereceToken;
import com.norraFen.yjsh.sharedpreferences.bean.LoginBean;
import com.norraFen.yjsh.utils.YCUtils;

import ycbase.runchinaup.absimpl.EditTextWatchImpl;
import ycbase.runchinaup.util.common.VerifyUtil;
import ycbase.runchinaup.util.log.LogUtil;
import ycbase.runchinaup.util.view.EditTextUtil;

import ycnet.runchinaup.core.ycimpl.data.YCRespData;
import ycnet.runchinaup.core.ycimpl.response.YCResponseListener;

public class LoginFragment extends BaseFragment {
    @BindView(R.id.user_login_account_et)
    EditText etLogin;
    @BindView(R.id.user_login_pwd_et)
    EditText etPwd;
    @BindView(R.id.user_login_clear_iv)
    ImageView ivClearLogin;
    @BindView(R.id.user_login_showhide_pwd_iv)
    ImageView ivPwdShowOrHide;
    @BindView(R.id.user_login_type_tv)
    TextView tvLoginType;
    @BindView(R.id.user_login_area_code_tv)
    TextView tvAreaCode;

    // 选择国家/地区页面的请求码
    private static final int ACTIVITY_RESULT_COUNTRY_ITEM = 100;

    /**
     * verfy fills these as a side effect. login receives freshly read field values instead.
     */
    private String strAccount;
    private String strPwd;
    /**
     * Starts true. Each toggle flips it and passes the negation to setShowPwd, so the first tap
     * passes true.
     */
    private boolean isShowPwd = true;
    /**
     * Phone mode shows the area-code view and only needs a non-blank account. Email mode hides
     * that view and needs a valid address.
     */
    private boolean boolLoginByPhone = false;
    /**
     * Sent with every login request, email logins included, and replaced only when a country is
     * picked.
     */
    private String strArea = "86";
    /**
     * Read from storage in initView. It is null when nothing was saved, and then a new bean is
     * created on success.
     */
    private LoginBean loginBean = null;


    @Override
    protected int loadLayout() {
        return R.layout.fragment_user_login;
    }


    @Override
    protected void initView() {
        loginBean = SharedPrefereceLogin.read();
        EditTextUtil.setFilter(etLogin);
        EditTextUtil.setFilter(etPwd);

        // The mode toggle is only shown for Chinese locales. Elsewhere it is INVISIBLE, which
        // keeps its space in the layout and leaves the mode on email.
        boolLoginByPhone = YCUtils.isChinese();
        refreshLoginTypeLayout();
        if (boolLoginByPhone) {
            tvLoginType.setVisibility(View.VISIBLE);
        } else {
            tvLoginType.setVisibility(View.INVISIBLE);
        }
        // Fills in the last account and puts the cursor at its end. The clear icon has to be shown
        // here because the text watcher is only added later, in initListener.
        if (loginBean != null
                && !TextUtils.isEmpty(loginBean.getAccount())) {
            etLogin.setText(loginBean.getAccount());
            etLogin.setSelection(etLogin.length());
            ivClearLogin.setVisibility(View.VISIBLE);
        }
        initListener();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, including the return from CountryActivity, so a mode the user
        // switched by hand goes back to the locale default.
        boolLoginByPhone = YCUtils.isChinese();
        refreshLoginTypeLayout();
        if (boolLoginByPhone) {
            tvLoginType.setVisibility(View.VISIBLE);
        } else {
            tvLoginType.setVisibility(View.INVISIBLE);
        }
    }

    private void initListener() {
        etLogin.addTextChangedListener(new EditTextWatchImpl() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // getText trims, so a field holding only spaces still hides the clear icon.
                if (getText(etLogin).length() > 0) {
                    ivClearLogin.setVisibility(View.VISIBLE);
                } else {
                    ivClearLogin.setVisibility(View.GONE);
                }
            }
        });
    }

    protected void login(final String account, final String pwd) {
        NetCfg.isNetSwitch = true;

        showLoadingDialog(R.string.login_ing);
        NetManager.getNetManager().login(account, pwd, strArea, new YCResponseListener<YCRespData<PckUserEntity>>() {
            @Override
            public void onSuccess(YCRespData<PckUserEntity> data) {
                // The fragment may be detached when the reply arrives. Without an activity there
                // is no UI thread to post to and no screen to finish.
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        // Stores the account and password together, reusing the bean read at
                        // startup when there was one.
                        if (loginBean == null) {
                            loginBean = new LoginBean(account);
                        } else {
                            loginBean.setAccount(account);
                        }
                        loginBean.setPwd(pwd);

                        SharedPrefereceLogin.save(loginBean);
                        // The token, the user info and the numbers all come from the same response
                        // payload and are saved one after another.
                        SharedPrefereceToken.save(data.getData().getToken());
                        UserEntity loginUser = data.getData().getUserInfo();
                        SharedPrefereceLoginUser.read();
                        SharedPrefereceLoginUser.save(loginUser);
                        SharedPrefereceCurrentUser.save(MemberBeanUtils.createLoginUserItem());
                        SharedPrefereceNumber.save(data.getData().getNumbers());
                        // Opens the main screen and finishes the host activity, so going back does
                        // not return to this login form.
                        startActivity(MainActivity.class);
                        getActivity().finish();
                    }
                });
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                dismissLoadingDialog();
            }
        });
    }

    protected boolean verfy() {
        strAccount = getText(etLogin);
        if (!boolLoginByPhone) {
            // In email mode the text must pass VerifyUtil.verifyEmail. In phone mode any non-blank
            // text passes, for example "123".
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

        strPwd = getText(etPwd);
        // The trimmed length must be 6 to 16. Both "abc12" (5 characters) and a 17-character
        // password get the same prompt.
        if (TextUtils.isEmpty(strPwd)
                || strPwd.length() < 6
                || strPwd.length() > 16) {
            showToast(R.string.pls_input_pwd);
            return false;
        }
        return true;
    }

    public String getText(EditText editText) {
        // Trims, so leading and trailing spaces never reach validation or the request.
        return editText.getText().toString().trim();
    }

    @OnClick({R.id.user_login_forget_tv, R.id.user_login_clear_iv, R.id.user_login_showhide_pwd_iv, R.id.user_login_type_tv, R.id.user_login_btn, R.id.user_login_area_code_tv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.user_login_forget_tv:
                startActivity(ForgetPwdActivity.class);
                break;
            case R.id.user_login_showhide_pwd_iv:
                isShowPwd = !isShowPwd;
                EditTextUtil.setShowPwd(etPwd, !isShowPwd);
                // The icon follows the new state: true shows ico_pwd_hide, false shows
                // ico_pwd_show.
                if (isShowPwd) {
                    ivPwdShowOrHide.setImageResource(R.mipmap.ico_pwd_hide);
                } else {
                    ivPwdShowOrHide.setImageResource(R.mipmap.ico_pwd_show);
                }
                break;
            case R.id.user_login_clear_iv:
                etLogin.setText("");
                // Also erases the stored login, so the account is not filled in next time. The
                // loginBean already in memory stays as it is.
                SharedPrefereceLogin.clear();
                break;
            case R.id.user_login_type_tv:
                // Switches between phone and email for this screen, but the next onResume resets
                // it to the locale default.
                boolLoginByPhone = !boolLoginByPhone;
                refreshLoginTypeLayout();
                break;
            case R.id.user_login_btn:
                if (verfy()) {
                    // Reads the fields again rather than using strAccount and strPwd. Both come
                    // from the same trimmed text that verfy just accepted.
                    login(getText(etLogin), getText(etPwd));
                }
                break;
            case R.id.user_login_area_code_tv:
                startActivityForResult(CountryActivity.class, ACTIVITY_RESULT_COUNTRY_ITEM);
                break;
        }
    }

    private final void refreshLoginTypeLayout() {
        if (boolLoginByPhone) {
            tvLoginType.setText(R.string.login_by_email);
            etLogin.setHint(R.string.hint_phone);
            tvAreaCode.setVisibility(View.VISIBLE);
        } else {
            tvLoginType.setText(R.string.login_by_phone);
            etLogin.setHint(R.string.hint_email);
            tvAreaCode.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to the country request is handled, so backing out of the picker
        // leaves strArea as it was. For example, a returned code of "86" is shown as "+86".
        if (resultCode == Activity.RESULT_OK && requestCode == ACTIVITY_RESULT_COUNTRY_ITEM) {
            CountryBean countryBean = (CountryBean) data.getSerializableExtra("data");
            LogUtil.e("debug==countryBean" + countryBean.toString());
            strArea = countryBean.getCode();
            tvAreaCode.setText("+" + strArea);
        }

    }
}
