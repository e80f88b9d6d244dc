/*
 * Shows the current user's dietitian relationship in one of two panels. One is a "no dietitian"
 * panel with an apply/waiting button; the other holds the dietitian's photo, name, title and auth
 * mark above three swipeable pages (customized plan, tutorials, synopsis). initView builds the
 * pages, links tabs to the pager, then queries the server; the reply picks the panel, fills the
 * pages and is cached in pckMyDietitianData. Unit changes redraw from that cache. Body-fat changes
 * and a successful return from the search screen re-query. The customized page's plan callback
 * goes to addPlan. A floating title fades in as the header scrolls.
 */
package com.norraFen.yjsh.activity.fragment.dietitian;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.widget.HeaderViewPager;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.norraFen.yjsh.R;
import com.norraFen.yjsh.base.BaseActivity;
import com.norraFen.yjsh.base.BaseFragment;
import com.norraFen.yjsh.base.BaseScrollView;
import com.norraFen.yjsh.netModule.NetManager2;
import com.norraFen.yjsh.netModule.entity.dietitian.MyDietitianInfoBean;
import com.norraFen.yjsh.netModule.entity.pckEntity.PckMyDietitianData;
import com.norraFen.yjsh.observers.BodyFatChangeObserver;
import com.norraFen.yjsh.observers.WeightUnitChangeObserver;
import com.norraFen.yjsh.sharedpreferences.SharedPrefereceCurrentUser;
import com.norraFen.yjsh.views.popupwindow.HomeMemberSimpleInfoBean;

import java.util.ArrayList;
import java.util.List;

import me.panpf.sketch.SketchImageView;
import me.panpf.sketch.request.Resize;

import ycnet.runchinaup.core.ycimpl.data.YCRespData;
import ycnet.runchinaup.core.ycimpl.response.YCResponseListener;

/**
 * Registers itself with two singleton observers in initView and removes itself in onDestroy. It
 * becomes the HeaderViewPager scroll listener only after the first layout pass.
 */
public class DietitianForUserFragment extends BaseFragment implements WeightUnitChangeObserver.WeightUnitChangeListener, BodyFatChangeObserver.BodyFatChangeListener, HeaderViewPager.OnScrollListener {
    @BindView(R.id.dietitian_no_view)
    View myDietitianNoView;              // 尚未添加营养师
    @BindView(R.id.dietitian_has_view)
    View myDietitianHasView;             // 已经存在营养师

    @BindView(R.id.search_dietitian_btn)
    QMUIRoundButton myDietitianStateBtn;       // 申请营养师还是等待同意 按钮

    @BindView(R.id.dietitian_my_dietitian_header_siv)
    SketchImageView myDietitianInfoHeaderSiv;  // 我的营养师头像

    @BindView(R.id.dietitian_name_txtView)
    TextView myDietitianNickNameTv;            // 我的营养师昵称

    @BindView(R.id.dietitian_jot_title_tv)
    TextView myDietitianJobTitleTv;            // 我的营养师职称

    @BindView(R.id.dietitian_v_imgView)
    View myDietitianIsAuthView;                // 是否认证营养师

    @BindView(R.id.dietitian_for_user_scrollView)
    HeaderViewPager scrollView;

    @BindView(R.id.dietitian_for_user_float_title)
    View floatTitleView;                 // 滚动时显示的头View

    @BindView(R.id.dietitian_for_user_float_title_tv)
    TextView floatTitleTv;

    /**
     * Looked up by hand in initView rather than bound by annotation, so these are null until
     * initView runs.
     */
    private QMUITabSegment tabSegment;
    private ViewPager contentViewPager;

    /**
     * Created empty at construction; initTabAndPager hands it the fragment's own page list, so
     * both share one list.
     */
    private BaseViewPageAdapter viewPageAdapter = new BaseViewPageAdapter();
    /**
     * Page order here must match the tab order added in initTabAndPager, because a tab index is
     * used directly as an index into this list.
     */
    private List<BaseScrollView> views;

