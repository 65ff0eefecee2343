package com.cn.zendalio.cyberway11.classes.genneral.http;

import com.cn.zendalio.cyberwayframework2_0.classes.http.bean.Parameter;

/** Runs a request described by a Parameter. */
public interface IOKHttp {
    void execute(Parameter paramter);

    void execute();
}
