/*
 * Request filter that ignores the body and appends one "apikey" header to the header list every
 * time filter runs. OKHttpImple applies a Parameter's filter before copying its headers into the
 * request.
 */
package com.cn.zendalio.cyberway11.classes.genneral.filter;

import com.cn.zendalio.cyberwayframework2_0.classes.filter.RequestFilter;
import com.cn.zendalio.cyberwayframework2_0.classes.http.bean.BodyParameter;
import com.cn.zendalio.cyberwayframework2_0.classes.http.bean.HeadParameter;

import java.util.List;

public class ParamterFilter extends RequestFilter{
    @Override
    public void filter(List<HeadParameter> head, List<BodyParameter> body) {

        HeadParameter headParameter = new HeadParameter();
        headParameter.key = "apikey";
        headParameter.value="aaaa";
        head.add(headParameter);
    }
}
