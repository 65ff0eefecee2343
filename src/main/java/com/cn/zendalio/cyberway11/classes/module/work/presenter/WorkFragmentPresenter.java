/*
 * Asks the server for the current user's task count and passes the raw response string to the view
 * so it can update a badge. getWorkerHandingFormCount builds and sends the request. onCall
 * forwards the result, and onAfter ends the view's loading state.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter;

import android.content.Context;
import android.view.View;

import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.genneral.filter.MJFilter;
import com.cn.zendalio.cyberway11.classes.genneral.http.OKHttpImple;
import com.cn.zendalio.cyberway11.classes.genneral.utils.AddRequestHeader;
import com.cn.zendalio.cyberway11.classes.genneral.utils.SharedPrefrenceUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.main.activity.MainActivity;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.model.UserInfoBean;
import com.cn.zendalio.cyberway11.classes.module.work.fragment.iView.IWorkView;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IWorkFragmentPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Filter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.HttpRespon;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Method;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ResponseBean;
import com.cn.zendalio.cyberwayframework2_0.classes.config.AppBaseConfig;
import com.cn.zendalio.cyberwayframework2_0.classes.http.bean.Parameter;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.LUtil;

public class WorkFragmentPresenter extends BasePresenterCompl implements IWorkFragmentPresenter {

    /**
     * The id 2000028 links this URL field to the getParameter call in getWorkerHandingFormCount
     * and to the id check in onCall.
     */
    @Filter(MJFilter.class)
    @Id(2000028)
    @Method(AppBaseConfig.Method.POST)
    @HttpRespon
    private String WORKERHANDINGFormCOUNT_URL_URL = "/flow/app/myTaskCount";
    IWorkView iWorkView;
    Context context;
    UserInfoBean userInfoBean;

    /**
     * The context must be a MainActivity, because it is cast so that the user info can be loaded
     * into the field.
     */
    public WorkFragmentPresenter(Context context, IWorkView iWorkView) {
        this.iWorkView = iWorkView;
        this.context = context;
        userInfoBean = ((MainActivity)this.context).loadUserInfo();
    }

    @Override
    public void showErrorMsg(int action, ErrorBean errorBean) {

    }

    @Override
    public void showEmptyView(int action) {

    }

    @Override
    public void onclick(View view) {

    }


    @Override
    public void getWorkerHandingFormCount() {
        // Reads the user info again from SharedPrefrenceUtil into a local that hides the field.
        // The body gets type=worker only when roleType equals "maintainer". When the user or the
        // role is null, or the role is anything else, no type parameter is sent.
        UserInfoBean userInfoBean = SharedPrefrenceUtil.getUserInfo();
        Parameter parameter = getParameter(2000028, this);
        if (userInfoBean != null) {
            if (userInfoBean.getRoleType() != null) {
                if(userInfoBean.getRoleType().equals("maintainer")) {
                    parameter.addBodyParameter("type", "worker");
                }
            }
        }
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void onBefore(int action) {
        super.onBefore(action);

    }

    @Override
    public void onAfter(int action) {
        // Runs after every request, whatever its id, so the view leaves its loading state on
        // success and on failure alike.
        super.onAfter(action);
        iWorkView.onRequestEnd();

    }

    @Override
    public void onFalue(int action, ErrorBean errorBean) {
        super.onFalue(action, errorBean);

    }

    @Override
    public <T> void onCall(ResponseBean<T> responseBean) {
        super.onCall(responseBean);
        LUtil.e("TAG","----" +responseBean.getBean().toString());
        // Only the count request is handled here. A non-empty JSON string goes to the view
        // unparsed, and an empty one leaves the badge as it was.
        if (responseBean.getId() == 2000028) {
            String json = (String) responseBean.getBean();

            if (!StringUtil.isEmpty(json)) {
                iWorkView.updateBadgeView(json);
            }

        }
    }
}
