/*
 * Lists a user's past body-fat records in two modes toggled by the title bar button: with the
 * calendar expanded, pages come from the server for the selected day and are also saved to the
 * local database; with it collapsed, pages come from the local database. refresh and loadMore,
 * called by the pull-to-refresh layout and by the calendar and toggle listeners, reset or advance
 * the page of the active mode, and handData applies each loaded page to the shared list on the UI
 * thread. Separately, each month shown is asked once for the days that have data, which are marked
 * on the calendar and cached. Swiping a row offers delete, which removes the record on the server,
 * locally and from the list.
 */
package com.norraFen.yjsh.activity.report;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.norraFen.yjsh.R;
import com.norraFen.yjsh.activity.report.adapter.HistoryDataAdapter;
import com.norraFen.yjsh.base.TitleActivity;
import com.norraFen.yjsh.database.bodyFat.BodyFatDataBaseUtil;
import com.norraFen.yjsh.database.bodyFat.BodyFatEntity;
import com.norraFen.yjsh.netModule.NetCfg;
import com.norraFen.yjsh.netModule.NetManager2;
import com.norraFen.yjsh.netModule.entity.pckEntity.PackAllData;
import com.norraFen.yjsh.observers.BodyFatChangeObserver;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import ycbase.runchinaup.util.common.DateTimeUtils;

import ycnet.runchinaup.core.ycimpl.data.YCRespData;
import ycnet.runchinaup.core.ycimpl.data.YCRespListData;
import ycnet.runchinaup.core.ycimpl.response.YCResponseListener;

public class HistoryDataActivity extends TitleActivity implements BaseRefreshListener {

    @BindView(R.id.history_data_calendarView)
    CalendarView mCalendarView;

    @BindView(R.id.calendar_layout)
    View calendarViewLayout;

    @BindView(R.id.history_data_select_date_tv)
    TextView healthDataDateTv;

    @BindView(R.id.history_data_recyclerView)
    SwipeMenuRecyclerView historyDataRecyclerView;

    @BindView(R.id.history_data_refreshLayout)
    PullToRefreshLayout pullToRefreshLayout;

    //是否是展开的
    private boolean isCalendarExpand = true;

    //记录已经请求过的数据的月份
    private HashMap<String, HashMap<String, Calendar>> hasRequestNetDataMap = new HashMap<>();

    /**
     * Replaced in initView by the intent's uid before any request uses it.
     */
    private String uid = "33";

    private HistoryDataAdapter historyDataAdapter;

    //当前请求的时间
    private long requestDate = 0L;
    //请求的页码
    private int requestPageIndex = 1;
    //是否是刷新模式的网络请求
    private boolean isRefreshRequest = true;

    //是否是刷新模式的数据库请求
    private boolean isRefreshLocal = true;
    /**
     * Page counter for the local database mode, kept apart from requestPageIndex so each mode
     * pages on its own and restarts at 1 on refresh.
     */
    private int localPageIndex = 1;

    //显示的数据
    private List<BodyFatEntity> bodyFatEntityList = new ArrayList<>();

    @Override
    public int loadLayout() {
        return R.layout.activity_history_data;
    }

