/*
 * Pull-to-refresh and load-more drive paged requests through the onRequestData hook. setData then
 * merges each answered page into the list that sits behind the adapter. The mode flag set by the
 * last callback decides whether the list is replaced or extended. An empty view appears when the
 * list holds nothing. Item taps, together with the row position, are forwarded from the adapter to
 * onListItemClick.
 */
package com.norraFen.yjsh.activity.vip;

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

/**
 * Describe: 服务中VIP用户列表显示
 */
public class VIPUserInServiceListPageView extends ScrollView implements BaseRefreshListener {

    @BindView(R.id.vip_user_in_service_refresh_view)
    PullToRefreshLayout pullToRefreshLayout;
    @BindView(R.id.vip_user_in_service__listView)
    ListView vipUserListView;
    @BindView(R.id.no_data_txtView)
    View noDataView;

    private View rootView;

    /**
     * Starts at 1; refresh resets it and loadMore increments it, so after page 1 a single
     * load-more requests page 2.
     */
    private int pageIndex = 1;
    /**
     * Decides in setData whether the answer appends (true) or replaces the list (false).
     */
    private boolean isLoadMore = false;

    private VIPUserInServiceListAdapter vipUserInServiceListAdapter;

    /**
     * Shared by reference with the adapter, so in-place clear and addAll are what the list shows.
     */
    private List<VipUserBean> vipUserBeanList = new ArrayList<VipUserBean>();


    public VIPUserInServiceListPageView(Context context) {
        super(context);
        initView();
    }

    public VIPUserInServiceListPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public VIPUserInServiceListPageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    private void initView() {
        // Makes the lone child fill the viewport height, so the empty view and refresh layout
        // cover the page when the list is short.
        setFillViewport(true);

        // Inflated without a parent; the MATCH_PARENT params given at addView replace the root
        // params that are lost this way.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.page_vip_user_in_service_list_layout, null);
        // Binds against the inflated tree, since it is not attached to this view until addView.
        ButterKnife.bind(this, rootView);

        pullToRefreshLayout.setRefreshListener(this);
        vipUserInServiceListAdapter = new VIPUserInServiceListAdapter(getContext(), vipUserBeanList) {
            @Override
            protected void onItemClick(VipUserBean vipUserBean, boolean isToUserInfo, int position) {
                // Passes the tapped row's position along with the bean and the target flag.
                VIPUserInServiceListPageView.this.onListItemClick(vipUserBean, isToUserInfo, position);
            }
        };
        vipUserListView.setAdapter(vipUserInServiceListAdapter);

        RelativeLayout.LayoutParams rootViewLayoutParams =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        // The only child added, as a ScrollView holds one direct child.
        addView(rootView, rootViewLayoutParams);
    }


    @Override
    public void refresh() {
        isLoadMore = false;
        pageIndex = 1;

        onRequestData(pageIndex);
    }

    @Override
    public void loadMore() {
        isLoadMore = true;
        // Advances before the request, so onRequestData always receives the page being asked for.
        pageIndex++;

        onRequestData(pageIndex);
    }

    /**
     * Empty here; it receives every item tap the adapter reports.
     */
    public void onListItemClick(VipUserBean vipUserBean, boolean isToUserInfo, int position) {

    }


    /**
     * After a refresh the old items are cleared first; after a load-more the new page is appended.
     * The empty view shows whenever no items are held.
     */
    public void setData(List<VipUserBean> newVipUserList) {
        if (isLoadMore) {
            pullToRefreshLayout.finishLoadMore();
            setCanLoadMore(newVipUserList);
        } else {
            pullToRefreshLayout.finishRefresh();
            vipUserBeanList.clear();
            setCanLoadMore(newVipUserList);
        }

        // A null answer leaves the list as it was after the clear or append step. On a refresh
        // that means the list is empty.
        if (newVipUserList != null) {
            vipUserBeanList.addAll(newVipUserList);
        }
        if (vipUserBeanList.size() > 0) {
            noDataView.setVisibility(GONE);
        } else {
            noDataView.setVisibility(VISIBLE);
        }
        // The adapter reads the shared list, so this redraw reflects the clear and the append
        // above.
        vipUserInServiceListAdapter.notifyDataSetChanged();
    }


    /**
     * Empty in this class; no data loads unless an override requests the given page.
     */
    protected void onRequestData(int pageIndex) {

    }

    // A full page (15 items) means more pages may follow
    private void setCanLoadMore(List<VipUserBean> newVipUserList) {
        // Only a page of exactly NetCfg.pageSize items keeps load-more enabled. A partial page or
        // null stops further load-more gestures.
        if (newVipUserList != null && newVipUserList.size() == NetCfg.pageSize) {
            pullToRefreshLayout.setCanLoadMore(true);
        } else {
            pullToRefreshLayout.setCanLoadMore(false);
        }
    }
}
