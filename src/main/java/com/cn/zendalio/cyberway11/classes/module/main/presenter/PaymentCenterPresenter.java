/*
 * Sends a charge request for one receivable through the shared OKHttpImple client and turns the
 * reply into a view action. createCode records the payment method, builds a POST parameter for
 * request 1005 with header fields and three body fields, and executes it. The framework callbacks
 * then run onBefore to show loading, onCall or onFalue with the outcome, and onAfter to end
 * loading. The recorded method decides what onCall does: an offline charge ends the screen with a
 * success toast, and any other method hands the returned QR code to the view.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter;

import android.content.Context;

import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.genneral.filter.MJFilter;
import com.cn.zendalio.cyberway11.classes.genneral.http.OKHttpImple;
import com.cn.zendalio.cyberway11.classes.genneral.utils.AddRequestHeader;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IPaymentCenterView;
import com.cn.zendalio.cyberway11.classes.module.main.bean.PayMentBean;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IPaymentCenterPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Filter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.HttpRespon;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Method;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ResponseBean;
import com.cn.zendalio.cyberwayframework2_0.classes.config.AppBaseConfig;
import com.cn.zendalio.cyberwayframework2_0.classes.http.bean.Parameter;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class PaymentCenterPresenter extends BasePresenterCompl implements IPaymentCenterPresenter {

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1005)
    @Method(AppBaseConfig.Method.POST)
    private String commit_apply_url = "/eleInvoice/wgSaveReceivable";

    private IPaymentCenterView iPaymentCenterView;
    private Context context;
    /**
     * Set by createCode and read in onCall, so createCode must run before a 1005 response arrives;
     * only the exact value "offline" selects the finish path.
     */
    private String type;//线上 线下

    public PaymentCenterPresenter(Context context, IPaymentCenterView iPaymentCenterView) {
        this.iPaymentCenterView = iPaymentCenterView;
        this.context = context;
    }

    @Override
    public void showErrorMsg(int requestCode, ErrorBean errorBean) {

    }

    @Override
    public void showEmptyView(int requestCode) {

    }

    @Override
    public void createCode(String receivedId, String type) {
        this.type = type;
        // 1005 matches the @Id on commit_apply_url, and onCall picks responses by the same number.
        Parameter parameter = getParameter(1005, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("receivableId", receivedId);
        parameter.addBodyParameter("methodName", type);
        // businessType is the same fixed value on every call; only receivableId and methodName
        // vary between calls.
        parameter.addBodyParameter("businessType", "wgApp_Fee");
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        iPaymentCenterView.onRequestStart(true);
    }

    @Override
    public <T> void onCall(ResponseBean<T> result) {
        super.onCall(result);
        if (result.getId() == 1005) {
            // The bean's text form is parsed as JSON; an empty string skips every branch, so the
            // view gets neither a QR code nor a finish call.
            String qcCodeAli = result.getBean().toString();
            if (!StringUtil.isEmpty(qcCodeAli)) {
                Type type = new TypeToken<PayMentBean>() {
                }.getType();
                PayMentBean payMentBean = new Gson().fromJson(qcCodeAli, type);
                if (payMentBean != null) {
                    // For example, createCode(id, "offline") ends here with a toast and
                    // finishActivity, while any other type passes payMentBean.QRCode to
                    // getToActivity.
                    if (this.type.equals("offline")) {
                        ToastUtil.show(context, "收费成功");
                        iPaymentCenterView.finishActivity();
                    } else {
                        iPaymentCenterView.getToActivity(payMentBean.QRCode);
                    }
                }

            }
        }
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        iPaymentCenterView.onRequestEnd(context);
    }

    @Override
    public void onFalue(int id, ErrorBean error) {
        super.onFalue(id, error);
        // Only a non-null error with a non-empty message produces a toast; otherwise the failure
        // shows nothing here.
        if (error != null && !StringUtil.isEmpty(error.getErrorMessage())) {
            ToastUtil.show(context, error.getErrorMessage().toString());
        }
    }

}
