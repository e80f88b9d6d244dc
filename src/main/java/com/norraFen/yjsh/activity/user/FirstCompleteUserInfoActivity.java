/*
 * Profile completion screen that cannot be left by back navigation: the title bar's back button is
 * hidden and disabled, the back key is consumed, and finish() runs only after a successful save.
 * The login user is read from shared preferences, blank fields get defaults, and each picker
 * writes its choice straight into the shared userEntity. Picking an avatar uploads it, stores the
 * returned URL and then saves the whole profile. A successful save marks the profile as edited,
 * persists it, refreshes the stored current member when that member is the login user, and
 * notifies UserObserver.
 */
package com.norraFen.yjsh.activity.user;

import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baoyz.actionsheet.ActionSheet;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.google.gson.Gson;
import com.luck.picture.lib.entity.LocalMedia;
import com.norraFen.yjsh.R;
import com.norraFen.yjsh.activity.member.MemberBeanUtils;
import com.norraFen.yjsh.base.PictureActivity;
import com.norraFen.yjsh.netModule.NetManager;
import com.norraFen.yjsh.netModule.entity.user.UserEntity;
import com.norraFen.yjsh.observers.UserObserver;
import com.norraFen.yjsh.sharedpreferences.SharedPrefereceCurrentUser;
import com.norraFen.yjsh.sharedpreferences.SharedPrefereceLoginUser;
import com.norraFen.yjsh.utils.YCUtils;
import com.norraFen.yjsh.views.pickerView.PickerBuilderUtils;
import com.norraFen.yjsh.views.popupwindow.HomeMemberSimpleInfoBean;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import me.panpf.sketch.SketchImageView;

import ycbase.runchinaup.util.common.DateTimeUtils;
import ycbase.runchinaup.util.log.LogUtil;

import ycnet.runchinaup.core.ycimpl.data.YCRespData;
import ycnet.runchinaup.core.ycimpl.response.YCResponseListener;

public class FirstCompleteUserInfoActivity extends PictureActivity {
    @BindView(R.id.user_info_header_siv)
    SketchImageView userHeaderSiv;
    @BindView(R.id.user_info_sex_tv)
    TextView userSexTv;
    @BindView(R.id.user_info_nickname_et)
    EditText userNicknameEt;
    @BindView(R.id.user_info_birthday_tv)
    TextView userBirthdayTv;
    @BindView(R.id.user_info_height_tv)
    TextView userHeightTv;

    /**
     * Single profile object shared by every picker callback, the upload callback and updateInfo;
     * its fields are edited in place and the whole object is sent on save.
     */
    UserEntity userEntity = null;
    /**
     * Seeds the birthday picker's starting date; initShowUserInfo and the picker callback keep it
     * in step with userEntity's birthday.
     */
    private Calendar birthday = Calendar.getInstance();
    /**
     * Holds the displayed sex label, not the code; its position in getSexDataArrayList selects the
     * picker's starting row, and indexOf gives -1 when the label is not in the list.
     */
    private String sex = null;

    @Override
    public int loadLayout() {
        return R.layout.activity_user_first_info_complete_layout;
    }

    @Override
    public void initView() {
        super.initView();
        titleBar.setTitle(R.string.user_info);
        titleBar.setLeftImage(-1);
        titleBar.setLeftViewClickable(false);
        userEntity = SharedPrefereceLoginUser.read();
        initShowUserInfo(userEntity);
    }

