// Stand-in for LiteOrm: saves, queries and deletes plain Java objects on a real SQLite database.
// One table per entity class (named after the class), one column per declared non-static,
// non-transient field (named after the field), created on first use.
package com.litesuits.orm;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteProgram;
import android.database.sqlite.SQLiteQuery;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.litesuits.orm.db.DataBaseConfig;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.litesuits.orm.db.enums.AssignType;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Offers only save, query and delete, where LiteOrm also has insert, update, queryById, queryCount
 * and deleteAll, among other operations.
 */
public class LiteOrm {

    private static final String TAG = "LiteOrm";

    private final DataBaseConfig config;
    private final SQLiteOpenHelper helper;
    private final Gson gson = new Gson();
    private final Map<Class<?>, EntityTable> entityTables = new HashMap<>();
    // Tables known to exist in tablesDb; forgotten when the helper hands out another database.
    private final Set<String> createdTables = new HashSet<>();
    private SQLiteDatabase tablesDb;

    private LiteOrm(final DataBaseConfig config) {
        this.config = config;
        this.helper = new SQLiteOpenHelper(config.context, config.dbName, null, config.dbVersion) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // Tables are created when an entity class is first used.
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                if (config.onUpdateListener != null) {
                    config.onUpdateListener.onUpdate(db, oldVersion, newVersion);
                }
            }
        };
    }

    /** Opens (creating if needed) the database the config names. */
    public static LiteOrm newSingleInstance(DataBaseConfig config) {
        return new LiteOrm(config);
    }

    /**
     * Inserts the entity, or replaces the row with the same primary key. A BY_MYSELF key must be
     * set; an AUTO_INCREMENT key that is 0 or null is generated and written back to the entity.
     * Returns the row id, or -1 when SQLite refused the row.
     */
    public synchronized long save(Object entity) {
        if (entity == null) {
            return -1;
        }
        EntityTable table = tableOf(entity.getClass());
        SQLiteDatabase db = openTable(table);
        ContentValues values = new ContentValues();
        for (Field field : table.fields) {
            putValue(values, field.getName(), readField(field, entity));
        }

        boolean generateKey = false;
        if (table.keyField != null) {
            Object key = readField(table.keyField, entity);
            if (table.keyType == AssignType.AUTO_INCREMENT) {
                generateKey = key == null || ((Number) key).longValue() == 0;
                if (generateKey) {
                    values.remove(table.keyField.getName());
                }
            } else if (key == null) {
                throw new IllegalArgumentException("LiteOrm: primary key " + table.keyField.getName()
                        + " of " + table.name + " is null");
            }
        }

        log("save " + table.name + " " + values);
        long rowId = db.insertWithOnConflict(quote(table.name), null, values, SQLiteDatabase.CONFLICT_REPLACE);
        if (generateKey && rowId != -1) {
            writeKey(table.keyField, entity, rowId);
        }
        return rowId;
    }

    /** The rows the builder selects, each mapped to a new object of its class. */
    public synchronized <T> ArrayList<T> query(QueryBuilder<T> builder) {
        EntityTable table = tableOf(builder.getQueryClass());
        SQLiteDatabase db = openTable(table);

        StringBuilder sql = new StringBuilder("SELECT * FROM ").append(quote(table.name));
        List<Object> args = new ArrayList<>();
        if (!TextUtils.isEmpty(builder.getWhere())) {
            sql.append(" WHERE ").append(builder.getWhere());
            if (builder.getWhereArgs() != null) {
                args.addAll(Arrays.asList(builder.getWhereArgs()));
            }
        }
        if (!TextUtils.isEmpty(builder.getOrderBy())) {
            sql.append(" ORDER BY ").append(builder.getOrderBy());
        }
        if (builder.hasLimit()) {
            sql.append(" LIMIT ? OFFSET ?");
            args.add(builder.getLimitLength());
            args.add(builder.getLimitStart());
        }
        log(sql + " " + args);

        final Object[] bindArgs = args.toArray();
        Cursor cursor = db.rawQueryWithFactory(new SQLiteDatabase.CursorFactory() {
            @Override
            public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver driver, String editTable, SQLiteQuery query) {
                bindAll(query, bindArgs);
                return new SQLiteCursor(driver, editTable, query);
            }
        }, sql.toString(), null, null);

        ArrayList<T> result = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                result.add(rowToObject(cursor, table, builder.getQueryClass()));
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    /** Deletes the rows the builder's condition selects (all rows without one); returns how many. */
    public synchronized int delete(WhereBuilder builder) {
        EntityTable table = tableOf(builder.getTableClass());
        SQLiteDatabase db = openTable(table);
        StringBuilder sql = new StringBuilder("DELETE FROM ").append(quote(table.name));
        Object[] args = new Object[0];
        if (!TextUtils.isEmpty(builder.getWhere())) {
            sql.append(" WHERE ").append(builder.getWhere());
            if (builder.getWhereArgs() != null) {
                args = builder.getWhereArgs();
            }
        }
        log(sql + " " + Arrays.toString(args));
        SQLiteStatement statement = db.compileStatement(sql.toString());
        try {
            bindAll(statement, args);
            return statement.executeUpdateDelete();
        } finally {
            statement.close();
        }
    }

    // ---- tables ----

    private static class EntityTable {
        String name;
        List<Field> fields = new ArrayList<>();
        Field keyField;
        AssignType keyType;
    }

    private EntityTable tableOf(Class<?> entityClass) {
        EntityTable table = entityTables.get(entityClass);
        if (table != null) {
            return table;
        }
        table = new EntityTable();
        // Tables are named after the simple class name here. LiteOrm, when no @Table annotation
        // gives a name, uses the full class name with its dots replaced by underscores, so two
        // entity classes with the same simple name in different packages share one table in this
        // stub.
        table.name = entityClass.getSimpleName();
        // Subclass fields first; a field hidden by a subclass field of the same name is skipped.
        Map<String, Field> byName = new LinkedHashMap<>();
        for (Class<?> c = entityClass; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                        || byName.containsKey(field.getName())) {
                    continue;
                }
                field.setAccessible(true);
                byName.put(field.getName(), field);
                PrimaryKey primaryKey = field.getAnnotation(PrimaryKey.class);
                if (primaryKey != null && table.keyField == null) {
                    table.keyField = field;
                    table.keyType = primaryKey.value();
                }
            }
        }
        table.fields.addAll(byName.values());
        if (table.keyType == AssignType.AUTO_INCREMENT && !isIntegral(table.keyField.getType())) {
            throw new IllegalArgumentException("LiteOrm: AUTO_INCREMENT key " + table.keyField.getName()
                    + " of " + table.name + " must be an integer field");
        }
        entityTables.put(entityClass, table);
        return table;
    }

    /** The open database, with the entity's table created and holding a column for every field. */
    private SQLiteDatabase openTable(EntityTable table) {
        SQLiteDatabase db = helper.getWritableDatabase();
        if (db != tablesDb) {
            tablesDb = db;
            createdTables.clear();
        }
        if (createdTables.contains(table.name)) {
            return db;
        }

        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(table.name)).append(" (");
        for (int i = 0; i < table.fields.size(); i++) {
            Field field = table.fields.get(i);
            if (i > 0) {
                sql.append(", ");
            }
            sql.append(columnDefinition(table, field));
        }
        sql.append(")");
        log(sql.toString());
        db.execSQL(sql.toString());

        // A table made by an older version of the class gets the columns it lacks.
        Set<String> columns = new HashSet<>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(" + quote(table.name) + ")", null);
        try {
            int nameIndex = cursor.getColumnIndexOrThrow("name");
            while (cursor.moveToNext()) {
                columns.add(cursor.getString(nameIndex));
            }
        } finally {
            cursor.close();
        }
        for (Field field : table.fields) {
            if (!columns.contains(field.getName()) && field != table.keyField) {
                String alter = "ALTER TABLE " + quote(table.name) + " ADD COLUMN " + columnDefinition(table, field);
                log(alter);
                db.execSQL(alter);
            }
        }
        createdTables.add(table.name);
        return db;
    }

    private static String columnDefinition(EntityTable table, Field field) {
        String definition = quote(field.getName()) + " " + sqlType(field.getType());
        if (field == table.keyField) {
            definition += table.keyType == AssignType.AUTO_INCREMENT ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY";
        }
        return definition;
    }

    private static String sqlType(Class<?> type) {
        if (isIntegral(type) || type == boolean.class || type == Boolean.class) {
            return "INTEGER";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        }
        // Strings, chars, and anything else (kept as JSON text).
        return "TEXT";
    }

    private static boolean isIntegral(Class<?> type) {
        return type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == byte.class || type == Byte.class;
    }

    private static String quote(String identifier) {
        return "\"" + identifier + "\"";
    }

    // ---- values ----

    private void putValue(ContentValues values, String column, Object value) {
        if (value == null) {
            values.putNull(column);
        } else if (value instanceof String) {
            values.put(column, (String) value);
        } else if (value instanceof Boolean) {
            values.put(column, ((Boolean) value) ? 1 : 0);
        } else if (value instanceof Float || value instanceof Double) {
            values.put(column, ((Number) value).doubleValue());
        } else if (value instanceof Number) {
            values.put(column, ((Number) value).longValue());
        } else if (value instanceof Character) {
            values.put(column, value.toString());
        } else {
            // Any other field type is stored as Gson JSON text and read back with Gson. LiteOrm
            // instead stores Serializable fields as a serialized blob, so rows written by one
            // cannot be read by the other.
            values.put(column, gson.toJson(value));
        }
    }

    private <T> T rowToObject(Cursor cursor, EntityTable table, Class<T> entityClass) {
        T entity = newInstance(entityClass);
        for (Field field : table.fields) {
            int index = cursor.getColumnIndex(field.getName());
            if (index < 0 || cursor.isNull(index)) {
                continue;
            }
            Class<?> type = field.getType();
            Object value;
            if (type == String.class) {
                value = cursor.getString(index);
            } else if (type == int.class || type == Integer.class) {
                value = cursor.getInt(index);
            } else if (type == long.class || type == Long.class) {
                value = cursor.getLong(index);
            } else if (type == short.class || type == Short.class) {
                value = cursor.getShort(index);
            } else if (type == byte.class || type == Byte.class) {
                value = (byte) cursor.getInt(index);
            } else if (type == boolean.class || type == Boolean.class) {
                value = cursor.getInt(index) != 0;
            } else if (type == float.class || type == Float.class) {
                value = cursor.getFloat(index);
            } else if (type == double.class || type == Double.class) {
                value = cursor.getDouble(index);
            } else if (type == char.class || type == Character.class) {
                String text = cursor.getString(index);
                value = text.isEmpty() ? null : text.charAt(0);
            } else {
                value = gson.fromJson(cursor.getString(index), field.getGenericType());
            }
            if (value != null) {
                writeField(field, entity, value);
            }
        }
        return entity;
    }

    private static <T> T newInstance(Class<T> entityClass) {
        try {
            Constructor<T> constructor = entityClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("LiteOrm: " + entityClass.getName() + " needs a no-arg constructor", e);
        }
    }

    private static void writeKey(Field keyField, Object entity, long rowId) {
        Class<?> type = keyField.getType();
        Object value;
        if (type == int.class || type == Integer.class) {
            value = (int) rowId;
        } else if (type == short.class || type == Short.class) {
            value = (short) rowId;
        } else if (type == byte.class || type == Byte.class) {
            value = (byte) rowId;
        } else {
            value = rowId;
        }
        writeField(keyField, entity, value);
    }

    private static Object readField(Field field, Object entity) {
        try {
            return field.get(entity);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void writeField(Field field, Object entity, Object value) {
        try {
            field.set(entity, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Binds each arg by its type: numbers as integers or reals, booleans as 1/0, the rest as text. */
    private static void bindAll(SQLiteProgram program, Object[] args) {
        for (int i = 0; i < args.length; i++) {
            Object arg = args[i];
            int index = i + 1;
            if (arg == null) {
                program.bindNull(index);
            } else if (arg instanceof Boolean) {
                program.bindLong(index, ((Boolean) arg) ? 1 : 0);
            } else if (arg instanceof Float || arg instanceof Double) {
                program.bindDouble(index, ((Number) arg).doubleValue());
            } else if (arg instanceof Number) {
                program.bindLong(index, ((Number) arg).longValue());
            } else if (arg instanceof byte[]) {
                program.bindBlob(index, (byte[]) arg);
            } else {
                program.bindString(index, arg.toString());
            }
        }
    }

    private void log(String message) {
        if (config.debugged) {
            Log.d(TAG, message);
        }
    }
}
