/*
 * Final registration step. It posts the phone number, the chosen password and the SMS code to the
 * register endpoint. On success it caches the returned login data and opens MainActivity. The
 * request uses id 2000000, the @Id on registerUrl, and the same id selects the branches in onCall,
 * onBefore and onAfter. After success it also asks ActivityTask to close RegisterActivity and
 * RegisterSetPasswordActivity.
 */
package com.cn.zendalio.cyberway11.classes.module.personalcenter.presenter;

import android.util.Log;

import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.genneral.filter.MJFilter;
import com.cn.zendalio.cyberway11.classes.genneral.http.OKHttpImple;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.main.activity.MainActivity;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.RegisterActivity;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.RegisterSetPasswordActivity;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.iView.IRegisterSetpasswordView;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.model.UserInfoBean;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.presenter.iPresenter.IRegisterSetpasswordPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Filter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.HttpRespon;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Method;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ResponseBean;
import com.cn.zendalio.cyberwayframework2_0.classes.config.AppBaseConfig;
import com.cn.zendalio.cyberwayframework2_0.classes.http.bean.Parameter;
import com.cn.zendalio.cyberwayframework2_0.classes.manager.ActivityTask;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.LUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * @Description 设置密码数据逻辑层
 */

public class RegisterSetPasswordPresenter extends BasePresenterCompl implements IRegisterSetpasswordPresenter {

    private IRegisterSetpasswordView iRegisterSetpasswordView;

    @Method(AppBaseConfig.Method.POST)
    @Id(2000000)
    @HttpRespon
    @Filter(value = MJFilter.class)
    private String registerUrl = "/web/register";


    public RegisterSetPasswordPresenter(IRegisterSetpasswordView iRegisterSetpasswordView) {
        this.iRegisterSetpasswordView = iRegisterSetpasswordView;
    }

    @Override
    public void showEmptyView(int action) {

    }

    @Override
    public void register(String phone, String password, String vercode) {
        Parameter parameter = getParameter(2000000, this);
        parameter.addBodyParameter("phone", phone);
        parameter.addBodyParameter("password", password);
        // The code is sent under authCode, the same key the phone check uses in
        // RegisterAccountPresenter.
        parameter.addBodyParameter("authCode", vercode);

        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public <T> void onCall(ResponseBean<T> onCall) {
        LUtil.e("TAG", "onCall:" + onCall.getId());
        if (onCall.getId() == 2000000) {
            Log.e("tag","到首页");
            // The bean is cast to String and parsed as a UserInfoBean; its access token and a Gson
            // re-serialization of the object are handed to the view to cache.
            String jsonData = (String) onCall.getBean();
            if (!StringUtil.isEmpty(jsonData)) {
                Type type = new TypeToken<UserInfoBean>() {
                }.getType();

                UserInfoBean userInfoBean = new Gson().fromJson(jsonData, type);
                iRegisterSetpasswordView.cacheLoginData(userInfoBean.getAccessToken(), new Gson().toJson(userInfoBean));
            }
            // Navigation happens even when the body is empty and nothing was cached.
            iRegisterSetpasswordView.getToActivity(MainActivity.class, null);
            // Both registration activities are finished through ActivityTask once MainActivity has
            // been started.
            ActivityTask.getInstance().finishActivity(RegisterActivity.class,RegisterSetPasswordActivity.class);

        }
    }

    @Override
    public void onFalue(int action, ErrorBean errorBean) {
        super.onFalue(action, errorBean);
        // Re-enables the register button after any failure.
        iRegisterSetpasswordView.resetBtnState();
    }

    @Override
    public void onAfter(int action) {
        super.onAfter(action);
        // Only the register request clears the registering state, matching the start call in
        // onBefore.
        if (action == 2000000) {
            iRegisterSetpasswordView.onRegisterEnd();
        }
        LUtil.e("TAG", "onAfter......");
    }

    @Override
    public void onBefore(int action) {
        super.onBefore(action);
        if (action == 2000000) {
            iRegisterSetpasswordView.onRegisterStart();
        }
    }

    @Override
    public void showErrorMsg(int action, ErrorBean errorBean) {
        // Empty error messages are skipped, so the view never shows a blank message.
        if (!com.cn.zendalio.cyberwayframework2_0.classes.utils.StringUtil.getInstance().isEmpty(errorBean.getErrorMessage())) {
            iRegisterSetpasswordView.showMessage(errorBean.getErrorMessage());
        }
    }

    @Override
    public void loginTimeOut(int action) {

    }

}
