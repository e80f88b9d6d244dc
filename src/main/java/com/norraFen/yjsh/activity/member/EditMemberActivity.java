/*
 * Edits an existing family member passed in as JSON and lets the user delete it. The member is
 * parsed before the base onCreate, and if parsing gives null the screen finishes. After the views
 * are bound, setMemberInfoToView fills them and seeds the sex, height and birthday fields so each
 * picker opens on the stored value. Picker callbacks write straight into the bean, the avatar is
 * uploaded when chosen, and editMember checks the bean and then submits it. Edit and delete both
 * refresh the locally saved current user when it is affected, notify UserObserver and close after
 * a short delay.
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
import com.google.gson.Gson;
import com.luck.picture.lib.entity.LocalMedia;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.norraFen.yjsh.R;
import com.norraFen.yjsh.activity.user.UserUtil;
import com.norraFen.yjsh.base.PictureActivity;
import com.norraFen.yjsh.netModule.NetManager;
import com.norraFen.yjsh.observers.UserObserver;
import com.norraFen.yjsh.sharedpreferences.SharedPrefereceCurrentUser;
import com.norraFen.yjsh.utils.YCUtils;
import com.norraFen.yjsh.views.pickerView.PickerBuilderUtils;
import com.norraFen.yjsh.views.popupwindow.HomeMemberSimpleInfoBean;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import me.panpf.sketch.SketchImageView;
import me.panpf.sketch.process.CircleImageProcessor;

import ycbase.runchinaup.util.common.DateTimeUtils;

import ycnet.runchinaup.core.ycimpl.data.YCRespData;
import ycnet.runchinaup.core.ycimpl.response.YCResponseListener;

public class EditMemberActivity extends PictureActivity implements View.OnClickListener {
    private SketchImageView iconImgView;
    private EditText nickNameEditTxt;
    private TextView sexTxtView;
    private TextView birthdayTxtView;
    private TextView heightTxtView;
    private View finishView;

    /**
     * Starting date for the birthday picker. It is set from the stored birthday and then from each
     * pick.
     */
    private Calendar birthday = Calendar.getInstance();

    private String nickName;
    /**
     * Display text of the sex, kept only so the sex picker can find its index.
     */
    private String sex;

    private String height;

    /**
     * Parsed from the intent. Every picker, upload and submit works on this one instance, and
     * editMember sends it whole.
     */
    private MemberBean memberBean;

    @Override
    public int loadLayout() {
        return R.layout.activity_add_member_layout;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Gson returns null for a missing extra, so the screen finishes. super.onCreate still
        // runs, so setMemberInfoToView and the delete button each check for null.
        memberBean = new Gson().fromJson(getIntent().getStringExtra("memberBean"), MemberBean.class);
        if (memberBean == null) {
            finish();
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        super.initView();
        // The title bar's right button deletes the member, after the confirmation in
        // showDeleteDialog.
        titleBar.setRightImage(R.mipmap.icon_delete);
        titleBar.setRightViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards against a bean that failed to parse, so the dialog never opens without a
                // member to delete.
                if (memberBean == null) {
                    return;
                }
                showDeleteDialog();
            }
        });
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

        // Runs only after every view is bound, since it writes into them.
        setMemberInfoToView();
    }

    /**
     * 给控件中加入数据
     */
    private void setMemberInfoToView() {
        if (memberBean == null) {
            return;
        }
        
        // With no iconUrl the default avatar is shown. editMember still rejects the form until an
        // icon is uploaded.
        if (TextUtils.isEmpty(memberBean.getIconUrl())) {
            iconImgView.displayResourceImage(R.mipmap.icon_user_default);
        } else {
            iconImgView.displayImage(memberBean.getIconUrl());
        }

        // The stored birthday is a string of seconds, multiplied by 1000 to get milliseconds; for
        // example, "86400" gives 86,400,000 ms. Long.valueOf throws for an empty or non-numeric
        // value, so the bean must carry a numeric birthday.
        birthday.setTime(new Date(Long.valueOf(memberBean.getBirthday()) * 1000));

        nickNameEditTxt.setText(memberBean.getNickName());

        // The same conversion is repeated for the label, so the label and the picker start from
        // the same instant.
        birthdayTxtView.setText(DateTimeUtils.getDateByMillisecond(new Date(Long.valueOf(memberBean.getBirthday()) * 1000).getTime()));

        heightTxtView.setText(memberBean.getHeight() + "cm");
        // Seeds height so the height picker preselects the stored value by indexOf.
        height = memberBean.getHeight();

        // Code "1" shows the sex_m text, and any other value, including null, shows sex_g. The
        // chosen text is also kept in sex so the picker can find its index.
        if ("1".equals(memberBean.getSex())) {
            sexTxtView.setText(R.string.sex_m);
            sex = getResources().getString(R.string.sex_m);
        } else {
            sexTxtView.setText(R.string.sex_g);
            sex = getResources().getString(R.string.sex_g);
        }
    }

    @Override
    protected void onImageSelect(List<LocalMedia> selectList) {
        // A null or empty selection does nothing. Only the first item is used.
        if (selectList == null || selectList.size() <= 0) {
            return;
        }

        // There is no local preview. The avatar view changes only in the upload's success
        // callback, so the old image stays until the URL comes back.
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
                        sex = PickerBuilderUtils.getSexDataArrayList(EditMemberActivity.this).get(options1);
                        sexTxtView.setText(sex);
                        // Index 0 maps to code "1", which setMemberInfoToView shows as sex_m. Any
                        // other index maps to "2".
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
                        // Updating the Calendar makes the next opening start here. The bean gets a
                        // seconds timestamp string, the same unit setMemberInfoToView reads.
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
                        // The bare list value goes into the field and the bean; "cm" is added only
                        // to the label.
                        height = PickerBuilderUtils.getHeightArrayList().get(options1);
                        heightTxtView.setText(height + "cm");
                        memberBean.setHeight(height);
                    }
                }, getResources().getString(R.string.height), "", PickerBuilderUtils.getHeightArrayList().indexOf(height), PickerBuilderUtils.getHeightArrayList()).show();
                break;
            case R.id.member_finish_view:
                // 完成
                editMember();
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
                // Indexes follow setOtherButtonTitles order: 0 is the gallery title and 1 is the
                // camera title.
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
     * 删除家庭成员
     */
    private void deleteMember(final String argFid) {
        // An empty fid leaves nothing to delete, so no request is made and no dialog is shown.
        if (TextUtils.isEmpty(argFid)) {
            return;
        }

        showLoadingDialog("");
        NetManager.getNetManager().deleteMember(argFid, new YCResponseListener<YCRespData>() {
            @Override
            public void onSuccess(final YCRespData data) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();

                        // 判断删除的用户是否是当前所查看的用户
                        // 如果是，则返回到自己的账号
                        HomeMemberSimpleInfoBean homeMemberSimpleInfoBean = SharedPrefereceCurrentUser.read();
                        // The null test comes first, so getId is only called on a stored entry.
                        if (homeMemberSimpleInfoBean == null || homeMemberSimpleInfoBean.getId().equals(argFid)) {
                            // 代表还没有人存到本地或删除的用户正好是当前查看的用户
                            // 则从数据库中取登录用户的信息来赋值
                            homeMemberSimpleInfoBean = MemberBeanUtils.createLoginUserItem();
                            // 将用户数据存到本地
                            SharedPrefereceCurrentUser.save(homeMemberSimpleInfoBean);
                            // 数据选择通知，通知需要更新用户数据的页面
                            UserObserver.getInstance().notifySelectCurrentUser(homeMemberSimpleInfoBean);
                        }

                        // 成功后回到列表界面
                        showMessageDialog(getResources().getString(R.string.delete_success));

                        // Finishing is delayed 1600 ms so the message dialog is seen. The screen
                        // closes whether or not the current user was replaced above.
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
                // The loading dialog is dismissed and the server message shown on the main thread.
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
     * 同步头像到服务器
     */
    private void uploadUserHeader(String argPath) {
        // The loading dialog covers the upload and is dismissed in both callbacks.
        showLoadingDialog("");
        NetManager.getNetManager().uploadFile(argPath, new YCResponseListener<YCRespData>() {

            @Override
            public void onSuccess(final YCRespData data) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        // The response data's string form becomes the icon URL. It is stored for
                        // editMember and also shown right away.
                        memberBean.setIconUrl(data.getData().toString());
                        UserUtil.showHeader(iconImgView, data.getData().toString());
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
     * 提交修改后的成员信息
     */
    private void editMember() {
        if (memberBean == null) {
            return;
        }

        // Checks run in form order: icon, nickname, sex, birthday, height. The first empty field
        // shows its message and stops the submit.
        if (TextUtils.isEmpty(memberBean.getIconUrl())) {
            showMessageDialog(getResources().getString(R.string.icon_url_not_null_tips));
            return;
        }

        // Trimmed, so a name of only spaces is rejected. The trimmed text replaces the bean's
        // nickname before submitting.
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
        // The bean is sent with the fid it was parsed with and every edited field already written
        // into it.
        NetManager.getNetManager().editMember(memberBean, new YCResponseListener<YCRespData>() {
            @Override
            public void onSuccess(final YCRespData data) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        // The success text shown here is the add_success string.
                        showSuccessDialog(getResources().getString(R.string.add_success));

                        // 判断修改的用户是否是当前所查看的用户
                        // 如果是，则更新本地保存的当前用户信息
                        HomeMemberSimpleInfoBean homeMemberSimpleInfoBean = SharedPrefereceCurrentUser.read();
                        
                        // With no stored current user there is nothing to refresh. The saved entry
                        // is rebuilt from the edited bean and observers are notified only when its
                        // id equals this member's fid.
                        if (homeMemberSimpleInfoBean != null) {
                            String userId = homeMemberSimpleInfoBean.getId();
                            if (userId.equals(memberBean.getFid())) {
                                homeMemberSimpleInfoBean = MemberBeanUtils.createLoginUserFriend(memberBean);
                                SharedPrefereceCurrentUser.save(homeMemberSimpleInfoBean);
                                UserObserver.getInstance().notifySelectCurrentUser(homeMemberSimpleInfoBean);
                            }
                        }

                        // Finishing is delayed 1600 ms so the success dialog shows before the
                        // screen closes.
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
    /**
     * 删除成员确认弹窗
     */
    private void showDeleteDialog() {
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle(getString(R.string.exit_dialog_title))
                .setMessage(getString(R.string.delete_member_dialog_content))
                .addAction(getString(R.string.cancel), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(0, getString(R.string.ok), QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        // The dialog is dismissed first, then the delete runs with the member's
                        // fid. deleteMember itself ignores an empty fid.
                        deleteMember(memberBean.getFid());
                    }
                })
                .create(R.style.QMUI_Dialog).show();
    }
}
