/*
 * Sends a maintenance form's labour and material fees to the server and reports the outcome on an
 * IFeeSanView. sendYzFeeForm builds a POST request for the path annotated with @Id(2000020), adds
 * the common headers and three body fields, and hands it to the shared OKHttpImple. The base class
 * then calls back into onBefore, onCall or showErrorMsg, and onAfter, which switch the view's busy
 * state and show a message.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter;

import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.genneral.filter.MJFilter;
import com.cn.zendalio.cyberway11.classes.genneral.http.OKHttpImple;
import com.cn.zendalio.cyberway11.classes.genneral.utils.AddRequestHeader;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IFeeSanView;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IFeeSanPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Filter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.HttpRespon;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Method;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ResponseBean;
import com.cn.zendalio.cyberwayframework2_0.classes.config.AppBaseConfig;
import com.cn.zendalio.cyberwayframework2_0.classes.http.bean.Parameter;

public class FeeSanPresenter extends BasePresenterCompl implements IFeeSanPresenter {

    /**
     * The path is relative, and 2000020 is the id that sendYzFeeForm passes to getParameter to
     * select it.
     */
    @Method(AppBaseConfig.Method.POST)
    @Id(2000020)
    @HttpRespon
    @Filter(MJFilter.class)
    private String getQrcode ="/maintainApp/appMaintainFromSaveReceivable";


     IFeeSanView iFeeSanView;
    public FeeSanPresenter(IFeeSanView iFeeSanView){
        this.iFeeSanView = iFeeSanView;
    }
    @Override
    public void showErrorMsg(int whichHandle, ErrorBean errorBean) {
        iFeeSanView.showMessage(errorBean.getErrorMessage());
    }

    @Override
    public void showEmptyView(int whichHandle) {

    }


    @Override
    public void sendYzFeeForm(String maintainFormId,String workPay,String materielPay) {
        // The id must match the @Id on getQrcode, since this class declares no other request path.
        Parameter parameter = getParameter(2000020, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("maintainFormId", maintainFormId);
        parameter.addBodyParameter("workPay", workPay);
        parameter.addBodyParameter("materielPay", materielPay);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * This presenter issues only the one request, so any successful response counts as the fee
     * form being pushed. The fixed success text is shown without reading the response body.
     */
    @Override
    public <T> void onCall(ResponseBean<T> onCall) {
        super.onCall(onCall);
        iFeeSanView.showMessage("费用单推送成功");
    }

    @Override
    public void onFalue(int whichHandle, ErrorBean errorBean) {
        super.onFalue(whichHandle, errorBean);
    }

    /**
     * onRequestStart(true) here and onRequestEnd in onAfter bracket the request, so the view can
     * show and hide its busy state.
     */
    @Override
    public void onBefore(int whichHandle) {
        super.onBefore(whichHandle);
        iFeeSanView.onRequestStart(true);
    }

    @Override
    public void onAfter(int whichHandle) {
        super.onAfter(whichHandle);
        iFeeSanView.onRequestEnd();
    }
}
