/*
 * Drives the profile tab: it shows the logged-in user's avatar, nickname, level, growth bar,
 * sign-in state and post, follow, fan and collect counts. It also lets the user sign in, start or
 * end a dietitian shift, check for and download an app update, and share through WeChat. initView
 * first paints the cached user from SharedPrefereceLoginUser, then registers userDataCallback with
 * UserObserver so later user or count changes repaint the views; onDestroy unregisters it. Network
 * replies from NetManager and NetManager2 post their view work through runOnUiThread, and sign-in
 * and shift results then ask MainActivity.getUserInfo to reload the user. The updateDialog field
 * is shared between showUpdateDialog and the download callbacks.
 */
package com.norraFen.yjsh.activity.fragment.mine;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.norraFen.yjsh.R;
import com.norraFen.yjsh.activity.MainActivity;
import com.norraFen.yjsh.activity.member.MemberManagerActivity;
import com.norraFen.yjsh.activity.message.MessageCenterActivity;
import com.norraFen.yjsh.activity.rent.RentBalanceActivity;
import com.norraFen.yjsh.activity.role.RoleType;
import com.norraFen.yjsh.activity.settings.AboutActivity;
import com.norraFen.yjsh.activity.settings.FeedbackActivity;
import com.norraFen.yjsh.activity.settings.SettingActivity;
import com.norraFen.yjsh.activity.user.UserInfoActivity;
import com.norraFen.yjsh.activity.user.UserUtil;
import com.norraFen.yjsh.base.BaseFragment;
import com.norraFen.yjsh.download.DownloadsManager;
import com.norraFen.yjsh.download.IDownloadCallbackListener;
import com.norraFen.yjsh.netModule.NetManager;
import com.norraFen.yjsh.netModule.NetManager2;
import com.norraFen.yjsh.netModule.entity.app.VersionInfoBean;
import com.norraFen.yjsh.netModule.entity.user.NumberBean;
import com.norraFen.yjsh.netModule.entity.user.UserEntity;
import com.norraFen.yjsh.observers.UserObserver;
import com.norraFen.yjsh.sharedpreferences.SharedPrefereceLoginUser;
import com.norraFen.yjsh.sharedpreferences.SharedPrefereceNumber;
import com.norraFen.yjsh.utils.LogUtils;
import com.norraFen.yjsh.utils.YCUtils;
import com.norraFen.yjsh.views.dialog.UpdateDialog;
import com.norraFen.yjsh.views.popupwindow.SharePopupWindow;
import com.norraFen.yjsh.views.progressBar.YCProgressBarView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;

import me.panpf.sketch.SketchImageView;

import ycnet.runchinaup.core.ycimpl.data.YCRespData;
import ycnet.runchinaup.core.ycimpl.response.YCResponseListener;

public class MineFragment extends BaseFragment implements View.OnClickListener{

    @BindView(R.id.mine_dietitian_off_work_btn) Button mineDietitianOffWorkBtn;
    @BindView(R.id.mine_grow_progressbar) YCProgressBarView mineGrowProgress;
    @BindView(R.id.mine_post_number_tv) TextView myPostNumberTv;
    @BindView(R.id.mine_attention_number_tv) TextView myAttentionNumberTv;
    @BindView(R.id.mine_fans_number_tv) TextView myFansNumberTv;
    @BindView(R.id.mine_collect_number_tv) TextView myCollectNumberTv;
    @BindView(R.id.mine_dietitian_work_layout) View mineDietitianWorkLayout;
    @BindView(R.id.mine_dietitian_goto_work_btn) Button mineDietitianGotWorkBtn;
    @BindView(R.id.mine_user_name_txtView)TextView mineUserNickNameTv;
    @BindView(R.id.mine_level_txtView) TextView mineLevelTv;
    @BindView(R.id.mine_user_icon_imgView) SketchImageView mineUserHeaderSiv;
    @BindView(R.id.mine_sign_in_btn) Button mineSignInBtn;
    @BindView(R.id.mine_check_item) View checkView;
    @BindView(R.id.mine_update_view) View updateView;
    @BindView(R.id.mineParentLayout) View mineParentLayout;
    private ImageView messageView;
    private View settingView;
    private View rentView;
    private View memberManagerView;
    private View feedbackView;
    private View aboutView;
    private View userInfoView;
    /**
     * Kept as a field because the download callbacks created in downloadFile update and dismiss
     * this same dialog after showUpdateDialog has returned.
     */
    private UpdateDialog updateDialog;


