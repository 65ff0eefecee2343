/*
 * Shows one patrol task step, either from the server or from the local LitePal database, and
 * submits a review of that step with images. Each request builds a Parameter with getParameter and
 * the same number as the @Id on its endpoint field, adds headers, and runs it on the OKHttpImple
 * singleton. Replies come back through onBefore, onCall, onFalue and onAfter, and onCall tells
 * them apart by that id. The two offline methods read local tables on the spot and do nothing when
 * loadUserInfo returns null.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter;

import android.database.Cursor;

import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.genneral.filter.MJFilter;
import com.cn.zendalio.cyberway11.classes.genneral.http.OKHttpImple;
import com.cn.zendalio.cyberway11.classes.genneral.utils.AddRequestHeader;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.model.UserInfoBean;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.ICruiseTaskDetailView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.Attachment;
import com.cn.zendalio.cyberway11.classes.module.work.bean.CruiseTaskDetailBean;
import com.cn.zendalio.cyberway11.classes.module.work.bean.CruiseTaskUnlineDetailBean;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.ICruiseTaskDetailPresenter;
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

import java.io.File;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 描述:  巡更任务详情
 */
public class CruiseTaskDetailPresenter extends BasePresenterCompl implements ICruiseTaskDetailPresenter {
    /**
     * Every callback and offline method writes to this view, so it is set once in the constructor
     * and must not be null before any request is made.
     */
    ICruiseTaskDetailView iCruiseTaskDetailView;