    /**
     * Replaces blank fields with defaults before display, changing userEntity itself, so these
     * defaults are also what updateInfo later sends.
     */
    private void initShowUserInfo(UserEntity userEntity) {
        UserUtil.showHeader(userHeaderSiv, userEntity.getIconUrl());
        if (TextUtils.isEmpty(userEntity.getNickName())) {
            userEntity.setNickName(getResources().getString(R.string.app_name_main));
        }
        userNicknameEt.setText(userEntity.getNickName());

        // Birthday is a string of seconds since the epoch; empty or "0" counts as unset and
        // becomes 1991-01-01 converted to seconds.
        if (TextUtils.isEmpty(userEntity.getBirthday()) || userEntity.getBirthday().equalsIgnoreCase("0")) {
            userEntity.setBirthday("" + DateTimeUtils.getTimestampWithSecondByDate("1991-01-01"));
        }
        // Seconds are multiplied by 1000 because Date takes milliseconds; for example 86400
        // becomes 86400000, one day after the epoch.
        birthday.setTime(new Date(Long.valueOf(userEntity.getBirthday()) * 1000));
        userBirthdayTv.setText(DateTimeUtils.getDateBySecond(Long.valueOf(userEntity.getBirthday())));

        // Height is a string; empty or "0" falls back to "170", and the height picker later starts
        // on the row whose string equals the current value.
        if (TextUtils.isEmpty(userEntity.getHeight()) || userEntity.getHeight().equalsIgnoreCase("0")) {
            userEntity.setHeight("170");
        }
        userHeightTv.setText(userEntity.getHeight());

        // Empty or "0" becomes code "2"; code "1" shows the sex_m string, and every other code,
        // including "2", shows the sex_g string.
        if (TextUtils.isEmpty(userEntity.getSex()) || userEntity.getSex().equalsIgnoreCase("0")) {
            userEntity.setSex("2");
        }
        if (userEntity.getSex().equalsIgnoreCase("1")) {
            sex = getResources().getString(R.string.sex_m);
        } else {
            sex = getResources().getString(R.string.sex_g);
        }
        userSexTv.setText(sex);
    }

