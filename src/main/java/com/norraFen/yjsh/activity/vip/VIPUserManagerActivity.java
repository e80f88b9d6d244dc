/*
 * Shows a dietitian's VIP users in two swipeable pages, one for users in service and one for users
 * whose service has ended, with a tab bar kept in step with the pager. initView builds both list
 * pages and hands them to a small PagerAdapter, then requests page 1 of each list. Each page asks
 * for more rows through onRequestData. That calls a request method that differs from the other
 * only in the status string it sends, and the reply is pushed into that page on the UI thread.
 * Tapping a row opens either the user's profile for a result or the health report, and an OK
 * result from the profile refreshes both pages.
 */
package com.norraFen.yjsh.activity.vip;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.norraFen.yjsh.R;
import com.norraFen.yjsh.activity.report.HealthReportActivity;
import com.norraFen.yjsh.base.TitleActivity;
import com.norraFen.yjsh.netModule.NetManager2;
import com.norraFen.yjsh.netModule.entity.dietitian.VipUserBean;
import com.norraFen.yjsh.netModule.entity.pckEntity.PackAllData;

import java.util.ArrayList;
import java.util.List;

import ycnet.runchinaup.core.ycimpl.data.YCRespData;
import ycnet.runchinaup.core.ycimpl.response.YCResponseListener;

public class VIPUserManagerActivity extends TitleActivity
{
    private ViewPager contentViewPager;
    private QMUITabSegment tabSegment;
    /**
     * Created with the field so that initTabAndPager only has to give it the view list and attach
     * it to the pager.
     */
    private BaseViewPageAdapter viewPageAdapter=new BaseViewPageAdapter();
    /**
     * Page views in tab order: index 0 is the in-service page and index 1 the ended page, matching
     * the order the tabs are added in initTabAndPager.
     */
    private List<View> views;

    private VIPUserInServiceListPageView vipUserInServiceListPageView;//服务列表中
    private VIPUserEndServiceListPageView vipUserEndServiceListPageView;//服务已结束

    @Override
    public int loadLayout()
    {
        return R.layout.activity_vip_user_manager_layout;
    }

    @Override
    public void initView()
    {
        super.initView();
        titleBar.setBackgroundColor(Color.WHITE);
        titleBar.setLeftImage(R.mipmap.icon_back);
        titleBar.setTitleColor(Color.BLACK);
        titleBar.setTitle(R.string.all_vip);

        tabSegment= findViewById(R.id.vip_user_manager_tabSegment_view);
        contentViewPager=findViewById(R.id.vip_user_manager_viewPager);

        // initPageView must run first. initTabAndPager passes views to the adapter and starts
        // requests whose callbacks write into the page fields, so the reverse order would hand the
        // adapter a null list.
        initPageView();
        initTabAndPager();
    }

    private void initPageView()
    {
        views=new ArrayList<>();

        // Subclassed inline so that the page's paging and row clicks come back to this activity's
        // request and navigation code.
        vipUserInServiceListPageView=new VIPUserInServiceListPageView(this)
        {
            @Override
            protected void onRequestData(int index)
            {
                // The page's own handling runs first, and then the activity fetches the requested
                // page index from the server.
                super.onRequestData(index);
                getAllUserInService(index);
            }

            @Override
            public void onListItemClick(VipUserBean bean,boolean clickToUserInfo,int position)
            {
                // clickToUserInfo picks the destination: true opens the profile screen for a
                // result, and false opens the health report. The position argument is not used.
                if (clickToUserInfo)
                {
                    //跳转到用户个人信息
                    Intent vipUserInfoIntent=new Intent(VIPUserManagerActivity.this,VIPUserInfoActivity.class);
                    // The whole bean travels under "data", so VipUserBean must be Serializable or
                    // Parcelable for this putExtra overload to compile.
                    vipUserInfoIntent.putExtra("data",bean);
                    VIPUserManagerActivity.this.startActivityForResult(vipUserInfoIntent,100);
                }else
                {
                    //跳转到用户健康报告
                    Intent healthReportIntent=new Intent(VIPUserManagerActivity.this,HealthReportActivity.class);
                    // The health report receives only the user id under "uid". It is started
                    // without a result, so returning from it never refreshes the lists.
                    healthReportIntent.putExtra("uid",bean.getmId());
                    startActivity(healthReportIntent);
                }

            }
        };

        vipUserEndServiceListPageView=new VIPUserEndServiceListPageView(this)
        {
            @Override
            protected void onRequestData(int index)
            {
                super.onRequestData(index);
                getAllEndServiceUser(index);
            }

            @Override
            public void onListItemClick(VipUserBean bean, boolean clickToUserInfo)
            {
                if (clickToUserInfo)
                {
                    //跳转到用户个人信息
                    Intent vipUserInfoIntent=new Intent(VIPUserManagerActivity.this,VIPUserInfoActivity.class);
                    vipUserInfoIntent.putExtra("data",bean);
                    // This uses the same request code 100 as the in-service page; a returning result
                    // reloads both lists.
                    VIPUserManagerActivity.this.startActivityForResult(vipUserInfoIntent,100);
                }else
                {
                    //跳转到用户健康报告
                    Intent healthReportIntent=new Intent(VIPUserManagerActivity.this,HealthReportActivity.class);
                    healthReportIntent.putExtra("uid",bean.getmId());
                    startActivity(healthReportIntent);
                }
            }
        };

        // The order of adding fixes the page positions: 0 is in service and 1 is ended.
        views.add(vipUserInServiceListPageView);
        views.add(vipUserEndServiceListPageView);
    }

