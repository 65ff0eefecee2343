package com.cn.zendalio.cyberway11.p1;

import com.cn.zendalio.cyberway11.AppTestBase;
import com.cn.zendalio.cyberway11.classes.genneral.application.MApplication;

/** Helpers for the start, shell and account screens: the stored state. */
public abstract class P1Base extends AppTestBase {
    static String sp(String key) {
        return MApplication.sharedPreferences.getString(key, null);
    }
}
