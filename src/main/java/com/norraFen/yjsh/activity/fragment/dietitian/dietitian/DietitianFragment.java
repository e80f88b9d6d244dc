/*
 * Shows the logged-in dietitian's header (name, verified mark, job title and photo) above a
 * three-page ViewPager with a tab bar: the dietitian's members, the tutorial course list, and
 * pending new members. initView reads the stored login user once, builds the three page views,
 * wires them to the pager and tabs, and then requests page 1 of both member lists through
 * NetManager2. Each network callback first checks that the fragment still has an activity, then
 * posts its view changes with runOnUiThread. The UserObserver and WeightUnitChangeObserver
 * listeners are registered in initView and removed in onDestroy. Agreeing to a new member, or an
 * OK result from the member-info or edit-time screens, reloads the members list.
 */
package com.norraFen.yjsh.activity.fragment.dietitian.dietitian;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.norraFen.yjsh.R;
import com.norraFen.yjsh.activity.report.HealthReportActivity;
import com.norraFen.yjsh.activity.vip.VIPUserInfoActivity;
import com.norraFen.yjsh.activity.vip.VIPUserManagerActivity;
import com.norraFen.yjsh.base.BaseActivity;
import com.norraFen.yjsh.base.BaseFragment;
import com.norraFen.yjsh.netModule.NetManager2;
import com.norraFen.yjsh.netModule.entity.dietitian.VipUserBean;
import com.norraFen.yjsh.netModule.entity.pckEntity.PackAllData;
import com.norraFen.yjsh.netModule.entity.user.UserEntity;
import com.norraFen.yjsh.observers.UserObserver;
import com.norraFen.yjsh.observers.WeightUnitChangeObserver;
import com.norraFen.yjsh.sharedpreferences.SharedPrefereceLoginUser;

import java.util.ArrayList;
import java.util.List;

import me.panpf.sketch.SketchImageView;
import me.panpf.sketch.request.Resize;

import ycnet.runchinaup.core.ycimpl.data.YCRespData;
import ycnet.runchinaup.core.ycimpl.response.YCResponseListener;

/**
 * Implements the weight-unit listener so that a unit change can redraw the members page; see
 * onRefreshUnit.
 */
public class DietitianFragment extends BaseFragment implements WeightUnitChangeObserver.WeightUnitChangeListener {

    /**
     * These four fields are filled by DietitianFragment_ViewBinding from the inflated layout, and
     * that class sets them back to null in unbind.
     */
    @BindView(R.id.dietitian_photo_siv)
    SketchImageView dietitianHeaderSiv;
    @BindView(R.id.dietitian_name_txtView)
    TextView dietitianNameTv;
    @BindView(R.id.dietitian_v_imgView)
    View dietitianIsAuthView;
    @BindView(R.id.dietitian_job_title_tv)
    TextView dietitianJobTitleTv;

    private static final int CODE_AGREE_NEW_VIP = 100;
    /**
     * Request codes for the member-info and edit-time screens; onActivityResult reloads the
     * members list when either of them returns RESULT_OK.
     */
    private static final int CODE_UNBIND_SERVICE = 101;
    private static final int CODE_EDIT_SERVICE_TIME = 102;

    /**
     * The tab bar and pager are looked up with findViewById in initView rather than bound, so they
     * are usable only after initView has run.
     */
    private QMUITabSegment tabSegment;

    private ViewPager contentViewPager;
    /**
     * Page views in pager order: index 0 is members, 1 is tutorials and 2 is new members.
     * initTabAndPager adds the tab titles in the same order.
     */
    private List<View> views;

    private BaseViewPageAdapter viewPageAdapter = new BaseViewPageAdapter();

    private MineVipListPageView mineVipListPageView;
    private DietitianTutorialPageView dietitianTutorialPageView;
    private NewVIPUserPageView newVIPUserPageView;

    private BaseActivity baseActivity;

    @Override
    protected int loadLayout() {
        return R.layout.fragment_dietitian_layout;
    }