    /***
     * 步骤提交
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1005)
    @Method(AppBaseConfig.Method.UPLOAD)
    private String patrol_auditStep = "/patrol/appInterface/auditStep";
    /***
     * 任务步骤详情
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(500008)
    @Method(AppBaseConfig.Method.POST)
    private String patrol_taskStepDetail = "/patrol/appInterface/taskStepDetail";

    public CruiseTaskDetailPresenter(ICruiseTaskDetailView iCruiseTaskDetailView) {
        this.iCruiseTaskDetailView = iCruiseTaskDetailView;
    }

    @Override
    public void getTaskDetail(String stepId) {
        // 500008 is the id on patrol_taskStepDetail, and onCall uses it to recognise this reply;
        // headers are added before the body field.
        Parameter parameter = getParameter(500008, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("stepId", stepId);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void submit(String stepId, String score, String description, String agree, List<File> fileList) {
        // 1005 is the id on patrol_auditStep, so a success reaches the 1005 branch of onCall,
        // which reports success and closes the screen.
        Parameter parameter = getParameter(1005, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("stepId", stepId);
        parameter.addBodyParameter("score", score);
        parameter.addBodyParameter("description", description);
        parameter.addBodyParameter("agree", agree);
        // The files are sent under the form field "stepSpotCheckImg" in the same request as the
        // text fields.
        OKHttpImple.getInstance().executeUploadFile("stepSpotCheckImg", fileList, parameter);
    }

    @Override
    public void getUnlineTaskDetail(String stepId) {
        // The user is only checked for null here; the query below is filtered by stepId alone.
        UserInfoBean userInfoBean = loadUserInfo();
        if (userInfoBean != null) {
            /**
             * 查询检查项详细位置信息
             */
            String sql = "select c.checkresult as checkresult,c.name as name,c.placename as placename,a.status " +
                    "as status,a.type as type,a.description as description,b.code as code from PatrolItem as b,TaskStep as c left join Problem as a on a.taskstepid=c.stepid " +
                    "where b.itemid=c.itemid " +
                    "and c.stepid=? ";
            // The LEFT JOIN on Problem keeps a step that has no problem, and its status, type and
            // description columns then come back empty; stepId is bound to the ? placeholder.
            Cursor cursor = DataSupport.findBySQL(sql, stepId);
            try {
            // No rows leaves the view untouched; if several Problem rows match the step, only the
            // first row is shown.
            if (cursor.getCount()!=0){
                cursor.moveToFirst();
                CruiseTaskUnlineDetailBean taskUnlineDetailBean = cursorToModel(cursor);
                if (taskUnlineDetailBean != null) {
                    iCruiseTaskDetailView.initUnlineData(taskUnlineDetailBean);
                }
            }
            } finally {
                // The finally block closes the cursor even when mapping or the view callback
                // throws.
                cursor.close();
            }
        }

    }

    @Override
    public void getUnlineAttachment(String stepId) {
        UserInfoBean userInfoBean = loadUserInfo();
        if (userInfoBean != null) {
            // Attachments are matched on the current user's id and on ownerObjectId equal to the
            // step id; an empty list is still passed to the view.
            List<Attachment> list = DataSupport.where("userId=? and ownerObjectId=? ", userInfoBean.getId(), stepId).
                    find(Attachment.class);
            if (list != null) {
                iCruiseTaskDetailView.initUnlineImg(list);
            }
        }
    }
    /**
     * Reads the current row by the column aliases in the SQL above, so renaming an alias there
     * means changing the matching name here.
     */
    private CruiseTaskUnlineDetailBean cursorToModel(Cursor cursor){
        CruiseTaskUnlineDetailBean cruiseTaskUnlineDetailBean=  new CruiseTaskUnlineDetailBean();
        cruiseTaskUnlineDetailBean.setCheckResult(cursor.getInt(cursor.getColumnIndex("checkresult")));
        cruiseTaskUnlineDetailBean.setStepName(cursor.getString(cursor.getColumnIndex("name")));
        cruiseTaskUnlineDetailBean.setPlaceName(cursor.getString(cursor.getColumnIndex("placename")));
        cruiseTaskUnlineDetailBean.setProblemDescription(cursor.getString(cursor.getColumnIndex("description")));
        cruiseTaskUnlineDetailBean.setProblemStatus(cursor.getInt(cursor.getColumnIndex("status")));
        cruiseTaskUnlineDetailBean.setProblemType(cursor.getInt(cursor.getColumnIndex("type")));
        cruiseTaskUnlineDetailBean.setItemCode(cursor.getString(cursor.getColumnIndex("code")));
        return cruiseTaskUnlineDetailBean;
    }

    @Override
    public void showErrorMsg(int action, ErrorBean errorBean) {

    }

    @Override
    public void showEmptyView(int action) {

    }

    @Override
    public <T> void onCall(ResponseBean<T> responseBean) {
        // The base class handles the response first; the dispatch below then chooses a branch by
        // request id.
        super.onCall(responseBean);
        if (responseBean.getId() == 500008) {
            // For this id the bean is used as raw JSON text, so it is cast to String before
            // parsing.
            String data = (String) responseBean.getBean();
            if (!StringUtil.isEmpty(data)) {
                Gson gson = new Gson();
                CruiseTaskDetailBean cruiseTaskDetailBean = gson.fromJson(data, new TypeToken<CruiseTaskDetailBean>() {
                }.getType());
                if (cruiseTaskDetailBean != null) {
                    iCruiseTaskDetailView.initData(cruiseTaskDetailBean);
                }
            }
        } else if (responseBean.getId() == 1005) {
            // The success text goes out through the view's showErrorMsg channel, then back()
            // leaves the screen.
            iCruiseTaskDetailView.showErrorMsg("提交成功");
            iCruiseTaskDetailView.back();
        }
    }

    @Override
    public void onFalue(int action, ErrorBean errorBean) {
        super.onFalue(action, errorBean);
        // A null errorBean shows nothing, though onAfter still ends the loading state.
        if (errorBean != null) {
            iCruiseTaskDetailView.showErrorMsg(errorBean.getErrorMessage());
        }
    }

    @Override
    public void onBefore(int action) {
        super.onBefore(action);
        // onBefore and onAfter come as a pair around each request, so the loading indicator starts
        // here and ends in onAfter.
        iCruiseTaskDetailView.onRequestStart(true);
    }

    @Override
    public void onAfter(int action) {
        super.onAfter(action);
        iCruiseTaskDetailView.onRequestEnd();
    }
}
