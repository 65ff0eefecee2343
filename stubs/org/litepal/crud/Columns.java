// Small working replacement for LitePal: maps an entity's fields to columns of the table named after its class.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;

import org.json.JSONArray;
import org.json.JSONException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Columns {
    private static final Map<Class<?>, List<Field>> cache = new HashMap<>();

    public static synchronized List<Field> of(Class<?> c) {
        List<Field> fields = cache.get(c);
        if (fields == null) {
            fields = new ArrayList<>();
            for (Class<?> k = c; k != DataSupport.class && k != Object.class; k = k.getSuperclass()) {
                for (Field f : k.getDeclaredFields()) {
                    int m = f.getModifiers();
                    if (!Modifier.isStatic(m) && !Modifier.isTransient(m) && !f.isSynthetic()
                            && !f.getName().equalsIgnoreCase("id") && type(f) != null) {
                        f.setAccessible(true);
                        fields.add(f);
                    }
                }
            }
            cache.put(c, fields);
        }
        return fields;
    }

    // basic types, and lists of them (kept as a JSON array in a text column)
    public static String type(Field f) {
        // LitePal keeps a generic list field in a separate table of its own, one row per element,
        // not as JSON text in a column of the entity's table.
        return f.getType().isAssignableFrom(ArrayList.class) ? (element(f) != null ? "text" : null) : type(f.getType());
    }

    private static Class<?> element(Field f) {
        Type g = f.getGenericType();
        if (g instanceof ParameterizedType) {
            Type e = ((ParameterizedType) g).getActualTypeArguments()[0];
            if (e instanceof Class && type((Class<?>) e) != null && e != Date.class) {
                return (Class<?>) e;
            }
        }
        return null;
    }

    private static String type(Class<?> t) {
        if (t == String.class || t == char.class || t == Character.class) {
            return "text";
        }
        if (t == double.class || t == Double.class || t == float.class || t == Float.class) {
            return "real";
        }
        if (t.isPrimitive() || t == Integer.class || t == Long.class || t == Short.class || t == Byte.class
                || t == Boolean.class || t == Date.class) {
            return "integer";
        }
        return null;
    }

    static boolean isDefault(Object v) {
        return v == null || Boolean.FALSE.equals(v) || v instanceof Character && (Character) v == 0
                || v instanceof Number && ((Number) v).doubleValue() == 0;
    }

    static void put(ContentValues values, Field f, Object v) {
        String k = "\"" + f.getName().toLowerCase() + "\"";
        if (v == null) {
            values.putNull(k);
        } else if (v instanceof Boolean) {
            values.put(k, (Boolean) v ? 1 : 0);
        } else if (v instanceof Collection) {
            values.put(k, new JSONArray((Collection<?>) v).toString());
        } else if (v instanceof Date) {
            values.put(k, ((Date) v).getTime());
        } else if (v instanceof Double || v instanceof Float) {
            values.put(k, ((Number) v).doubleValue());
        } else if (v instanceof Number) {
            values.put(k, ((Number) v).longValue());
        } else {
            values.put(k, v.toString());
        }
    }

    static void read(Cursor c, Object o, Field f) throws IllegalAccessException, JSONException {
        int i = c.getColumnIndex(f.getName().toLowerCase());
        if (i < 0 || c.isNull(i)) {
            return;
        }
        Class<?> t = f.getType();
        Object v;
        if (t.isAssignableFrom(ArrayList.class)) {
            JSONArray a = new JSONArray(c.getString(i));
            Class<?> e = element(f);
            ArrayList<Object> list = new ArrayList<>();
            for (int j = 0; j < a.length(); j++) {
                Object x = a.get(j);
                list.add(e == String.class ? String.valueOf(x) : e == Character.class ? String.valueOf(x).charAt(0)
                        : x instanceof Number ? number((Number) x, e) : x);
            }
            v = list;
        } else if (t == String.class) {
            v = c.getString(i);
        } else if (t == char.class || t == Character.class) {
            v = c.getString(i).charAt(0);
        } else if (t == boolean.class || t == Boolean.class) {
            v = c.getInt(i) != 0;
        } else if (t == int.class || t == Integer.class) {
            v = c.getInt(i);
        } else if (t == long.class || t == Long.class) {
            v = c.getLong(i);
        } else if (t == short.class || t == Short.class) {
            v = c.getShort(i);
        } else if (t == byte.class || t == Byte.class) {
            v = (byte) c.getInt(i);
        } else if (t == double.class || t == Double.class) {
            v = c.getDouble(i);
        } else if (t == float.class || t == Float.class) {
            v = c.getFloat(i);
        } else {
            v = new Date(c.getLong(i));
        }
        f.set(o, v);
    }

    private static Object number(Number n, Class<?> t) {
        if (t == Integer.class) {
            return n.intValue();
        }
        if (t == Long.class) {
            return n.longValue();
        }
        if (t == Double.class) {
            return n.doubleValue();
        }
        if (t == Float.class) {
            return n.floatValue();
        }
        if (t == Short.class) {
            return n.shortValue();
        }
        return t == Byte.class ? (Object) n.byteValue() : n;
    }
}
