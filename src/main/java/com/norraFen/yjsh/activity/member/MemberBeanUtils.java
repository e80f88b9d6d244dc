/*
 * Builds the HomeMemberSimpleInfoBean entries that a member picker shows. One entry comes from the
 * logged-in user read from shared preferences, and one comes from each member cached by
 * MemberBeanDatabaseUtil. Both builders copy the same profile fields: icon, nickname, sex, height
 * and birthday. The user entry is flagged as the user and keyed by uid, while member entries are
 * unflagged and keyed by fid, so the two kinds can be told apart.
 */
package com.norraFen.yjsh.activity.member;

import android.text.TextUtils;

import com.norraFen.yjsh.netModule.entity.user.UserEntity;
import com.norraFen.yjsh.sharedpreferences.SharedPrefereceLoginUser;
import com.norraFen.yjsh.views.popupwindow.HomeMemberSimpleInfoBean;

import java.util.ArrayList;
import java.util.List;

public class MemberBeanUtils {
    /**
     * Returns null when no user is stored or the stored uid is empty, so callers must check the
     * result before adding it to a list.
     */
    public static HomeMemberSimpleInfoBean createLoginUserItem() {
        HomeMemberSimpleInfoBean popupItemBean = null;
        UserEntity entity = SharedPrefereceLoginUser.read();
        if (entity != null && !TextUtils.isEmpty(entity.getUid())) {
            popupItemBean = new HomeMemberSimpleInfoBean();
            popupItemBean.setIconUrl(entity.getIconUrl());
            popupItemBean.setUser(true);
            popupItemBean.setId(entity.getUid());
            popupItemBean.setNickName(entity.getNickName());
            popupItemBean.setSex(entity.getSex());
            popupItemBean.setHeight(entity.getHeight());
            popupItemBean.setBirthday(entity.getBirthday());
        }
        return popupItemBean;
    }

    /**
     * A null member, or one whose fid is null or empty, yields null instead of an entry.
     */
    public static HomeMemberSimpleInfoBean createLoginUserFriend(MemberBean memberBean) {
        HomeMemberSimpleInfoBean popupItemBean = null;
        if (memberBean != null && !TextUtils.isEmpty(memberBean.getFid())) {
            popupItemBean = new HomeMemberSimpleInfoBean();
            popupItemBean.setIconUrl(memberBean.getIconUrl());
            popupItemBean.setUser(false);
            popupItemBean.setId(memberBean.getFid());
            popupItemBean.setNickName(memberBean.getNickName());
            popupItemBean.setSex(memberBean.getSex());
            popupItemBean.setHeight(memberBean.getHeight());
            popupItemBean.setBirthday(memberBean.getBirthday());
        }
        return popupItemBean;
    }

    /**
     * Never returns null: an empty cache, or members that all lack an fid, give an empty list. The
     * order follows the database query result. The logged-in user is not included here;
     * createLoginUserItem supplies that entry.
     */
    public static List<HomeMemberSimpleInfoBean> createLoginUserFriends() {
        List<HomeMemberSimpleInfoBean> popupItemBeanList = new ArrayList<>();

        List<MemberBean> listMyAllMember = MemberBeanDatabaseUtil.getInstance().listMyAllMember();
        if (listMyAllMember != null && listMyAllMember.size() > 0) {
            for (MemberBean memberBean : listMyAllMember) {
                HomeMemberSimpleInfoBean popupItemBean = createLoginUserFriend(memberBean);
                if (popupItemBean != null) {
                    popupItemBeanList.add(popupItemBean);
                }
            }
        }

        return popupItemBeanList;
    }
}
