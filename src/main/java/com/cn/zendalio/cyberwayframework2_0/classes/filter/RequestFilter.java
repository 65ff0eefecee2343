package com.cn.zendalio.cyberwayframework2_0.classes.filter;

import com.cn.zendalio.cyberwayframework2_0.classes.http.bean.BodyParameter;
import com.cn.zendalio.cyberwayframework2_0.classes.http.bean.HeadParameter;

import java.util.List;

/** Changes a request's head and body parameters in place before it is sent. */
public abstract class RequestFilter {
    public abstract void filter(List<HeadParameter> head, List<BodyParameter> body);
}
