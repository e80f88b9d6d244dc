/*
 * Screen that shows one dietitian's VIP users in two pages, in service and end of service,
 * switched by tabs. The dietitian arrives as a JSON intent extra, and its id is kept in did and
 * sent with every list request. initPageView builds both page views, each overriding onRequestData
 * to fetch the page it asks for. initTabAndPager wires them to the pager and tabs and loads page 1
 * of each. Replies are posted to the UI thread and pushed into the matching page view, and an OK
 * result from the user info screen reloads the in-service list.
 */
package com.norraFen.yjsh.activity.fragment.dietitian.agent;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.norraFen.yjsh.R;
import com.norraFen.yjsh.activity.report.HealthReportActivity;
import com.norraFen.yjsh.activity.vip.VIPUserEndServiceListPageView;
import com.norraFen.yjsh.activity.vip.VIPUserInServiceListPageView;
import com.norraFen.yjsh.activity.vip.VIPUserInfoActivity;
import com.norraFen.yjsh.base.TitleActivity;
import com.norraFen.yjsh.netModule.NetManager2;
import com.norraFen.yjsh.netModule.entity.dietitian.VipUserBean;
import com.norraFen.yjsh.netModule.entity.pckEntity.PackAllData;

import java.util.ArrayList;
import java.util.List;

import ycnet.runchinaup.core.ycimpl.data.YCRespData;
import ycnet.runchinaup.core.ycimpl.response.YCResponseListener;

public class DietitianDetailActivity extends TitleActivity {

    private QMUITabSegment tabSegment;
    private ViewPager contentViewPager;

    private BaseViewPageAdapter viewPageAdapter = new BaseViewPageAdapter();
    private List<View> views;

    private VIPUserInServiceListPageView vipUserInServiceListPageView;//在服列表页面
    private VIPUserEndServiceListPageView vipUserEndServiceListPageView;//停服列表页面

    private DietitianBean dietitianBean;

    /**
     * Empty until a dietitian is parsed from the intent; requests made without one pass the empty
     * string.
     */
    private String did = "";

    @Override
    public int loadLayout() {
        return R.layout.activity_vip_user_manager_layout;
    }

    @Override
    public void initView() {
        super.initView();

        // Gson returns null for a missing extra, and the check below then leaves the title and did
        // unset.
        dietitianBean = new Gson().fromJson(getIntent().getStringExtra("dietitianBean"), DietitianBean.class);

        titleBar.setLeftImage(R.mipmap.icon_back);

        if (dietitianBean != null) {
            titleBar.setTitle(dietitianBean.getNickName());
            did = dietitianBean.getDId();
        }

        tabSegment = findViewById(R.id.vip_user_manager_tabSegment_view);
        contentViewPager = findViewById(R.id.vip_user_manager_viewPager);

        // Order matters: initPageView fills views, which initTabAndPager then hands to the
        // adapter.
        initPageView();
        initTabAndPager();
    }

    private void initPageView() {

        views = new ArrayList<>();

        vipUserInServiceListPageView = new VIPUserInServiceListPageView(this) {
            @Override
            protected void onRequestData(int pageIndex) {
                super.onRequestData(pageIndex);
                getAllUserInService(pageIndex);
            }

            @Override
            public void onListItemClick(VipUserBean vipUserBean, boolean isToUserInfo, int position) {

                if (isToUserInfo) {
                    Intent intent = new Intent(DietitianDetailActivity.this, VIPUserInfoActivity.class);
                    intent.putExtra("data", vipUserBean);
                    DietitianDetailActivity.this.startActivityForResult(intent, 100);
                } else {
                    Intent intent = new Intent(DietitianDetailActivity.this, HealthReportActivity.class);
                    intent.putExtra("uid", vipUserBean.getmId());
                    startActivity(intent);
                }
            }
        };

        vipUserEndServiceListPageView = new VIPUserEndServiceListPageView(this) {
            @Override
            protected void onRequestData(int pageIndex) {
                super.onRequestData(pageIndex);
                getAllEndServiceUser(pageIndex);
            }

            @Override
            public void onListItemClick(VipUserBean vipUserBean, boolean isToUserInfo) {
                if (isToUserInfo) {
                    Intent intent = new Intent(DietitianDetailActivity.this, VIPUserInfoActivity.class);
                    intent.putExtra("data", vipUserBean);
                    DietitianDetailActivity.this.startActivityForResult(intent, 100);
                } else {
                    Intent intent = new Intent(DietitianDetailActivity.this, HealthReportActivity.class);
                    intent.putExtra("uid", vipUserBean.getmId());
                    startActivity(intent);
                }
            }
        };

        // The adding order sets the pager positions: 0 is in service and 1 is end of service,
        // which matches the tab order below.
        views.add(vipUserInServiceListPageView);
        views.add(vipUserEndServiceListPageView);
    }

