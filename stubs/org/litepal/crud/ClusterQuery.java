// Small working replacement for LitePal: a where/order query that loads rows into entity objects.
package org.litepal.crud;

import android.database.Cursor;

import org.litepal.tablemanager.Connector;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class ClusterQuery {
    private final String[] conditions;
    private String orderBy;

    ClusterQuery(String[] conditions) {
        this.conditions = conditions;
    }

    public ClusterQuery order(String column) {
        orderBy = column;
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        List<T> list = new ArrayList<>();
        try (Cursor c = Connector.getDatabase().query("\"" + modelClass.getSimpleName() + "\"", null,
                DataSupport.clause(conditions), DataSupport.args(conditions), null, null, orderBy)) {
            Constructor<T> make = modelClass.getDeclaredConstructor();
            make.setAccessible(true);
            while (c.moveToNext()) {
                T o = make.newInstance();
                for (Field f : Columns.of(modelClass)) {
                    Columns.read(c, o, f);
                }
                ((DataSupport) o).baseObjId = c.getLong(c.getColumnIndex("id"));
                // Each loaded object gets only baseObjId; a field named id is skipped by
                // Columns.of and stays unset, whereas LitePal also fills the entity's id field on
                // a query.
                list.add(o);
            }
        } catch (ReflectiveOperationException | org.json.JSONException e) {
            throw new RuntimeException(e);
        }
        return list;
    }
}
