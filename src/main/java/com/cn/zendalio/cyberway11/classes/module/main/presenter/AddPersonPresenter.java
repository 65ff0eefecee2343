/*
 * Sends three POST requests for adding maintenance workers and routes each reply back to the view
 * by its numeric id. Each path field carries an @Id; the matching request method passes that same
 * id to getParameter, adds headers and body fields, and executes through OKHttpImple. onCall then
 * branches on the reply id: 2000021 fills the candidate list, 2000022 broadcasts a refresh and
 * closes AddPersonActivity, and 600021 broadcasts "refreshList" and reports the audit as done.
 * onBefore and onAfter bracket every request with the view's start and end callbacks, and the name
 * field carries the last search term into the list reply.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter;

import android.content.Context;
import android.content.Intent;

import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.genneral.filter.MJFilter;
import com.cn.zendalio.cyberway11.classes.genneral.http.OKHttpImple;
import com.cn.zendalio.cyberway11.classes.genneral.utils.AddRequestHeader;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.main.activity.AddPersonActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IAddPersonView;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IManageListView;
import com.cn.zendalio.cyberway11.classes.module.main.bean.AddPersonBean;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IAddPersonPresenter;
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

/**
 * 添加人员
 */
public class AddPersonPresenter extends BasePresenterCompl implements IAddPersonPresenter {

    /**
     * The id 2000021 links this path to getParameter(2000021, ...) and the first onCall branch, so
     * all three must change together.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(2000021)
    @Method(AppBaseConfig.Method.POST)
    private String getWorkerListForAdd = "/maintainApp/workerListForAdd";
    public IAddPersonView mIAddPersonView;
    public IManageListView mIManageListView;
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(2000022)
    @Method(AppBaseConfig.Method.POST)
    private String getAddworker = "/maintainApp/addWorker";

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(600021)
    @Method(AppBaseConfig.Method.POST)
    private String save_newAddWorker = "/maintainApp/newAddWorkerSave";//维保人员审核
    /**
     * The context is used only to send the "refreshList" broadcast after the audit save succeeds.
     */
    private Context context;

    /**
     * This holds the last search term: getAddPersonList sets it, and the list reply reads it to
     * decide on filtering. A second search sent before the first reply arrives changes how that
     * first reply is filtered.
     */
    String name = "";

    public AddPersonPresenter(IAddPersonView mIAddPersonView, Context context) {
        this.context = context;
        this.mIAddPersonView = mIAddPersonView;
    }

    /**
     * 获取人员列表
     */
    @Override
    public void getAddPersonList(String formId, String name) {
        Parameter parameter = getParameter(2000021, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("formId", formId);
        parameter.addBodyParameter("name", name);
        // The term is stored before execute so that the reply handler sees it.
        this.name = name;
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void getAddWorker(String id, String workerIdArray, String performanceArray) {
        Parameter parameter = getParameter(2000022, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("id", id);
        parameter.addBodyParameter("workerIdArray", workerIdArray);
        parameter.addBodyParameter("performanceArray", performanceArray);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void commitWorker(String fromId, String workId, String maintainWorkerId, String performance, String auditResultSelect) {
        Parameter parameter = getParameter(600021, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("id", fromId);
        parameter.addBodyParameter("workerId", workId);
        parameter.addBodyParameter("maintainWorkerId", maintainWorkerId);
        parameter.addBodyParameter("performance", performance);
        parameter.addBodyParameter("auditResultSelect", auditResultSelect);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void onBefore(int action) {
        super.onBefore(action);
        // The argument true means the view is asked to show its loading dialog for every request.
        mIAddPersonView.onRequestStart(true);
    }

    @Override
    public void onAfter(int action) {
        super.onAfter(action);
        mIAddPersonView.onRequestEnd();
    }

    @Override
    public <T> void onCall(ResponseBean<T> onCall) {
        super.onCall(onCall);
        if (onCall.getId() == 2000021) {
            // For this id the reply body is a raw JSON string, which Gson parses into a
            // List<AddPersonBean>.
            String json = (String) onCall.getBean();
            if (!StringUtil.isEmpty(json)) {
                Gson gson = new Gson();
                List<AddPersonBean> list = gson.fromJson(json, new TypeToken<List<AddPersonBean>>() {
                }.getType());
                // On an empty string or an empty list initData is not called, so the view keeps
                // whatever it showed before.
                if (list != null && list.size() > 0) {
                    // Without a search term every group is shown as returned; with a term, groups
                    // whose workerList is null or empty are dropped first.
                    if (StringUtil.isEmpty(name)) {
                        mIAddPersonView.initData(list);
                    } else {
                        list = dataFilter(list);
                        mIAddPersonView.initData(list);
                    }
                }
            }
        } else if (onCall.getId() == 2000022) {

            // The view must actually be an AddPersonActivity; otherwise the cast on the next line
            // throws ClassCastException.
            mIAddPersonView.sendRefreshBroadCastReceiver();
            ((AddPersonActivity) mIAddPersonView).finish();

        } else if (onCall.getId() == 600021) {
            // Any receiver listening for "refreshList" is told to reload once the audit has been
            // saved.
            Intent intent = new Intent();
            intent.setAction("refreshList");
            context.sendBroadcast(intent);
            mIAddPersonView.showMessage("审核成功");
            mIAddPersonView.finishActivity();
        }
    }

    @Override
    public void showErrorMsg(int action, ErrorBean errorBean) {
        // The action id is ignored, so every failed request shows only the server's error text.
        mIAddPersonView.showMessage(errorBean.getErrorMessage());
    }

    @Override
    public void showEmptyView(int action) {

    }

    @Override
    public void loginTimeOut(int action) {

    }

    /**
     * Groups are removed in place and the same list is returned. Example: [A (empty), B (empty), C
     * (2 workers)], len 3. At i=0, A is removed, len becomes 2 and i goes back to 0. B is then
     * removed, len becomes 1 and i is again 0. C is kept, so the result is [C]. The i-- makes the
     * loop re-check the element that shifted into the freed slot.
     */
    public List<AddPersonBean> dataFilter(List<AddPersonBean> list) {
        int len = list.size();
        for (int i = 0; i < len; i++) {
            AddPersonBean addPersonBean = list.get(i);
            if (addPersonBean.getWorkerList() == null || addPersonBean.getWorkerList().size() == 0) {
                list.remove(i);
                len--;
                i--;
            }
        }
        return list;
    }

}
