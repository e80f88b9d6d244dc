/*
 * Main tabbed screen shown after login. It reads the saved user and sends the user to login when
 * there is none or the uid is empty. Otherwise it builds four fragment pages, with the second page
 * chosen by the user's role, and links a radio group to the view pager. It then refreshes the user
 * data from the server, saving and broadcasting it, and checks the server version, offering a
 * download-and-install dialog. While the second tab is selected, a handler re-queries that page
 * every 2 seconds.
 */
package com.norraFen.yjsh.activity;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.BindView;

import com.norraFen.yjsh.R;
import com.norraFen.yjsh.activity.fragment.community.CommunityFragment;
import com.norraFen.yjsh.activity.fragment.dietitian.DietitianForUserFragment;
import com.norraFen.yjsh.activity.fragment.dietitian.agent.DietitianManagerFragment;
import com.norraFen.yjsh.activity.fragment.dietitian.dietitian.DietitianFragment;
import com.norraFen.yjsh.activity.fragment.home.HomeFragment;
import com.norraFen.yjsh.activity.fragment.mine.MineFragment;
import com.norraFen.yjsh.activity.role.RoleType;
import com.norraFen.yjsh.activity.user.FirstCompleteUserInfoActivity;
import com.norraFen.yjsh.activity.user.LoginAndRegisterActivity;
import com.norraFen.yjsh.activity.user.UserUtil;
import com.norraFen.yjsh.base.ActivityManager;
import com.norraFen.yjsh.base.BasePermissionCheckActivity;
import com.norraFen.yjsh.download.DownloadsManager;
import com.norraFen.yjsh.download.IDownloadCallbackListener;
import com.norraFen.yjsh.netModule.NetManager;
import com.norraFen.yjsh.netModule.NetManager2;
import com.norraFen.yjsh.netModule.entity.app.VersionInfoBean;
import com.norraFen.yjsh.netModule.entity.pckEntity.PckUserEntity;
import com.norraFen.yjsh.netModule.entity.user.NumberBean;
import com.norraFen.yjsh.netModule.entity.user.UserEntity;
import com.norraFen.yjsh.observers.UserObserver;
import com.norraFen.yjsh.sharedpreferences.SharedPrefereceLoginUser;
import com.norraFen.yjsh.sharedpreferences.SharedPrefereceNumber;
import com.norraFen.yjsh.utils.LogUtils;
import com.norraFen.yjsh.utils.YCUtils;
import com.norraFen.yjsh.views.dialog.UpdateDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import ycbase.runchinaup.widget.YCViewPager;

import ycnet.runchinaup.core.ycimpl.data.YCRespData;
import ycnet.runchinaup.core.ycimpl.response.YCResponseListener;

import ycpermission.runchinaup.core.RequestPermissionInfo;

public class MainActivity extends BasePermissionCheckActivity {
    private   RadioGroup        radioGroup;
    private   YCViewPager       ycViewPager;
    private   MineFragment      mineFragment;
    private   HomeFragment      homeFragment;
    private  DietitianForUserFragment dietitianForUserFragment;
    private   DietitianFragment       dietitianFragment;
    private   DietitianManagerFragment dietitianManagerFragment;
    private   CommunityFragment communityFragment;

    /**
     * Page order is home, role page, community, mine; indices 0 to 3 match page1 to page4 in the
     * radio listener.
     */
    private ArrayList<Fragment> pageList    = new ArrayList<>();
    private     FragmentPagerAdapter      fragmentPagerAdapter;
    private     UpdateDialog updateDialog;
    /**
     * Armed by the first Back press and cleared 2000 ms later; a second Back press while it is
     * true closes the screen.
     */
    private boolean mIsExit;

    /**
     * Set from the saved user's role in initView; it decides which second page is built and which
     * query the poll runs.
     */
    RoleType roleType;
    /**
     * Second tab button, whose text and top icon initViewPager sets according to the role.
     */
    @BindView(R.id.page2)
    RadioButton roleTypeButton;

    @Override
    public int loadLayout() {
        return R.layout.activity_main_layout;
    }

