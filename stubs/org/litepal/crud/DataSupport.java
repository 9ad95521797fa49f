/*
 * Maps model objects to SQLite rows by reflection and creates each table on first use; unlike
 * LitePal, it has no litepal.xml mapping, no schema versions and no associations between models.
 */
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for LitePal's {@code org.litepal.crud.DataSupport} (library not served). A model class
 * extending it is one table named after the class (lower case); each non-static, non-transient
 * field of type String, int, long, short, boolean, float or double is a column. The table's key is
 * the column {@code id}; a model field named id (any case) holds it. Conditions are a where clause
 * with {@code ?} placeholders followed by their values, which are always bound, never joined into
 * the SQL. As in LitePal, update and updateAll write only fields that do not hold their type's
 * default value (null, 0, false).
 */
public class DataSupport {

    private static final Set<String> CREATED = new HashSet<>();

    private long baseObjId;

    public synchronized boolean save() {
        SQLiteDatabase db = database(getClass());
        if (baseObjId > 0) {
            ContentValues values = values(this, false);
            if (values.size() > 0) {
                db.update(table(getClass()), values, "id = ?", new String[]{String.valueOf(baseObjId)});
            }
            return true;
        }
        long id = db.insert(table(getClass()), null, values(this, false));
        if (id == -1) {
            return false;
        }
        assignId(this, id);
        return true;
    }

    public synchronized int update(long id) {
        ContentValues values = values(this, true);
        if (values.size() == 0) {
            return 0;
        }
        return database(getClass()).update(table(getClass()), values, "id = ?", new String[]{String.valueOf(id)});
    }

    public synchronized int updateAll(String... conditions) {
        ContentValues values = values(this, true);
        if (values.size() == 0) {
            return 0;
        }
        return database(getClass()).update(table(getClass()), values, whereClause(conditions), whereArgs(conditions));
    }

    public static synchronized int deleteAll(Class<?> modelClass, String... conditions) {
        return database(modelClass).delete(table(modelClass), whereClause(conditions), whereArgs(conditions));
    }

    public static synchronized ClusterQuery where(String... conditions) {
        ClusterQuery query = new ClusterQuery();
        query.conditions = conditions;
        return query;
    }

    protected long getBaseObjId() {
        return baseObjId;
    }

    public boolean isSaved() {
        return baseObjId > 0;
    }

    static <T> List<T> find(Class<T> modelClass, String[] conditions, String order, String limit) {
        List<T> result = new ArrayList<>();
        Cursor cursor = database(modelClass).query(table(modelClass), null, whereClause(conditions),
                whereArgs(conditions), null, null, order, limit);
        try {
            Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            while (cursor.moveToNext()) {
                T row = constructor.newInstance();
                for (Field field : columns(modelClass)) {
                    int index = cursor.getColumnIndex(field.getName().toLowerCase());
                    if (index >= 0 && !cursor.isNull(index)) {
                        setField(row, field, cursor, index);
                    }
                }
                if (row instanceof DataSupport) {
                    assignId((DataSupport) row, cursor.getLong(cursor.getColumnIndex("id")));
                }
                result.add(row);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("cannot build " + modelClass.getName(), e);
        } finally {
            cursor.close();
        }
        return result;
    }

    static int count(Class<?> modelClass, String[] conditions) {
        Cursor cursor = database(modelClass).rawQuery("select count(1) from " + table(modelClass)
                + (whereClause(conditions) == null ? "" : " where " + whereClause(conditions)), whereArgs(conditions));
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    private static String whereClause(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    private static String[] whereArgs(String[] conditions) {
        if (conditions == null || conditions.length < 2) {
            return null;
        }
        return Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    private static String table(Class<?> modelClass) {
        return modelClass.getSimpleName().toLowerCase();
    }

    private static boolean isIdField(Field field) {
        return field.getName().equalsIgnoreCase("id");
    }

    private static List<Field> columns(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = modelClass; c != null && c != DataSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()
                        || isIdField(field) || sqlType(field.getType()) == null) {
                    continue;
                }
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    /**
     * Only these types become columns, and fields of any other type are skipped without notice;
     * LitePal also stores fields such as Date and char.
     */
    private static String sqlType(Class<?> type) {
        if (type == String.class) return "text";
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == boolean.class || type == Boolean.class) {
            return "integer";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "real";
        }
        return null;
    }

    /**
     * Creates the table once per database path, and only when first used; because of create table
     * if not exists, a table that already exists keeps its old columns, whereas LitePal adds new
     * columns when the version in litepal.xml is raised.
     */
    private static SQLiteDatabase database(Class<?> modelClass) {
        SQLiteDatabase db = LitePal.getDatabase();
        String table = table(modelClass);
        synchronized (CREATED) {
            String key = db.getPath() + "#" + table;
            if (!CREATED.contains(key)) {
                StringBuilder sql = new StringBuilder("create table if not exists ").append(table)
                        .append(" (id integer primary key autoincrement");
                for (Field field : columns(modelClass)) {
                    sql.append(", ").append(field.getName().toLowerCase()).append(' ').append(sqlType(field.getType()));
                }
                db.execSQL(sql.append(')').toString());
                CREATED.add(key);
            }
        }
        return db;
    }

    private static ContentValues values(Object model, boolean skipDefaults) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : columns(model.getClass())) {
                Object value = field.get(model);
                String column = field.getName().toLowerCase();
                if (value == null) {
                    if (!skipDefaults) values.putNull(column);
                } else if (value instanceof String) {
                    values.put(column, (String) value);
                } else if (value instanceof Boolean) {
                    if (!skipDefaults || (Boolean) value) values.put(column, (Boolean) value ? 1 : 0);
                } else if (value instanceof Number) {
                    Number number = (Number) value;
                    if (skipDefaults && number.doubleValue() == 0) continue;
                    if (value instanceof Float || value instanceof Double) {
                        values.put(column, number.doubleValue());
                    } else {
                        values.put(column, number.longValue());
                    }
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        return values;
    }

    private static void setField(Object row, Field field, Cursor cursor, int index) throws IllegalAccessException {
        Class<?> type = field.getType();
        if (type == String.class) field.set(row, cursor.getString(index));
        else if (type == int.class || type == Integer.class) field.set(row, cursor.getInt(index));
        else if (type == long.class || type == Long.class) field.set(row, cursor.getLong(index));
        else if (type == short.class || type == Short.class) field.set(row, cursor.getShort(index));
        else if (type == boolean.class || type == Boolean.class) field.set(row, cursor.getInt(index) != 0);
        else if (type == float.class || type == Float.class) field.set(row, cursor.getFloat(index));
        else if (type == double.class || type == Double.class) field.set(row, cursor.getDouble(index));
    }

    private static void assignId(DataSupport model, long id) {
        model.baseObjId = id;
        try {
            for (Class<?> c = model.getClass(); c != null && c != DataSupport.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (isIdField(field) && !Modifier.isStatic(field.getModifiers())) {
                        field.setAccessible(true);
                        if (field.getType() == int.class || field.getType() == Integer.class) {
                            field.set(model, (int) id);
                        } else if (field.getType() == long.class || field.getType() == Long.class) {
                            field.set(model, id);
                        }
                        return;
                    }
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
