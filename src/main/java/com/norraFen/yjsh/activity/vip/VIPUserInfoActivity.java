/*
 * Shows one VIP user's profile, passed in the intent, and lets a dietitian end that user's
 * service. initView reads the bean from the "data" extra and fills the header, name, sex, birthday
 * and height. It then sets the end-service button's visibility from the user's status and the
 * logged-in role. A tap opens a confirm dialog that is built once and reused. Confirming sends the
 * unbind request with the user's id; on success the activity returns RESULT_OK and closes.
 */
package com.norraFen.yjsh.activity.vip;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.norraFen.yjsh.R;
import com.norraFen.yjsh.activity.role.RoleType;
import com.norraFen.yjsh.activity.user.UserUtil;
import com.norraFen.yjsh.base.TitleActivity;
import com.norraFen.yjsh.netModule.NetManager2;
import com.norraFen.yjsh.netModule.entity.dietitian.VipUserBean;
import com.norraFen.yjsh.netModule.entity.user.UserEntity;
import com.norraFen.yjsh.sharedpreferences.SharedPrefereceLoginUser;

import me.panpf.sketch.SketchImageView;

import ycbase.runchinaup.util.common.DateTimeUtils;

import ycnet.runchinaup.core.ycimpl.data.YCRespData;
import ycnet.runchinaup.core.ycimpl.response.YCResponseListener;

public class VIPUserInfoActivity extends TitleActivity {

    @BindView(R.id.vip_user_header_siv)
    SketchImageView vipUserHeaderSiv;
    @BindView(R.id.vip_user_name_tv)
    TextView vipUserNameTv;
    @BindView(R.id.vip_user_sex_tv)
    TextView vipUserSexTv;
    @BindView(R.id.vip_user_birthday_tv)
    TextView vipUserBirthdayTv;
    @BindView(R.id.vip_user_height_tv)
    TextView vipUserHeightTv;
    @BindView(R.id.vip_discharge_service_btn)
    View vipUserUnBindLayout;

    /**
     * Null when the intent has no "data" extra; in that case the profile fields are left unfilled.
     */
    VipUserBean vipUserBean = null;

    /**
     * Mapped in initView from the role stored for the logged-in user.
     */
    private RoleType roleType = null;

    /**
     * Built on the first tap and kept, so later taps show the same dialog.
     */
    private QMUIDialog qmuiDialog = null;

    @Override
    public int loadLayout() {
        return R.layout.activity_vip_user_info_layout;
    }

    @Override
    public void initView() {
        super.initView();

        titleBar.setTitle(R.string.vip_user_info);

        // getSerializableExtra returns null when the key is absent, which the check below handles.
        vipUserBean = (VipUserBean) getIntent().getSerializableExtra("data");

        if(vipUserBean != null){
            UserUtil.showHeader(vipUserHeaderSiv, vipUserBean.getIconUrl());
            vipUserNameTv.setText(vipUserBean.getNickName());

            // Sex code 1 shows sex_m; any other value, 0 included, shows sex_g.
            if(vipUserBean.getSex() == 1){
                vipUserSexTv.setText(R.string.sex_m);
            }else{
                vipUserSexTv.setText(R.string.sex_g);
            }

            // The birthday is converted to a long and formatted through
            // DateTimeUtils.getDateBySecond.
            vipUserBirthdayTv.setText(DateTimeUtils.getDateBySecond(Long.valueOf(vipUserBean.getBirthday()).longValue()));
            // Prefixing with "" yields a String for setText whatever the height's type. An int
            // passed alone would pick the resource-id overload.
            vipUserHeightTv.setText("" + vipUserBean.getHeight());

            // Status "4": service already ended
            if(vipUserBean.getStatus().equals("4")){
                vipUserUnBindLayout.setVisibility(View.GONE);
            }else{
                vipUserUnBindLayout.setVisibility(View.VISIBLE);
            }

            // Attached whatever the visibility is; a GONE button gets no taps.
            vipUserUnBindLayout.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showUnBindService();
                        }
                    }
            );

        }

        // Runs after the status check: only a dietitian account sees the button, and not for
        // status "4".
        UserEntity userEntity = SharedPrefereceLoginUser.read();
        roleType = RoleType.getRoleType(userEntity.getRole());
        // Example: a dietitian viewing a user with status "2" sees the button, while any other
        // role viewing that same user does not.
        if(roleType == RoleType.Dietitian_User && (vipUserBean == null || !"4".equals(vipUserBean.getStatus()))){
            vipUserUnBindLayout.setVisibility(View.VISIBLE);
        }else{
            vipUserUnBindLayout.setVisibility(View.GONE);
        }

    }


    private void showUnBindService(){
        if(qmuiDialog == null){
            qmuiDialog = new QMUIDialog.MessageDialogBuilder(this)
                    .setTitle(getString(R.string.unbind_vip_dialog_title))
                    .setMessage(getString(R.string.you_sure_un_bind_vip_user))
                    .addAction(getString(R.string.cancel), new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                        }
                    })
                    .addAction(0, getString(R.string.ok), QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            unBind();
                        }
                    })
                    .create(R.style.QMUI_Dialog);

        }

        qmuiDialog.show();

    }


    /**
     * The activity closes on success; a failure shows its message.
     */
    private void unBind() {
        // A loading dialog is shown while the unbind request runs.
        showLoadingDialog("");

        // Both callbacks switch to the UI thread with runOnUiThread before touching the activity,
        // since they are not assumed to arrive on the main thread.
        NetManager2.getNetManager().unBindVipUser(vipUserBean.getmId(), new YCResponseListener<YCRespData>() {
            @Override
            public void onSuccess(YCRespData ycRespData) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // RESULT_OK is set before finish, so the result delivered to the caller
                        // carries it.
                        setResult(RESULT_OK);
                        finish();
                    }
                });
            }

            @Override
            public void onError(int code, final String msg) {
                // Runs the listener's base error handling first, then shows msg in a fail dialog;
                // msg is final so the Runnable can read it.
                super.onError(code, msg);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showFailDialog(msg);
                    }
                });
            }
        });
    }

}
