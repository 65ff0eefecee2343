/*
 * Passes the whole response through as JSON text and never reports an error, since filterErr
 * always returns null.
 */
package com.cn.zendalio.cyberway11.classes.genneral.filter;

import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.zendalio.cyberwayframework2_0.classes.filter.JSONFilter;

import org.json.JSONObject;

public class MJSONFilter implements JSONFilter {

    public String filter(JSONObject json, int id) {
        return json.toString();
    }

    @Override
    public ErrorBean filterErr(JSONObject json) {
        return null;
    }

}
