/*
 * Holds one app-wide LiteOrm in a static field and writes objects to it on a cached thread pool.
 * initLiteOrm must run before getLiteOrm or either save method, because the field stays null until
 * then. The save calls return before the write happens, so a caller cannot tell when or whether it
 * succeeded.
 */
package com.norraFen.yjsh.database;

import android.content.Context;

import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.DataBaseConfig;
import com.norraFen.yjsh.utils.LogUtils;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DatabaseUtils {

    private static DatabaseUtils instance;
    private static LiteOrm liteOrm;

    private ExecutorService cachedThreadPool = Executors.newCachedThreadPool();
    private Context context;

    private DatabaseUtils() {

    }

    public static DatabaseUtils getInstance() {
        if (instance == null) {
            instance = new DatabaseUtils();
        }
        return instance;
    }

    public void initLiteOrm(Context argContext, String argDatabaseName) {
        // Only the first call creates the database. Later calls ignore the new name but still
        // replace the stored context.
        if (liteOrm == null) {
            DataBaseConfig config = new DataBaseConfig(argContext, argDatabaseName);
            config.debugged = LogUtils.DEBUG;
            config.dbVersion = 1;
            // Version 1 with no update listener, so no upgrade step runs.
            config.onUpdateListener = null;

            liteOrm = LiteOrm.newSingleInstance(config);
        }

        this.context = argContext;
    }

    public LiteOrm getLiteOrm() {
        return liteOrm;
    }

    public void saveBlueData(final Object object) {
        if (object == null) return;

        // The write runs on a pool thread; a failure there does not reach the caller.
        cachedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                DatabaseUtils.liteOrm.save(object);
            }
        });
    }

    public void saveBlueDataList(final ArrayList<Object> argObjectList) {
        if (argObjectList == null || argObjectList.isEmpty()) return;

        cachedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                // The list is read on the worker thread, not copied, so the caller must not change
                // it after this call.
                for (int i = 0; i < argObjectList.size(); i++) {
                    liteOrm.save(argObjectList.get(i));
                }
            }
        });
    }
}