    @Override
    public void initView() {
        super.initView();
        // Both the server requests and the database queries below use this value.
        uid = getIntent().getStringExtra("uid");

        titleBar.setTitle(R.string.history_data_title);
        titleBar.setRightImage(R.mipmap.ico_history_calendar_expand);

        titleBar.setRightViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching mode empties the list and refreshes, so rows from one source are never
                // mixed with pages from the other.
                isCalendarExpand = !isCalendarExpand;
                if (isCalendarExpand) {
                    //当前是展开的
                    titleBar.setRightImage(R.mipmap.ico_history_calendar_expand);
                    calendarViewLayout.setVisibility(View.VISIBLE);
                } else {
                    //当前是折叠的
                    titleBar.setRightImage(R.mipmap.ico_history_calendar_unexpand);
                    calendarViewLayout.setVisibility(View.GONE);

                }
                //清除数据
                bodyFatEntityList.clear();
                historyDataAdapter.notifyDataSetChanged();
                //重新请求数据
                refresh();
            }
        });

        mCalendarView.scrollToCurrent();
        String year = mCalendarView.getCurYear() + "";
        // Zero-pads the month for the title, so 3 becomes "03".
        String month = String.format("%02d", mCalendarView.getCurMonth());
        healthDataDateTv.setText(getString(R.string.foarmat_year_month, year, month));
        mCalendarView.setOnMonthChangeListener(new CalendarView.OnMonthChangeListener() {
            @Override
            public void onMonthChange(final int year, final int month) {
                // The title and calendar marks are updated from here, so the work is posted to the
                // UI thread; a month change starts only the marked-days query, not a list reload.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String yearText = year + "";
                        String monthText = String.format("%02d", month);
                        healthDataDateTv.setText(getString(R.string.foarmat_year_month, yearText, monthText));

                        //查询本月份哪些天有数据
                        queryThisMonthDataDay(DateTimeUtils.getYearMonthDay(year, month));
                    }
                });
            }
        });

        mCalendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarOutOfRange(Calendar calendar) {

            }

            @Override
            public void onCalendarSelect(Calendar calendar, boolean isClick) {
                // The calendar gives milliseconds and requestDate is kept in seconds, so 1,700,000
                // ms becomes 1,700; refresh then restarts at page 1. In collapsed mode the date is
                // stored but the local query does not take it.
                requestDate = calendar.getTimeInMillis() / 1000L;

                //刷新数据
                refresh();
            }
        });

        pullToRefreshLayout.setRefreshListener(this);

        historyDataRecyclerView.addItemDecoration(new DefaultItemDecoration(Color.parseColor("#F9F9F9"), -1, dp2px(1)));
        historyDataRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        historyDataRecyclerView.setSwipeMenuCreator(swipeMenuCreator);
        historyDataRecyclerView.setSwipeMenuItemClickListener(swipeMenuItemClickListener);

        // Tapping a row opens the health report, passing that record's uid.
        historyDataAdapter = new HistoryDataAdapter(this, bodyFatEntityList) {
            @Override
            protected void onItemClick(BodyFatEntity bodyFatEntity, int position) {
                Intent intent = new Intent(HistoryDataActivity.this, HealthReportActivity.class);
                intent.putExtra("uid", bodyFatEntity.getUid());
                startActivity(intent);
            }
        };
        // Attached before the first refresh below, because handData notifies this adapter.
        historyDataRecyclerView.setAdapter(historyDataAdapter);

        //查询本月份哪些天有数据
        queryThisMonthDataDay(DateTimeUtils.getYearMonthDay(mCalendarView.getCurYear(), mCalendarView.getCurMonth()));

        // Seconds, like the value set on day selection, so the first load asks with the current
        // time.
        requestDate = System.currentTimeMillis() / 1000L;

        //刷新数据
        refresh();
    }

    @OnClick({R.id.history_data_left_month, R.id.history_data_right_month})
    void click(View view) {
        // The arrows only scroll the calendar; the month listener above then updates the title and
        // marks.
        switch (view.getId()) {
            case R.id.history_data_left_month:
                mCalendarView.scrollToPre(true);
                break;
            case R.id.history_data_right_month:
                mCalendarView.scrollToNext(true);
                break;
        }
    }

    //刷新数据
    @Override
    public void refresh() {
        // Resets the active mode's page to 1 and flags the load as a refresh, so handData clears
        // the list before adding the first page.
        if (isCalendarExpand) {
            //请求网络数据
            isRefreshRequest = true;
            requestPageIndex = 1;
            //从网络请求数据
            requestHistoryData();
        } else {
            //请求本地离线数据库的数据
            isRefreshLocal = true;
            localPageIndex = 1;
            requestLocalDBData();
        }
    }

    @Override
    public void loadMore() {
        // Advances the active mode's page; only the network path steps the counter back on
        // failure, in its onError.
        if (isCalendarExpand) {
            //请求网络数据
            isRefreshRequest = false;
            requestPageIndex += 1;
            //从网络请求数据
            requestHistoryData();
        } else {
            //请求本地离线数据库的数据
            isRefreshLocal = false;
            localPageIndex += 1;
            requestLocalDBData();
        }
    }

    /**
     * 查询其中月份哪些天有数据
     *
     * @param date
     */
    private void queryThisMonthDataDay(final long date) {
        //要查询的月份
        final String dateKey = "" + date;

        // hasRequestNetDataMap caches marked days keyed by the month value as a string, so a month
        // already answered is drawn without a new request. A failed or empty answer caches
        // nothing, so returning to that month asks again.
        if (hasRequestNetDataMap.containsKey(dateKey) && hasRequestNetDataMap.get(dateKey) != null) {
            //之前请求过这个数据
            mCalendarView.setSchemeDate(hasRequestNetDataMap.get(dateKey));
        } else {
            showLoadingDialog("");
            NetManager2.getNetManager().getSomeMonthDataDay(date, uid, new YCResponseListener<YCRespListData<Long>>() {
                @Override
                public void onSuccess(final YCRespListData<Long> data) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoadingDialog();
                            // Also ends any running refresh or load-more animation on the pull
                            // layout.
                            pullToRefreshLayout.finishRefresh();
                            pullToRefreshLayout.finishLoadMore();

                            // A null response or list leaves the month uncached and its marks
                            // unchanged.
                            if (data != null && data.getData() != null) {
                                List<Long> dateList = data.getData();

                                //标志有数据的哪些天
                                hasRequestNetDataMap.put(dateKey, markDateWithData(dateList));
                                mCalendarView.setSchemeDate(hasRequestNetDataMap.get(dateKey));
                            }
                        }
                    });
                }

                @Override
                public void onError(int errorCode, String msg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoadingDialog();
                        }
                    });
                }
            });
        }
    }

    //标志哪些天有数据
    private HashMap<String, Calendar> markDateWithData(List<Long> dateList) {
        // Server days arrive in seconds and are multiplied by 1000 for Date, so 86,400 becomes
        // 86,400,000 ms. Entries are keyed by the calendar's string form, so two entries with the
        // same form keep only the later one.
        HashMap<String, Calendar> marksDate = new HashMap<>();
        for (Long longTmp : dateList) {
            Calendar calendar = getSchemeCalendar(new Date(longTmp * 1000));
            calendar.setScheme("1234");
            marksDate.put(calendar.toString(), calendar);
        }
        return marksDate;
    }

    private Calendar getSchemeCalendar(Date date) {
        // The instant is split into year, month and day in the device's default time zone.
        java.util.Calendar calendarTmp = java.util.Calendar.getInstance();
        calendarTmp.setTime(date);
        Calendar calendar = new Calendar();
        calendar.setYear(calendarTmp.get(java.util.Calendar.YEAR));
        //java.util.Calendar 的月份从0开始
        int month = calendarTmp.get(java.util.Calendar.MONTH) + 1;

        // So a MONTH value of 11 is stored as 12.
        calendar.setMonth(month);
        calendar.setDay(calendarTmp.get(java.util.Calendar.DAY_OF_MONTH));
        // Every marked day gets the app's primary color.
        calendar.setSchemeColor(getResources().getColor(R.color.colorPrimary));
        return calendar;
    }

    //从网络加载数据
    private void requestHistoryData() {
        NetManager2.getNetManager().queryBodyFatData(uid, requestPageIndex, requestDate, 0, 0, new YCResponseListener<YCRespData<PackAllData<BodyFatEntity>>>() {
            @Override
            public void onSuccess(YCRespData<PackAllData<BodyFatEntity>> data) {
                // Any missing level of the response is treated as no more data: handData ends the
                // spinner and turns off load-more, and on a refresh also empties the list.
                if (data == null || data.getData() == null || data.getData().getAllData() == null) {
                    handData(null, isRefreshRequest);
                } else {
                    //把请求到的数据保存到本地数据库
                    BodyFatDataBaseUtil.getInstance().save(data.getData().getAllData());

                    // The page is stored locally before it is shown; handData switches to the UI
                    // thread itself, so this callback does not need to.
                    handData(data.getData().getAllData(), isRefreshRequest);
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                super.onError(errorCode, msg);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The failed page is asked for again by the next load-more.
                        if (isRefreshRequest) {
                            pullToRefreshLayout.finishRefresh();
                        } else {
                            requestPageIndex -= 1;
                            pullToRefreshLayout.finishLoadMore();
                        }
                    }
                });
            }
        });
    }

    //从本地离线数据库加载数据
    private void requestLocalDBData(){
        // Runs on the calling thread; a refresh asks for page 1 and each loadMore for the next
        // one.
        List<BodyFatEntity> list = BodyFatDataBaseUtil.getInstance().queryBodyFatData(uid,localPageIndex);
        handData(list,isRefreshLocal);
    }

    /**
     * The parameter shadows the field of the same name: local loads pass isRefreshLocal through it
     * and network loads pass isRefreshRequest.
     */
    private void handData(final List<BodyFatEntity> list,final boolean isRefreshRequest) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // On a refresh the old rows are dropped before the new page is added; on load-more
                // the page is appended to what is shown.
                if (isRefreshRequest) {
                    bodyFatEntityList.clear();
                    pullToRefreshLayout.finishRefresh();
                } else {
                    pullToRefreshLayout.finishLoadMore();
                }

                if (list == null) {
                    //没有数据了
                    pullToRefreshLayout.setCanLoadMore(false);
                } else {
                    bodyFatEntityList.addAll(list);
                    // A page shorter than NetCfg.pageSize is taken as the last one: with a page
                    // size of 20, 20 rows keep load-more on and 7 rows turn it off. An empty list
                    // also turns it off.
                    if(list.size() < NetCfg.pageSize){
                        //后续没有数据了
                        pullToRefreshLayout.setCanLoadMore(false);
                    }else{
                        pullToRefreshLayout.setCanLoadMore(true);
                    }
                }

                historyDataAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Every row gets one right-side delete item, 70 dp wide and as tall as the row.
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            SwipeMenuItem deleteItem = new SwipeMenuItem(HistoryDataActivity.this)
                    .setBackgroundColor(getResources().getColor(R.color.deleteColor))
                    .setText(R.string.delete_text)
                    .setTextColor(getResources().getColor(R.color.white))
                    .setWidth(dp2px(70))
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            swipeRightMenu.addMenuItem(deleteItem);
        }
    };

    private SwipeMenuItemClickListener swipeMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            // RecyclerView的Item的position。
            int adapterPosition = menuBridge.getAdapterPosition();
            // 菜单的position。
            int menuPosition = menuBridge.getPosition();
            // 先关闭菜单
            historyDataRecyclerView.smoothCloseMenu();
            // The adapter position, not the menu position, picks the record; the menu is closed
            // first so it is not left open behind the dialog.
            showDeleteDialog(adapterPosition);
        }
    };

    /**
     * Holds the most recently built delete dialog.
     */
    private QMUIDialog qmuiDialog = null;

    private void showDeleteDialog(final int position) {
        // Only the confirm action leads to deleteData; cancel just closes the dialog.
        qmuiDialog = new QMUIDialog.MessageDialogBuilder(this)
                .setMessage(getString(R.string.you_sure_delete_data))
                .addAction(getString(R.string.cancel), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(0, getString(R.string.ok), QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        //删除数据
                        deleteData(position);
                    }
                }).create(R.style.QMUI_Dialog);
        qmuiDialog.show();
    }

    private void deleteData(final int position) {
        showLoadingDialog("");

        // The entity is taken before the request, so both deletes and the list removal use it.
        final BodyFatEntity bodyFatEntity = bodyFatEntityList.get(position);

        // The server delete uses the record's bodyfat id, and the list stays unchanged until the
        // server answers.
        NetManager2.getNetManager().deleteBodyFatData(bodyFatEntity.getBodyfatId(), new YCResponseListener<YCRespData>() {
            @Override
            public void onSuccess(YCRespData data) {

                // The local row is removed on the callback's thread, before the UI update is
                // posted.
                BodyFatDataBaseUtil.getInstance().deleteData(bodyFatEntity.getBodyfatId());

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();

                        // Removing by the entity rather than by index still finds the right row if
                        // the list shifted while the request was in flight; afterwards observers
                        // are told that this uid's data changed.
                        bodyFatEntityList.remove(bodyFatEntity);
                        historyDataAdapter.notifyDataSetChanged();

                        //通知数据改变了
                        BodyFatChangeObserver.getInstance().notifyDataChange(uid,"删除了一条数据");
                    }
                });
            }

            @Override
            public void onError(int errorCode, String msg) {
                // Error code 4008 is handled like success, except that the local delete runs on
                // the UI thread; any other code leaves the record on the server, in the database
                // and in the list, and only closes the loading dialog.
                if(errorCode == 4008){
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            BodyFatDataBaseUtil.getInstance().deleteData(bodyFatEntity.getBodyfatId());

                            dismissLoadingDialog();

                            bodyFatEntityList.remove(bodyFatEntity);
                            historyDataAdapter.notifyDataSetChanged();

                            //通知数据改变了
                            BodyFatChangeObserver.getInstance().notifyDataChange(uid,"删除了一条数据");
                        }
                    });
                }else {
                    super.onError(errorCode,msg);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoadingDialog();
                        }
                    });
                }
            }
        });
    }
}
