/*
 * First step of registration. It requests an SMS verification code for a phone number, then sends
 * the phone and the entered code to the server for a check, and when that check succeeds it opens
 * RegisterSetPasswordActivity. The code returned by the server is kept in sms_code and read back
 * through obVer. Ids 1000005 and 1000007 equal the @Id on the two URL fields. The same ids decide
 * which view calls onBefore, onFalue and onAfter make for the button, the timer and the
 * registering state.
 */
package com.cn.zendalio.cyberway11.classes.module.personalcenter.presenter;

import android.os.Bundle;
import android.widget.EditText;

import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.genneral.filter.MJFilter;
import com.cn.zendalio.cyberway11.classes.genneral.http.OKHttpImple;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.RegisterSetPasswordActivity;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.iView.IRegisterAccountView;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.presenter.iPresenter.IRegisterAccountPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Filter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.HttpRespon;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Method;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ResponseBean;
import com.cn.zendalio.cyberwayframework2_0.classes.config.AppBaseConfig;
import com.cn.zendalio.cyberwayframework2_0.classes.http.bean.Parameter;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.LUtil;

import java.util.Map;

/**
 * @Description 账号注册逻辑层
 */

public class RegisterAccountPresenter extends BasePresenterCompl implements IRegisterAccountPresenter {

    private IRegisterAccountView iRegisterAccountView;

    @Method(AppBaseConfig.Method.GET)
    @Id(1000005)
    @HttpRespon
    @Filter(value = MJFilter.class)
    private String getRegisterValidateCodeUrl = "/web/authCode";

    @Filter(value = MJFilter.class)
    @HttpRespon
    @Method(AppBaseConfig.Method.GET)
    @Id(1000007)
    private String validatePhoenNoUrl = "/web/registerCheck";

    /**
     * Holds the response bean of the code request as a String; null until that request succeeds.
     */
    private String sms_code;

    private int mapSize = 2;
    private Map<EditText, Boolean> map_edit;

    public RegisterAccountPresenter(IRegisterAccountView iRegisterAccountView) {
        this.iRegisterAccountView = iRegisterAccountView;
    }

    @Override
    public void showEmptyView(int action) {

    }

    @Override
    public void obtainVer(String phone) {
        Parameter parameter = getParameter(1000005, this);
        parameter.addBodyParameter("phone", phone);
        parameter.addBodyParameter("businessType", "1");
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void validatePhoneNo(String phoneNo, String code) {
        Parameter parameter = getParameter(1000007, this);
        parameter.addBodyParameter("phone", phoneNo);
        // The entered code goes under authCode; a successful check is handled in the 1000007
        // branch of onCall.
        parameter.addBodyParameter("authCode", code);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void verEditText(EditText mEditText, boolean bo) {
        // Both arguments are ignored: the next button is enabled every time this is called.
        iRegisterAccountView.verButton(R.id.act_next_btn, true);
    }

    @Override
    public String obVer() {

        return sms_code;
    }

    @Override
    public <T> void onCall(ResponseBean<T> onCall) {
        if (onCall.getId() == 1000005) {
            // Stored so obVer can return it; a later code request overwrites it.
            sms_code = (String) onCall.getBean();
            LUtil.e("TAG", "call_oto");
        } else if (onCall.getId() == 1000007) {
            // An empty Bundle is passed, so the next screen receives no phone number or code from
            // here.
            Bundle bundle = new Bundle();
            iRegisterAccountView.getToActivity(RegisterSetPasswordActivity.class, bundle);
        }
        LUtil.e("TAG", "onCall:" + onCall.getId());
    }

    @Override
    public void onFalue(int action, ErrorBean errorBean) {
        super.onFalue(action, errorBean);
        // Any failure re-enables the action button; a failed code request also cancels the timer.
        iRegisterAccountView.resetBtnState();
        if (action == 1000005) {
            iRegisterAccountView.cancelTimer();
        }
    }

    @Override
    public void onAfter(int action) {
        super.onAfter(action);
        // The registering state is cleared only for the phone check, the same action that set it
        // in onBefore.
        if (action == 1000007) {
            iRegisterAccountView.onRegisterEnd();
        }
        LUtil.e("TAG", "onAfter......");
    }

    @Override
    public void onBefore(int action) {
        super.onBefore(action);
        // Starting the phone check shows the registering state and cancels the code timer.
        if (action == 1000007) {
            iRegisterAccountView.onRegisterStart();
            iRegisterAccountView.cancelTimer();
        }
    }

    @Override
    public void showErrorMsg(int action, ErrorBean errorBean) {
        // The server's error text is shown as is.
        iRegisterAccountView.shouMessage(errorBean.getErrorMessage());
    }

    @Override
    public void loginTimeOut(int action) {

    }
}
