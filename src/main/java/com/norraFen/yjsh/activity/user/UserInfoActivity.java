/*
 * Shows and edits the logged-in user's profile: avatar, nickname, birthday, height, sex and the
 * player checkbox. The stored user is loaded once into userEntity, and missing values are filled
 * with defaults. Each edit changes userEntity and immediately calls updateInfo, which sends the
 * whole entity to the server. On success the entity is marked edited, saved locally, mirrored into
 * the current-member record when that record is empty or belongs to this user, and broadcast
 * through UserObserver. An avatar change first uploads the image and puts the returned value into
 * iconUrl before saving.
 */
package com.norraFen.yjsh.activity.user;

import android.graphics.BitmapFactory;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baoyz.actionsheet.ActionSheet;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.google.gson.Gson;
import com.luck.picture.lib.entity.LocalMedia;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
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

/**
 * 资料编辑界面
 * */

public class UserInfoActivity extends PictureActivity {
    @BindView(R.id.user_info_header_siv)SketchImageView userHeaderSiv;
    @BindView(R.id.user_info_nickname_tv)TextView userNicknameTv;
    @BindView(R.id.user_info_birthday_tv)TextView userBirthdayTv;
    @BindView(R.id.user_info_height_tv)TextView userHeightTv;
    @BindView(R.id.user_info_sex_tv)TextView userSexTv;
    @BindView(R.id.user_info_is_sporter_ck)CheckBox userIsSporterCk;

    //临时保存数据
    UserEntity userEntity = null;
    /**
     * Holds the birthday on show, used as the date picker's starting date.
     */
    private Calendar birthday = Calendar.getInstance();
    /**
     * Displayed sex text; the sex picker finds its starting row by looking this text up in its
     * list.
     */
    private String sex = null;


    @Override
    public int loadLayout() {
        return R.layout.activity_user_info_layout;
    }

    @Override
    public void initView() {
        super.initView();
        titleBar.setTitle(R.string.user_info);
        // initShowUserInfo dereferences the result, so this screen needs a saved login user.
        userEntity = SharedPrefereceLoginUser.read();
        initShowUserInfo(userEntity);
    }