    @Override
    public void initView()
    {
        // User saved by the last login or by getUserInfo.
        UserEntity userEntity = SharedPrefereceLoginUser.read();
        // No usable user: this and every activity tracked by ActivityManager are closed and login
        // opens; the rest of the setup is skipped.
        if(userEntity == null || TextUtils.isEmpty(userEntity.getUid())){
            finish();
            ActivityManager.getInstance().closeAll();
            startActivity(LoginAndRegisterActivity.class);
        }else{

            // When isEditInfo is 0, the completion screen opens on top while setup continues
            // underneath.
            if(userEntity.getIsEditInfo() == 0){ //首次登录，提示完善信息
                startActivity(FirstCompleteUserInfoActivity.class);
            }
            // Must be set before initViewPager, which switches on it.
            roleType = RoleType.getRoleType(userEntity.getRole());
            radioGroup = findViewById(R.id.pageGroup);
            ycViewPager = findViewById(R.id.main_viewPage);
            // Maps each radio button id to a pager index; ids not listed are ignored.
            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId)
                {
                    // Any pending poll is cancelled on every tab change, so polling only goes on
                    // while the second tab stays selected.
                    handler.removeCallbacks(secondTabPoll);
                    switch (group.getCheckedRadioButtonId()) {
                        case R.id.page1:
                            ycViewPager.setCurrentItem(0);
                            break;
                        case R.id.page2:
                            ycViewPager.setCurrentItem(1);
                            // Posting runs the first query at once; the runnable then reschedules
                            // itself every 2000 ms.
                            handler.post(secondTabPoll);
                            break;
                        case R.id.page3:
                            ycViewPager.setCurrentItem(2);
                            break;
                        case R.id.page4:
                            ycViewPager.setCurrentItem(3);
                            break;
                        default:
                            break;
                    }
                }
            });
            // Fills pageList before the adapter is created, because the adapter reads its size and
            // items from that list.
            initViewPager();
            fragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
                @Override
                public int getCount() {
                    return pageList.size();
                }

                @Override
                public Fragment getItem(int position) {
                    return pageList.get(position);
                }
            };
            ycViewPager.setAdapter(fragmentPagerAdapter);
            // With four pages, a limit of 4 keeps every page inside the offscreen range from any
            // tab.
            ycViewPager.setOffscreenPageLimit(4);
            // Both requests are asynchronous and start together; neither waits for the other.
            getUserInfo();
            getVersionInfo();
        }
    }

    private void initViewPager(){
        // Cleared so that a repeated call does not add the pages twice.
        pageList.clear();
        homeFragment = new HomeFragment();
        mineFragment = new MineFragment();
        communityFragment = new CommunityFragment();
        pageList.add(homeFragment);

        // Agent_User gets the manager page, Dietitian_User gets the dietitian page, and any other
        // role, Normal_User included, falls to the user page.
        switch (roleType){
            case Agent_User: //管理员
                roleTypeButton.setText(R.string.nav2_manager_text);
                Drawable drawable = getResources().getDrawable(R.drawable.main_menu_item_2_agent);
                // The icon goes in the top slot, above the button text.
                roleTypeButton.setCompoundDrawablesRelativeWithIntrinsicBounds(null,drawable,null,null);
                dietitianManagerFragment = new DietitianManagerFragment();
                pageList.add(dietitianManagerFragment);
                break;
            case Dietitian_User: //营养师
                roleTypeButton.setText(R.string.nav2_member_text);
                drawable = getResources().getDrawable(R.drawable.main_menu_item_2_dietitian);
                roleTypeButton.setCompoundDrawablesRelativeWithIntrinsicBounds(null,drawable,null,null);
                dietitianFragment = new DietitianFragment();
                dietitianFragment.setBaseActivity(this);
                pageList.add(dietitianFragment);
                break;
            default:
                roleTypeButton.setText(R.string.dietitian);
                drawable = getResources().getDrawable(R.drawable.main_menu_item_2_user);
                roleTypeButton.setCompoundDrawablesRelativeWithIntrinsicBounds(null,drawable,null,null);
                dietitianForUserFragment = new DietitianForUserFragment();
                dietitianForUserFragment.setBaseActivity(this);
                pageList.add(dietitianForUserFragment);
                break;

        }
        // Community and mine are always pages 3 and 4, whatever the role.
        pageList.add(communityFragment);
        pageList.add(mineFragment);

    }


    @Override
    protected RequestPermissionInfo loadPermissionsConfig() {
        RequestPermissionInfo requestPermissionInfo = new RequestPermissionInfo();
        requestPermissionInfo.setPermissionMessage(getResources().getString(R.string.get_permission_tips));
        requestPermissionInfo.setPermissionCancelText(getResources().getString(R.string.cancel));
        requestPermissionInfo.setPermissionSureText(getResources().getString(R.string.ok));
        requestPermissionInfo.setPermissionArr(new String[]{
                "android.permission.CAMERA",
                "android.permission.READ_PHONE_STATE",
                "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.WRITE_EXTERNAL_STORAGE"
        });
        return requestPermissionInfo;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Double-press exit: Back at t=0 shows the toast and arms mIsExit; Back at t=1.5 s
        // finishes; Back at t=2.5 s only shows the toast again.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            if(mIsExit)
                finish();
            else {
                showToast(getResources().getString(R.string.exit_tips));
                mIsExit = true;
                // A new Handler created here on the UI thread clears the flag after 2000 ms.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mIsExit = false;
                    }
                },2000);
            }
            // Returning true consumes Back, so the default handling, which would close the
            // activity, never runs.
            return true;
        }
        // Keys other than Back keep the default behaviour.
        return super.onKeyDown(keyCode,event);
    }

    /***
     * 自动更新
     * @param version
     */
    private void showUpdateDialog(final VersionInfoBean version) {
        // Each call builds a new dialog and stores it in updateDialog, which the download
        // callbacks later use for progress and dismissal.
        updateDialog = new UpdateDialog(this);
        updateDialog.setOnDialogClickListener(new UpdateDialog.OnDialogClickListener() {
            @Override
            public void onClick(Dialog argDialog, boolean argConfirm) {
                // On confirm the dialog stays open and shows progress; on cancel it closes and
                // nothing is downloaded.
                if(argConfirm){
                   downloadFile(version);
                }else{
                    updateDialog.dismiss();
                }
            }
        });
        updateDialog.show();
        // The version text is set after show().
        updateDialog.setVersion(version.getVersionCode());
    }

    private void downloadFile(VersionInfoBean version){
        String downloadPath = DownloadsManager.getDownloadPath();
        // An empty file name, or one that resolves outside the download folder (for example
        // "../x.apk"), closes the dialog with no download.
        if(!isInsideFolder(downloadPath, version.getFileName())){
            updateDialog.dismiss();
            return;
        }
        // The checked file name is appended to the download folder to give the target path.
        String tmpPath = downloadPath + "/" + version.getFileName();
        LogUtils.log("tmpPath = "+tmpPath);
        DownloadsManager.getInstance(getApplicationContext()).startDownload(
                version.getUrl(),
                tmpPath,
                new IDownloadCallbackListener() {
                    @Override
                    public void onStatusChange(String argUrl,
                                               long argDownloadId, int argStatusCode) {
                        // Only the start status is acted on; any other status code is ignored
                        // here.
                        if(argStatusCode==DownloadsManager.STATUS_START){
                            updateDialog.startDownload();
                        }
                    }

                    @Override
                    public void onDownloadSizeChange(String argUrl,
                                                     long argDownloadID, int argFarSize, int argTotleSize, int argNotiPercent) {
                        LogUtils.log("argFarSize = "+argFarSize+" \t argTotleSize = "+argTotleSize);
                        // The progress bar uses the percentage from the manager; the byte counts
                        // are only logged.
                        updateDialog.setDownloadProgressValue(argNotiPercent);
                    }

                    @Override
                    public void onDownloadSuccess(String argUrl,
                                                  long argDownloadId, String argFilePath) {
                        updateDialog.dismiss();
                        // Installs from the path reported by the download manager, not from
                        // tmpPath.
                        YCUtils.install(getApplicationContext(),argFilePath);
                    }

                    @Override
                    public void onDownloadFailure(String argUrl,
                                                  long argDownloadId, int argErrorCode,
                                                  String argErrorMessage) {
                       // On failure the dialog closes and a toast shows the message followed by
                       // the code.
                       updateDialog.dismiss();

                        Toast.makeText(getApplicationContext(),
                                argErrorMessage + " \t "
                                        + argErrorCode, Toast.LENGTH_SHORT)
                                .show();
                    }
                });
    }

    /**
     * Returns true only when fileName resolves to a path strictly below folder.
     */
    private static boolean isInsideFolder(String folder, String fileName){
        if(TextUtils.isEmpty(fileName)){
            return false;
        }
        try {
            // Canonical form is absolute, with "." and ".." removed, so both paths can be compared
            // as plain strings.
            File base = new File(folder).getCanonicalFile();
            File target = new File(base, fileName).getCanonicalFile();
            // The trailing separator rejects look-alike siblings: base /sdcard/dl accepts
            // /sdcard/dl/a.apk but not /sdcard/dl2/a.apk; "." resolves to base itself and fails
            // too.
            return target.getPath().startsWith(base.getPath() + File.separator);
        } catch (IOException e) {
            // If the paths cannot be resolved, the file is treated as being outside the folder.
            return false;
        }
    }

    public void getUserInfo()
    {
        // The loading dialog is dismissed on both success and error.
        showLoadingDialog("");
        NetManager2.getNetManager().getUserInfo(UserUtil.getUid(),new YCResponseListener<YCRespData<PckUserEntity>>() {
            @Override
            public void onSuccess(YCRespData<PckUserEntity> data)
            {
                dismissLoadingDialog();

               // The returned user is saved as it is, but observers are notified only when it is
               // not null.
               UserEntity loginUserEntity = data.getData().getUserInfo();
                SharedPrefereceLoginUser.save(data.getData().getUserInfo());
                if(loginUserEntity != null)
                {
                    UserObserver.getInstance().notifyLoginUserDataChange(loginUserEntity);
                }

                // The counts are saved and broadcast without a null check.
                NumberBean numberBean = data.getData().getNumbers();
                SharedPrefereceNumber.save(numberBean);
                UserObserver.getInstance().notifyNumberChange(numberBean);

            }

            @Override
            public void onError(int code, String msg) {
                // Keeps the listener's default error handling before hiding the loader.
                super.onError(code, msg);
                dismissLoadingDialog();
            }
        });
    }

    private void getVersionInfo(){
        // Sends the installed version name; no onError is overridden, so a failed check shows
        // nothing here.
        NetManager.getNetManager().getVersionInfo(YCUtils.getVersionName(this), new YCResponseListener<YCRespData<VersionInfoBean>>() {
            @Override
            public void onSuccess(final YCRespData<VersionInfoBean> result) {
                // Moves to the UI thread before building and showing the dialog.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The server's version string comes from getVersionCode and is compared
                        // with the local version name.
                        if( result!=null
                                && result.getData()!=null
                                && !TextUtils.isEmpty(result.getData().getVersionCode())){
                            String versionName = YCUtils.getVersionName(MainActivity.this);
                            String resultVersionName = result.getData().getVersionCode();
                            // The dialog appears only when compareVersion(local, server) returns a
                            // negative value; equal versions give no prompt.
                            if(YCUtils.compareVersion(versionName, resultVersionName) < 0){
                                showUpdateDialog(result.getData());
                            }
                        }
                    }
                });
            }
        });
    }


    @Override
    protected void onDestroy() {
        // Stops the self-rescheduling poll; otherwise it would keep firing every 2 s after the
        // screen is gone.
        handler.removeCallbacks(secondTabPoll);
        super.onDestroy();
    }

    /**
     * Created when the activity instance is constructed, before initView runs.
     */
    private Handler handler = new Handler();
    /**
     * Polls the second page: a normal user's page queries the user's dietitian, a dietitian's page
     * fetches new members, and an agent's page has no query.
     */
    Runnable secondTabPoll = new Runnable() {
        @Override
        public void run() {
            // Queries only while page index 1 is visible; the rescheduling below still happens
            // either way.
            if(ycViewPager.getCurrentItem()==1){
                if( roleType == RoleType.Normal_User){
                    if(dietitianForUserFragment != null){
                        dietitianForUserFragment.queryMyDietitian(false);
                    }
                }else if( roleType == RoleType.Dietitian_User){
                    if(dietitianFragment != null){
                        dietitianFragment.getMyNewVipUserList(false);
                    }
                }
            }
            // Always reschedules, so polling continues until a tab change or onDestroy removes it.
            handler.postDelayed(this,2000);
        }
    };
}
