/*
 * Sends a work-order audit decision and loads a form's work-hour proportion choices for the
 * examine view. orderExamine and workProportion each build a Parameter under their own id (300035
 * or 300048), which the annotated endpoint fields bind to POST paths. Both then run it through
 * OKHttpImple. onCall branches on the response id. An audit success shows a message, closes the
 * detail screen and goes back. A proportion response is parsed as a JSON array into strings, gets
 * a default entry appended and is handed to the view. onBefore and onAfter bracket each request
 * with the view's progress state.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter;

import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.genneral.filter.MJFilter;
import com.cn.zendalio.cyberway11.classes.genneral.http.OKHttpImple;
import com.cn.zendalio.cyberway11.classes.genneral.utils.AddRequestHeader;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.main.activity.MyWordOrderDetailActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IExamineOrderView;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IExamineOrderPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Filter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.HttpRespon;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Method;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ResponseBean;
import com.cn.zendalio.cyberwayframework2_0.classes.config.AppBaseConfig;
import com.cn.zendalio.cyberwayframework2_0.classes.http.bean.Parameter;
import com.cn.zendalio.cyberwayframework2_0.classes.manager.ActivityTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class ExamineOrderPresenter extends BasePresenterCompl implements IExamineOrderPresenter {
    /**
     * Id 300035 is also used by orderExamine and matched in onCall, so the three numbers must stay
     * equal.
     */
    @Filter(value = MJFilter.class)
    @HttpRespon
    @Id(value = 300035)
    @Method(value = AppBaseConfig.Method.POST)
    private String order_examine = "/maintainApp/auditForm";

    /**
     * Id 300048 pairs this path with workProportion and the second branch of onCall.
     */
    @Filter(value = MJFilter.class)
    @HttpRespon
    @Id(value = 300048)
    @Method(value = AppBaseConfig.Method.POST)
    private String workHourProportionList = "/maintainApp/workHourProportionList";

    /**
     * Replaced with a new list on every 300048 response, so the view never receives entries from
     * an earlier response.
     */
    private ArrayList<String> proList;


    private IExamineOrderView iExamineOrderView;

    public ExamineOrderPresenter(IExamineOrderView iExamineOrderView) {
        this.iExamineOrderView = iExamineOrderView;
    }

    @Override
    public void showErrorMsg(int action, ErrorBean errorBean) {
        // Only the error's message text reaches the view.
        iExamineOrderView.showErrorMsg(errorBean.getErrorMessage());
    }

    @Override
    public void showEmptyView(int action) {

    }


    @Override
    public void orderExamine(String id, String maintainItemIds, String emergencyLevel, String auditResultCode, String checkerId,
                             String remark, String feedback, String workHourProportion) {
        Parameter parameter = getParameter(300035, this);
        AddRequestHeader.addHeaderParamer(parameter);
        // These five fields are always sent, even when empty; the three after them are optional.
        parameter.addBodyParameter("id", id);
        parameter.addBodyParameter("maintainItemIds", maintainItemIds);
        parameter.addBodyParameter("emergencyLevel", emergencyLevel);
        parameter.addBodyParameter("auditResultCode", auditResultCode);
        parameter.addBodyParameter("workHourProportion", workHourProportion);
        // Optional fields are added only when StringUtil.isEmpty reports them non-empty, so a
        // blank value leaves the key out instead of sending an empty string.
        if (!StringUtil.isEmpty(checkerId)) {
            parameter.addBodyParameter("checkerId", checkerId);
        }
        if (!StringUtil.isEmpty(remark)) {
            parameter.addBodyParameter("remark", remark);
        }
        if (!StringUtil.isEmpty(feedback)) {
            parameter.addBodyParameter("feedback", feedback);
        }
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void workProportion(String formId) {
        Parameter parameter = getParameter(300048, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("formId", formId);
        OKHttpImple.getInstance().execute(parameter);
    }


    @Override
    public <T> void onCall(ResponseBean<T> onCall) {
        super.onCall(onCall);
        if (onCall.getId() == 300035) {
            // The success text goes through the same showErrorMsg view method used for errors.
            iExamineOrderView.showErrorMsg("审核成功");
            ActivityTask.getInstance().finishActivity(MyWordOrderDetailActivity.class);
            iExamineOrderView.back();
        } else if (onCall.getId()==300048) {
            // The body's string form must be a JSON array. Each element's toString becomes one
            // option, so ["a","b"] yields ["a","b","默认比例:1"].
            String str = onCall.getBean().toString();
            proList = new ArrayList<>();
            if (!StringUtil.isEmpty(str)){
                try {
                    JSONArray jsonArray = new JSONArray(str);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        String s = jsonArray.get(i).toString();
                        proList.add(s);
                    }
                    // The default entry is always appended last, after the parsed options.
                    proList.add("默认比例:1");
                    iExamineOrderView.setProportionData(proList);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else {
                // An empty body still gives the view a list, holding only the default entry.
                proList.add("默认比例:1");
                iExamineOrderView.setProportionData(proList);
            }
        }
    }

    @Override
    public void onFalue(int action, ErrorBean errorBean) {
        // Only delegates to the base class; no message is shown here.
        super.onFalue(action, errorBean);
    }

    @Override
    public void onBefore(int action) {
        super.onBefore(action);
        // Paired with onRequestEnd in onAfter.
        iExamineOrderView.onRequestStart(true);


    }

    @Override
    public void onAfter(int action) {
        super.onAfter(action);
        iExamineOrderView.onRequestEnd();
    }
}
