/*
 * Collects a new family member's avatar, nickname, sex, birthday and height into a MemberBean and
 * submits it to the server. Each field view opens a chooser or picker whose callback updates both
 * the on-screen text and the bean. The sex, height and birthday fields keep the last choice, so a
 * reopened picker starts on it. The avatar is uploaded as soon as one is chosen, and the returned
 * URL is stored in the bean. Submitting checks the bean, calls addMember, caches the returned
 * member locally and then closes the screen.
 */
package com.norraFen.yjsh.activity.member;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baoyz.actionsheet.ActionSheet;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.luck.picture.lib.entity.LocalMedia;
import com.norraFen.yjsh.R;
import com.norraFen.yjsh.activity.user.UserUtil;
import com.norraFen.yjsh.base.PictureActivity;
import com.norraFen.yjsh.netModule.NetManager;
import com.norraFen.yjsh.utils.YCUtils;
import com.norraFen.yjsh.views.pickerView.PickerBuilderUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import me.panpf.sketch.SketchImageView;
import me.panpf.sketch.process.CircleImageProcessor;

import ycbase.runchinaup.util.common.DateTimeUtils;

import ycnet.runchinaup.core.ycimpl.data.YCRespData;
import ycnet.runchinaup.core.ycimpl.response.YCResponseListener;

public class AddMemberActivity extends PictureActivity implements View.OnClickListener {
    private SketchImageView iconImgView;
    private EditText nickNameEditTxt;
    private TextView sexTxtView;
    private TextView birthdayTxtView;
    private TextView heightTxtView;
    private View finishView;

    /**
     * Starting date for the birthday picker. Each pick replaces it, so the picker reopens on the
     * last chosen date.
     */
    private Calendar birthday = Calendar.getInstance();

    private String nickName;
    /**
     * Display text of the chosen sex, used only to preselect the picker through indexOf. The bean
     * holds the numeric code instead.
     */
    private String sex;

    /**
     * Height as a bare entry of the height list. It is used both for the label and to preselect
     * the height picker by indexOf.
     */
    private String height;

    /**
     * Bean that gathers every field and is sent whole by addMember.
     */
    private MemberBean memberBean;

