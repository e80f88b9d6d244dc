/*
 * Shows the user's members, fetched from the server, in a pull-to-refresh list. A title-bar button
 * opens the add screen, and tapping an item opens the editor. Each onResume calls autoRefresh,
 * which leads to refresh and getMemberBeanList, so the list reloads after returning from the add
 * or edit screens. A successful fetch refills memberBeanList in place and mirrors the result into
 * the local database under the current uid.
 */
package com.norraFen.yjsh.activity.member;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.norraFen.yjsh.R;
import com.norraFen.yjsh.activity.user.UserUtil;
import com.norraFen.yjsh.base.TitleActivity;
import com.norraFen.yjsh.netModule.NetManager;

import java.util.ArrayList;
import java.util.List;

import ycnet.runchinaup.core.ycimpl.data.YCRespListData;
import ycnet.runchinaup.core.ycimpl.response.YCResponseListener;

public class MemberManagerActivity extends TitleActivity implements BaseRefreshListener {
    private PullToRefreshLayout pullToRefreshLayout = null;
    private ListView listView = null;
    private MemberListAdapter memberListAdapter = null;
    /**
     * The adapter is given this same list instance. It must be changed in place with clear and
     * addAll, not reassigned, or the adapter stops seeing updates.
     */
    private List<MemberBean> memberBeanList = new ArrayList<>();

    @Override
    public int loadLayout() {
        return R.layout.activity_member_manager_layout;
    }

    @Override
    public void initView() {
        super.initView();
        titleBar.setTitle(R.string.member_manager);
        titleBar.setRightImage(R.mipmap.icon_add);
        titleBar.setRightViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MemberManagerActivity.this.startActivity(AddMemberActivity.class);
            }
        });


        pullToRefreshLayout = findViewById(R.id.member_manager_refresh_view);
        pullToRefreshLayout.setRefreshListener(this);
        // Only pull-down refresh is enabled, which is why loadMore is left empty.
        pullToRefreshLayout.setCanLoadMore(false);
        listView = findViewById(R.id.member_manager_listView);
        memberListAdapter = new MemberListAdapter(this, memberBeanList);
        listView.setAdapter(memberListAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes memberBeanList directly because the adapter displays that same
                // list.
                if (memberBeanList == null || memberBeanList.isEmpty()) {
                    return;
                }

                Intent intent = new Intent(MemberManagerActivity.this, EditMemberActivity.class);
                // The member is passed as a JSON string under the key "memberBean", so the
                // receiving screen must read that key.
                intent.putExtra("memberBean", new Gson().toJson(memberBeanList.get(position)));
                startActivity(intent);
            }
        });
    }

    @Override
    public void refresh() {
        getMemberBeanList();
    }

    @Override
    public void loadMore() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // autoRefresh runs on every resume, including the first one after initView.
        pullToRefreshLayout.autoRefresh();

    }

    private void getMemberBeanList() {
        NetManager.getNetManager().getMemberList(new YCResponseListener<YCRespListData<MemberBean>>() {
            @Override
            public void onSuccess(final YCRespListData<MemberBean> data) {
                // List and view changes are posted to the UI thread, since the adapter and the
                // refresh layout are touched here.
                MemberManagerActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The list is cleared before the null check, so a successful response with
                        // no data leaves the list empty.
                        memberBeanList.clear();
                        pullToRefreshLayout.finishRefresh();
                        if (data != null && data.getData() != null)
                        memberBeanList.addAll(data.getData());
                        // The local cache for this uid is wiped on every success. An empty server
                        // list therefore empties the database too, while saving runs only when at
                        // least one member came back.
                        MemberBeanDatabaseUtil.getInstance().clearData(UserUtil.getUid());
                        if (data!=null && data.getData()!=null && data.getData().size()>0)
                        MemberBeanDatabaseUtil.getInstance().saveData(data.getData());
                        memberListAdapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void onError(int code, final String msg) {
                // On failure the list and the cache keep their previous contents; only the refresh
                // indicator stops and a dialog shows the message.
                super.onError(code, msg);
                MemberManagerActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pullToRefreshLayout.finishRefresh();
                        MemberManagerActivity.this.showFailDialog(msg);
                    }
                });

            }
        });
    }
}
