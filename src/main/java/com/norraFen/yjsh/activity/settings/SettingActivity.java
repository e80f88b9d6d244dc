/*
 * Settings screen for changing the password, choosing the weight unit and logging out. The current
 * unit is loaded from shared preferences, falling back to kilograms when nothing is saved, and is
 * shown as its label. Picking a new unit saves it, refreshes the label and notifies
 * WeightUnitChangeObserver. Logout asks for confirmation, then blanks the stored password, clears
 * the token, closes the tracked activities and opens the login screen.
 */
package com.norraFen.yjsh.activity.settings;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.norraFen.yjsh.R;
import com.norraFen.yjsh.activity.user.ForgetPwdActivity;
import com.norraFen.yjsh.activity.user.LoginAndRegisterActivity;
import com.norraFen.yjsh.base.ActivityManager;
import com.norraFen.yjsh.base.TitleActivity;
import com.norraFen.yjsh.observers.WeightUnitChangeObserver;
import com.norraFen.yjsh.sharedpreferences.SharedPrefereceCurrentUnit;
import com.norraFen.yjsh.sharedpreferences.SharedPrefereceLogin;
import com.norraFen.yjsh.sharedpreferences.SharedPrefereceToken;
import com.norraFen.yjsh.sharedpreferences.bean.LoginBean;
import com.norraFen.yjsh.sharedpreferences.bean.WeightUnitBean;
import com.norraFen.yjsh.views.pickerView.PickerBuilderUtils;

public class SettingActivity extends TitleActivity {

    @BindView(R.id.setting_weight_unit_tv)
    TextView settingWeightUnitTv;
    /**
     * Holds the unit as an int that also serves as an index into getWeightUnitDataArrayList, both
     * for the label and for the picker's starting row, so a stored value must be a valid index
     * into that list.
     */
    private WeightUnitBean weightUnitBean = null;
    /**
     * Built on the first logout tap and reused on later taps, so the dialog and its listeners are
     * created only once per activity.
     */
    private QMUIDialog qmuiDialog = null;

    @Override
    public int loadLayout() {
        return R.layout.activity_setting_layout;
    }

    @Override
    public void initView() {
        super.initView();
        titleBar.setTitle(R.string.setting);
        weightUnitBean = SharedPrefereceCurrentUnit.read();
        if (weightUnitBean == null) {
            weightUnitBean = new WeightUnitBean();
            weightUnitBean.setCurrentWeightUnit(WeightUnitBean.UNIT_KG);
        }
        // The stored unit int picks the label by position; with the kilogram default, the label is
        // the entry at index UNIT_KG.
        settingWeightUnitTv.setText(PickerBuilderUtils.getWeightUnitDataArrayList(SettingActivity.this).get(weightUnitBean.getCurrentWeightUnit()));
    }

    @OnClick({R.id.setting_change_pwd_view, R.id.setting_item_logout_layout, R.id.setting_weight_unit_item})
    void click(View view) {
        switch (view.getId()) {
            case R.id.setting_change_pwd_view:
                startActivity(ForgetPwdActivity.class);
                break;
            case R.id.setting_item_logout_layout:
                showExitDialog();
                break;
            case R.id.setting_weight_unit_item:
                PickerBuilderUtils.getDefaultPickerView(SettingActivity.this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        // The picked row index is stored directly as the unit and saved before
                        // observers are told, so the new value is already persisted when
                        // notifyDataChange runs.
                        weightUnitBean.setCurrentWeightUnit(options1);
                        SharedPrefereceCurrentUnit.save(weightUnitBean);
                        settingWeightUnitTv.setText(PickerBuilderUtils.getWeightUnitDataArrayList(SettingActivity.this).get(weightUnitBean.getCurrentWeightUnit()));
                        WeightUnitChangeObserver.getInstance().notifyDataChange();

                    }
                }, getResources().getString(R.string.setting_choice_unit), "", weightUnitBean.getCurrentWeightUnit(), PickerBuilderUtils.getWeightUnitDataArrayList(SettingActivity.this)).show();
                break;
        }
    }

    private void showExitDialog() {
        if (qmuiDialog == null) {
            qmuiDialog = new QMUIDialog.MessageDialogBuilder(SettingActivity.this)
                    .setTitle(getString(R.string.exit_dialog_title))
                    .setMessage(getString(R.string.you_sure_exit))
                    .addAction(getString(R.string.cancel), new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                        }
                    })
                    .addAction(0, getString(R.string.ok), QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            // Only the password is blanked; the rest of the saved login record is
                            // written back as read, and save is still called when read returns
                            // null.
                            LoginBean loginBean = SharedPrefereceLogin.read();
                            if (loginBean != null) {
                                loginBean.setPwd("");
                            }
                            SharedPrefereceLogin.save(loginBean);
                            SharedPrefereceToken.clear();
                            // Every activity tracked by ActivityManager is closed first, then this
                            // dialog and activity are dismissed and the login screen is started.
                            ActivityManager.getInstance().closeAll();
                            dialog.dismiss();
                            finish();
                            startActivity(LoginAndRegisterActivity.class);
                        }
                    }).create(R.style.QMUI_Dialog);
        }
        qmuiDialog.show();
    }
}
