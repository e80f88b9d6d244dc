/*
 * Shows a 200dp drop-down list of members under a given view and dims the host activity's window
 * while it is open. Each show() refills the shared memberBeanList from the stored current member
 * and from MemberBeanUtils, leaving out whichever member is already selected, then resizes the
 * list. Picking a row closes the popup, saves the pick through SharedPrefereceCurrentUser and
 * notifies UserObserver. The add row opens AddMemberActivity instead. The dismiss listener undoes
 * the dimming, so any way of closing brings back full opacity.
 */
package com.norraFen.yjsh.views.popupwindow;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.google.gson.Gson;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.norraFen.yjsh.R;
import com.norraFen.yjsh.activity.member.AddMemberActivity;
import com.norraFen.yjsh.activity.member.MemberBeanUtils;
import com.norraFen.yjsh.activity.member.PopupMemberListAdapter;
import com.norraFen.yjsh.observers.UserObserver;
import com.norraFen.yjsh.sharedpreferences.SharedPrefereceCurrentUser;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.List;

import ycbase.runchinaup.util.log.LogUtil;

public class MemberListPopupWindow {
    private Activity context;
    private PopupWindow popupWindow;
    private View rootView;
    private View addView;
    private SwipeMenuRecyclerView memberListView;
    private PopupMemberListAdapter memberListAdapter;
    /**
     * The adapter receives this same list object in initPopupWindow. It is cleared and refilled in
     * place and never reassigned, which is why notifyDataSetChanged picks up the new rows.
     */
    private List<HomeMemberSimpleInfoBean> memberBeanList = new ArrayList<>();

    public MemberListPopupWindow(Activity argContext) {
        this.context = argContext;
        initPopupWindow();
    }

    private void initPopupWindow() {
        rootView = LayoutInflater.from(context).inflate(R.layout.view_member_list_popup_window_layout, null, false);
        popupWindow = new PopupWindow(context);
        popupWindow.setContentView(rootView);
        popupWindow.setWidth(QMUIDisplayHelper.dp2px(context, 200));
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // A non-null background lets outside touches close the popup on older Android releases,
        // and alpha 0 keeps that background invisible.
        ColorDrawable colorDrawable = new ColorDrawable();
        colorDrawable.setAlpha(0);
        popupWindow.setBackgroundDrawable(colorDrawable);
        // Runs on every dismissal (row click, add row, dismiss() or an outside touch) and resets
        // the 0.7 alpha that show() applies.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = context.getWindow().getAttributes();
                lp.alpha = 1f;
                context.getWindow().setAttributes(lp);
            }
        });
        addView = rootView.findViewById(R.id.popup_member_add_view);
        addView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, AddMemberActivity.class));
                popupWindow.dismiss();
            }
        });
        memberListView = rootView.findViewById(R.id.popup_member_listView);
        memberListView.addItemDecoration(new DefaultItemDecoration(Color.parseColor("#F9F9F9"), Color.WHITE, QMUIDisplayHelper.dp2px(context, 1)));
        memberListView.setLayoutManager(new LinearLayoutManager(context));
        // The anonymous subclass supplies the row-click behaviour. The popup is dismissed before
        // the selection is saved and broadcast.
        memberListAdapter = new PopupMemberListAdapter(context, memberBeanList) {
            @Override
            protected void onItemClick(HomeMemberSimpleInfoBean homeMemberSimpleInfoBean) {
                MemberListPopupWindow.this.dismiss();
                SharedPrefereceCurrentUser.save(homeMemberSimpleInfoBean);
                UserObserver.getInstance().notifySelectCurrentUser(homeMemberSimpleInfoBean);//通知观察者，当前内容改变
            }
        };
        memberListView.setAdapter(memberListAdapter);
    }

    public boolean isShowing() {
        if (popupWindow == null) {
            return false;
        } else {
            return popupWindow.isShowing();
        }
    }

    public void show(View argView) {
        // The isShowing guard stops a second call from dimming the window again or reloading the
        // list while it is open.
        if (popupWindow == null || popupWindow.isShowing()) {
            return;
        }
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = 0.7f;
        context.getWindow().setAttributes(lp);
        // The offsets of 40 and 10 are pixels to the right of and below the anchor's bottom-left
        // corner.
        popupWindow.showAsDropDown(argView, 40, 10);
        loadAllUsers();//加载要显示到popupWindow中的用户列表数据
    }

    public void dismiss() {
        if (popupWindow == null || !popupWindow.isShowing()) {
            return;
        }
        popupWindow.dismiss();
    }

    /**
     * Order is the logged-in user's own entry first, then the friends, each skipped when its id
     * equals the stored member's id. With no stored member only the friends are listed. Example:
     * if the stored id is the login user's and there are three friends, exactly those three rows
     * appear.
     */
    private void loadAllUsers() {
        memberBeanList.clear();
        HomeMemberSimpleInfoBean homeMemberSimpleInfoBean = SharedPrefereceCurrentUser.read();
        LogUtil.e("当前选择的用户:" + new Gson().toJson(homeMemberSimpleInfoBean));
        if (homeMemberSimpleInfoBean != null) {
            //当前已选择用户
            HomeMemberSimpleInfoBean userItem = MemberBeanUtils.createLoginUserItem();
            // Calls equals on the stored member's id, so that id must be non-null here.
            if (!homeMemberSimpleInfoBean.getId().equals(userItem.getId())) {
                memberBeanList.add(userItem);
            }
            List<HomeMemberSimpleInfoBean> myFriendList = MemberBeanUtils.createLoginUserFriends();
            for (HomeMemberSimpleInfoBean simpleInfoBean : myFriendList) {
                if (!homeMemberSimpleInfoBean.getId().equals(simpleInfoBean.getId())) {
                    memberBeanList.add(simpleInfoBean);
                }
            }
        } else {
            //尚未选择用户
            memberBeanList.addAll(MemberBeanUtils.createLoginUserFriends());
        }
        memberListAdapter.notifyDataSetChanged();
        //设置popupWindow最大高度
        ViewGroup.LayoutParams layoutParams = memberListView.getLayoutParams();
        // Height is 51dp per row, capped at three rows so longer lists scroll inside the popup.
        // Two rows give 102dp, five rows give 153dp, and an empty list gives 0.
        if (memberBeanList.size() <= 3) {
            layoutParams.height = QMUIDisplayHelper.dp2px(context, 51) * memberBeanList.size();
        } else {
            layoutParams.height = QMUIDisplayHelper.dp2px(context, 51) * 3;
        }
        memberListView.setLayoutParams(layoutParams);
    }
}
