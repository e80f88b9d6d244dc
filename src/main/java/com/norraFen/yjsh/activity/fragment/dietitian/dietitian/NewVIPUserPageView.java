/*
 * Shows a pull-to-refresh, paged list of new VIP users, each row having a button that is reported
 * through onAgreeButtonClick with the row's position. Paging follows a hook protocol: refresh and
 * loadMore call onRequestData, and the owner answers with setNewVipUserList, which replaces or
 * appends rows and allows load-more only after a full page. removeData drops a row by position and
 * updates the no-data view. The list, the no-data view and the refresh layout are all filled by
 * ButterKnife from the inflated layout.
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
import com.norraFen.yjsh.activity.fragment.dietitian.adapter.NewVipUserListAdapter;
import com.norraFen.yjsh.netModule.NetCfg;
import com.norraFen.yjsh.netModule.entity.dietitian.VipUserBean;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

public class NewVIPUserPageView extends ScrollView implements BaseRefreshListener {

    @BindView(R.id.new_vip_listView)
    ListView newVipListView;

    @BindView(R.id.no_data_txtView)
    View noDataView;

    private View rootView;

    private List<VipUserBean> newVipUserBeanList = new ArrayList<VipUserBean>();
    private NewVipUserListAdapter newVipUserListAdapter;

    private int pageIndex = 1;  //第一页从1开始，与服务器一致
    private boolean isLoadMore = false;

    /**
     * Bound by ButterKnife, so it is null until bind runs in initView, which is why bind comes
     * before setRefreshListener.
     */
    @BindView(R.id.new_vip_refresh_view)
    PullToRefreshLayout pullToRefreshLayout;

    public NewVIPUserPageView(Context context) {
        super(context);
        initView();
    }

    public NewVIPUserPageView(Context context, AttributeSet attr){
        super(context, attr);
        initView();
    }

    public NewVIPUserPageView(Context context, AttributeSet attr, int defStyle){
        super(context, attr, defStyle);
        initView();
    }

    private void initView(){
        this.setFillViewport(true);
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.page_new_vip_list_layout, null);
        ButterKnife.bind(this, rootView);

        pullToRefreshLayout.setRefreshListener(this);

        newVipUserListAdapter = new NewVipUserListAdapter(getContext(), newVipUserBeanList) {

            @Override
            protected void onButtonClick(VipUserBean vipUserBean, int position) {
                // The adapter's own onButtonClick runs first, then the page's hook receives the
                // user and position.
                super.onButtonClick(vipUserBean, position);
                NewVIPUserPageView.this.onAgreeButtonClick(vipUserBean, position);
            }
        };
        newVipListView.setAdapter(newVipUserListAdapter);

        RelativeLayout.LayoutParams rootViewLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        this.addView(rootView, rootViewLayoutParams);
    }

    /**
     * Example with a page size of 10: a refresh returning 10 users replaces the list and enables
     * load-more; a loadMore returning 0 leaves the 10 rows, keeps the no-data view hidden and
     * disables load-more. Null shows the no-data view whatever rows remain.
     */
    public void setNewVipUserList(List<VipUserBean> newVipUserList){
        if(!isLoadMore){
            pullToRefreshLayout.finishRefresh();
            newVipUserBeanList.clear();
            setCanLoadMore(newVipUserList);
        }else{
            pullToRefreshLayout.finishLoadMore();
            setCanLoadMore(newVipUserList);
        }
        if(newVipUserList == null){
            noDataView.setVisibility(View.VISIBLE);
        }else{
            newVipUserBeanList.addAll(newVipUserList);

            if(newVipUserBeanList.size() > 0){
                noDataView.setVisibility(View.GONE);
            }else{
                noDataView.setVisibility(View.VISIBLE);
            }
        }

        newVipUserListAdapter.notifyDataSetChanged();
    }

    /**
     * Empty by default; the override receives the clicked user and its list position, which
     * removeData expects.
     */
    protected void onAgreeButtonClick(VipUserBean newVipUserBean, int position){

    }

    /**
     * The override should end by calling setNewVipUserList, since only that finishes the refresh
     * or load-more indicator.
     */
    protected void onRequestData(int pageIndex){

    }

    /**
     * All four share callbacks do nothing, so start, result, error and cancel events are ignored.
     */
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

    /**
     * position is an index into the current list; remove(int) removes by index and throws
     * IndexOutOfBoundsException if the list changed and the index no longer exists. Example:
     * removing from 1 row leaves 0 and shows the no-data view.
     */
    public void removeData(int position){
        newVipUserBeanList.remove(position);
        newVipUserListAdapter.notifyDataSetChanged();

        if(newVipUserBeanList == null || newVipUserBeanList.size() < 1){
            noDataView.setVisibility(View.VISIBLE);
        }else{
            noDataView.setVisibility(View.GONE);
        }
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
        // Page numbers start at 1, so the first loadMore asks for page 2; the flag stays set until
        // the next refresh.
        isLoadMore = true;
        //加载更多
        pageIndex++;
        onRequestData(pageIndex);
    }

    private void setCanLoadMore(List<VipUserBean> newVipUserList) {
        // Load-more stays enabled only when exactly NetCfg.pageSize users arrived.
        if(newVipUserList != null && newVipUserList.size() == NetCfg.pageSize){
            pullToRefreshLayout.setCanLoadMore(true);
        }else{
            pullToRefreshLayout.setCanLoadMore(false);
        }
    }
}
