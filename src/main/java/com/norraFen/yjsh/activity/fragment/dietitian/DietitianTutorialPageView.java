/*
 * Shows a pull-to-refresh list of courses fetched page by page from NetManager, and opens a tapped
 * course's URL in WebActivity. Pull-to-refresh, and each return to visibility, restarts at page 1
 * and replaces the rows. Load more advances the page and appends rows. Both go through
 * getCourseList, whose callbacks update courseBeanList and the adapter on the UI thread of the
 * activity given by setBaseActivity. Until setBaseActivity is called, responses are ignored and
 * the refresh or load-more indicator is never finished.
 */
package com.norraFen.yjsh.activity.fragment.dietitian;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.norraFen.yjsh.R;
import com.norraFen.yjsh.activity.course.CourseBean;
import com.norraFen.yjsh.activity.course.CourseDataBean;
import com.norraFen.yjsh.activity.course.CourseListAdapter;
import com.norraFen.yjsh.activity.web.WebActivity;
import com.norraFen.yjsh.base.BaseActivity;
import com.norraFen.yjsh.base.BaseScrollView;
import com.norraFen.yjsh.netModule.NetManager;

import java.util.ArrayList;
import java.util.List;

import ycnet.runchinaup.core.ycimpl.data.YCRespData;
import ycnet.runchinaup.core.ycimpl.response.YCResponseListener;

/**
 * Name:瘦降大师课列表
 */
public class DietitianTutorialPageView extends BaseScrollView implements BaseRefreshListener {

    private View rootView;
    private PullToRefreshLayout pullToRefreshLayout;
    private ListView courseListView;
    private CourseListAdapter courseListAdapter;
    /**
     * Rows gathered across all loaded pages. The list is created by the first successful response,
     * so it is null until then, and it is handed whole to the adapter after each update.
     */
    private List<CourseBean> courseBeanList;

    /**
     * Number of the last page requested, starting at 1. Refresh resets it, loadMore increments it
     * before the request, and a failed load more steps it back.
     */
    private int page = 1;
    private int pageSize = 10;
    private TextView noDataView;
    /**
     * Activity whose runOnUiThread applies each response. It is supplied from outside through
     * setBaseActivity.
     */
    private BaseActivity baseActivity;

    public DietitianTutorialPageView(Context context) {
        super(context);
        initView();
    }

    public DietitianTutorialPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public DietitianTutorialPageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        this.setFillViewport(true);
        this.setVerticalScrollBarEnabled(false);
        // The layout is inflated without a parent and added at the end of initView with
        // match-parent params, so it fills this scroll view because fillViewport is on.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.page_dietitian_tutorial_layout, null);
        pullToRefreshLayout = rootView.findViewById(R.id.dietitian_tutorial_refresh_view);
        pullToRefreshLayout.setRefreshListener(this);

        courseListView = rootView.findViewById(R.id.dietitian_tutorial_listView);
        noDataView = rootView.findViewById(R.id.no_data_txtView);
        courseListAdapter = new CourseListAdapter(getContext());
        courseListView.setAdapter(courseListAdapter);
        courseListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getContext(), WebActivity.class);
                // The row position indexes courseBeanList directly, so this list must keep the
                // same order as the adapter's rows.
                intent.putExtra("url", courseBeanList.get(position).getUrl());
                getContext().startActivity(intent);
            }
        });

        // Requests an automatic refresh right after setup, so the first page loads without a pull.
        pullToRefreshLayout.autoRefresh();

        RelativeLayout.LayoutParams rootViewLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        this.addView(rootView, rootViewLayoutParams);
    }

    public void setBaseActivity(BaseActivity baseActivity) {
        this.baseActivity = baseActivity;
    }

    @Override
    public void refresh() {
        // Refresh restarts from page 1 and turns load more back on, because the last-page check in
        // getCourseList may have turned it off.
        page = 1;
        pullToRefreshLayout.setCanLoadMore(true);
        getCourseList(page, true);
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        // Each time the view becomes visible the list is refreshed again, so coming back to it
        // reloads page 1.
        if (visibility == View.VISIBLE) {
            //刷新数据
            pullToRefreshLayout.autoRefresh();
        }
        super.onVisibilityChanged(changedView, visibility);
    }

    @Override
    public void loadMore() {
        // The page is advanced before the request, and onError steps it back if the request fails.
        page++;
        getCourseList(page, false);
    }

    /**
     * The page parameter shadows the field, so the last-page check below uses the page this
     * request asked for, not any later value of the field.
     */
    private void getCourseList(int page, final boolean argIsRefresh) {
        NetManager.getNetManager().getCourseList("", page, pageSize, new YCResponseListener<YCRespData<CourseDataBean>>() {
            @Override
            public void onSuccess(final YCRespData<CourseDataBean> data) {
                if (baseActivity == null) return;
                baseActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // argIsRefresh true means a refresh, which replaces the accumulated rows; false
                        // means load more, which appends to them.
                        if (argIsRefresh) {
                            if (null != courseBeanList) {
                                courseBeanList.clear();
                                courseListAdapter.notifyDataSetChanged();
                            }
                            pullToRefreshLayout.finishRefresh();
                        } else {
                            pullToRefreshLayout.finishLoadMore();
                        }
                        if (null == courseBeanList) {
                            courseBeanList = new ArrayList<>();
                        }

                        // On a null body the indicator is already stopped, but the empty view is
                        // left as it was.
                        if (null == data) return;
                        // With no page data the method stops before touching the adapter. On a
                        // refresh the rows were already cleared above, so the list shows empty.
                        if (null == data.getData() || null == data.getData().getAllData()) {
                            return;
                        }
                        courseBeanList.addAll(data.getData().getAllData());

                        // The list can only be empty here when no page so far has returned rows.
                        // The no-data view is shown only for a refresh; load more leaves it as it
                        // is.
                        if (courseBeanList == null || courseBeanList.isEmpty()) {
                            if (argIsRefresh) {
                                noDataView.setVisibility(VISIBLE);
                            }
                            return;
                        }

                        // On the last page (its number reaches the server's page count), load more
                        // is disabled until the next refresh.
                        int size = data.getData().getPageInfo().getPageCount();
                        // With a page count of 3, requesting page 3 gives 3 >= 3 and turns load
                        // more off, while page 2 leaves it on.
                        if (page >= size) {
                            pullToRefreshLayout.setCanLoadMore(false);
                        }

                        noDataView.setVisibility(GONE);
                        courseListAdapter.setCourseBeanList(courseBeanList);
                        courseListAdapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void onError(int status, String msg) {
                super.onError(status, msg);
                if (baseActivity == null) return;
                baseActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (argIsRefresh) {
                            pullToRefreshLayout.finishRefresh();
                        } else {
                            // The failed page is asked for again on the next load more.
                            DietitianTutorialPageView.this.page--;
                            pullToRefreshLayout.finishLoadMore();
                        }
                        // Any failure, whether on refresh or on load more, shows the no-data view;
                        // rows already in the adapter stay in place.
                        noDataView.setVisibility(VISIBLE);
                    }
                });

            }
        });
    }
}
