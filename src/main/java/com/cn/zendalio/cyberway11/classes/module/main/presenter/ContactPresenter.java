/*
 * Sends the same name-filtered link list request as the checker screen and hands the parsed list
 * of ContactBean objects to the view's initData, without building any rows itself. onBefore and
 * onAfter move the view into and out of its loading state. Error messages from the request are
 * passed to the view as text. searchContact has an empty body, so calling it neither filters the
 * list nor sends a request.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter;

import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.genneral.filter.MJFilter;
import com.cn.zendalio.cyberway11.classes.genneral.http.OKHttpImple;
import com.cn.zendalio.cyberway11.classes.genneral.utils.AddRequestHeader;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.main.activity.ContactActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IContactView;
import com.cn.zendalio.cyberway11.classes.module.main.bean.ContactBean;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IContactPresenter;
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

import org.json.JSONArray;
import org.json.JSONException;

public class ContactPresenter extends BasePresenterCompl implements IContactPresenter {

    /**
     * The value is the endpoint path, sent as POST with id 300004. getDepartmentList passes that
     * same id to getParameter.
     */
    @HttpRespon
    @Filter(MJFilter.class)
    @Method(AppBaseConfig.Method.POST)
    @Id(300004)
    private String getDepartment = "/comm/appInterface/linkList";

    IContactView iContactView;


    public ContactPresenter(IContactView iContactView) {
        this.iContactView = iContactView;
    }

    @Override
    public void showErrorMsg(int action, ErrorBean errorBean) {
        // Only the message string from errorBean is shown, and errorBean is dereferenced without a
        // check.
        iContactView.showErrorMsg(errorBean.getErrorMessage());
    }


    @Override
    public void loginTimeOut(int action) {
        // Adds nothing to the base class behaviour.
        super.loginTimeOut(action);
    }

    @Override
    public void showEmptyView(int action) {

    }


    @Override
    public void getDepartmentList(String name) {
        // This presenter is registered as the callback. The name goes in the body, and the headers
        // are added just before the request is sent.
        Parameter parameter = getParameter(300004, ContactPresenter.this);
        parameter.addBodyParameter("name", name);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public <T> void onCall(ResponseBean<T> onCall) {
        super.onCall(onCall);
        // The reply is cast to String. A null or empty reply leaves the view's current data
        // untouched.
        String json = (String) onCall.getBean();
        try {
            if (!StringUtil.isEmpty(json)) {

                // A reply that is not a JSON array throws a JSONException here. It is printed at
                // the catch below, and initData is not called.
                JSONArray jsonArray = new JSONArray(json);
                if (jsonArray != null) {

                    Gson gson = new Gson();
                    List<ContactBean> list = gson
                            .fromJson(jsonArray.toString(),
                                    new TypeToken<List<ContactBean>>() {
                                    }.getType());
                    // An empty list is handed on too, so the view clears and shows that no one was
                    // found. The isFinishing check skips updating a closing screen. It
                    // requires iContactView to be a ContactActivity, or the cast throws.
                    if (list != null)
                    if (!((ContactActivity) iContactView).isFinishing())
                        iContactView.initData(list);
                }


            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBefore(int action) {
        super.onBefore(action);
        // The loading state starts before the request is sent. onAfter ends it through
        // onRequestEnd.
        iContactView.onRequestStart(true);
    }

    @Override
    public void onAfter(int action) {
        super.onAfter(action);
        iContactView.onRequestEnd();
    }

    @Override
    public void onFalue(int action, ErrorBean errorBean) {
        super.onFalue(action, errorBean);
    }

    @Override
    public void searchContact(String text) {

    }
}
