package com.cn.zendalio.cyberway11.classes.genneral.base;

import com.google.gson.Gson;

/** Base of presenter interfaces, with the shared Gson. */
public interface IPresenter {
    Gson gson = new Gson();
}
