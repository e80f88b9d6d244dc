/*
 * Shows a pull-to-refresh, paged list of VIP users but never fetches data itself. refresh and
 * loadMore set the page number and the loading mode, then call the onRequestData hook, which the
 * owner overrides and answers by calling setData. setData uses that mode to either replace or
 * append rows, and allows load-more only after a full page. Item clicks and edit-service-time taps
 * from the adapter are passed on to overridable hooks.
 */
package com.norraFen.yjsh.activity.fragment.dietitian.dietitian;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.norraFen.yjsh.R;
import com.norraFen.yjsh.activity.vip.adapter.VIPUserInServiceListAdapter;
import com.norraFen.yjsh.netModule.NetCfg;
import com.norraFen.yjsh.netModule.entity.dietitian.VipUserBean;

import java.util.ArrayList;
import java.util.List;

public class MineVipListPageView extends ScrollView implements BaseRefreshListener {

    @BindView(R.id.no_data_txtView)
    View noDataView;

    private View rootView;
    private ListView vipUserListView;

    /**
     * The adapter is given this same list instance, so it is changed in place with clear and
     * addAll, never reassigned, followed by notifyDataSetChanged.
     */
    private List<VipUserBean> vipUserBeanList = new ArrayList<VipUserBean>();
    private VIPUserInServiceListAdapter vipUserInServiceListAdapter;

    private int pageIndex = 1;  //第一页从1开始，与服务器一致
    /**
     * Set by refresh or loadMore and read by setData to choose between replacing and appending, so
     * a request must go through one of them first.
     */
    private boolean isLoadMore = false;
    private PullToRefreshLayout pullToRefreshLayout;

    public MineVipListPageView(Context context) {
        super(context);
        initView();
    }

    public MineVipListPageView(Context context, AttributeSet attr){
        super(context, attr);
        initView();
    }

    public MineVipListPageView(Context context, AttributeSet attr, int defStyle){
        super(context, attr, defStyle);
        initView();
    }

    private void initView(){
        this.setFillViewport(true);
        // Inflated with no parent and added later with MATCH_PARENT params; setFillViewport lets
        // the content fill the scroll view's height.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.page_mine_vip_list_layout, null);
        // Binding against rootView fills noDataView, so it must run before any setData call.
        ButterKnife.bind(this, rootView);

        pullToRefreshLayout = rootView.findViewById(R.id.mine_vip_refresh_view);
        pullToRefreshLayout.setRefreshListener(this);

        vipUserListView = rootView.findViewById(R.id.mine_vip_listView);

        vipUserInServiceListAdapter = new VIPUserInServiceListAdapter(getContext(), vipUserBeanList) {

            @Override
            protected void onItemClick(VipUserBean vipUserBean, boolean isToUserInfo, int position) {
                MineVipListPageView.this.onItemClick(vipUserBean, isToUserInfo, position);
            }

            @Override
            protected void onEditServiceTime(VipUserBean vipUserBean) {
                super.onEditServiceTime(vipUserBean);
                MineVipListPageView.this.onEditServiceTime(vipUserBean);
            }
        };
        vipUserListView.setAdapter(vipUserInServiceListAdapter);

        vipUserInServiceListAdapter.notifyDataSetChanged();
        RelativeLayout.LayoutParams rootViewLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        this.addView(rootView, rootViewLayoutParams);
    }

    /**
     * Empty by default; the override should end by calling setData, because the refresh and
     * load-more indicators are finished only there.
     */
    protected void onRequestData(int pageIndex){

    }

    protected void onItemClick(VipUserBean vipUserBean, boolean isToUserInfo, int position){

    }

    protected void onEditServiceTime(VipUserBean vipUserBean){
        
    }

    /**
     * Example with a page size of 10: a refresh returning 10 users clears the list, shows 10 and
     * enables load-more; a following loadMore returning 4 shows 14 and disables it. A null list
     * shows the no-data view but leaves any rows already loaded.
     */
    public void setData(List<VipUserBean> newVipUserList){
        if(!isLoadMore){
            pullToRefreshLayout.finishRefresh();
            vipUserBeanList.clear();
            setCanLoadMore(newVipUserList);
        }else{
            pullToRefreshLayout.finishLoadMore();
            setCanLoadMore(newVipUserList);
        }
        if(newVipUserList == null){
            noDataView.setVisibility(View.VISIBLE);
        }else{
            vipUserBeanList.addAll(newVipUserList);

            if(vipUserBeanList.size() > 0){
                noDataView.setVisibility(View.GONE);
            }else{
                noDataView.setVisibility(View.VISIBLE);
            }
        }

        vipUserInServiceListAdapter.notifyDataSetChanged();
    }

    @Override
    public void refresh() {
        isLoadMore = false;
        pageIndex = 1;
        //刷新
        onRequestData(pageIndex);
    }

    @Override
    public void loadMore() {
        // Page numbers start at 1, so the first loadMore requests page 2, and isLoadMore stays
        // true until the next refresh.
        isLoadMore = true;
        //加载更多
        pageIndex++;
        onRequestData(pageIndex);
    }

    private void setCanLoadMore(List<VipUserBean> newVipUserList) {
        // Only a page exactly NetCfg.pageSize long suggests more rows remain; a shorter page, an
        // empty page or null ends paging.
        if(newVipUserList != null && newVipUserList.size() == NetCfg.pageSize){
            pullToRefreshLayout.setCanLoadMore(true);
        }else{
            pullToRefreshLayout.setCanLoadMore(false);
        }
    }

    /**
     * Delegates to the adapter's refreshWithUnit and leaves the list data unchanged.
     */
    public void onRefreshUnit(){
        vipUserInServiceListAdapter.refreshWithUnit();
    }
}
