/*
 * This is the base for presenters, which are network handlers built on INetWorkAbstract. It
 * packages a request id with the handler into a Parameter, and it reads the logged-in user from
 * MApplication's shared preferences so presenters can get user data without an activity.
 */
package com.cn.zendalio.cyberway11.classes.genneral.base;

import com.cn.zendalio.cyberway11.classes.genneral.application.MApplication;
import com.cn.zendalio.cyberway11.classes.genneral.utils.SharedPrefrenceUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.model.UserInfoBean;
import com.cn.zendalio.cyberwayframework2_0.classes.http.abstracts.INetWorkAbstract;
import com.cn.zendalio.cyberwayframework2_0.classes.http.bean.Parameter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public abstract class BasePresenterCompl extends INetWorkAbstract {

    /**
     * Pairs the given request id with the handler that receives its result.
     */
    public Parameter getParameter(int infoId, INetWorkAbstract netImpl) {
        Parameter parameter = new Parameter();
        parameter.setParameter(infoId, netImpl);
        return parameter;
    }

    /**
     * 获取用户信息
     */
    public UserInfoBean loadUserInfo() {
        UserInfoBean userInfoBean = null;
        String userInfoString = (String) SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "sp_userinfo");
        if (!StringUtil.isEmpty(userInfoString)) {
            Type type = new TypeToken<UserInfoBean>() {
            }.getType();
            userInfoBean = new Gson().fromJson(userInfoString, type);
        }
        return userInfoBean;
    }

}
