/*
 * Stores and queries BodyFatEntity rows for one user at a time through the shared LiteOrm. The
 * single instance is built when the class loads and takes the LiteOrm at that moment.
 * DatabaseUtils.initLiteOrm must therefore run before anything touches this class, or every method
 * works on a null ORM. Reads filter by uid and sort by date.
 */
package com.norraFen.yjsh.database.bodyFat;

import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.norraFen.yjsh.database.DatabaseUtils;
import com.norraFen.yjsh.netModule.NetCfg;

import java.util.List;

public class BodyFatDataBaseUtil {

    private LiteOrm liteOrm = null;

    private BodyFatDataBaseUtil() {
        liteOrm = DatabaseUtils.getInstance().getLiteOrm();
    }

    private static final BodyFatDataBaseUtil ourInstance = new BodyFatDataBaseUtil();

    public static BodyFatDataBaseUtil getInstance() {
        return ourInstance;
    }

    public void save(List<BodyFatEntity> list) {
        for (BodyFatEntity entity : list) {
            save(entity);
        }
    }

    public void save(BodyFatEntity entity) {
        // Every row saved through here is marked as synced, whatever the caller set.
        entity.setSync(true);
        // The key combines uid and date, so uid "u1" with date 1700 gives "u1_1700". Saving the
        // same user and date again targets the same primary key.
        entity.setDataId(entity.getUid() + "_" + entity.getDate());
        liteOrm.save(entity);
    }

    public BodyFatEntity getTheLastData(String uid) {
        List<BodyFatEntity> list = liteOrm.query(QueryBuilder.create(BodyFatEntity.class)
                .where("uid=?", uid)
                .appendOrderDescBy("date"));

        // Results are sorted newest first, so index 0 is the latest record.
        if (list != null && list.size() >= 1) {
            return list.get(0);
        }

        return null;
    }

    public List<BodyFatEntity> getThisDateAfterData(String uid, long date) {

        return liteOrm.query(QueryBuilder.create(BodyFatEntity.class)
                .where("uid=? and date>?", uid, date)
                .appendOrderAscBy("date"));

    }

    public List<BodyFatEntity> getTheLastTwoData(String uid) {
        List<BodyFatEntity> list = liteOrm.query(QueryBuilder
                .create(BodyFatEntity.class)
                .where("uid=?", uid)
                .appendOrderDescBy("date")
                .limit(0, 2));

        // Gives null, not an empty list, when the user has no rows, so callers must check for
        // null.
        if (list != null && list.size() >= 1) {
            return list;
        }

        return null;
    }

    public List<BodyFatEntity> queryBodyFatData(String uid, int pageIndex) {
        // pageIndex counts from 1. If pageSize were 10, page 3 would skip 20 rows and return the
        // next 10, newest first.
        return liteOrm.query(QueryBuilder.create(BodyFatEntity.class).where("uid=?", uid)
                .limit((pageIndex - 1) * NetCfg.pageSize, NetCfg.pageSize)
                .appendOrderDescBy("date"));
    }

    public void deleteData(String bodyfatId) {
        liteOrm.delete(WhereBuilder.create(BodyFatEntity.class).where("bodyfatId=?", bodyfatId));
    }

    /**
     * 最近7条chart数据
     */
    public List<BodyFatEntity> getLastNear7Data(String uid) {
        // The seven newest rows, newest first.
        return liteOrm.query(QueryBuilder.create(BodyFatEntity.class)
                .where("uid=?", uid)
                .limit(0, 7)
                .appendOrderDescBy("date")
        );
    }
}
