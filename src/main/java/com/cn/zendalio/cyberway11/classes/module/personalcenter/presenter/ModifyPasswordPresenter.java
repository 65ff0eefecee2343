package com.cn.zendalio.cyberway11.classes.module.personalcenter.presenter;

import com.cn.zendalio.cyberway11.classes.genneral.application.MApplication;
import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.genneral.filter.MJFilter;
import com.cn.zendalio.cyberway11.classes.genneral.http.OKHttpImple;
import com.cn.zendalio.cyberway11.classes.genneral.utils.AddRequestHeader;
import com.cn.zendalio.cyberway11.classes.genneral.utils.SharedPrefrenceUtil;
import com.cn.zendalio.cyberway11.classes.module.main.activity.MainActivity;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.ModifyPassowdActivity;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.iView.IModifyPasswordView;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.presenter.iPresenter.IModifypasswordPresenter;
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

/**
 * Submits a password change. On success it logs the user out by finishing other screens, opening
 * MainActivity and clearing stored session data.
 */
public class ModifyPasswordPresenter extends BasePresenterCompl
        implements IModifypasswordPresenter {

    private IModifyPasswordView iModifyPasswordView;

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(2000004)
    @Method(AppBaseConfig.Method.POST)
    private String mModifypasswordSubmitUrl = "/web/modifyPwd";

    public ModifyPasswordPresenter(IModifyPasswordView iModifyPasswordView) {
        this.iModifyPasswordView = iModifyPasswordView;
    }

    @Override
    public void modifyPasswordOtp(String oldPassword, String newPassword,
                                  String newConfirmPassword) {
        // The three values are sent as given. Whether the new and confirmed passwords match is not
        // checked here.
        Parameter parameter = getParameter(2000004, this);
        parameter.addBodyParameter("oldPwd", oldPassword);
        parameter.addBodyParameter("newPwd", newPassword);
        parameter.addBodyParameter("confirmPwd", newConfirmPassword);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        iModifyPasswordView.onRequestStart();
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        iModifyPasswordView.onRequestEnd();
    }

    @Override
    public <T> void onCall(ResponseBean<T> string) {
        super.onCall(string);
        LUtil.e("TAG", "----" + string.getBean().toString());
        // Only id 2000004 is handled and its body is not inspected, so any response delivered here
        // is treated as a successful change.
        switch (string.getId()) {
            case 2000004:
                // 密码修改成功后自动注销
                ActivityTask.getInstance()
                        .finishOtherActivity(ModifyPassowdActivity.class);
                iModifyPasswordView.getToActivity(MainActivity.class, null);
                // The token, user info and validation flag are cleared only after MainActivity is
                // requested, all within this callback.
                onClearCache();
                break;
        }

    }

    @Override
    public void onFalue(int id, ErrorBean errorBean) {
        super.onFalue(id, errorBean);
    }

    @Override
    public void showErrorMsg(int id, ErrorBean errorBean) {
        iModifyPasswordView.showMessage(errorBean.getErrorMessage());
    }

    @Override
    public void showEmptyView(int id) {

    }

    @Override
    public void loginTimeOut(int id) {

    }

    /**
     * Entries are overwritten with empty strings rather than removed, so readers find an empty
     * value, not a missing key.
     */
    public void onClearCache() {
        SharedPrefrenceUtil
                .writeToSp(MApplication.sharedPreferences,
                        "sp_token_key", "");
        SharedPrefrenceUtil
                .writeToSp(MApplication.sharedPreferences,
                        "sp_userinfo", "");
        // 清除用户验证状态
        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences,
                "sp_userIsValidate", "");
    }
}
