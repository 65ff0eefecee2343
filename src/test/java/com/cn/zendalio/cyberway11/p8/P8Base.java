package com.cn.zendalio.cyberway11.p8;

import com.cn.zendalio.cyberway11.AppTestBase;
import com.cn.zendalio.cyberway11.classes.genneral.application.MApplication;

/** Helpers for the maintenance and repair task screens: the worker with his person info. */
public abstract class P8Base extends AppTestBase {
    void loginWorker() {
        login(USER);
        MApplication.sharedPreferences.edit()
                .putString("sp_personInfo", "{\"name\":\"张三\",\"phone\":\"13800000000 \"}").commit();
    }
}
