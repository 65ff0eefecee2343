/*
 * Unwraps a response JSON object for the request framework. filter returns the payload text.
 * filterErr turns a nonzero error code into an ErrorBean.
 */
package com.cn.zendalio.cyberway11.classes.genneral.filter;

import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.zendalio.cyberwayframework2_0.classes.filter.JSONFilter;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.LUtil;

import org.json.JSONObject;

public class MJFilter implements JSONFilter {

    /**
     * Returns the "list" string when property.is_list is true, and "obj" otherwise. A missing
     * property object counts as not a list, and null json gives an empty string.
     */
    public String filter(JSONObject json, int id) {
        String data = "";
        if (json != null) {
            JSONObject property = json.optJSONObject("property");
            boolean isList = property != null && property.optBoolean("is_list");
            data =isList?json.optString("list"):json.optString("obj");
        }
        return data;
    }
    @Override
    public ErrorBean filterErr(JSONObject json) {
        LUtil.e("TAG","json:"+json.toString());
        JSONObject error = json.optJSONObject("error");
        // err_code defaults to -1, so an error object without a code still counts as an error.
        // Only 0 yields null.
        int code = error.optInt("err_code",-1);
        ErrorBean bean =null;
        if (code !=0) {//有错误信息
            String msg = error.optString("err_msg");
            bean = new ErrorBean();
            bean.setErrorCode(code);
            bean.setErrorMessage(msg);
        }
        return bean;
    }
}
