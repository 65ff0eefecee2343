package com.cn.zendalio.cyberwayframework2_0.classes.http.callback;

import com.cn.zendalio.cyberwayframework2_0.classes.filter.JSONFilter;

/** Turns an answer's text into the requested type. */
public interface IGenericsSerializator {
    <T> T transform(String response, Class<T> classOfT, JSONFilter jsonFilter, int id);
}
