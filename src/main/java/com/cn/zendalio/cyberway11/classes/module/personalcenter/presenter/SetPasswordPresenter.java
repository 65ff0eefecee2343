/*
 * Serves both the forgot-password and the change-password flows through ISetPasswordView. Each
 * public method posts to its own endpoint, with ids 1000010 and 2000004 matching the @Id fields.
 * The callbacks show progress and results without telling the two requests apart. Any successful
 * response shows 重置成功 and opens LoginActivity.
 */
package com.cn.zendalio.cyberway11.classes.module.personalcenter.presenter;

import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.genneral.filter.MJFilter;
import com.cn.zendalio.cyberway11.classes.genneral.http.OKHttpImple;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.LoginActivity;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.iView.ISetPasswordView;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.presenter.iPresenter.ISetPasswordPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Filter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.HttpRespon;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Method;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ResponseBean;
import com.cn.zendalio.cyberwayframework2_0.classes.config.AppBaseConfig;
import com.cn.zendalio.cyberwayframework2_0.classes.http.bean.Parameter;

/**
 * @Description 忘记密码与修改密码逻辑层
 */
public class SetPasswordPresenter extends BasePresenterCompl implements ISetPasswordPresenter {

    private ISetPasswordView iSetPasswordView;

    /**
     * 忘记密码
     */
    @Method(AppBaseConfig.Method.POST)
    @Id(1000010)
    @HttpRespon
    @Filter(value = MJFilter.class)
    private String forget_password = "/web/forgetPwd";

    /**
     * 修改密码
     */
    @Method(AppBaseConfig.Method.POST)
    @Id(2000004)
    @HttpRespon
    @Filter(value = MJFilter.class)
    private String ID_modify_PASSWORD = "/web/modifyPwd";

    public SetPasswordPresenter(ISetPasswordView iSetPasswordView) {
        this.iSetPasswordView = iSetPasswordView;
    }

    /**
     * 忘记密码
     *
     * @param phoneNumber
     * @param newPassword
     * @param validatioCode
     */
    @Override
    public void forgetPassword(String phoneNumber, String newPassword, String validatioCode) {
        Parameter parameter = getParameter(1000010, this);
        parameter.addBodyParameter("phone", phoneNumber);
        parameter.addBodyParameter("newPwd", newPassword);
        // The forgot-password form supplies one new password, so the same value is sent as both
        // newPwd and confirmPwd.
        parameter.addBodyParameter("confirmPwd", newPassword);
        parameter.addBodyParameter("authCode", validatioCode);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * 修改密码
     *
     * @param old_psw
     * @param new_psw
     * @param con_psw
     */
    @Override
    public void modifyPassword(String old_psw, String new_psw, String con_psw) {
        Parameter parameter = getParameter(2000004, this);
        parameter.addBodyParameter("oldPwd", old_psw);
        parameter.addBodyParameter("newPwd", new_psw);
        // The confirmation is passed exactly as given; no comparison with new_psw is made here.
        parameter.addBodyParameter("confirmPwd", con_psw);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void onFalue(int action, ErrorBean errorBean) {
        super.onFalue(action, errorBean);

    }

    @Override
    public <T> void onCall(ResponseBean<T> onCall) {
        super.onCall(onCall);
        // The id is not checked, so success of either request shows the same reset message and
        // opens the login screen.
        iSetPasswordView.showMessage("重置成功");
        iSetPasswordView.getToActivity(LoginActivity.class, null);
    }

    @Override
    public void onBefore(int action) {
        super.onBefore(action);
        // Start and end calls run for every action, since both requests share the same view state.
        iSetPasswordView.onSetPasswordStart();
    }

    @Override
    public void showErrorMsg(int action, ErrorBean errorBean) {
        // The server's error text is forwarded unchanged, even when empty.
        iSetPasswordView.showMessage(errorBean.getErrorMessage());
    }

    @Override
    public void showEmptyView(int action) {

    }

    @Override
    public void onAfter(int action) {
        super.onAfter(action);
        // Clears the progress state for every action, matching onBefore.
        iSetPasswordView.onSetPasswordEnd();
    }

    @Override
    public void loginTimeOut(int action) {

    }
}