    /**
     * Registered with UserObserver in initView and removed in onDestroy; both overrides call super
     * first, then drop the event if the fragment has no activity or its views are not bound yet.
     */
    private UserObserver.UserDataCallback userDataCallback = new UserObserver.UserDataCallback(){
        @Override
        public void onLoginUserDataChange(final UserEntity userEntity) {
            super.onLoginUserDataChange(userEntity);
            if(getActivity() == null)return;
            if(userEntity == null)return;
            // myPostNumberTv stands in for all bound views here: while it is null the layout has
            // not been bound, so repainting would touch null fields.
            if(myPostNumberTv == null)return;
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Repaints the header, role-specific layout and sign-in button from the new
                    // user.
                    updateUserInfoShow(userEntity);
                }
            });
        }

        @Override
        protected void onLastNumber(final NumberBean numberBean) {
            super.onLastNumber(numberBean);
            if(getActivity() == null)return;
            if(myPostNumberTv == null)return;
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A null bean resets all four counters to "0" rather than keeping stale
                    // numbers.
                    if(numberBean == null)
                    {
                        myPostNumberTv.setText("0");
                        myAttentionNumberTv.setText("0");
                        myFansNumberTv.setText("0");
                        myCollectNumberTv.setText("0");
                    }else
                    {
                        myPostNumberTv.setText(numberBean.getPostNumber());
                        myAttentionNumberTv.setText(numberBean.getFollowNumber());
                        myFansNumberTv.setText(numberBean.getFansNumber());
                        myCollectNumberTv.setText(numberBean.getCollectNumber());
                    }
                }
            });
        }
    };

    @Override
    protected int loadLayout() {
        return R.layout.fragment_mine_layout;
    }

    /**
     * Runs after the layout from loadLayout is inflated into rootView; the order below matters
     * because the cached user is painted before any live update can arrive.
     */
    @Override
    protected void initView() {
        userInfoView = rootView.findViewById(R.id.mine_user_info_view);
        userInfoView.setOnClickListener(this);
        messageView = rootView.findViewById(R.id.mine_message_imgView);
        messageView.setOnClickListener(this);
        settingView = rootView.findViewById(R.id.mine_setting_view);
        settingView.setOnClickListener(this);
        rentView = rootView.findViewById(R.id.mine_rent_view);
        rentView.setOnClickListener(this);
        memberManagerView = rootView.findViewById(R.id.mine_member_manager_view);
        memberManagerView.setOnClickListener(this);
        feedbackView = rootView.findViewById(R.id.mine_feedback_view);
        feedbackView.setOnClickListener(this);
        aboutView = rootView.findViewById(R.id.mine_about_view);
        aboutView.setOnClickListener(this);

        //显示用户信息
        UserEntity userEntity = SharedPrefereceLoginUser.read();
        // Paints from the locally stored user so the screen is filled without waiting for the
        // network; a null result is ignored inside updateUserInfoShow.
        updateUserInfoShow(userEntity);

        //注册通知
        UserObserver.getInstance().registerListener(userDataCallback);
        //获取上次缓存的数据
        UserObserver.getInstance().notifyNumberChange(SharedPrefereceNumber.read());
    }


    @Override
    public void onDestroy() {
        // Unregistering here stops UserObserver from holding this fragment and calling into it
        // once it is destroyed.
        super.onDestroy();
        //解除通知
        UserObserver.getInstance().unRegisterListener(userDataCallback);
    }

    @Override
    @OnClick({R.id.mine_sign_in_btn, R.id.mine_dietitian_goto_work_btn, R.id.mine_dietitian_off_work_btn, R.id.mine_update_view, R.id.mine_share_item, R.id.mine_check_item})
    public void onClick(View view) {
        // Ids without a case fall through the switch with no effect.
        switch (view.getId())
        {
            case R.id.mine_user_info_view:
                startActivity(UserInfoActivity.class);
                break;
            case R.id.mine_message_imgView:
                startActivity(MessageCenterActivity.class);
                break;
            case R.id.mine_sign_in_btn:
                signIn();
                break;
            case R.id.mine_dietitian_goto_work_btn:
                gotoWork();
                break;
            case R.id.mine_dietitian_off_work_btn:
                offWork();
                break;
            case R.id.mine_share_item:
                share();
                break;
            case R.id.mine_check_item:
                shareCheck();
                break;
            case R.id.mine_update_view:
                getVersionInfo();
                break;
            case R.id.mine_setting_view:
                startActivity(SettingActivity.class);
                break;
            case R.id.mine_rent_view:
                startActivity(RentBalanceActivity.class);
                break;
            case R.id.mine_member_manager_view:
                startActivity(MemberManagerActivity.class);
                break;
            case R.id.mine_feedback_view:
                startActivity(FeedbackActivity.class);
                break;
            case R.id.mine_about_view:
                startActivity(AboutActivity.class);
                break;
        }
    }

    /**
     * Updates the screen from one UserEntity on the UI thread; it returns early when the fragment
     * is detached or the entity is null, leaving the previous display.
     */
    public void updateUserInfoShow(final UserEntity userEntity)
    {
        if(getActivity() == null)return;
        if(userEntity == null)return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // RoleType.getRoleType maps the role value to an enum; Dietitian_User gets the
                // shift buttons and the check item, while every other role gets the sign-in button
                // instead.
                RoleType roleType = RoleType.getRoleType(userEntity.getRole());
                switch (roleType)
                {
                    // Normal_User hides the check item and then falls through into default, which
                    // applies the same layout as any other non-dietitian role.
                    case Normal_User:
                        checkView.setVisibility(View.GONE);
                    default:
                        //普通用户及其他角色
                        mineDietitianWorkLayout.setVisibility(View.GONE);
                        mineSignInBtn.setVisibility(View.VISIBLE);
                        checkView.setVisibility(View.GONE);
                        break;
                    case Dietitian_User://营养师
                        mineDietitianWorkLayout.setVisibility(View.VISIBLE);
                        mineSignInBtn.setVisibility(View.GONE);
                        //营养师上班信息
                        long startDate = userEntity.getStartWorkDate();
                        // A start time of 0 means no shift has begun, so the button is enabled;
                        // otherwise it is disabled and shows the start time.
                        if(startDate == 0)
                        {
                            mineDietitianGotWorkBtn.setText(R.string.goto_work);
                            mineDietitianGotWorkBtn.setBackgroundResource(R.drawable.bg_goto_work_enable);
                            mineDietitianGotWorkBtn.setClickable(true);
                        }else {
                            mineDietitianGotWorkBtn.setClickable(false);
                            mineDietitianGotWorkBtn.setBackgroundResource(R.drawable.bg_goto_work_disable);
                            // The stored time is in seconds and is multiplied by 1000 for
                            // SimpleDateFormat; for example 3600 becomes 3600000 ms, shown as
                            // 01:00 when the device time zone is UTC.
                            mineDietitianGotWorkBtn.setText(new SimpleDateFormat("HH:mm").format(startDate * 1000));
                        }
                        long endDate = userEntity.getEndWorkDate();
                        // Same rule as the start button: 0 leaves the end button enabled, any
                        // other value disables it and shows that time as HH:mm.
                        if(endDate == 0)
                        {
                            mineDietitianOffWorkBtn.setText(R.string.off_work);
                            mineDietitianOffWorkBtn.setBackgroundResource(R.drawable.bg_off_work_enable);
                            mineDietitianOffWorkBtn.setClickable(true);
                        }else
                        {
                            mineDietitianOffWorkBtn.setBackgroundResource(R.drawable.bg_off_work_disable);
                            mineDietitianOffWorkBtn.setText(new SimpleDateFormat("HH:mm").format(endDate * 1000));
                            mineDietitianOffWorkBtn.setClickable(false);
                        }
                        checkView.setVisibility(View.VISIBLE);
                        break;
                }
                //头像
                UserUtil.showHeader(mineUserHeaderSiv,userEntity.getIconUrl());
                //昵称
                mineUserNickNameTv.setText(userEntity.getNickName());
                mineLevelTv.setText("LV"+userEntity.getLevel());
                // The growth value becomes the progress bar's current value and the percent field
                // becomes its maximum.
                int growNumber = Integer.valueOf(userEntity.getGrowNumber());
                int growPercent = Integer.valueOf(userEntity.getGrowPercent());
                mineGrowProgress.setValue(growNumber);
                mineGrowProgress.setMax(growPercent);
                //判断是否签到了
                if(userEntity.getIsSignIn() == 1)
                {
                    mineSignInBtn.setText(R.string.already_sign_in);
                    mineSignInBtn.setBackgroundResource(R.drawable.bg_signin_disable);
                }else
                {
                    mineSignInBtn.setText(R.string.sign_in);
                    mineSignInBtn.setBackgroundResource(R.drawable.bg_signin_enable);
                }
            }
        });
    }

    /**
     * Reads the stored user rather than the displayed one; with no stored user nothing happens,
     * and a user already marked as signed in only gets a toast and no request.
     */
    private void signIn()
    {
        UserEntity userEntity = SharedPrefereceLoginUser.read();
        if(userEntity == null)return;
        if(userEntity.getIsSignIn() == 1)
        {
            showToast(R.string.you_has_already_sign_in_today);
            return;
        }
       // The loading dialog shown here is dismissed either in onSuccess on the UI thread or in
       // onError.
       showLoadingDialog("");

        NetManager2.getNetManager().signIn(new YCResponseListener<YCRespData>() {
            @Override
            public void onSuccess(final YCRespData data)
            {
                // If the fragment has lost its activity the reply is dropped before any view work.
                if(getActivity() == null)return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        mineSignInBtn.setText(R.string.already_sign_in);
                        mineSignInBtn.setBackgroundResource(R.drawable.bg_signin_disable);
                        // The cast assumes the host activity is MainActivity; getUserInfo reloads
                        // the user, whose update then reaches userDataCallback.
                        MainActivity mainActivity = (MainActivity) getActivity();
                        if(mainActivity != null){
                            mainActivity.getUserInfo();
                        }
                    }
                });
            }

            @Override
            public void onError(int code, String msg) {
                // super.onError runs the base listener's error handling before the dialog is
                // closed.
                super.onError(code, msg);
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Sends the shift-start request with no loading dialog; only onSuccess is overridden, so
     * failures are left to the base listener.
     */
    private void gotoWork()
    {
        NetManager2.getNetManager().dietitianGotoWork(new YCResponseListener<YCRespData>() {
            @Override
            public void onSuccess(YCRespData data) {
                if(getActivity() == null)return;
                if(mineDietitianGotWorkBtn == null)return;

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The button shows the device clock at the time the reply is handled, not
                        // a time from the server; the user reload below can later replace it with
                        // the stored start time.
                        String format = "HH:mm";
                        SimpleDateFormat formatter = new SimpleDateFormat(format);
                        long now = System.currentTimeMillis();
                        String timeStr = formatter.format(now);
                        mineDietitianGotWorkBtn.setText(timeStr);
                        mineDietitianGotWorkBtn.setBackgroundResource(R.drawable.bg_goto_work_disable);
                        mineDietitianGotWorkBtn.setClickable(false);
                        MainActivity mainActivity = (MainActivity) getActivity();
                        if(mainActivity != null){
                            mainActivity.getUserInfo();
                        }
                    }
                });
            }
        });
    }

    /**
     * Mirror of gotoWork for the end of a shift: on success the end button shows the current local
     * time as HH:mm and is disabled, and the user is reloaded.
     */
    private void offWork()
    {
        NetManager2.getNetManager().dietitianOffWork(new YCResponseListener<YCRespData>() {
            @Override
            public void onSuccess(YCRespData data) {
                if(getActivity() == null)return;
                if(mineDietitianOffWorkBtn == null)return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String format = "HH:mm";
                        SimpleDateFormat formatter = new SimpleDateFormat(format);
                        long now = System.currentTimeMillis();
                        String timeStr = formatter.format(now);

                        mineDietitianOffWorkBtn.setText(timeStr);
                        mineDietitianOffWorkBtn.setBackgroundResource(R.drawable.bg_off_work_disable);
                        mineDietitianOffWorkBtn.setClickable(false);
                        MainActivity mainActivity = (MainActivity) getActivity();
                        if(mainActivity != null){
                            mainActivity.getUserInfo();
                        }
                    }
                });
            }
        });
    }

    /**
     * Sends the installed version name to the server, then on the UI thread either opens the
     * update dialog or tells the user there is no update.
     */
    private void getVersionInfo()
    {
        showLoadingDialog(getResources().getString(R.string.check_update_ing));
        NetManager.getNetManager().getVersionInfo(YCUtils.getVersionName(getContext()),new YCResponseListener<YCRespData<VersionInfoBean>>(){

            @Override
            public void onSuccess(final YCRespData<VersionInfoBean> result) {
                if(getActivity() == null)return;
                //UI线程
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        // A missing result, missing data or empty version code is handled the same
                        // as being up to date.
                        if(result != null && result.getData() != null && !TextUtils.isEmpty(result.getData().getVersionCode()))
                        {
                            //当前版本
                            String currentVersion = YCUtils.getVersionName(getContext());
                            String resultVersion = result.getData().getVersionCode();
                            // Only a negative result from YCUtils.compareVersion of the installed
                            // and server versions opens the update dialog; zero or positive shows
                            // the no-update message.
                            if(YCUtils.compareVersion(currentVersion, resultVersion) < 0)
                            {
                                showUpdateDialog(result.getData());
                            }else
                            {
                                showSuccessDialog(getResources().getString(R.string.no_update_tips));
                            }
                        }else {
                            showSuccessDialog(getResources().getString(R.string.no_update_tips));
                        }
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
     * Creates a new dialog on each call and stores it in updateDialog; confirming starts the
     * download while the dialog stays open to show progress, and declining dismisses it.
     */
    private void showUpdateDialog(final VersionInfoBean argVersion)
    {
        updateDialog = new UpdateDialog(getContext());
        //点击监听
        updateDialog.setOnDialogClickListener(new UpdateDialog.OnDialogClickListener() {
            @Override
            public void onClick(Dialog argDialog, boolean argConfirm) {
                if(argConfirm)
                {
                    downloadFile(argVersion);
                }else {
                    updateDialog.dismiss();
                }
            }
        });

        //显示
        updateDialog.show();
        //版本号
        updateDialog.setVersion(argVersion.getVersionCode());
    }

    /**
     * Builds the target path as the download folder plus "/" plus the server-supplied file name,
     * and downloads there only if the path stays inside that folder.
     */
    private void downloadFile(final VersionInfoBean argVersion)
    {
        String fileName = argVersion.getFileName();
        // String.valueOf turns whatever getDownloadPath returns into text so it can be joined with
        // the file name.
        String downloadPath = String.valueOf(DownloadsManager.getDownloadPath());
        String tmpPath = downloadPath + "/" + fileName;
        LogUtils.log("tmpPath = " + tmpPath);
        // If the resolved path escapes the folder, or cannot be resolved, the dialog is closed and
        // no download starts.
        if(!isInsideFolder(downloadPath, tmpPath))
        {
            updateDialog.dismiss();
            return;
        }
        //开始下载
        DownloadsManager.getInstance(getContext()).startDownload(argVersion.getUrl(), tmpPath, new IDownloadCallbackListener() {
            @Override
            public void onStatusChange(String argUrl, long argDownloadId, int argStatusCode) {
                // Only STATUS_START is acted on here; it switches the dialog into its download
                // state, other status codes are ignored.
                if(argStatusCode == DownloadsManager.STATUS_START)
                {
                    updateDialog.startDownload();
                }
            }

            @Override
            public void onDownloadSizeChange(String argUrl, long argDownloadID, int argFarSize, int argTotleSize, int argNotiPercent) {
                LogUtils.log("argFarSize = " + argFarSize + " \t argTotleSize = " + argTotleSize);
                // The dialog is driven by the percent argument; the byte counts are only logged.
                updateDialog.setDownloadProgressValue(argNotiPercent);
            }

            @Override
            public void onDownloadSuccess(String argUrl, long argDownloadId, String argFilePath) {
                updateDialog.dismiss();
                // The dialog is closed before YCUtils.install is given the downloaded file path.
                YCUtils.install(getContext(),argFilePath);
            }

            @Override
            public void onDownloadFailure(String argUrl, long argDownloadId, int argErrorCode, String argErrorMessage)
            {
                updateDialog.dismiss();
                // The toast text is the error message, a tab, then the numeric code.
                Toast.makeText(getContext(),argErrorMessage+ " \t " + argErrorCode,Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Compares canonical paths, which resolve "." and ".." segments, so for example folder
     * /sdcard/dl and path /sdcard/dl/../x.apk give /sdcard/x.apk, which does not start with
     * /sdcard/dl/ and returns false.
     */
    private static boolean isInsideFolder(String folder, String path)
    {
        try {
            String base = new File(folder).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            // A separator is appended before the prefix test so a sibling such as
            // /sdcard/dl2/x.apk does not count as inside /sdcard/dl; an IOException from resolving
            // either path returns false.
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    private void share()
    {
        // Shows the share picker anchored to the root layout; the callback gets the chosen row
        // index.
        SharePopupWindow.getInstance(getActivity()).showPopPicker(mineParentLayout).setShareHandlerCallback(new SharePopupWindow.ShareHandlerCallback() {
            @Override
            public void handWithShare(int index) {
                UMWeb uMWeb = new UMWeb("http://app.example/index.php/home/common/downPage");
                uMWeb.setTitle(getString(R.string.app_name_main));
                uMWeb.setDescription(getString(R.string.share_description));
                // Index 0 shares to a WeChat chat and 1 to WeChat Moments; any other index does
                // nothing.
                switch (index)
                {
                    case 0://微信朋友
                        new ShareAction(getActivity()).withMedia(uMWeb).setPlatform(SHARE_MEDIA.WEIXIN).withText(getString(R.string.app_name_main)).setCallback(umShareListener).share();
                        break;
                    case 1://微信朋友圈
                        new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(uMWeb).withText(getString(R.string.app_name_main)).setCallback(umShareListener).share();
                        break;
                }
            }
        });
    }

    /**
     * Shares a WeChat authorization link whose state value is the user id, the letter A, then the
     * current time in whole seconds; for uid 42 and 1234567 ms that gives 42A1234. With no stored
     * user nothing is shared.
     */
    private void shareCheck(){
        UserEntity userEntity = SharedPrefereceLoginUser.read();
        if(userEntity == null)return;
        String url = "https://open.weixin.qq.com/connect/oauth2/authorize?appid=YOUR_WECHAT_APP_ID&redirect_uri=http%3a%2f%2fapp.example%2fweixin%2fbind%2fbind.html&response_type=code&scope=snsapi_base&state=" + userEntity.getUid() + "A" + System.currentTimeMillis() / 1000 + "#wechat_redirect";
        UMWeb uMWeb = new UMWeb(url);
        uMWeb.setTitle(getContext().getString(R.string.add_user_share_title));
        uMWeb.setDescription(getContext().getString(R.string.add_user_share_description));

        // Unlike share(), this goes straight to a WeChat chat without showing the picker.
        new ShareAction(getActivity()).withMedia(uMWeb).setPlatform(SHARE_MEDIA.WEIXIN).withText(getContext().getString(R.string.add_user_share_title)).setCallback(umShareListener).share();
    }

    //分享回调
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {

        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {

        }
    };
}
