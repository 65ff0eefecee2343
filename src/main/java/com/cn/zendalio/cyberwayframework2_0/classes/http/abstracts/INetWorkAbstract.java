package com.cn.zendalio.cyberwayframework2_0.classes.http.abstracts;

import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ResponseBean;
import com.cn.zendalio.cyberwayframework2_0.classes.config.AppBaseConfig;

/** Receiver of a request's events, all on the main thread: onBefore, then onCall or onFalue, then onAfter. */
public abstract class INetWorkAbstract {

    public void onBefore(int id) {
    }

    public void onAfter(int id) {
    }

    public <T> void onCall(ResponseBean<T> responseBean) {
    }

    /** A non-null error goes on to showErrorMsg, and its code may also call showEmptyView or loginTimeOut. */
    public void onFalue(int id, ErrorBean errorBean) {
        if (errorBean == null) {
            return;
        }
        showErrorMsg(id, errorBean);
        if (errorBean.getErrorCode() == AppBaseConfig.emptyErrorCode) {
            showEmptyView(id);
        } else if (errorBean.getErrorCode() == AppBaseConfig.loginTimeOutErrorCode) {
            loginTimeOut(id);
        }
    }

    public void inProgress(float progress, long total, int id) {
    }

    public void loginTimeOut(int id) {
    }

    public abstract void showErrorMsg(int id, ErrorBean errorBean);

    public abstract void showEmptyView(int id);
}
