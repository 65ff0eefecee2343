// Small working replacement for LitePal: opens the database named in assets/litepal.xml and creates a table per mapped class.
package org.litepal.tablemanager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import android.util.Xml;

import org.litepal.LitePalApplication;
import org.litepal.crud.Columns;
import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Connector {
    private static SQLiteDatabase database;
    private static Context opened;

    public static synchronized SQLiteDatabase getDatabase() {
        Context context = LitePalApplication.getContext();
        if (database == null || !database.isOpen() || opened != context) {
            String name = "litepal";
            int version = 1;
            List<String> classes = new ArrayList<>();
            try (InputStream in = context.getAssets().open("litepal.xml")) {
                XmlPullParser p = Xml.newPullParser();
                p.setInput(in, "UTF-8");
                for (int e = p.getEventType(); e != XmlPullParser.END_DOCUMENT; e = p.next()) {
                    if (e != XmlPullParser.START_TAG) {
                        continue;
                    }
                    if ("dbname".equals(p.getName())) {
                        name = p.getAttributeValue(null, "value");
                    } else if ("version".equals(p.getName())) {
                        version = Integer.parseInt(p.getAttributeValue(null, "value"));
                    } else if ("mapping".equals(p.getName())) {
                        classes.add(p.getAttributeValue(null, "class"));
                    }
                }
            } catch (Exception e) {
                throw new RuntimeException("assets/litepal.xml", e);
            }
            SQLiteDatabase db = new SQLiteOpenHelper(context, name.endsWith(".db") ? name : name + ".db", null, version) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            }.getWritableDatabase();
            for (String c : classes) {
                try {
                    createTable(db, Class.forName(c));
                } catch (ClassNotFoundException e) {
                    Log.w("LitePal", "no class " + c);
                }
            }
            database = db;
            opened = context;
        }
        return database;
    }

    private static void createTable(SQLiteDatabase db, Class<?> c) {
        String table = c.getSimpleName();
        db.execSQL("create table if not exists \"" + table + "\" (id integer primary key autoincrement)");
        Set<String> have = new HashSet<>();
        try (Cursor cursor = db.rawQuery("pragma table_info(\"" + table + "\")", null)) {
            while (cursor.moveToNext()) {
                have.add(cursor.getString(cursor.getColumnIndex("name")).toLowerCase());
            }
        }
        // Missing columns are added on every open, whatever the version, and none is ever dropped
        // or changed, because onUpgrade is empty; LitePal instead applies schema changes when the
        // version in litepal.xml rises, including dropping columns no longer mapped.
        for (Field f : Columns.of(c)) {
            if (!have.contains(f.getName().toLowerCase())) {
                db.execSQL("alter table \"" + table + "\" add column \"" + f.getName().toLowerCase() + "\" " + Columns.type(f));
            }
        }
    }
}
