/*
 * Fetches one inspection form by id and hands it to the view. If the reply body is not empty, it
 * is parsed as JSON into a DeviceXjDetail and passed to IDevicexjView.fillData. The id 400002
 * given to getParameter is the one on the getXjDetail endpoint field and the one onCall checks.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter;

import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.genneral.filter.MJFilter;
import com.cn.zendalio.cyberway11.classes.genneral.http.OKHttpImple;
import com.cn.zendalio.cyberway11.classes.genneral.utils.AddRequestHeader;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.work.bean.DeviceXjDetail;
import com.cn.zendalio.cyberway11.classes.module.work.fragment.iView.IDevicexjView;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IDevicexjDetailPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Filter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.HttpRespon;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Method;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ResponseBean;
import com.cn.zendalio.cyberwayframework2_0.classes.config.AppBaseConfig;
import com.cn.zendalio.cyberwayframework2_0.classes.http.bean.Parameter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class DevicexjDetailPresenter extends BasePresenterCompl implements IDevicexjDetailPresenter {
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(400002)
    @Method(AppBaseConfig.Method.POST)
    private String getXjDetail = "/inspectionApp/inspectionform/get";
    IDevicexjView mIDevicexjView;

    public DevicexjDetailPresenter(IDevicexjView iDevicexjView) {
        mIDevicexjView = iDevicexjView;
    }

    @Override
    public void getXjDetail(String inspectionFormId) {
        Parameter parameter = getParameter(400002, this);
        // The form id is sent in the body under the key "id".
        parameter.addBodyParameter("id", inspectionFormId);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void showErrorMsg(int id, ErrorBean errorBean) {

    }

    @Override
    public void showEmptyView(int id) {

    }

    @Override
    public <T> void onCall(ResponseBean<T> string) {
        super.onCall(string);
        if (string.getId() == 400002) {
            String watchRecordList = (String) string.getBean();
            // An empty reply is ignored, so the view receives nothing. Errors are not shown
            // either, because showErrorMsg here has an empty body.
            if (!StringUtil.isEmpty(watchRecordList)) {
                java.lang.reflect.Type responseType = new TypeToken<DeviceXjDetail>() {
                }.getType();
                DeviceXjDetail beanList = new Gson().fromJson(watchRecordList, responseType);
                mIDevicexjView.fillData(beanList);
            }
        }
    }

    public void removeAllViews() {
    }

}
