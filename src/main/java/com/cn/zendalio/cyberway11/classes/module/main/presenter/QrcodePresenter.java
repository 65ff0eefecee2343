/*
 * Requests a payment QR code for a maintenance form and passes the code and its timeout to the
 * IqrcodeView. getQrcode posts request 2000020 on the shared OKHttpImple client, with header
 * fields, the form id, a fixed isQRCode flag and the payment method. The framework then calls
 * onBefore to show loading, onCall with the JSON reply, and onAfter to end loading. Errors
 * reported through showErrorMsg become a view message.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter;

import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.genneral.filter.MJFilter;
import com.cn.zendalio.cyberway11.classes.genneral.http.OKHttpImple;
import com.cn.zendalio.cyberway11.classes.genneral.utils.AddRequestHeader;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IManageListView;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IqrcodeView;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IqrcodePresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Filter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.HttpRespon;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Method;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ResponseBean;
import com.cn.zendalio.cyberwayframework2_0.classes.config.AppBaseConfig;
import com.cn.zendalio.cyberwayframework2_0.classes.http.bean.Parameter;

import org.json.JSONException;
import org.json.JSONObject;

public class QrcodePresenter extends BasePresenterCompl implements IqrcodePresenter {
    public IqrcodeView iqrcodeView;
    public IManageListView mIManageListView;



    @Filter(MJFilter.class)
    @HttpRespon
    @Id(2000020)
    @Method(AppBaseConfig.Method.POST)
    private String getQrcode = "/maintainApp/appMaintainFromSaveReceivable";

    public QrcodePresenter(IqrcodeView iqrcodeView) {
        this.iqrcodeView = iqrcodeView;
    }

    @Override
    public void getQrcode(String maintainFormId, String type){
        Parameter parameter = getParameter(2000020, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("maintainFormId",maintainFormId);
        // isQRCode is always "1" here; only the form id and methodName change between calls.
        parameter.addBodyParameter("isQRCode","1");
        parameter.addBodyParameter("methodName",type);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        iqrcodeView.onRequestStart(true);

    }
    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        iqrcodeView.onRequestEnd();

    }
    @Override
    public <T> void onCall(ResponseBean<T> result) {
        super.onCall(result);
        try{
            if (result.getId()==2000020){
                // The bean is cast to String and read with org.json rather than Gson.
                String qcCodeAli = (String) result.getBean();
                if(!StringUtil.isEmpty(qcCodeAli)){
                    JSONObject json = new JSONObject(qcCodeAli);
                    // optString and optInt fall back to an empty string and 0 when a key is
                    // missing, so a reply without QRCode still calls createQR, with an empty code.
                    String code=(String) json.optString("QRCode");
                    int time=json.optInt("timeout_express");
                    iqrcodeView.createQR(code,time);
                }else{
                    // An empty body still gives the view something to draw: a fixed invalid-code
                    // text with 120 in the timeout slot.
                    iqrcodeView.createQR("无效支付码",120);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    @Override
    public void onFalue(int id, ErrorBean error) {
        super.onFalue(id, error);
    }

    @Override
    public void showErrorMsg(int id, ErrorBean error) {
        iqrcodeView.showMessage(error.getErrorMessage());
    }

    @Override
    public void showEmptyView(int id) {
    }
    @Override
    public void loginTimeOut(int id) {

    }

}