    private void initTabAndPager()
    {
        // The adapter keeps this same list object, so it serves exactly these two views.
        viewPageAdapter.setViewList(views);
        contentViewPager.setAdapter(viewPageAdapter);
        contentViewPager.setCurrentItem(0,false);
        // With only two pages, a limit of 3 covers both, so swiping does not destroy either page
        // or lose its loaded list.
        contentViewPager.setOffscreenPageLimit(3);

        //QMUITabSegment
        tabSegment.setHasIndicator(true);
        tabSegment.setIndicatorPosition(false);
        tabSegment.setIndicatorWidthAdjustContent(true);

        QMUITabSegment.Tab tabInService=new QMUITabSegment.Tab(getResources().getString(R.string.in_service));
        QMUITabSegment.Tab tabEndService=new QMUITabSegment.Tab(getResources().getString(R.string.end_service));

        tabSegment.addTab(tabInService);
        tabSegment.addTab(tabEndService);
        // Passing false keeps the two tabs added above as titles instead of taking titles from the
        // adapter, which provides none.
        tabSegment.setupWithViewPager(contentViewPager,false);

        // The normal and selected colors are identical, so titles never change color; only the
        // indicator marks the selected tab.
        tabSegment.setDefaultNormalColor(Color.parseColor("#222222"));
        tabSegment.setDefaultSelectedColor(Color.parseColor("#222222"));
        tabSegment.setMode(QMUITabSegment.MODE_FIXED);
        tabSegment.notifyDataChanged();

        tabSegment.addOnTabSelectedListener(new QMUITabSegment.OnTabSelectedListener()
        {
            @Override
            public void onTabSelected(int i)
            {
                // Selecting or reselecting a tab clears that tab's badge count.
                tabSegment.hideSignCountView(i);
            }

            @Override
            public void onTabUnselected(int i) {

            }

            @Override
            public void onTabReselected(int i)
            {
                tabSegment.hideSignCountView(i);
            }

            @Override
            public void onDoubleTap(int i) {

            }
        });

        // This is the first load of both lists, page 1 each. It is made only once the pager and
        // tabs are set up.
        getAllUserInService(1);
        getAllEndServiceUser(1);
    }

    private void getAllUserInService(int index)
    {
        // Sends status "2" where getAllEndServiceUser sends "4"; the first argument is an empty
        // string in both. The page update is posted through runOnUiThread so that views are
        // touched only on the main thread, whatever thread the reply arrives on.
        NetManager2.getNetManager().userListOfDietitian("","2",index,new YCResponseListener<YCRespData<PackAllData<VipUserBean>>>()
        {
            @Override
            public void onSuccess(final YCRespData<PackAllData<VipUserBean>> data)
            {
                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // A missing level or an empty list is passed on as null, so a reply with
                        // no rows and one with no data body reach the page the same way.
                        if (data!=null&&data.getData()!=null&&data.getData().getAllData()!=null&&data.getData().getAllData().size()>0)
                        {
                            vipUserInServiceListPageView.setData(data.getData().getAllData());
                        }else
                        {
                            vipUserInServiceListPageView.setData(null);
                        }
                    }
                });
            }
        });
    }

    private void getAllEndServiceUser(int index)
    {
        // Mirrors getAllUserInService, but sends status "4" and puts the results into the ended
        // page.
        NetManager2.getNetManager().userListOfDietitian("","4",index,new YCResponseListener<YCRespData<PackAllData<VipUserBean>>>()
        {
            @Override
            public void onSuccess(final YCRespData<PackAllData<VipUserBean>> data)
            {
                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (data!=null&&data.getData()!=null&&data.getData().getAllData()!=null&&data.getData().getAllData().size()>0)
                        {
                            vipUserEndServiceListPageView.setData(data.getData().getAllData());
                        }else
                        {
                            vipUserEndServiceListPageView.setData(null);
                        }
                    }
                });
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode,int resultCode,Intent data)
    {
        super.onActivityResult(requestCode,resultCode, data);
        // Both lists are refreshed from page 1, and only after the profile screen returns
        // RESULT_OK.
        if (resultCode==RESULT_OK&&requestCode==100)
        {
            //根据个人信息页面返回的用户状态，刷新用户列表
            vipUserInServiceListPageView.refresh();
            vipUserEndServiceListPageView.refresh();

        }
    }

    /**
     * A PagerAdapter over a fixed list of prebuilt views. Each page object is the view itself,
     * which is why isViewFromObject can be an identity check.
     */
    class BaseViewPageAdapter extends PagerAdapter
    {
        private List<View> views=new ArrayList<>();

        public void setViewList(List<View> data)
        {
            // Replaces the list by reference. getCount reads its size on each call, so the pager
            // sees later changes to the list only after notifyDataSetChanged.
            views=data;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o)
        {
            return view==o;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object)
        {
            // Removes the stored view for this position, which is the same view instantiateItem
            // returned as the object.
            container.removeView(views.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position)
        {
            container.addView(views.get(position),0);
            // Returns the same view it just added, which is the key that isViewFromObject compares
            // against.
            return views.get(position);
        }
    }
}