    @OnClick({R.id.user_info_header_siv, R.id.user_info_sex_tv, R.id.user_info_birthday_tv, R.id.user_info_height_tv, R.id.finish_btn})
    void click(View view) {
        switch (view.getId()) {
            case R.id.user_info_header_siv:
                showActionSheetDialog();
                break;
            case R.id.finish_btn:
                updateInfo();
                break;
            case R.id.user_info_birthday_tv:
                PickerBuilderUtils.getBirtydayPickerView(FirstCompleteUserInfoActivity.this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // Updating the Calendar makes a reopened picker start on the new date; the
                        // text view is formatted from milliseconds.
                        birthday.setTime(date);
                        userBirthdayTv.setText(DateTimeUtils.getDateByMillisecond(date.getTime()));
                        // The picked date is stored back in seconds; the finish button saves it.
                        userEntity.setBirthday("" + DateTimeUtils.getTimestampWithSecondByDate(date));
                    }
                }, birthday, getResources().getString(R.string.birthday)).show();
                break;
            case R.id.user_info_sex_tv:
                PickerBuilderUtils.getDefaultPickerView(FirstCompleteUserInfoActivity.this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        // The label comes from the picked row; row 0 is stored as code "1" and any
                        // other row as "2", so the list order has to agree with the sex_m/sex_g
                        // mapping in initShowUserInfo.
                        sex = PickerBuilderUtils.getSexDataArrayList(FirstCompleteUserInfoActivity.this).get(options1);
                        userSexTv.setText(sex);
                        if (options1 == 0) {
                            userEntity.setSex("1");
                        } else {
                            userEntity.setSex("2");
                        }
                    }
                }, getResources().getString(R.string.user_info_sex_tips), "", PickerBuilderUtils.getSexDataArrayList(FirstCompleteUserInfoActivity.this).indexOf(sex), PickerBuilderUtils.getSexDataArrayList(FirstCompleteUserInfoActivity.this)).show();
                break;
            case R.id.user_info_height_tv:
                // The current height string is captured before the picker opens, and its index in
                // getHeightArrayList chooses the starting row; for example "170" starts on the row
                // holding "170".
                String height = userEntity.getHeight();
                PickerBuilderUtils.getDefaultPickerView(FirstCompleteUserInfoActivity.this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        userEntity.setHeight(PickerBuilderUtils.getHeightArrayList().get(options1));
                        userHeightTv.setText(userEntity.getHeight());
                    }
                }, getResources().getString(R.string.height), "", PickerBuilderUtils.getHeightArrayList().indexOf(height), PickerBuilderUtils.getHeightArrayList()).show();
                break;
        }
    }


    /**
     * Button indexes follow the title order, so 0 runs the inherited gallery() and 1 runs
     * camera().
     */
    private void showActionSheetDialog() {
        ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle(R.string.cancel)//取消按钮文本
                .setOtherButtonTitles(getResources().getString(R.string.gallery), getResources().getString(R.string.camera))
                .setCancelableOnTouchOutside(true)//点击空白区域时取消
                .setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                    }

                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                        switch (index) {
                            case 0:
                                gallery();
                                break;
                            case 1:
                                camera();
                                break;
                        }
                    }
                }).show();
    }

    /**
     * Only the first selected item is used: its compressed file is shown as the preview, while its
     * cropped file is decoded into a bitmap and converted by YCUtils.bitmaptoString for upload.
     */
    @Override
    protected void onImageSelect(List<LocalMedia> selectList) {
        if (selectList != null && selectList.size() > 0) {
            UserUtil.showHeader(userHeaderSiv, selectList.get(0).getCompressPath());
            uploadUserHeader(YCUtils.bitmaptoString(BitmapFactory.decodeFile(selectList.get(0).getCutPath())));
        }
    }

    /**
     * path receives the converted image string from onImageSelect, not a file path.
     */
    private void uploadUserHeader(String path) {
        showLoadingDialog("");
        NetManager.getNetManager().uploadFile(path, new YCResponseListener<YCRespData>() {
            @Override
            public void onSuccess(YCRespData data) {
                FirstCompleteUserInfoActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        // The response data's string form becomes the icon URL, and updateInfo
                        // runs right away, so choosing an avatar also checks and submits the rest
                        // of the profile and, on success, closes the screen.
                        userEntity.setIconUrl(data.getData().toString());
                        UserUtil.showHeader(userHeaderSiv, userEntity.getIconUrl());
                        LogUtil.e("user:" + new Gson().toJson(userEntity));
                        updateInfo();
                    }
                });
            }

            // On failure only the loading dialog is hidden; userEntity keeps its earlier icon URL,
            // while the preview still shows the picked image.
            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                dismissLoadingDialog();
            }
        });
    }

    /**
     * The nickname is trimmed and written back first; checks then run nickname, sex, birthday and
     * height, and the first empty one shows its tip and returns without a request.
     */
    private void updateInfo() {
        userEntity.setNickName(userNicknameEt.getText().toString().trim());
        if (TextUtils.isEmpty(userEntity.getNickName())) {
            showMessageDialog(getResources().getString(R.string.nick_name_not_null_tips));
            return;
        }
        if (TextUtils.isEmpty(userEntity.getSex())) {
            showMessageDialog(getResources().getString(R.string.sex_not_null_tips));
            return;
        }
        if (TextUtils.isEmpty(userEntity.getBirthday())) {
            showMessageDialog(getResources().getString(R.string.birthday_not_null_tips));
            return;
        }
        if (TextUtils.isEmpty(userEntity.getHeight())) {
            showMessageDialog(getResources().getString(R.string.height_not_null_tips));
            return;
        }
        showLoadingDialog("");
        NetManager.getNetManager().saveUserInfo(userEntity, new YCResponseListener<YCRespData>() {
            @Override
            public void onSuccess(YCRespData data) {
                FirstCompleteUserInfoActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        showSuccessDialog("");
                        // The edited flag is set before saving, so the persisted copy carries it.
                        userEntity.setIsEditInfo(1);
                        SharedPrefereceLoginUser.save(userEntity);
                        // The stored current member is replaced with createLoginUserItem only when
                        // none is stored or its id equals the login uid; a different selected
                        // member is left as it is.
                        HomeMemberSimpleInfoBean homeMemberSimpleInfoBean = SharedPrefereceCurrentUser.read();
                        if (homeMemberSimpleInfoBean == null) {
                            SharedPrefereceCurrentUser.save(MemberBeanUtils.createLoginUserItem());
                        } else if (homeMemberSimpleInfoBean.getId().equals(userEntity.getUid())) {
                            SharedPrefereceCurrentUser.save(MemberBeanUtils.createLoginUserItem());
                        }
                        // Observers are notified only after the preferences are written, and
                        // finish() then closes the screen.
                        UserObserver.getInstance().notifyLoginUserDataChange(userEntity);
                        finish();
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

    /**
     * Returning true consumes the back key before the base class sees it; every other key falls
     * through to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