    private void initShowUserInfo(UserEntity userEntity) {
        UserUtil.showHeader(userHeaderSiv,userEntity.getIconUrl());
        if (TextUtils.isEmpty(userEntity.getNickName())){
            userEntity.setNickName(getResources().getString(R.string.app_name_main));
        }
        userNicknameTv.setText(userEntity.getNickName());
        // Birthday is stored as a string of seconds; an empty value or "0" falls back to
        // 1991-01-01 converted to seconds.
        if (TextUtils.isEmpty(userEntity.getBirthday())||userEntity.getBirthday().equalsIgnoreCase("0")){
            userEntity.setBirthday(""+DateTimeUtils.getTimestampWithSecondByDate("1991-01-01"));
        }
        // Seconds times 1000 gives the milliseconds Date needs; for example 86400 seconds becomes
        // 86400000 ms, one day after the epoch.
        birthday.setTime(new Date(Long.valueOf(userEntity.getBirthday())*1000L));
        userBirthdayTv.setText(DateTimeUtils.getDateBySecond(Long.valueOf(userEntity.getBirthday())));
        // Height is a string; an empty value or "0" becomes "170".
        if (TextUtils.isEmpty(userEntity.getHeight())||userEntity.getHeight().equalsIgnoreCase("0")){
            userEntity.setHeight("170");
        }
        userHeightTv.setText(userEntity.getHeight());
        // Sex codes: "1" shows sex_m, and anything else, including the "2" default for empty or
        // "0", shows sex_g.
        if (TextUtils.isEmpty(userEntity.getSex())||userEntity.getSex().equalsIgnoreCase("0")){
            userEntity.setSex("2");
        }
        if (userEntity.getSex().equalsIgnoreCase("1")){
            sex = getResources().getString(R.string.sex_m);
        }else{
            sex = getResources().getString(R.string.sex_g);
        }
        userSexTv.setText(sex);
        // The checkbox state is set before the listener is attached, so loading the stored value
        // does not trigger a save.
        userIsSporterCk.setChecked(userEntity.getIsPlayer()==1);
        userIsSporterCk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // isPlayer is 1 when checked and 0 otherwise, and each toggle saves immediately.
                userEntity.setIsPlayer((isChecked)?1:0);
                updateInfo();
            }
        });
    }

    @OnClick({
            R.id.user_info_birthday_layout,
            R.id.user_info_header_layout,
            R.id.user_info_height_layout,
            R.id.user_info_sex_layout,
            R.id.user_info_nickname_layout
    })
    void click(View view) {
        switch (view.getId()) {
            case R.id.user_info_birthday_layout://生日
                PickerBuilderUtils.getBirtydayPickerView(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // The picked date updates the picker's start, the label and the entity's
                        // birthday in seconds before saving.
                        birthday.setTime(date);
                        userBirthdayTv.setText(DateTimeUtils.getDateByMillisecond(date.getTime()));
                        userEntity.setBirthday(""+DateTimeUtils.getTimestampWithSecondByDate(date));
                        updateInfo();
                    }
                }, birthday,getResources().getString(R.string.birthday)).show();
                break;
            case R.id.user_info_header_layout://头像
                showActionSheetDialog();
                break;
            case R.id.user_info_height_layout://身高
                // Height is read before the picker opens so that its index in the height list
                // selects the starting row.
                String height = userEntity.getHeight();
                PickerBuilderUtils.getDefaultPickerView(this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        // options1 indexes the same height list that was shown, so the stored
                        // height is one of its strings.
                        userEntity.setHeight(PickerBuilderUtils.getHeightArrayList().get(options1));
                        userHeightTv.setText(userEntity.getHeight());
                        updateInfo();
                    }
                }, getResources().getString(R.string.height), "", PickerBuilderUtils.getHeightArrayList().indexOf(height), PickerBuilderUtils.getHeightArrayList()).show();
                break;
            case R.id.user_info_sex_layout://性别
                PickerBuilderUtils.getDefaultPickerView(this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        sex = PickerBuilderUtils.getSexDataArrayList(UserInfoActivity.this).get(options1);
                        userSexTv.setText(sex);
                        // Row 0 stores "1" and any other row stores "2", matching the codes read
                        // in initShowUserInfo.
                        if (options1==0){
                            userEntity.setSex("1");
                        }else{
                            userEntity.setSex("2");
                        }
                        updateInfo();
                    }
                }, getResources().getString(R.string.user_info_sex_tips), "", PickerBuilderUtils.getSexDataArrayList(UserInfoActivity.this).indexOf(sex), PickerBuilderUtils.getSexDataArrayList(UserInfoActivity.this)).show();
                break;
            case R.id.user_info_nickname_layout://昵称
                showEditTextDialog(userEntity.getNickName());
                break;
        }
    }

    /**
     * 显示actionSheet
     */
    private void showActionSheetDialog() {
        ActionSheet
                .createBuilder(UserInfoActivity.this, getSupportFragmentManager())
                .setCancelButtonTitle(R.string.cancel)
                .setOtherButtonTitles(getResources().getString(R.string.gallery),getResources().getString(R.string.camera))
                .setCancelableOnTouchOutside(true)
                .setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
                    }

                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                        switch (index) {
                            // The index follows the order given to setOtherButtonTitles: 0 is
                            // gallery, 1 is camera.
                            case 0://gallery
                                gallery();
                                break;
                            case 1://camera
                                camera();
                                break;
                        }
                    }
                }).show();
    }

    /**
     * 选择图片回调
     */
    @Override
    protected void onImageSelect(List<LocalMedia> selectList) {
        // Only the first selected image is used; a null or empty list does nothing.
        if (selectList != null && selectList.size() > 0) {
            // Shows the compressed file at once, while the cropped file is decoded, turned into a
            // string by YCUtils.bitmaptoString and uploaded.
            UserUtil.showHeader(userHeaderSiv, selectList.get(0).getCompressPath());
            uploadUserHeader(YCUtils.bitmaptoString(BitmapFactory.decodeFile(selectList.get(0).getCutPath())));
        }
    }

    /**
     * 输入框对话框
     */
    private void showEditTextDialog(String userName) {
        final QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(this);
        builder.setTitle(R.string.user_info_nickName_tips)
                .setCanceledOnTouchOutside(false)
                .setCancelable(false)
                .setPlaceholder(getResources().getString(R.string.user_info_nickName_tips))
                .setDefaultText(userName)
                .setInputType(InputType.TYPE_CLASS_TEXT)
                .addAction(R.string.cancel, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(R.string.ok, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        CharSequence text = builder.getEditText().getText();
                        // An empty entry leaves the dialog open and changes nothing; more than 10
                        // characters shows a toast and also keeps the dialog open.
                        if (text != null && text.length() > 0) {
                            if (text.length()>10){
                                showToast(R.string.nickname_more_len_10);
                            }else{
                                dialog.dismiss();
                                userNicknameTv.setText(text.toString());
                                userEntity.setNickName(text.toString());
                                updateInfo();
                            }
                        }
                    }
                }).create();
        // The cursor and filter are set after show(): the cursor moves to the end of the default
        // text, and input is capped at 10 characters to match the check in the OK action.
        builder.show();
        builder.getEditText().setSelection(builder.getEditText().length());
        builder.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
    }

    /**
     * 上传用户头像
     * */

    private void uploadUserHeader(String path){
        showLoadingDialog("");
        NetManager.getNetManager().uploadFile(path, new YCResponseListener<YCRespData>() {
            @Override
            public void onSuccess(final YCRespData response) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        // The response data, as a string, becomes the new iconUrl, and updateInfo
                        // then saves it with the rest of the profile.
                        userEntity.setIconUrl(response.getData().toString());
                        UserUtil.showHeader(userHeaderSiv, userEntity.getIconUrl());
                        LogUtil.e("user:"+new Gson().toJson(userEntity));
                        updateInfo();
                    }
                });
            }
        });
    }

    /**
     * 更新用户信息
     * */

    private void updateInfo(){
        showLoadingDialog("");
        NetManager.getNetManager().saveUserInfo(userEntity, new YCResponseListener<YCRespData>() {
            @Override
            public void onSuccess(final YCRespData response) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        showSuccessDialog("");
                        // Marks the profile as edited before the local save, so the stored copy
                        // carries the flag.
                        userEntity.setIsEditInfo(1);
                        SharedPrefereceLoginUser.save(userEntity);
                        HomeMemberSimpleInfoBean homeMemberSimpleInfoBean = SharedPrefereceCurrentUser.read();
                        // The current-member record is rebuilt from the login user when none is
                        // stored, or when the stored one has this user's uid; a record for another
                        // member is left alone.
                        if (homeMemberSimpleInfoBean == null) {
                            SharedPrefereceCurrentUser.save(MemberBeanUtils.createLoginUserItem());
                        } else {
                            if (homeMemberSimpleInfoBean.getId().equals(userEntity.getUid())) {
                                SharedPrefereceCurrentUser.save(MemberBeanUtils.createLoginUserItem());
                            }
                        }
                        // Observers receive the same entity object that was just saved.
                        UserObserver.getInstance().notifyLoginUserDataChange(userEntity);
                    }
                });
            }
        });
    }

}