    @Override
    public int loadLayout() {
        return R.layout.activity_add_member_layout;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Created before super.onCreate, so the bean already exists for anything the base class
        // runs during creation. An existing bean is kept.
        if (memberBean == null) {
            memberBean = new MemberBean();
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        super.initView();
        iconImgView = findViewById(R.id.member_icon_imgView);
        iconImgView.getOptions().setProcessor(CircleImageProcessor.getInstance());
        iconImgView.setOnClickListener(this);

        nickNameEditTxt = findViewById(R.id.member_nickName_editTxt);

        sexTxtView = findViewById(R.id.member_sex_txtView);
        sexTxtView.setOnClickListener(this);

        birthdayTxtView = findViewById(R.id.member_birthday_txtView);
        birthdayTxtView.setOnClickListener(this);

        heightTxtView = findViewById(R.id.member_height_txtView);
        heightTxtView.setOnClickListener(this);

        finishView = findViewById(R.id.member_finish_view);
        finishView.setOnClickListener(this);

        // The literal is read as seconds and multiplied by 1000 to get the Date's milliseconds.
        // This and the height below only preset the pickers. Nothing is written into memberBean
        // here, so addMember still needs the user to pick birthday and height.
        birthday.setTime(new Date(Long.valueOf("631123200") * 1000));
        // Must equal an entry of getHeightArrayList for indexOf to preselect it; otherwise indexOf
        // gives -1.
        height = "170";
    }

    @Override
    protected void onImageSelect(List<LocalMedia> selectList) {
        // A null or empty selection means no preview and no upload. Only the first item is ever
        // used.
        if (selectList == null || selectList.size() <= 0) {
            return;
        }

        // Shows the cropped local file at once. That same file is then decoded to a bitmap, turned
        // into a string by YCUtils and uploaded. The URL reaches the bean only when the upload
        // succeeds.
        UserUtil.showHeader(iconImgView, selectList.get(0).getCutPath());
        uploadUserHeader(YCUtils.bitmaptoString(BitmapFactory.decodeFile(selectList.get(0).getCutPath())));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.member_icon_imgView:
                // 头像
                showActionSheetDialog();
                break;
            case R.id.member_sex_txtView:
                // 性别
                PickerBuilderUtils.getDefaultPickerView(this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        sex = PickerBuilderUtils.getSexDataArrayList(AddMemberActivity.this).get(options1);
                        sexTxtView.setText(sex);
                        // Index 0 of the sex list is stored as code "1" and any other index as
                        // "2". For example, picking index 1 shows that entry's text and sets the
                        // code "2".
                        if (options1 == 0) {
                            memberBean.setSex("1");
                        } else {
                            memberBean.setSex("2");
                        }
                    }
                }, getResources().getString(R.string.user_info_sex_tips), "", PickerBuilderUtils.getSexDataArrayList(this).indexOf(sex), PickerBuilderUtils.getSexDataArrayList(this)).show();
                break;
            case R.id.member_birthday_txtView:
                PickerBuilderUtils.getBirtydayPickerView(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // Updating the Calendar makes the next opening start on this date. The
                        // bean gets the date as a seconds timestamp string from DateTimeUtils.
                        birthday.setTime(date);
                        birthdayTxtView.setText(DateTimeUtils.getDateByMillisecond(date.getTime()));
                        memberBean.setBirthday(DateTimeUtils.getTimestampWithSecondByDate(date) + "");
                    }
                }, birthday, getResources().getString(R.string.birthday)).show();
                break;
            case R.id.member_height_txtView:
                PickerBuilderUtils.getDefaultPickerView(this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        // The label adds the "cm" unit, but the field and the bean keep the bare
                        // list value; for example, "175" is shown as 175cm.
                        height = PickerBuilderUtils.getHeightArrayList().get(options1);
                        heightTxtView.setText(height + "cm");
                        memberBean.setHeight(height);
                    }
                }, getResources().getString(R.string.height), "", PickerBuilderUtils.getHeightArrayList().indexOf(height), PickerBuilderUtils.getHeightArrayList()).show();
                break;
            case R.id.member_finish_view:
                // 完成
                addMember();
                break;
            default:
                break;
        }
    }

    /**
     * 显示菜单
     */
    private void showActionSheetDialog() {
        ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle(R.string.cancel)
                .setOtherButtonTitles(getResources().getString(R.string.gallery), getResources().getString(R.string.camera))
                .setCancelableOnTouchOutside(true).setListener(new ActionSheet.ActionSheetListener() {
            @Override
            public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

            }

            @Override
            public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                // Indexes follow the order given to setOtherButtonTitles: 0 is the gallery title
                // and 1 is the camera title.
                switch (index) {
                    case 0:
                        gallery();
                        break;
                    case 1:
                        camera();
                        break;
                    default:
                        break;
                }
            }
        }).show();
    }

    /**
     * 同步头像到服务器
     */
    private void uploadUserHeader(String argPath) {
        // This loading dialog is dismissed in both the success and the error callback.
        showLoadingDialog("");
        NetManager.getNetManager().uploadFile(argPath, new YCResponseListener<YCRespData>() {

            @Override
            public void onSuccess(final YCRespData data) {
                // The UI work is posted with runOnUiThread, which runs it on the main thread
                // whichever thread delivers the callback.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        // The response data's string form is taken as the icon URL. addMember
                        // refuses to submit until this is set.
                        memberBean.setIconUrl(data.getData().toString());
                        UserUtil.showHeader(iconImgView, memberBean.getIconUrl());
                    }
                });
            }

            @Override
            public void onError(int code, final String msg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        showFailDialog(msg);
                    }
                });
                super.onError(code, msg);
            }
        });
    }

    /**
     * 添加成员
     */
    private void addMember() {
        if (memberBean == null) {
            return;
        }

        // Checks run in a fixed order: icon, nickname, sex, birthday, height. The first empty one
        // shows its message and stops, so only one message appears per tap.
        if (TextUtils.isEmpty(memberBean.getIconUrl())) {
            showMessageDialog(getResources().getString(R.string.icon_url_not_null_tips));
            return;
        }

        // Trimmed before the check, so a name of only spaces counts as empty. The trimmed text is
        // what the bean stores.
        nickName = nickNameEditTxt.getText().toString().trim();
        if (TextUtils.isEmpty(nickName)) {
            showMessageDialog(getResources().getString(R.string.nick_name_not_null_tips));
            return;
        }
        memberBean.setNickName(nickName);

        if (TextUtils.isEmpty(memberBean.getSex())) {
            showMessageDialog(getResources().getString(R.string.sex_not_null_tips));
            return;
        }

        if (TextUtils.isEmpty(memberBean.getBirthday())) {
            showMessageDialog(getResources().getString(R.string.birthday_not_null_tips));
            return;
        }

        if (TextUtils.isEmpty(memberBean.getHeight())) {
            showMessageDialog(getResources().getString(R.string.height_not_null_tips));
            return;
        }

        showLoadingDialog("");
        // Sent only after every check has passed, with the loading dialog covering the request.
        NetManager.getNetManager().addMember(memberBean, new YCResponseListener<YCRespData<MemberBean>>() {
            @Override
            public void onSuccess(final YCRespData<MemberBean> data) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        showSuccessDialog(getResources().getString(R.string.add_success));

                        // 保存用户信息到本地
                        MemberBeanDatabaseUtil.getInstance().saveData(data.getData());

                        // Closing is delayed 1600 ms so the success dialog stays visible before
                        // the screen finishes.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 1600);
                    }
                });
            }

            @Override
            public void onError(int code, final String msg) {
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
}
