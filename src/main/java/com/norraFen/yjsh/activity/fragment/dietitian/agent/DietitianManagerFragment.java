/*
 * Fragment that shows a paged, pull-to-refresh list of dietitians. Refresh resets to page 1 and
 * load more advances the page; both call getDoctorList. Its reply runs on the UI thread, appends
 * entries to dietitianBeanList, shares that list with the adapter, and toggles the no-data notice
 * and the load-more flag. Tapping a row sends that dietitian as JSON to DietitianDetailActivity.
 */
package com.norraFen.yjsh.activity.fragment.dietitian.agent;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.norraFen.yjsh.R;
import com.norraFen.yjsh.base.BaseFragment;
import com.norraFen.yjsh.netModule.NetManager;

import java.util.ArrayList;
import java.util.List;

import ycnet.runchinaup.core.ycimpl.data.YCRespData;
import ycnet.runchinaup.core.ycimpl.response.YCResponseListener;

public class DietitianManagerFragment extends BaseFragment implements BaseRefreshListener{

    private List<DietitianBean> dietitianBeanList;
    private int page = 1;
    /**
     * Sent with every request and also used as the last-page test: a reply with fewer rows turns
     * load more off.
     */
    private int pageSize = 10;

    private DietitianListAdapter dietitianListAdapter;

    private PullToRefreshLayout pullToRefreshLayout;
    private ListView dietitianListView;
    private TextView noDataTxtView;

    @Override
    protected int loadLayout() {
        return R.layout.fragment_dietitian_list_layout;
    }

    @Override
    protected void initView() {

        pullToRefreshLayout = rootView.findViewById(R.id.dietitian_list_refresh_view);
        pullToRefreshLayout.setRefreshListener(this);
        dietitianListView = rootView.findViewById(R.id.dietitian_list_listView);
        dietitianListAdapter = new DietitianListAdapter(getContext());
        dietitianListView.setAdapter(dietitianListAdapter);

        dietitianListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getContext(), DietitianDetailActivity.class);
                // The bean travels as a JSON string under "dietitianBean", which
                // DietitianDetailActivity parses back with Gson.
                intent.putExtra("dietitianBean", new Gson().toJson(dietitianBeanList.get(position)));
                startActivity(intent);
            }
        });
        noDataTxtView = rootView.findViewById(R.id.no_data_txtView);

        // Starts the pull-to-refresh when the fragment opens, so the first page is meant to load
        // through the refresh callback.
        pullToRefreshLayout.autoRefresh();
    }

    @Override
    public void refresh() {
        page = 1;
        // Load more is turned back on because a short earlier page may have switched it off.
        pullToRefreshLayout.setCanLoadMore(true);
        getDoctorList(page, true);
    }

    @Override
    public void loadMore() {
        // The counter moves before the request is sent, and onError moves it back.
        page += 1;
        getDoctorList(page, false);
    }

    private void getDoctorList(int argPage, boolean argIsRefresh) {

        NetManager.getNetManager().getDoctorList(argPage, pageSize, new YCResponseListener<YCRespData<DietitianDataBean>>() {
            @Override
            public void onSuccess(YCRespData<DietitianDataBean> data) {
                // The reply can arrive after the fragment is detached.
                if (getActivity() == null) { return; }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (argIsRefresh) {
                            // The adapter holds this same list, so clearing it here also empties
                            // the shown rows. The new page is then appended to the emptied list.
                            if (dietitianBeanList != null) { dietitianBeanList.clear(); dietitianListAdapter.notifyDataSetChanged(); }
                            pullToRefreshLayout.finishRefresh();
                        } else { pullToRefreshLayout.finishLoadMore(); }

                        // The list is created on the first reply, before the body check, so it
                        // exists even when the body is null.
                        if (dietitianBeanList == null) { dietitianBeanList = new ArrayList<>(); }
                        // With no body, the spinner is already stopped and nothing else changes,
                        // so the notice and the load-more flag keep their previous state.
                        if (data == null || data.getData() == null) { return; }
                        dietitianBeanList.addAll(data.getData().getAllData());

                        if (dietitianBeanList == null || dietitianBeanList.isEmpty()) {
                            // A load more that leaves the list empty does not change the notice.
                            if (argIsRefresh) {
                                noDataTxtView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // A page shorter than pageSize is the last one. With pageSize 10, a
                            // reply of 7 rows turns load more off. A full 10 leaves it on, and if
                            // the next load more returns 0 rows, load more is turned off then.
                            if (data.getData().getAllData().size() < pageSize) { pullToRefreshLayout.setCanLoadMore(false); }
                            noDataTxtView.setVisibility(View.GONE);
                            // Passing the same list each time keeps the adapter and the fragment
                            // on one shared list.
                            dietitianListAdapter.setDietitianBeanList(dietitianBeanList);
                            dietitianListAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }

            @Override
            public void onError(int code, String msg) {
                if (getActivity() == null) { return; }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (argIsRefresh) {
                            pullToRefreshLayout.finishRefresh();
                        } else {
                            // The failed page is asked for again on the next load more.
                            page -= 1;
                            pullToRefreshLayout.finishLoadMore();
                        }

                        // The notice stays off while entries are listed.
                        if (dietitianBeanList == null || dietitianBeanList.isEmpty()) {
                            noDataTxtView.setVisibility(View.VISIBLE);
                        }
                    }
                });
                super.onError(code, msg);
            }
        });
    }
}
