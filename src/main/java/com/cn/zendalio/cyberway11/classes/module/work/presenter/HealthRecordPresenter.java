/*
 * Builds and sends a multipart upload of one health check record for a member, then passes the
 * request's progress and outcome to an IHealthRecordView. submit fills a Parameter obtained for
 * request id 600009 with the record's fields and request headers, then hands it, with a list of
 * files, to the shared OKHttpImple instance. The base presenter's callbacks then drive the view.
 * onBefore and onAfter bracket the request with start and end calls, onCall reports success and
 * closes the screen, and showErrorMsg forwards an ErrorBean's message text.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter;

import android.content.Context;

import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.genneral.filter.MJFilter;
import com.cn.zendalio.cyberway11.classes.genneral.http.OKHttpImple;
import com.cn.zendalio.cyberway11.classes.genneral.utils.AddRequestHeader;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IHealthRecordView;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IHealthRecordPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Filter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.HttpRespon;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Method;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ResponseBean;
import com.cn.zendalio.cyberwayframework2_0.classes.config.AppBaseConfig;
import com.cn.zendalio.cyberwayframework2_0.classes.http.bean.Parameter;

import java.io.File;
import java.util.List;

public class HealthRecordPresenter extends BasePresenterCompl implements IHealthRecordPresenter {

    private Context context;

    private IHealthRecordView iHealthRecordView;

    /**
     * Endpoint path for the upload. Its annotations give it id 600009, the UPLOAD method and the
     * MJFilter filter, and that id is the same number submit passes to getParameter.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(600009)
    @Method(AppBaseConfig.Method.UPLOAD)
    private String add_health = "/clubApp/addHealth";

    public HealthRecordPresenter(IHealthRecordView iHealthRecordView, Context context) {
        this.context = context;
        this.iHealthRecordView = iHealthRecordView;
    }

    /**
     * Passes only the error's message text to the view, whatever the id, so the request id plays
     * no part in how an error is shown.
     */
    @Override
    public void showErrorMsg(int id, ErrorBean error) {
        this.iHealthRecordView.showErrorMsg(error.getErrorMessage());
    }

    /**
     * Left empty, so an empty result changes nothing on screen.
     */
    @Override
    public void showEmptyView(int id) {

    }

    @Override
    public void submit(String memberId, String checkTime, String age, String checkNum, String companyName, String hight,
                       String healthWater, String protein, String salt, String fat, String muscleWight, String noFatWight,
                       String wight, String targetWight, String wightControl, String fatControl, String muscleControl,
                       String totalGrade, String fatScore, String healthScore, String fatIndex, String supersession,
                       String nodeType, List<File> updateBitmaps) {
        // Each value goes in as a body field under the key written here, with spellings such as
        // hight and wight sent exactly as they stand. No value is checked for null or blank first.
        Parameter parameter=getParameter(600009,this);
        parameter.addBodyParameter("memberId",memberId);
        parameter.addBodyParameter("checkTime",checkTime);
        parameter.addBodyParameter("age",age);
        parameter.addBodyParameter("checkNum",checkNum);
        parameter.addBodyParameter("companyName",companyName);
        parameter.addBodyParameter("hight",hight);
        parameter.addBodyParameter("healthWater",healthWater);
        parameter.addBodyParameter("protein",protein);
        parameter.addBodyParameter("salt",salt);
        parameter.addBodyParameter("fat",fat);
        parameter.addBodyParameter("muscleWight",muscleWight);
        parameter.addBodyParameter("noFatWight",noFatWight);
        parameter.addBodyParameter("wight",wight);
        parameter.addBodyParameter("targetWight",targetWight);
        parameter.addBodyParameter("wightControl",wightControl);
        parameter.addBodyParameter("fatControl",fatControl);
        parameter.addBodyParameter("muscleControl",muscleControl);
        parameter.addBodyParameter("totalGrade",totalGrade);
        parameter.addBodyParameter("fatScore",fatScore);
        parameter.addBodyParameter("healthScore",healthScore);
        parameter.addBodyParameter("fatIndex",fatIndex);
        parameter.addBodyParameter("supersession",supersession);
        parameter.addBodyParameter("nodeType",nodeType);
        // Headers are added after the body fields and before the upload call, so they are already
        // on the Parameter when the request executes.
        AddRequestHeader.addHeaderParamer(parameter);
        // All files go under the single part name attachment, alongside the body fields built
        // above.
        OKHttpImple.getInstance().executeUploadFile("attachment",updateBitmaps,parameter);
    }


    @Override
    public <T> void onCall(ResponseBean<T> responseBean) {
        super.onCall(responseBean);
        // Any successful response, whatever its body, shows a fixed confirmation through the
        // view's error-message method and then leaves the screen via back.
        iHealthRecordView.showErrorMsg("提交成功");
        iHealthRecordView.back();
    }

    @Override
    public void onFalue(int id, ErrorBean error) {
        super.onFalue(id, error);
    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        // The view is told a request has started, passing true, after the base class's own
        // handling. onAfter ends it the same way.
        iHealthRecordView.onRequestStart(true);

    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        iHealthRecordView.onRequestEnd();

    }

}
