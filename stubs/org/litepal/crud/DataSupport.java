// Small working replacement for LitePal's DataSupport: save, update, delete and query rows of the entity's table.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.tablemanager.Connector;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public abstract class DataSupport {
    transient long baseObjId;
    private transient Set<String> toDefault;

    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery(conditions);
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return Connector.getDatabase().delete(table(modelClass), clause(conditions), args(conditions));
    }

    public static Cursor findBySQL(String... sql) {
        return Connector.getDatabase().rawQuery(sql[0], Arrays.copyOfRange(sql, 1, sql.length));
    }

    /**
     * Related models are not saved and the entity's own id field is never set, whereas LitePal's
     * save handles associations and writes the new id into that field.
     */
    public boolean save() {
        ContentValues values = values(false);
        SQLiteDatabase db = Connector.getDatabase();
        if (baseObjId > 0) {
            return db.update(table(getClass()), values, "id=?", new String[]{String.valueOf(baseObjId)}) > 0;
        }
        baseObjId = db.insert(table(getClass()), null, values);
        return baseObjId > 0;
    }

    public int updateAll(String... conditions) {
        ContentValues values = values(true);
        toDefault = null;
        if (values.size() == 0) {
            return 0;
        }
        return Connector.getDatabase().update(table(getClass()), values, clause(conditions), args(conditions));
    }

    public void setToDefault(String fieldName) {
        if (toDefault == null) {
            toDefault = new HashSet<>();
        }
        toDefault.add(fieldName.toLowerCase());
    }

    private ContentValues values(boolean changedOnly) {
        ContentValues values = new ContentValues();
        try {
            for (Field f : Columns.of(getClass())) {
                Object v = f.get(this);
                if (!changedOnly || !Columns.isDefault(v) || toDefault != null && toDefault.contains(f.getName().toLowerCase())) {
                    Columns.put(values, f, v);
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        return values;
    }

    private static String table(Class<?> c) {
        return "\"" + c.getSimpleName() + "\"";
    }

    static String clause(String[] conditions) {
        return conditions == null || conditions.length == 0 || conditions[0].trim().isEmpty() ? null : conditions[0];
    }

    static String[] args(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }
}
