/*
 * Runs the forgot-password flow. obtainVer asks the server for a verification code, and
 * validatePhoneNo sends the phone number and code to be checked; both go out through OKHttpImple
 * with request ids 2000002 and 2000003, the same numbers as the @Id on the two endpoint fields.
 * The lifecycle callbacks (onBefore, onCall, onFalue, onAfter) tell the two requests apart by that
 * id and react through the IForgetPasswordView given to the constructor. A successful check opens
 * SetPasswordActivity.
 */
package com.cn.zendalio.cyberway11.classes.module.personalcenter.presenter;

import android.os.Bundle;

import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.genneral.filter.MJFilter;
import com.cn.zendalio.cyberway11.classes.genneral.http.OKHttpImple;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.SetPasswordActivity;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.iView.IForgetPasswordView;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.presenter.iPresenter.IForgetPasswordPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Filter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.HttpRespon;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Method;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ResponseBean;
import com.cn.zendalio.cyberwayframework2_0.classes.config.AppBaseConfig;
import com.cn.zendalio.cyberwayframework2_0.classes.http.bean.Parameter;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.LUtil;

/**
 * 忘记密码P层
 */

public class ForgetPasswordPresenter extends BasePresenterCompl implements IForgetPasswordPresenter {
    /*******************************************V层实例****************************************************/
     private IForgetPasswordView iForgetPassword;
     /**
      * The view must not be null, because every callback below calls it without a check.
      */
     public ForgetPasswordPresenter(IForgetPasswordView iForgetPassword){
          this.iForgetPassword = iForgetPassword;
     }
     /*******************************************数据接口**************************************************/
    /**
     * 获取验证码
     */
    @Filter(MJFilter.class)
    @Id(2000002)
    @Method(AppBaseConfig.Method.GET)
    @HttpRespon
    private String toOto = "/web/authCode";

    /**
     * 获取验证码
     * @param phone 输入的手机号码
     */
    @Override
    public void obtainVer(String phone) {
        Parameter parameter;
        // The id passed here must equal the @Id on toOto, and getParameter is also given this
        // presenter. The callbacks then use the same number to recognise the code request.
        parameter = this.getParameter(2000002, this);
        parameter.addBodyParameter("phone", phone);
        // Both requests in this flow send businessType "2", so the code is issued and checked
        // under the same business type.
        parameter.addBodyParameter("businessType", "2");
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * 验证码验证
     */
    @Filter(MJFilter.class)
    @Id(2000003)
    @Method(AppBaseConfig.Method.GET)
    @HttpRespon
    private String validatePhoenNoUrl = "/web/codeCheck";

    /**
     * 验证码验证
     *@param phone 输入的手机号码
     *@param ver 输入的验证码
     */

    @Override
    public void validatePhoneNo(String phone, String ver) {
        Parameter parameter;
        // Id 2000003 matches the @Id on validatePhoenNoUrl, and onBefore, onCall and onAfter
        // branch on it.
        parameter = this.getParameter(2000003, this);
        parameter.addBodyParameter("phone", phone);
        parameter.addBodyParameter("authCode", ver);
        parameter.addBodyParameter("businessType", "2");
        OKHttpImple.getInstance().execute(parameter);
    }

    /**********************************************获取结果***********************************************/

    @Override
    public <T> void onCall(ResponseBean<T> responseBean) {
        // A successful code request does nothing here, so the view's countdown keeps running.
        if (responseBean.getId() == 2000002) {//倒时器
        } else if (responseBean.getId() == 2000003) {//设置密码，跳转
            // The Bundle is empty, so SetPasswordActivity gets neither the phone number nor the
            // code from this presenter.
            Bundle bundle = new Bundle();
            iForgetPassword.getToActivity(SetPasswordActivity.class, bundle);
        }
        // Runs for every response id, after the id-specific handling above.
        LUtil.e("TAG","onCall:" + responseBean.getBean() + "");
    }

    @Override
    public void onAfter(int action) {
        super.onAfter(action);
        // Only the validation request shows the loading state (see onBefore), so only that request
        // closes it here.
        if (action == 2000003) {//关闭加载框
            iForgetPassword.onValidateEnd();
        }
        LUtil.e("TAG", "onAfter......");
    }

    @Override
    public void onBefore(int action) {
        super.onBefore(action);
        // Validation starts the loading state and cancels the code countdown before the request
        // goes out. A later validation failure therefore leaves the timer already stopped.
        if (action == 2000003) {
            //验证验证码
            iForgetPassword.onValidateStart();
            iForgetPassword.cancelTimer();
        }
    }

    @Override
    public void onFalue(int action, ErrorBean Error) {
        super.onFalue(action, Error);
        // When the code request fails, the countdown stops; a failed validation needs no timer
        // handling here because onBefore already cancelled it.
        if (action == 2000002) {//停止倒计时
            iForgetPassword.cancelTimer();
        }
    }

    /*********************************************MVP重写*************************************************************/
    @Override
    public void loginTimeOut(int action) {
    }

    @Override
    public void showErrorMsg(int action, ErrorBean errorBean) {
        // errorBean is read without a null check, so the caller must always pass one.
        iForgetPassword.shouMessage(errorBean.getErrorMessage());
    }

    @Override
    public void showEmptyView(int action) {
    }
}
