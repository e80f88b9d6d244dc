/*
 * Caches member records in the local LiteOrm database and keeps each user's records apart. Every
 * save stamps the current uid onto the bean, and both the query and the delete filter on that uid
 * column. A single instance is built when the class loads, and it fetches the LiteOrm handle from
 * DatabaseUtils once at that point.
 */
package com.norraFen.yjsh.activity.member;

import com.google.gson.Gson;
import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.norraFen.yjsh.activity.user.UserUtil;
import com.norraFen.yjsh.database.DatabaseUtils;

import java.util.List;

import ycbase.runchinaup.util.log.LogUtil;

public class MemberBeanDatabaseUtil {
    private static final MemberBeanDatabaseUtil ourInstance = new MemberBeanDatabaseUtil();
    private LiteOrm liteOrm = null;

    private MemberBeanDatabaseUtil() {
        liteOrm = DatabaseUtils.getInstance().getLiteOrm();
    }

    public static MemberBeanDatabaseUtil getInstance() {
        return ourInstance;
    }

    public void saveData(MemberBean memberBean) {
        // Any uid already in the bean is overwritten, so the row is filed under whoever is logged
        // in at save time, which is the uid listMyAllMember matches later.
        memberBean.setUid(UserUtil.getUid());
        LogUtil.e("db bean:" + new Gson().toJson(memberBean));
        liteOrm.save(memberBean);
    }

    public void saveData(List<MemberBean> memberBeans) {
        for (MemberBean bean : memberBeans) {
            saveData(bean);
        }
    }

    public void clearData(String uid) {
        // Removes every row stored under the given uid, whatever its other fields hold.
        liteOrm.delete(WhereBuilder.create(MemberBean.class).where("uid=?", uid));
    }

    public List<MemberBean> listMyAllMember() {
        return liteOrm.query(QueryBuilder.create(MemberBean.class).where("uid=?", UserUtil.getUid()));
    }
}