    private DietitianCustomizedPageView dietitianCustomizedPageView;  // 定制
    private DietitianTutorialPageView dietitianTutorialPageView;  //教程
    private DietitianSynopsisPageView dietitianSynopsisPageView;  // 简介
    /**
     * Last successful server payload; stays null until the first successful query and is what
     * onRefreshUnit redraws from.
     */
    private PckMyDietitianData pckMyDietitianData = null; // 我的营养师信息
    /**
     * Height of the floating title in pixels, read on each global layout; onScroll uses it as the
     * fade range.
     */
    int floatHeight = 0;
    private BaseActivity baseActivity;

    @Override
    protected int loadLayout() {
        return R.layout.fragment_dietitian_for_user_layout;
    }

    @Override
    protected void initView() {
        // Pages must exist before initTabAndPager, which passes the list to the adapter and reads
        // its first element.
        tabSegment = rootView.findViewById(R.id.dietitian_tabSegment_view);
        contentViewPager = rootView.findViewById(R.id.dietitian_viewPager);

        initPageView();

        initTabAndPager();

        ViewTreeObserver vto = floatTitleView.getViewTreeObserver();
        // The listener is never removed, so every layout pass re-measures floatHeight and re-sets
        // the scroll listener. Scroll events can only arrive once a real height is known.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                floatHeight = floatTitleView.getHeight();
                scrollView.setOnScrollListener(DietitianForUserFragment.this);
            }
        });

        queryMyDietitian(true);

        WeightUnitChangeObserver.getInstance().registerListener(this);
        BodyFatChangeObserver.getInstance().registerListener(this);
    }

    /**
     * initPageView passes whatever this holds at that moment to the tutorial page, so it has to be
     * called before initView for that page to get a non-null activity.
     */
    public void setBaseActivity(BaseActivity baseActivity) {
        this.baseActivity = baseActivity;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        WeightUnitChangeObserver.getInstance().unRegisterListener(this);
        BodyFatChangeObserver.getInstance().unRegisterListener(this);
    }

    private void initPageView() {
        views = new ArrayList<>();

        dietitianCustomizedPageView = new DietitianCustomizedPageView(getContext());
        // A plan entered on the customized page is sent to the server through addPlan with the
        // same weight in kilograms and day count.
        dietitianCustomizedPageView.setCustomPlanCallback(new DietitianCustomizedTargetDialog.CustomPlanCallback() {
            @Override
            public void onCustomPlan(double weightKg, int days) {
                addPlan(weightKg, days);
            }
        });

        dietitianTutorialPageView = new DietitianTutorialPageView(getContext());
        dietitianTutorialPageView.setBaseActivity(baseActivity);

        dietitianSynopsisPageView = new DietitianSynopsisPageView(getContext());

        views.add(dietitianCustomizedPageView);
        views.add(dietitianTutorialPageView);
        views.add(dietitianSynopsisPageView);
    }

    @OnClick(R.id.search_dietitian_btn)
    void click(View view) {
        if (view.getId() == R.id.search_dietitian_btn) {
            Intent intent = new Intent(getActivity(), SearchDietitianActivity.class);
            // Request code 100 must match the check in onActivityResult, which re-queries the
            // dietitian when the search screen returns RESULT_OK.
            startActivityForResult(intent, 100);
        }
    }

    private void initTabAndPager() {
        viewPageAdapter.setViewList(views);
        contentViewPager.setAdapter(viewPageAdapter);
        contentViewPager.setCurrentItem(0, false);
        // With only three pages, a limit of 3 keeps every page attached once created, so switching
        // tabs does not rebuild them.
        contentViewPager.setOffscreenPageLimit(3);

        tabSegment.setHasIndicator(true);
        tabSegment.setIndicatorPosition(false);
        tabSegment.setIndicatorWidthAdjustContent(true);

        tabSegment.addTab(new QMUITabSegment.Tab(getResources().getString(R.string.customized_)));
        tabSegment.addTab(new QMUITabSegment.Tab(getResources().getString(R.string.tutorial_)));
        tabSegment.addTab(new QMUITabSegment.Tab(getResources().getString(R.string.synopsis_)));
        // Passing false keeps the three tabs added above instead of taking titles from the
        // adapter, which does not supply page titles.
        tabSegment.setupWithViewPager(contentViewPager, false);
        tabSegment.setDefaultNormalColor(Color.parseColor("#222222"));
        tabSegment.setDefaultSelectedColor(Color.parseColor("#222222"));
        tabSegment.setMode(QMUITabSegment.MODE_FIXED);

        tabSegment.notifyDataChanged();

        // The header scroller must know which inner page scrolls; page 0 is shown first, and each
        // tab selection swaps in the page at the same index.
        scrollView.setCurrentScrollableContainer(views.get(0));

        tabSegment.addOnTabSelectedListener(new QMUITabSegment.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int index) {
                tabSegment.hideSignCountView(index);
                scrollView.setCurrentScrollableContainer(views.get(index));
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
    }

    /**
     * Every caller in this class passes true, so a loading dialog is always shown first. Each
     * branch of both callbacks dismisses it except the early return when the fragment has lost its
     * activity.
     */
    public void queryMyDietitian(boolean isShowLoading) {
        if (isShowLoading) {
            showLoadingDialog("");
        }

        NetManager2.getNetManager().myDietitian(new YCResponseListener<YCRespData<PckMyDietitianData>>() {
            @Override
            public void onSuccess(final YCRespData<PckMyDietitianData> data) {
                // The reply can arrive after the fragment is detached; without an activity there
                // is no UI thread to post to and no views to touch.
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();

                        // A non-null response means a dietitian is linked. The header is filled
                        // before the payload is cached, and the customized page then gets the same
                        // payload.
                        if (data != null) {
                            myDietitianNoView.setVisibility(View.GONE);
                            myDietitianHasView.setVisibility(View.VISIBLE);

                            updateDietInfo(data.getData().getDoctorInfo());
                            pckMyDietitianData = data.getData();
                            updateWeekAndPlanData(pckMyDietitianData);

                        } else {
                            myDietitianNoView.setVisibility(View.VISIBLE);
                            myDietitianHasView.setVisibility(View.GONE);
                        }
                    }
                });
            }

            @Override
            public void onError(int code, String msg) {
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The two known codes pick the button state: waiting disables the button
                        // with a waiting label, and none re-enables it as an apply button. Any
                        // other code only closes the dialog and leaves both panels as they were.
                        if (code == 2072) { // 等待营养师同意
                            if (getActivity() == null) {
                                return;
                            }

                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dismissLoadingDialog();
                                    myDietitianNoView.setVisibility(View.VISIBLE);
                                    myDietitianHasView.setVisibility(View.GONE);
                                    myDietitianStateBtn.setClickable(false);
                                    myDietitianStateBtn.setText(R.string.wait_dietitian_agree); // 等待营养师同意
                                }
                            });

                        } else if (code == 2070) { // 没有预约营养师
                            dismissLoadingDialog();
                            myDietitianNoView.setVisibility(View.VISIBLE);
                            myDietitianHasView.setVisibility(View.GONE);
                            myDietitianStateBtn.setClickable(true);
                            myDietitianStateBtn.setText(R.string.apple_relation);
                        } else {
                            dismissLoadingDialog();
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onRefreshUnit() {
        if (getActivity() == null) {
            return;
        }

        updateWeekAndPlanData(pckMyDietitianData);
    }

    @Override
    public void onDataChange(String uid) {
        // Returns when no current user is stored or its id is empty. The dietitian is reloaded
        // only when the changed uid is that user's, so changes for other members are ignored.
        HomeMemberSimpleInfoBean simpleInfoBean = SharedPrefereceCurrentUser.read();

        if (simpleInfoBean == null || TextUtils.isEmpty(simpleInfoBean.getId())) {
            return;
        }

        if (simpleInfoBean.getId().equals(uid)) {  // 当前用户数据变化
            queryMyDietitian(true);
        }
    }

    @Override
    public void onScroll(int y, int maxY) {
        if (y <= 0) {
            floatTitleView.setVisibility(View.GONE);
        } else if (y > 0 && y <= floatHeight) { // 指定高度内透明度处理
            floatTitleView.setVisibility(View.VISIBLE);
            float scale = (float) y / floatHeight;
            float alpha = (255 * scale) + 128;
            if (alpha >= 255) {
                alpha = 255;
            }

            floatTitleTv.setTextColor(Color.argb((int) (255 * scale), 0, 0, 0));
            floatTitleView.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
        } else {
            floatTitleView.setVisibility(View.VISIBLE);
            floatTitleView.setBackgroundResource(R.color.white);
        }
    }

    // 更新营养师信息
    private void updateDietInfo(final MyDietitianInfoBean dietitianInfoBean) {
        // Does nothing when the fragment is detached or the response had no dietitian info, which
        // leaves the previous header contents on screen.
        if (getActivity() == null || dietitianInfoBean == null) {
            return;
        }

        // Activity.runOnUiThread runs the block at once when already on the UI thread, as it is
        // when called from the query callback.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int screenWidth = getActivity().getResources().getDisplayMetrics().widthPixels;
                // Decodes the photo at screen width by 200dp with center crop, so large source
                // images are scaled down before display.
                myDietitianInfoHeaderSiv.getOptions().setResize(new Resize(screenWidth, QMUIDisplayHelper.dp2px(getActivity(), 200), ImageView.ScaleType.CENTER_CROP));
                myDietitianInfoHeaderSiv.displayImage(dietitianInfoBean.getPhoto());
                myDietitianNickNameTv.setText(dietitianInfoBean.getNickName());
                myDietitianJobTitleTv.setText(dietitianInfoBean.getJobTitle());
                // Only an auth value of exactly 1 shows the mark; INVISIBLE keeps its space so the
                // layout does not shift.
                myDietitianIsAuthView.setVisibility(dietitianInfoBean.getIsAuth() == 1 ? View.VISIBLE : View.INVISIBLE);

                if (dietitianSynopsisPageView != null) {
                    dietitianSynopsisPageView.updateSynopsisAndCert(dietitianInfoBean.getIntroduction(), dietitianInfoBean.getCertificate());
                }
            }
        });
    }

    // 更新 周计划、方案
    private void updateWeekAndPlanData(final PckMyDietitianData pckMyDietitianData) {
        // Skips the update when detached or before the pages are built.
        if (getActivity() == null || dietitianCustomizedPageView == null) {
            return;
        }

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dietitianCustomizedPageView.setData(pckMyDietitianData);
            }
        });
    }

    /**
     * Shows a loading dialog and closes it on success or error. The cached dietitian data is not
     * reloaded here.
     */
    private void addPlan(double weightKg, int days) {
        showLoadingDialog("");

        NetManager2.getNetManager().addPlan(weightKg, days, new YCResponseListener<YCRespData>() {
            @Override
            public void onSuccess(YCRespData data) {
                if (getActivity() == null) {
                    return;
                }

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                    }
                });
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                    }
                });
            }
        });
    }

    /**
     * Serves the fixed list of page views directly: each page is its own key object, so
     * isViewFromObject is an identity check.
     */
    class BaseViewPageAdapter extends PagerAdapter {
        private List<BaseScrollView> views = new ArrayList<>();

        public void setViewList(List<BaseScrollView> argViews) {
            // Stores the caller's list itself, so later changes to that list show up in getCount
            // without a copy.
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
            // Inserted at child index 0 and returned as the key that destroyItem and
            // isViewFromObject later receive.
            container.addView(views.get(position), 0);
            return views.get(position);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both the result code and the request code from click must match before the dietitian is
        // re-queried.
        if (resultCode == Activity.RESULT_OK && requestCode == 100) {
            queryMyDietitian(true);
        }
    }
}
