/*
 * Loads and submits a run task for the run-task detail screen. getRunTaskDetail asks for the task
 * by id, onCall turns the reply into a RunformDetailBean and passes it to the view's fillData, and
 * submit posts the chosen status and run description. A successful submit reports to the view,
 * sets a result on the hosting activity and finishes it. For that reason, init must have stored a
 * RunTaskDetailActivity as the context before submit's reply arrives.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.genneral.filter.MJFilter;
import com.cn.zendalio.cyberway11.classes.genneral.http.OKHttpImple;
import com.cn.zendalio.cyberway11.classes.genneral.utils.AddRequestHeader;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.work.activity.RunTaskActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.RunTaskDetailActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IRunTaskDetailView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.RunformDetailBean;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IRunTaskDetailPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Filter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.HttpRespon;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Method;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ResponseBean;
import com.cn.zendalio.cyberwayframework2_0.classes.config.AppBaseConfig;
import com.cn.zendalio.cyberwayframework2_0.classes.http.bean.Parameter;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.LUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class RunTaskDetailPresenter extends BasePresenterCompl implements IRunTaskDetailPresenter {
    IRunTaskDetailView mIRunTaskDetailView;
    LinearLayout content;
    Context context;
    LayoutInflater inflater;
    @Filter(MJFilter.class)
    @HttpRespon
    @Method(AppBaseConfig.Method.GET)
    @Id(400011)
    private String runform_DETAIL = "/equipmentApp/runform/get";

    /**
     * Submit path, sent as POST. Id 400010 ties it to submit and to the finishing branch in
     * onCall.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Method(AppBaseConfig.Method.POST)
    @Id(400010)
    private String runform_submit = "/equipmentApp/runform/submit";

    public RunTaskDetailPresenter(IRunTaskDetailView iRunTaskDetailView){
        this.mIRunTaskDetailView = iRunTaskDetailView;
    }

    @Override
    public void init(Context context, LinearLayout content) {
        this.context = context;
        this.content = content;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void getRunTaskDetail(String id) {
        Parameter parameter = getParameter(400011, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("id", id);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void submit(String id, String status, String runSituation) {
        Parameter parameter = getParameter(400010, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("id", id);
        parameter.addBodyParameter("status", status);
        parameter.addBodyParameter("runSituation", runSituation);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void onBefore(int action) {
        super.onBefore(action);
        // The loading state is shown for both the detail load and the submit.
        mIRunTaskDetailView.onRequestStart(true);
    }

    @Override
    public void onAfter(int action) {
        super.onAfter(action);
        mIRunTaskDetailView.onRequestEnd();
    }

    @Override
    public <T> void onCall(ResponseBean<T> responseBean) {
        super.onCall(responseBean);
        LUtil.e("TAG", "----" + responseBean.getBean().toString());
        if (responseBean.getId() == 400011) {// 任务详情
            String dataString = (String) responseBean.getBean();
            // Empty data leaves the view unchanged. Otherwise the whole JSON is parsed in one step
            // and handed over.
            if (!StringUtil.isEmpty(dataString)) {
                Type type = new TypeToken<RunformDetailBean>() {
                }.getType();
                RunformDetailBean runformDetailBean = new Gson().fromJson(dataString, type);
                mIRunTaskDetailView.fillData(runformDetailBean);
            }
        }else if (responseBean.getId() == 400010) {// 提交结果
            // The caller gets result code 0 and an intent naming RunTaskActivity before the detail
            // screen closes. Both casts fail unless context is a RunTaskDetailActivity.
            mIRunTaskDetailView.showErrorMsg("提交成功");
            Intent intent = new Intent(context,RunTaskActivity.class);
            ((RunTaskDetailActivity)context).setResult(0,intent);
            ((RunTaskDetailActivity)context).finish();
        }
    }

    @Override
    public void onFalue(int action, ErrorBean errorBean) {
        super.onFalue(action, errorBean);
    }

    @Override
    public void showErrorMsg(int action, ErrorBean errorBean) {
        // Framework error text is shown through the same view method used for the success message.
        mIRunTaskDetailView.showErrorMsg(errorBean.getErrorMessage());
    }

    @Override
    public void showEmptyView(int action) {

    }
}