    /**
     * Login user read once in initView. Its uid goes into both member-list requests, and the
     * user-data callback does not replace it.
     */
    UserEntity userEntity = null;

    @Override
    protected void initView() {
        // This must be read before initTabAndPager, which requests both member lists at once with
        // userEntity.getUid(); a null here would throw there.
        userEntity = SharedPrefereceLoginUser.read();

        tabSegment = rootView.findViewById(R.id.dietitian_tabSegment_view);
        contentViewPager = rootView.findViewById(R.id.dietitian_viewPager);

        initPageView();
        initTabAndPager();

        UserObserver.getInstance().registerListener(userDataCallback);
        // Sends the stored user through the callback right away, so the header is filled before
        // any change is broadcast.
        userDataCallback.onLoginUserDataChange(SharedPrefereceLoginUser.read());

        WeightUnitChangeObserver.getInstance().registerListener(this);


    }

    /**
     * The tutorial page receives this activity in initPageView, so this setter has to be called
     * before initView for that page to get a non-null value.
     */
    public void setBaseActivity(BaseActivity baseActivity) {
        this.baseActivity = baseActivity;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both listeners were registered in initView. Without removing them, the observers would
        // keep calling into a destroyed fragment.
        UserObserver.getInstance().unRegisterListener(userDataCallback);
        WeightUnitChangeObserver.getInstance().unRegisterListener(this);
    }

    private void initPageView() {
        views = new ArrayList<>();
        // Each page asks for rows through onRequestData(pageIndex). The overrides pass the request
        // to the matching fetch method, which later hands the rows back with setData or
        // setNewVipUserList.
        mineVipListPageView = new MineVipListPageView(getContext()) {
            @Override
            protected void onRequestData(int pageIndex) {
                super.onRequestData(pageIndex);
                getMyUserList(pageIndex);
            }

            @Override
            protected void onEditServiceTime(VipUserBean vipUserBean) {
                super.onEditServiceTime(vipUserBean);
                // Passes the member's current service dates and mId so the edit screen can show
                // and save them. An OK result reloads this list in onActivityResult.
                Intent intent = new Intent(getActivity(), EditServiceTimeActivity.class);
                intent.putExtra("startDate", vipUserBean.getStartDate());
                intent.putExtra("endDate", vipUserBean.getEndDate());
                intent.putExtra("mId", vipUserBean.getmId());
                DietitianFragment.this.startActivityForResult(intent, CODE_EDIT_SERVICE_TIME);
            }

            @Override
            protected void onItemClick(final VipUserBean vipUserBean, boolean isToUserInfo, int position) {
                // isToUserInfo selects the screen. True opens the member's info screen for a
                // result, so an OK reloads the list. False opens the health report keyed by mId
                // and does not wait for a result.
                if (isToUserInfo) {
                    Intent intent = new Intent(DietitianFragment.this.context, VIPUserInfoActivity.class);
                    intent.putExtra("data", vipUserBean);
                    DietitianFragment.this.startActivityForResult(intent, CODE_UNBIND_SERVICE);
                } else {
                    Intent intent = new Intent(DietitianFragment.this.context, HealthReportActivity.class);
                    intent.putExtra("uid", vipUserBean.getmId());
                    DietitianFragment.this.context.startActivity(intent);
                }
            }
        };

        dietitianTutorialPageView = new DietitianTutorialPageView(getContext());
        dietitianTutorialPageView.setBaseActivity(baseActivity);

        newVIPUserPageView = new NewVIPUserPageView(getContext()) {
            @Override
            protected void onAgreeButtonClick(final VipUserBean newVipUserBean, final int position) {
                super.onAgreeButtonClick(newVipUserBean, position);
                agreeNewVipUser(newVipUserBean, position);

            }

            @Override
            protected void onRequestData(int pageIndex) {
                super.onRequestData(pageIndex);
                getMyNewVipUserList(pageIndex);
            }
        };
        // This insertion order sets the pager positions that the tab titles must match.
        views.add(mineVipListPageView);
        views.add(dietitianTutorialPageView);
        views.add(newVIPUserPageView);
    }

