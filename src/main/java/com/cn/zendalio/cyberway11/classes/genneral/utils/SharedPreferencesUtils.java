package com.cn.zendalio.cyberway11.classes.genneral.utils;

import android.content.Context;

/** Writes a value into the app's preference file (the one MApplication opens). */
public class SharedPreferencesUtils {

    public static void setParam(Context context, String key, String value) {
        context.getSharedPreferences(context.getPackageName() + "_sharedPreferences", Context.MODE_PRIVATE)
                .edit().putString(key, value).commit();
    }
}
