// Stand-in for LiteOrm: the settings a LiteOrm database is opened with.
package com.litesuits.orm.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class DataBaseConfig {

    /** Called when the file on disk has an older dbVersion than the config. */
    public interface OnUpdateListener {
        void onUpdate(SQLiteDatabase db, int oldVersion, int newVersion);
    }

    public Context context;
    /** Database file name, under the app's databases directory. */
    public String dbName;
    public int dbVersion = 1;
    /** When true, every statement is logged. */
    public boolean debugged = false;
    /** May be null: an upgrade then keeps the tables as they are. */
    public OnUpdateListener onUpdateListener;

    public DataBaseConfig(Context context, String dbName) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.dbName = dbName;
    }
}
