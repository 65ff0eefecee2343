/*
 * Adds the stored token as the Access-Token header on a request parameter, and adds nothing when
 * the token is empty.
 */
package com.cn.zendalio.cyberway11.classes.genneral.utils;

import com.cn.zendalio.cyberwayframework2_0.classes.http.bean.Parameter;

/**
 * Description 添加通用头部参数的工具类
 */
public class AddRequestHeader {
    public static void addHeaderParamer(Parameter parameter){
        String tokenString = SharedPrefrenceUtil.getToken();
        if(StringUtil.isEmpty(tokenString)){
            return;
        }
        parameter.addHeadParameter("Access-Token", tokenString);
    }
}
