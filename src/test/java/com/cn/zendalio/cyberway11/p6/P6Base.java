/*
 * Shared setup for the patrol tests. The endpoint paths in these tests start with P, and loginInC1
 * logs in and stores the current community and person info.
 */
package com.cn.zendalio.cyberway11.p6;

import com.cn.zendalio.cyberway11.AppTestBase;
import com.cn.zendalio.cyberway11.classes.genneral.application.MApplication;
import com.google.gson.Gson;

/** Helpers for the patrol screens: a logged-in user in community c1, beans. */
public abstract class P6Base extends AppTestBase {
    static final String P = "/patrol/appInterface/";

    void loginInC1() {
        login(USER);
        // commit writes synchronously, so screens opened right after this read community c1.
        MApplication.sharedPreferences.edit().putString("sp_community", "{\"id\":\"c1\",\"name\":\"花园小区\"}")
                .putString("sp_personInfo", "{\"name\":\"张三\",\"phone\":\"13800000000\"}").commit();
    }

    static <T> T bean(String json, Class<T> c) {
        return new Gson().fromJson(json, c);
    }
}