    private void initTabAndPager() {

        viewPageAdapter.setViewList(views);

        contentViewPager.setAdapter(viewPageAdapter);
        contentViewPager.setCurrentItem(0, false);
        // A limit of 3 is above the two pages, so the pager keeps both page views attached and
        // destroyItem is not reached by switching tabs.
        contentViewPager.setOffscreenPageLimit(3);

        tabSegment.setHasIndicator(true);
        tabSegment.setIndicatorPosition(false);
        tabSegment.setIndicatorWidthAdjustContent(true);

        tabSegment.addTab(new QMUITabSegment.Tab(getResources().getString(R.string.in_service)));
        tabSegment.addTab(new QMUITabSegment.Tab(getResources().getString(R.string.end_service)));

        // false keeps the two tabs added above instead of taking titles from the adapter, which
        // defines none.
        tabSegment.setupWithViewPager(contentViewPager, false);
        tabSegment.setDefaultNormalColor(Color.parseColor("#222222"));
        tabSegment.setDefaultSelectedColor(Color.parseColor("#222222"));
        tabSegment.setMode(QMUITabSegment.MODE_FIXED);

        tabSegment.notifyDataChanged();

        // Selecting or reselecting a tab hides the count badge on that tab.
        tabSegment.addOnTabSelectedListener(new QMUITabSegment.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int index) {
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

        // Both lists load their first page at once; later pages come through each view's
        // onRequestData.
        getAllUserInService(1);
        getAllEndServiceUser(1);
    }

    private void getAllUserInService(int pageIndex) {

        // The "2" status argument selects the in-service list, and getAllEndServiceUser sends "4"
        // for ended service. Only onSuccess is overridden here.
        NetManager2.getNetManager().userListOfDietitian(did, "2", pageIndex, new YCResponseListener<YCRespData<PackAllData<VipUserBean>>>() {
            @Override
            public void onSuccess(YCRespData<PackAllData<VipUserBean>> data) {
                // The page view is touched only inside runOnUiThread. A null body, missing data
                // and an empty list all become setData(null), so the view receives one form of
                // "nothing" instead of an empty list.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (data != null && data.getData() != null && data.getData().getAllData() != null && data.getData().getAllData().size() > 0) {
                            vipUserInServiceListPageView.setData(data.getData().getAllData());
                        } else {
                            vipUserInServiceListPageView.setData(null);
                        }
                    }
                });
            }
        });
    }

    private void getAllEndServiceUser(int pageIndex) {

        NetManager2.getNetManager().userListOfDietitian(did, "4", pageIndex, new YCResponseListener<YCRespData<PackAllData<VipUserBean>>>() {
            @Override
            public void onSuccess(YCRespData<PackAllData<VipUserBean>> data) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (data != null && data.getData() != null && data.getData().getAllData() != null && data.getData().getAllData().size() > 0) {
                            vipUserEndServiceListPageView.setData(data.getData().getAllData());
                        } else {
                            vipUserEndServiceListPageView.setData(null);
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A reload happens only when the screen started with code 100 reports RESULT_OK, and it
        // covers only in-service page 1; the end-of-service list is left as it was.
        if (resultCode == RESULT_OK && requestCode == 100) {
            getAllUserInService(1);
        }
    }

    /**
     * Pager adapter over a fixed list of ready-made views. Each view is its own key object, so
     * isViewFromObject is an identity check.
     */
    class BaseViewPageAdapter extends PagerAdapter {
        private List<View> views = new ArrayList<>();

        public void setViewList(List<View> argViews) {
            // Keeps the caller's list itself rather than a copy, so later changes to it show up in
            // getCount. The pager still needs notifyDataSetChanged to see them.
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
            // Adds the prebuilt view to the container and returns that same view as the key that
            // destroyItem and isViewFromObject receive back.
            container.addView(views.get(position), 0);
            return views.get(position);
        }
    }
}
