/*
 * Submits a work order's acceptance check as an upload and reacts to the outcome. checkOrder sends
 * the form id, pass flag, remark and files under request id 300025, the id declared on
 * CHECK_ORDER_URL. On success onCall shows a message, closes the detail activity and calls back on
 * the view. On failure onFalue calls initButton on the view. onBefore and onAfter start and end
 * the view's progress state for every request.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter;

import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.genneral.filter.MJFilter;
import com.cn.zendalio.cyberway11.classes.genneral.http.OKHttpImple;
import com.cn.zendalio.cyberway11.classes.genneral.utils.AddRequestHeader;
import com.cn.zendalio.cyberway11.classes.module.main.activity.MyWordOrderDetailActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IOrderCheckView;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IOrderCheckPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Filter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.HttpRespon;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Method;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ResponseBean;
import com.cn.zendalio.cyberwayframework2_0.classes.config.AppBaseConfig;
import com.cn.zendalio.cyberwayframework2_0.classes.http.bean.Parameter;
import com.cn.zendalio.cyberwayframework2_0.classes.manager.ActivityTask;

import java.io.File;
import java.util.List;

public class OrderCheckPresenter extends BasePresenterCompl implements IOrderCheckPresenter
{

    //客户报修去验收地址
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(300025)
    @Method(AppBaseConfig.Method.UPLOAD)
    private String CHECK_ORDER_URL="/maintainApp/check";


    IOrderCheckView iOrderCheckView;
    public OrderCheckPresenter(IOrderCheckView iOrderCheckView)
    {
        this.iOrderCheckView=iOrderCheckView;
    }

    @Override
    public void showErrorMsg(int id, ErrorBean errorBean)
    {
        iOrderCheckView.showMessage(errorBean.getErrorMessage());
    }

    @Override
    public void showEmptyView(int id)
    {

    }



    @Override
    public void checkOrder(String id,String checkPass,String remark,List<File> updateBitmaps)
    {
        // Id 300025 matches the @Id on CHECK_ORDER_URL, whose method is UPLOAD, which is why the
        // request goes through executeUploadFile rather than execute.
        Parameter parameter = getParameter(300025, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("formId",id);
        parameter.addBodyParameter("checkPass",checkPass);
        parameter.addBodyParameter("remark",remark);
        // The file list is passed with the part name attachment, after the three text fields have
        // been added as body parameters.
        OKHttpImple.getInstance().executeUploadFile("attachment",updateBitmaps, parameter);
    }

    @Override
    public <T> void onCall(ResponseBean<T> onCall)
    {
        super.onCall(onCall);
        if(onCall.getId()==300025)
        {
            iOrderCheckView.showMessage("验收成功");
            // Asks ActivityTask to finish the order detail activity before the view is told to go
            // back.
            ActivityTask.getInstance().finishActivity(MyWordOrderDetailActivity.class);
            iOrderCheckView.back();
        }
    }

    @Override
    public void onFalue(int id, ErrorBean errorBean)
    {
        super.onFalue(id, errorBean);
        // Calls initButton on the view after any failed request. The id is not checked here.
        iOrderCheckView.initButton();
    }

    @Override
    public void onBefore(int id)
    {
        super.onBefore(id);
        iOrderCheckView.onRequestStart(true);
    }

    @Override
    public void onAfter(int id)
    {
        super.onAfter(id);
        iOrderCheckView.onRequestEnd();
    }

 }
