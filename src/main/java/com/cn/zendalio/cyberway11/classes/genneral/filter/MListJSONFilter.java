/*
 * Extracts only the "list" field of a response as a string, which is empty when the JSON is null
 * or lacks that field, and never reports an error.
 */
package com.cn.zendalio.cyberway11.classes.genneral.filter;

import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.zendalio.cyberwayframework2_0.classes.filter.JSONFilter;

import org.json.JSONObject;

public class MListJSONFilter implements JSONFilter {

    public String filter(JSONObject json, int id) {
        String jsonStr = json!=null?json.optString("list"):"";
        return jsonStr;
    }

    @Override
    public ErrorBean filterErr(JSONObject json) {
        return null;
    }

}
