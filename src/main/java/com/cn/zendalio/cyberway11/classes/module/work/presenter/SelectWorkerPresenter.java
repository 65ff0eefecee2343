/*
 * Requests the workers that can be assigned to a form and hands them to the view. getAddPersonList
 * posts formId and name under id 300023 and remembers name. When the response arrives, onCall
 * parses the JSON into AddPersonBean groups. If a name was given, it first drops groups whose
 * worker list is null or empty, then calls initData. A missing or empty response produces no view
 * call.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter;

import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.genneral.filter.MJFilter;
import com.cn.zendalio.cyberway11.classes.genneral.http.OKHttpImple;
import com.cn.zendalio.cyberway11.classes.genneral.utils.AddRequestHeader;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.main.bean.AddPersonBean;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.ISelectWorkerView;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.ISelectWorkerPresenter;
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

import java.util.List;

public class SelectWorkerPresenter extends BasePresenterCompl implements ISelectWorkerPresenter {

    ISelectWorkerView iSelectWorkerView;

    /**
     * The id 300023 must match the one passed in getAddPersonList and checked in onCall.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Method(AppBaseConfig.Method.POST)
    @Id(300023)
    private String getWorkerListForAllot = "/maintainApp/workerListForAllot";

    public SelectWorkerPresenter(ISelectWorkerView iSelectWorkerView) {
        this.iSelectWorkerView = iSelectWorkerView;
    }

    @Override
    public void showErrorMsg(int action, ErrorBean errorBean) {

    }

    @Override
    public void showEmptyView(int action) {

    }

    @Override
    public <T> void onCall(ResponseBean<T> onCall) {
        super.onCall(onCall);
        if (onCall.getId() == 300023) {
            String json = (String) onCall.getBean();
            if (!StringUtil.isEmpty(json)) {
                Gson gson = new Gson();
                List<AddPersonBean> workerList = gson.fromJson(json, new TypeToken<List<AddPersonBean>>() {
                }.getType());
                if (workerList != null && workerList.size() > 0) {
                    // With no search name every group is shown, including empty ones. With a name,
                    // only groups that still hold workers remain.
                    if (StringUtil.isEmpty(name)) {
                        iSelectWorkerView.initData(workerList);
                    } else {
                        workerList = dataFilter(workerList);
                        iSelectWorkerView.initData(workerList);
                    }
                }
            }

        }
    }

    /**
     * Removes entries in place and returns the same list. After a removal, i and len both step
     * back so the element that shifted into slot i is checked next. Example: worker counts [0, 0,
     * 2] lose index 0 twice and leave only the group of 2.
     */
    public List<AddPersonBean> dataFilter(List<AddPersonBean> workerList) {
        int len = workerList.size();
        for (int i = 0; i < len; i++) {
            AddPersonBean workerBean = workerList.get(i);
            if (workerBean.getWorkerList() == null || workerBean.getWorkerList().size() == 0) {
                workerList.remove(i);
                i--;
                len--;
            }
        }
        return workerList;
    }

    /**
     * Holds the name from the latest getAddPersonList call. onCall reads it when any response
     * arrives, so overlapping searches are all filtered by the newest name.
     */
    String name = "";

    @Override
    public void getAddPersonList(String formId, String name) {
        Parameter parameter = getParameter(300023, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("formId", formId);
        parameter.addBodyParameter("name", name);
        // Stored so onCall can decide whether to filter the response.
        this.name = name;
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void onFalue(int action, ErrorBean errorBean) {
        super.onFalue(action, errorBean);
    }

    @Override
    public void onBefore(int action) {
        super.onBefore(action);
    }

    @Override
    public void onAfter(int action) {
        super.onAfter(action);
    }
}
