/*
 * Searches for dietitians by the number typed into the search field and lets the user send a bind
 * request to one of the results. The keyboard search action stores the text in number and calls
 * searchDietitianList, and pull-to-refresh repeats that search with the stored number. Load more
 * is disabled and does nothing. A row's button in DietitianListAdapter leads to bindDietitian,
 * which reports success and closes the activity. The view fields are filled by the generated
 * view-binding class from their @BindView ids.
 */
package com.norraFen.yjsh.activity.fragment.dietitian;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.norraFen.yjsh.R;
import com.norraFen.yjsh.activity.fragment.dietitian.adapter.DietitianListAdapter;
import com.norraFen.yjsh.activity.member.EditMemberActivity;
import com.norraFen.yjsh.base.TitleActivity;
import com.norraFen.yjsh.netModule.NetManager2;
import com.norraFen.yjsh.netModule.entity.dietitian.SearchDietitianResultBean;
import com.norraFen.yjsh.utils.YCUtils;

import java.util.ArrayList;
import java.util.List;

import ycbase.runchinaup.util.log.LogUtil;

import ycnet.runchinaup.core.ycimpl.data.YCRespData;
import ycnet.runchinaup.core.ycimpl.data.YCRespListData;
import ycnet.runchinaup.core.ycimpl.response.YCResponseListener;

public class SearchDietitianActivity extends TitleActivity implements BaseRefreshListener {

    @BindView(R.id.search_dietitian_refresh_view)
    PullToRefreshLayout pullToRefreshLayout;
    @BindView(R.id.search_dietitian_listView)
    ListView listView;
    @BindView(R.id.search_dietitian_et)
    EditText searchDietitianEt;
    @BindView(R.id.no_data_txtView)
    TextView noDataView;

    /**
     * Text of the last submitted search. Refresh repeats the search with it, and it stays null
     * until the first search.
     */
    private String number;
    /**
     * Result rows. This same list is given to the adapter, so the adapter is notified after each
     * clear or add.
     */
    private List<SearchDietitianResultBean> dietitianBeanList = new ArrayList<>();
    private DietitianListAdapter dietitianListAdapter = null;

    @Override
    public int loadLayout() {
        return R.layout.activity_search_dietitian_layout;
    }

    @Override
    public void initView() {
        super.initView();
        titleBar.setTitle(R.string.apple_relation);

        pullToRefreshLayout.setRefreshListener(this);
        // All results come back in one response, so load more is turned off here and loadMore is
        // left empty.
        pullToRefreshLayout.setCanLoadMore(false);
        // The adapter's per-row button runs the base handler first and then sends a bind request
        // for that row's dietitian.
        dietitianListAdapter = new DietitianListAdapter(this, dietitianBeanList) {
            @Override
            protected void onButtonOnClick(SearchDietitianResultBean dietitianBean) {
                super.onButtonOnClick(dietitianBean);
                bindDietitian(dietitianBean);
            }
        };
        listView.setAdapter(dietitianListAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a row opens the member editor with no extras, so nothing about the
                // tapped dietitian is passed on.
                Intent intent = new Intent(SearchDietitianActivity.this, EditMemberActivity.class);
                startActivity(intent);
            }
        });
        searchDietitianEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled. It returns true to consume the
                // action, even when the text is empty and no search starts. Other actions return
                // false so the default handling runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    YCUtils.closeInoutDecorView(SearchDietitianActivity.this);
                    // The keyboard is closed and the text is stored before the empty check, so an
                    // empty entry also replaces the number used by later refreshes.
                    number = searchDietitianEt.getText().toString();
                    if (TextUtils.isEmpty(number)) return true;
                    LogUtil.d("开始搜索");
                    searchDietitianList(number);
                    return true;
                }
                return false;
            }
        });
    }

    //绑定营养师
    private void bindDietitian(SearchDietitianResultBean dietitianBean) {
        showLoadingDialog("");
        // Success dismisses the dialog, reports success and finishes; a failure shows its message.
        NetManager2.getNetManager().bindDietitian(dietitianBean.getDId(), new YCResponseListener<YCRespData>() {
            @Override
            public void onSuccess(YCRespData data) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        showSuccessDialog(SearchDietitianActivity.this.getResources().getString(R.string.bind_request_success));
                        // RESULT_OK is set before finish, so an activity that started this one for
                        // a result sees the bind request as sent.
                        SearchDietitianActivity.this.setResult(RESULT_OK);
                        SearchDietitianActivity.this.finish();
                    }
                });
            }

            @Override
            public void onError(int status, final String msg) {
                super.onError(status, msg);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showFailDialog(msg);
                    }
                });
            }
        });
    }

    @Override
    public void refresh() {
        searchDietitianList(number);
    }

    @Override
    public void loadMore() {

    }

    private void searchDietitianList(String number) {
        // Old rows are cleared and the adapter notified before the request, so stale results are
        // not left on screen while the new search runs or after it fails.
        dietitianBeanList.clear();
        dietitianListAdapter.notifyDataSetChanged();
        showLoadingDialog("");
        NetManager2.getNetManager().searchDietitian(number, new YCResponseListener<YCRespListData<SearchDietitianResultBean>>() {
            @Override
            public void onSuccess(final YCRespListData<SearchDietitianResultBean> data) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        pullToRefreshLayout.finishRefresh();
                        // A null or empty list swaps the list view for the no-data view and
                        // returns. Otherwise both visibilities are set back, since an earlier
                        // empty search may have hidden the list.
                        if (data.getData() == null || data.getData() != null && data.getData().size() <= 0) {
                            noDataView.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.GONE);
                            return;
                        }
                        noDataView.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                        // Rows are appended to the list cleared at the start of this search, so
                        // after one search the list holds that response's rows.
                        dietitianBeanList.addAll(data.getData());
                        dietitianListAdapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void onError(int status, final String msg) {
                super.onError(status, msg);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On failure the refresh indicator stops and the server message is shown,
                        // while the list stays empty from the clear above.
                        pullToRefreshLayout.finishRefresh();
                        showFailDialog(msg);
                    }
                });
            }
        });
    }
}
