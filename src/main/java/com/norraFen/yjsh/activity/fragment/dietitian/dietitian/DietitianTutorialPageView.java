/*
 * Shows the tutorial course list as one pager page: a ScrollView wrapping a pull-to-refresh
 * ListView with a "no data" label and an add-tutorial button. refresh and loadMore, called by the
 * pull-to-refresh layout, request pages of pageSize courses through NetManager and keep page as
 * the last page asked for. Responses are posted to the main thread through baseActivity. A refresh
 * clears courseBeanList before appending, while load-more appends, and the list is then handed to
 * the adapter. Tapping a row opens WebActivity with that course's card id and url.
 */
package com.norraFen.yjsh.activity.fragment.dietitian.dietitian;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.norraFen.yjsh.R;
import com.norraFen.yjsh.activity.course.CourseBean;
import com.norraFen.yjsh.activity.course.CourseDataBean;
import com.norraFen.yjsh.activity.course.CourseListAdapter;
import com.norraFen.yjsh.activity.web.WebActivity;
import com.norraFen.yjsh.base.BaseActivity;
import com.norraFen.yjsh.netModule.NetManager;

import java.util.ArrayList;
import java.util.List;

import ycnet.runchinaup.core.ycimpl.data.YCRespData;
import ycnet.runchinaup.core.ycimpl.response.YCResponseListener;

public class DietitianTutorialPageView extends ScrollView implements BaseRefreshListener {

    private View rootView;

    private PullToRefreshLayout pullToRefreshLayout;
    private ListView courseListView;


    private List<CourseBean> courseBeanList;
    private CourseListAdapter courseListAdapter;

    /**
     * Last page requested. loadMore increments it before asking, and onError steps it back when a
     * load-more fails.
     */
    private int page = 1;
    private int pageSize = 10;


    public DietitianTutorialPageView(Context context) {
        super(context);
        initView();
    }

    public DietitianTutorialPageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public DietitianTutorialPageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Stretches the inflated layout to the viewport height, so the refresh area fills the page
        // even when the list is short.
        setFillViewport(true);

        // Inflating with a null parent drops the layout's root params, so explicit MATCH_PARENT
        // params are given when it is added below.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.page_dietitian_dietitian_tutorial_layout, null);

        pullToRefreshLayout = rootView.findViewById(R.id.dietitian_tutorial_refresh_view);
        pullToRefreshLayout.setRefreshListener(this);

        courseListView = rootView.findViewById(R.id.dietitian_tutorial_listView);

        courseListAdapter = new CourseListAdapter(getContext());
        courseListView.setAdapter(courseListAdapter);
        courseListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getContext(), WebActivity.class);
                // position indexes courseBeanList directly, so it relies on the list's order
                // matching the adapter's rows.
                intent.putExtra("did", courseBeanList.get(position).getCardId());
                intent.putExtra("url", courseBeanList.get(position).getUrl());
                getContext().startActivity(intent);
            }
        });

        noDataView = rootView.findViewById(R.id.no_data_txtView);
        addTutorialView = rootView.findViewById(R.id.dietitian_tutorial_add_view);
        addTutorialView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getContext().startActivity(new Intent(getContext(), ReleaseTutorialActivity.class));
            }
        });

        // Starts a refresh, and with it a page-1 request, while the view is still being built.
        pullToRefreshLayout.autoRefresh();

        RelativeLayout.LayoutParams rootViewLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);

        addView(rootView, rootViewLayoutParams);
    }

    /**
     * Used for runOnUiThread in both response callbacks, so it has to be set before any response
     * arrives.
     */
    private BaseActivity baseActivity;
    public void setBaseActivity(BaseActivity baseActivity) {
        this.baseActivity = baseActivity;
    }

    /**
     * 刷新 control
     */
    @Override
    public void refresh() {
        page = 1;
        // Re-enables load-more, which a response turns off once the last page has arrived.
        pullToRefreshLayout.setCanLoadMore(true);
        getCourseList(page, true);
    }

    /**
     * loadmore  control
     */
    @Override
    public void loadMore() {
        // For example, with page at 2 this asks for page 3 with a pageSize of 10.
        getCourseList(++page, false);
    }

    private TextView noDataView;
    private View addTutorialView;

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        // Each time this view or an ancestor becomes visible, the list reloads from page 1.
        if (visibility==VISIBLE) {
            pullToRefreshLayout.autoRefresh();
        }
        super.onVisibilityChanged(changedView, visibility);
    }

    /**
     * argIsRefresh selects the path: true clears the list and ends the refresh animation, false
     * appends and ends the load-more animation.
     */
    private void getCourseList(final int argPage,final boolean argIsRefresh) {

        NetManager.getNetManager().getCourseList("", argPage, pageSize, new YCResponseListener<YCRespData<CourseDataBean>>() {
            @Override
            public void onSuccess(final YCRespData<CourseDataBean> data) {
                baseActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (argIsRefresh) {
                            if (courseBeanList!=null) {
                                // Clearing and notifying before appending stops refreshed rows
                                // from being added after the old ones.
                                courseBeanList.clear();
                                courseListAdapter.notifyDataSetChanged();
                            }
                            pullToRefreshLayout.finishRefresh();
                        } else {
                            pullToRefreshLayout.finishLoadMore();
                        }
                        if (courseBeanList==null) {
                            courseBeanList = new ArrayList<>();
                        }
                        if (data!=null && data.getData()!=null && data.getData().getAllData()!=null) {
                            courseBeanList.addAll(data.getData().getAllData());
                            if (courseBeanList!=null && !courseBeanList.isEmpty()) {
                                // Compares the requested page with the server's page count. If the
                                // count is 3, load-more is turned off once page 3 arrives.
                                if (argPage >= data.getData().getPageInfo().getPageCount()) {
                                    pullToRefreshLayout.setCanLoadMore(false);
                                }
                                noDataView.setVisibility(GONE);
                                courseListAdapter.setCourseBeanList(courseBeanList);
                                courseListAdapter.notifyDataSetChanged();
                            } else {
                                // An empty list shows the "no data" label only on a refresh, so an
                                // empty load-more leaves the rows as they are.
                                if (argIsRefresh) {
                                    noDataView.setVisibility(VISIBLE);
                                }
                            }
                        }
                    }
                });
            }
            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                baseActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (argIsRefresh) {
                            pullToRefreshLayout.finishRefresh();
                        } else {
                            // The failed page is asked for again on the next load-more.
                            page--;
                            pullToRefreshLayout.finishLoadMore();
                        }
                        // The label is shown for both refresh and load-more failures, even when
                        // rows are already listed.
                        noDataView.setVisibility(VISIBLE);
                    }
                });
            }
        });

    }

}
