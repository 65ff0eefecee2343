/*
 * Sends clock-in and clock-out requests carrying an address and coordinates, and shows the
 * server's clock time when a reply arrives. The two upload methods build POST requests with ids
 * 300001 and 300046, which match the @Id on the endpoint fields. Both share one onCall handler,
 * which reads clockTime as epoch milliseconds and formats it for the view. initView supplies the
 * context that onAfter passes to the view; until initView is called, that context is null.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter;

import android.content.Context;

import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.genneral.filter.MJFilter;
import com.cn.zendalio.cyberway11.classes.genneral.http.OKHttpImple;
import com.cn.zendalio.cyberway11.classes.genneral.utils.AddRequestHeader;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.ISigninView;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.ISigninPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Filter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.HttpRespon;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Method;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ResponseBean;
import com.cn.zendalio.cyberwayframework2_0.classes.config.AppBaseConfig;
import com.cn.zendalio.cyberwayframework2_0.classes.http.bean.Parameter;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class SigninPresenter extends BasePresenterCompl implements ISigninPresenter {
    /**
     * Clock-in endpoint; 300001 is the id that uploadSignIn passes to getParameter.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(300001)
    @Method(AppBaseConfig.Method.POST)
    private String urlSignIn = "/comm/appInterface/clockin";
    //下班打卡的网络请求id和接口地址
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(300046)
    @Method(AppBaseConfig.Method.POST)
    private String clock_out = "/comm/appInterface/clockout";

    public ISigninView mISigninView;
    public Context context;

    public SigninPresenter(ISigninView mISigninView) {
        this.mISigninView = mISigninView;
    }

    //初始化
    @Override
    public void initView(Context context) {
        this.context = context;
    }


    //向服务器发出上班打卡的请求
    @Override
    public void uploadSignIn(String address, String latitude, String longitude) {
        // The three values go into the body as given strings, with no check on their format or
        // emptiness.
        Parameter parameter = getParameter(300001, this);
        parameter.addBodyParameter("address", address);
        parameter.addBodyParameter("latitude", latitude);
        parameter.addBodyParameter("longitude", longitude);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    //向服务器发出下班打卡的请求
    @Override
    public void uploadClockOut(String address, String latitude, String longitude) {
        // Same body as uploadSignIn; only the id 300046 differs, and it selects the clockout
        // endpoint.
        Parameter parameter = getParameter(300046, this);
        parameter.addBodyParameter("address", address);
        parameter.addBodyParameter("latitude", latitude);
        parameter.addBodyParameter("longitude", longitude);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    //打卡后，收到请求结果后需要执行的操作
    @Override
    public <T> void onCall(ResponseBean<T> onCall) {
        super.onCall(onCall);
        // Clock-in and clock-out replies both land here, because the id is not checked; a body
        // whose text is empty is skipped.
        if (!StringUtil.isEmpty(onCall.getBean().toString())) {
            try {
                JSONObject object = new JSONObject(onCall.getBean().toString());
                // optString gives "" when clockTime is missing, so parseLong then throws
                // NumberFormatException, which is caught below and the view is not updated.
                String clockTime = object.optString("clockTime");
                // clockTime is read as milliseconds since the epoch and shown as a two-digit year,
                // month, day and 24-hour time in the device's default time zone.
                SimpleDateFormat sDateFormat = new SimpleDateFormat("yy-MM-dd HH:mm:ss");
                String DateString = sDateFormat.format(new Date(Long.parseLong(clockTime) + ((long) 0 * 1000)));
                mISigninView.initData(DateString);
            } catch (JSONException | NumberFormatException e) {
                e.printStackTrace();
            }

        }
    }

    // 执行错误请求返回的信息
    @Override
    public void onFalue(int action, ErrorBean errorBean) {
        super.onFalue(action, errorBean);
    }

    // 执行网络请求前的操作
    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        // Shows the view's waiting state after the superclass hook has run.
        mISigninView.onRequestStart(true);
    }

    // 执行网络请求后的操作
    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        // Passes the context stored by initView, which is null if initView was never called.
        mISigninView.onRequestEnd(context);
    }

    @Override
    public void loginTimeOut(int id) {

    }

    //显示错误码提示操作
    @Override
    public void showErrorMsg(int action, ErrorBean errorBean) {
        // Forwards the error text from errorBean to the view as a message.
        mISigninView.showMessage(errorBean.getErrorMessage());
    }

    @Override
    public void showEmptyView(int action) {

    }



}
