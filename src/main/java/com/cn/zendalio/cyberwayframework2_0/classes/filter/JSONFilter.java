package com.cn.zendalio.cyberwayframework2_0.classes.filter;

import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;

import org.json.JSONObject;

/** Reads a server answer: the business error, if any, and the data text handed on to parsing. */
public interface JSONFilter {
    String filter(JSONObject json, int id);

    ErrorBean filterErr(JSONObject json);
}
