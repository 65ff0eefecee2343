/*
 * Drives the screen for starting an inspection by hand. It loads the departments for a community,
 * then the inspection items for a department, and finally uploads the filled-in result with
 * attached files. The three requests are told apart in onCall by their ids 500011, 500012 and
 * 500014. List replies are parsed from JSON and passed to the view only when they hold at least
 * one entry. The context given to the constructor must be the hosting FaqiCheckActivity, because a
 * successful submit casts it to close the screen. Submit failures reach the view through
 * showErrorMsg and, for connection errors, onFalue.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter;

import android.content.Context;

import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.genneral.filter.MJFilter;
import com.cn.zendalio.cyberway11.classes.genneral.http.OKHttpImple;
import com.cn.zendalio.cyberway11.classes.genneral.utils.AddRequestHeader;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.work.activity.FaqiCheckActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IFaqiCheckView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.DepartmentQueryBean;
import com.cn.zendalio.cyberway11.classes.module.work.bean.ItemBean;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IFaqiCheckPresenter;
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

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 发起巡检
 */

public class FaqiCheckPresenter extends BasePresenterCompl implements IFaqiCheckPresenter {
    IFaqiCheckView iFaqiCheckView;
    Context context;

    public FaqiCheckPresenter(Context context, IFaqiCheckView faqiCheckView) {
        iFaqiCheckView = faqiCheckView;
        this.context = context;

    }
    /**
     * 获取巡查科室列表
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(500011)
    @Method(AppBaseConfig.Method.POST)
    private String getItemDepartmentList = "/patrol/appInterface/itemDepartmentList";

    /**
     * 获取巡查项目
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(500012)
    @Method(AppBaseConfig.Method.POST)
    private String get_Patrol_itemList = "/patrol/appInterface/itemListByCommunity";
    /**
     * 发起巡检
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(500014)
    @Method(AppBaseConfig.Method.UPLOAD)
    private String get_Patrol_patrolBySelf = "/patrol/appInterface/patrolBySelf";

    @Override
    public void getDepartmentList(String communityId) {
        Parameter parameter = getParameter(500011, this);
        AddRequestHeader.addHeaderParamer(parameter);
        // An empty communityId is left out of the body rather than sent as an empty value; the
        // other two requests follow the same rule.
        if (!StringUtil.isEmpty(communityId)) {
            parameter.addBodyParameter("communityId", communityId);
        }
        OKHttpImple.getInstance().execute(parameter);

    }

    @Override
    public void getPatrolItemList(String communityId, String departName) {
        Parameter parameter = getParameter(500012, this);
        AddRequestHeader.addHeaderParamer(parameter);
        if (!StringUtil.isEmpty(communityId)) {
            parameter.addBodyParameter("communityId", communityId);
        }
        // departName is always added, even when empty.
        parameter.addBodyParameter("departName", departName);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void getPatrolPatrolBySelf(String checkName, String comunityId, String itemId, String checkResult, String questionType, String details, String place, String described, String phone, List<File> fileList) {
        Parameter parameter = getParameter(500014, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("taskName", checkName);
        if (!StringUtil.isEmpty(comunityId)) {
            parameter.addBodyParameter("communityId", comunityId);
        }
        parameter.addBodyParameter("itemId", itemId);
        parameter.addBodyParameter("checkResult", checkResult);
        parameter.addBodyParameter("questionType", questionType);
        parameter.addBodyParameter("place", place);
        // The fields sent depend on the answers. With checkResult "1" the problem description is
        // added. With checkResult "1" and questionType "4", the address (the same place value
        // again), reporter name from described and reporter phone are added too. For example,
        // checkResult "0" sends only taskName, communityId, itemId, checkResult, questionType and
        // place.
        if ("1".equals(checkResult)) {
            parameter.addBodyParameter("questionDescription", details);

        }
        if ("1".equals(checkResult) && "4".equals(questionType)) {
            parameter.addBodyParameter("address", place);
            parameter.addBodyParameter("reporterName", described);
            parameter.addBodyParameter("reporterPhone", phone);
        }

        // Every file in fileList goes under the single part name "checkAttachment".
        OKHttpImple.getInstance().executeUploadFile("checkAttachment", fileList, parameter);
    }

    @Override
    public void showErrorMsg(int id, ErrorBean errorBean) {
        iFaqiCheckView.showErrorMsg(errorBean.getErrorMessage());
        // A failed submit also calls delete on the view, as a successful one does in onCall.
        if (id == 500014) {
            iFaqiCheckView.delete();
        }
    }

    @Override
    public void showEmptyView(int id) {

    }

    @Override
    public <T> void onCall(ResponseBean<T> string) {
        super.onCall(string);
        if (string.getId() == 500011) {
            String watchRecordList = (String) string.getBean();
            if (!StringUtil.isEmpty(watchRecordList)) {
                java.lang.reflect.Type responseType = new TypeToken<DepartmentQueryBean>() {
                }.getType();
                DepartmentQueryBean pcQueryBeanCategoryList = new Gson().fromJson(watchRecordList, responseType);
                // The department list is taken from the parsed wrapper. A null or empty list is
                // not passed to fillDept, so the view keeps what it showed.
                ArrayList<DepartmentQueryBean.Category> categoryQueryBeanList = pcQueryBeanCategoryList.getDepartmentList();
                if (categoryQueryBeanList != null && categoryQueryBeanList.size() > 0) {
                    iFaqiCheckView.fillDept(categoryQueryBeanList);
                }
            }
        } else if (string.getId() == 500012) {
            String watchRecordList = (String) string.getBean();
            if (!StringUtil.isEmpty(watchRecordList)) {
                java.lang.reflect.Type responseType = new TypeToken<ArrayList<ItemBean>>() {
                }.getType();
                ArrayList<ItemBean> pcQueryBeanCategoryList = new Gson().fromJson(watchRecordList, responseType);
                if (pcQueryBeanCategoryList != null && pcQueryBeanCategoryList.size() > 0) {
                    iFaqiCheckView.fillItem(pcQueryBeanCategoryList);
                }
            }
        } else if (string.getId() == 500014) {

            // Shows a toast, closes the activity and then calls delete; the cast needs the
            // constructor's context to be a FaqiCheckActivity.
            ToastUtil.show(context,"任务提交成功");
            ((FaqiCheckActivity) context).finish();
            iFaqiCheckView.delete();
        }
    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        // Only the submit shows the loading state, but onAfter ends it for every id.
        if (id == 500014) {
            iFaqiCheckView.onRequestStart(true);
        }
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        iFaqiCheckView.onRequestEnd();
    }

    @Override
    public void onFalue(int id, ErrorBean errorBean) {
        super.onFalue(id, errorBean);
        if (id == 500014) {
            // Only submit errors whose message contains "Failed to connect to" or "timeout" get
            // this extra notice. A null message or any other text adds nothing here.
            if (errorBean.getErrorMessage() != null && (errorBean.getErrorMessage().contains("Failed to connect to") || errorBean.getErrorMessage().contains("timeout"))) {
                iFaqiCheckView.showErrorMsg("已保存到本地");
            }
        }
    }

}