    @OnClick(R.id.dietitian_all_user_btn)
    void click(View view) {
        // The check repeats the bound id, so the method ignores any other view passed to it.
        if (view.getId() == R.id.dietitian_all_user_btn) {
            startActivity(VIPUserManagerActivity.class);
        }
    }

    private void agreeNewVipUser(VipUserBean newVipUserBean, final int position) {
        //同意新会员
        showLoadingDialog("");
        // The loading dialog shown above is dismissed inside onSuccess, in the same step that
        // removes the row.
        NetManager2.getNetManager().agreeNewVipUser(newVipUserBean.getmId(), new YCResponseListener<YCRespData>() {
            @Override
            public void onSuccess(YCRespData data) {
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        // position is the row index the new-members page reported when its agree
                        // button was clicked.
                        newVIPUserPageView.removeData(position);
                    }
                });
                // Reloads page 1 through the page, so it replaces the rows already listed.
                mineVipListPageView.refresh();
            }
        });
    }

    private void initTabAndPager() {
        viewPageAdapter.setViewList(views);
        contentViewPager.setAdapter(viewPageAdapter);
        // Opens on the members page without a scroll animation.
        contentViewPager.setCurrentItem(0, false);
        // With only three pages, a limit of 3 keeps every page attached, so in normal use
        // destroyItem does not run and each page keeps its list state.
        contentViewPager.setOffscreenPageLimit(3);

        // 添加 tab
        tabSegment.setHasIndicator(true);
        tabSegment.setIndicatorPosition(false);
        tabSegment.setIndicatorWidthAdjustContent(true);

        tabSegment.addTab(new QMUITabSegment.Tab(getResources().getString(R.string.my_vip)));
        tabSegment.addTab(new QMUITabSegment.Tab(getResources().getString(R.string.tutorial_)));
        tabSegment.addTab(new QMUITabSegment.Tab(getResources().getString(R.string.new_vip)));

        // Passing false keeps the titles added above instead of taking them from the adapter, so
        // tab index i maps to pager page i.
        tabSegment.setupWithViewPager(contentViewPager, false);

        // 设置默认字体颜色
        tabSegment.setDefaultNormalColor(Color.parseColor("#222222"));
        // Normal and selected text share one colour, so only the indicator marks the selected tab.
        tabSegment.setDefaultSelectedColor(Color.parseColor("#222222"));
        // 设置样式 平分模式
        tabSegment.setMode(QMUITabSegment.MODE_FIXED);
        // 设置tabSegment更新一次数据，不调用该方法，不生效
        tabSegment.notifyDataChanged();

        tabSegment.addOnTabSelectedListener(new QMUITabSegment.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int index) {
                // Selecting or reselecting a tab clears the count badge on that tab.
                tabSegment.hideSignCountView(index);
            }

            @Override
            public void onTabUnselected(int index) {

            }

            @Override
            public void onTabReselected(int index) {
                tabSegment.hideSignCountView(index);
            }

            @Override
            public void onDoubleTap(int index) {
            }
        });

        // Loads page 1 of both member lists at startup. Both calls depend on userEntity having
        // been read earlier in initView.
        getMyNewVipUserList(1);
        getMyUserList(1);
    }

    /**
     * Lets code outside the fragment reload the new-members page by handing the request to that
     * page's refresh.
     */
    public void getMyNewVipUserList(boolean isShowLoading) {
        newVIPUserPageView.refresh();
    }

    /**
     * Fetches one page of pending new members for the logged-in dietitian. It differs from
     * getMyUserList only in the list-type argument and in which page receives the rows.
     */
    private void getMyNewVipUserList(final int pageIndex) {
        //获取新会员列表
        NetManager2.getNetManager().userListOfDietitian(userEntity.getUid(), "1", pageIndex, new YCResponseListener<YCRespData<PackAllData<VipUserBean>>>() {
            @Override
            public void onSuccess(final YCRespData<PackAllData<VipUserBean>> data) {
                // Returns without touching any view if the fragment has lost its activity or the
                // page has not been created.
                if (getActivity() == null || newVIPUserPageView == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A missing body, or a list of size 0, is passed on as null. The page
                        // therefore receives either at least one row or null.
                        if (data != null && data.getData() != null
                                && data.getData().getAllData() != null && data.getData().getAllData().size() >= 1) {
                            newVIPUserPageView.setNewVipUserList(data.getData().getAllData());
                        } else {
                            newVIPUserPageView.setNewVipUserList(null);
                        }
                    }
                });
            }
        });
    }

    private void getMyUserList(final int pageIndex) {
        //获取我的所有会员列表
        NetManager2.getNetManager().userListOfDietitian(userEntity.getUid(), "2", pageIndex, new YCResponseListener<YCRespData<PackAllData<VipUserBean>>>() {
            @Override
            public void onSuccess(final YCRespData<PackAllData<VipUserBean>> data) {
                // Same guard as the new-members request: a detached fragment or a missing page
                // drops the response.
                if (getActivity() == null || mineVipListPageView == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (data != null && data.getData() != null
                                && data.getData().getAllData() != null && data.getData().getAllData().size() >= 1) {
                            mineVipListPageView.setData(data.getData().getAllData());
                        } else {
                            mineVipListPageView.setData(null);
                        }
                    }
                });
            }
        });
    }


    /**
     * Created when the field is initialized, so it already exists when initView registers it. Its
     * parameter shadows the userEntity field: the header shows the user passed in, while requests
     * keep the uid read in initView.
     */
    UserObserver.UserDataCallback userDataCallback = new UserObserver.UserDataCallback() {
        @Override
        public void onLoginUserDataChange(UserEntity userEntity) {
            super.onLoginUserDataChange(userEntity);
            if (getActivity() == null) {
                return;
            }
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dietitianNameTv.setText(userEntity.getNickName());
                    // Only isAuth == 1 shows the verified mark. Any other value uses INVISIBLE,
                    // which keeps the mark's layout space.
                    dietitianIsAuthView.setVisibility(userEntity.getIsAuth()==1?View.VISIBLE:View.INVISIBLE);
                    dietitianJobTitleTv.setText(userEntity.getJobTitle());

                    // The photo is resized to screen width by 200dp and center-cropped. For
                    // example, a 1080px-wide screen at density 3 gives 1080 by 600 pixels.
                    Resize resize = new Resize(QMUIDisplayHelper.getScreenWidth(getActivity()),
                            QMUIDisplayHelper.dp2px(getActivity(), 200),
                            ImageView.ScaleType.CENTER_CROP);
                    dietitianHeaderSiv.getOptions().setResize(resize);
                    dietitianHeaderSiv.displayImage(userEntity.getPhoto());
                }
            });
        }
    };

    @Override
    public void onRefreshUnit() {
        // Unit changes can arrive after detach or before the pages exist, so both cases are
        // dropped.
        if (getActivity() == null || mineVipListPageView==null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mineVipListPageView.onRefreshUnit();
            }
        });
    }

    /**
     * Serves the fixed page views. instantiateItem adds the stored view and returns that same view
     * as the page key, so isViewFromObject can compare by identity.
     */
    class BaseViewPageAdapter extends PagerAdapter {

        private List<View> views = new ArrayList<View>();

        public void setViewList(List<View> argViews) {
            // Keeps a reference to the list passed in, so getCount follows the fragment's views
            // list.
            views = argViews;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(views.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inserts at child index 0 and returns the same view, which is the key later passed to
            // destroyItem and isViewFromObject.
            container.addView(views.get(position), 0);
            return views.get(position);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK triggers a reload. A cancelled return leaves the list as it is, and both
        // request codes reload the same members list.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == CODE_UNBIND_SERVICE) {
                mineVipListPageView.refresh();
            } else if (requestCode == CODE_EDIT_SERVICE_TIME) {
                mineVipListPageView.refresh();
            }
        }
    }

}
