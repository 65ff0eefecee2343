/*
 * Pages through a list of records behind a pull-to-refresh view. The listener set in
 * initXrfreshView resets or advances the page counter cur and then calls getRecodeList, which
 * sends a POST with id 300005 carrying the page number and page size. The last start and end times
 * are kept in fields, so refresh and load-more repeat the same query. A change to either time
 * restarts the paging at page 1. Error messages reach the view through showErrorMsg.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter;

import android.text.TextUtils;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.genneral.filter.MJFilter;
import com.cn.zendalio.cyberway11.classes.genneral.http.OKHttpImple;
import com.cn.zendalio.cyberway11.classes.genneral.utils.AddRequestHeader;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IThroughRecodeView;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IThroughRecodePresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Filter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.HttpRespon;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Method;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.zendalio.cyberwayframework2_0.classes.config.AppBaseConfig;
import com.cn.zendalio.cyberwayframework2_0.classes.http.bean.Parameter;

public class ThroughRecodePresenter extends BasePresenterCompl implements IThroughRecodePresenter {
    IThroughRecodeView iThroughRecodeView;

    /**
     * These hold the last query times and start as empty strings, so a first call with non-empty
     * times resets cur to 1, which is its value already.
     */
    private String startTime = "";
    private String endTime = "";
    XRefreshView xRefreshView;
    /**
     * The 1-based page number and a fixed page size, both sent with every request.
     */
    private int cur = 1;
    private int size = 10;

    /**
     * Id 300005 ties this field to the getParameter call in getRecodeList.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(300005)
    @Method(AppBaseConfig.Method.POST)
    private String getThroughRecode = "";


    public ThroughRecodePresenter(IThroughRecodeView iThroughRecodeView) {
        this.iThroughRecodeView = iThroughRecodeView;
    }


    @Override
    public void showErrorMsg(int action, ErrorBean errorBean) {
        iThroughRecodeView.showErrorMsg(errorBean.getErrorMessage());
    }

    @Override
    public void showEmptyView(int action) {

    }

    //请求执行通行记录的查询
    @Override
    public void getRecodeList(String startTime, String endTime) {
        // Example: after page 3 has loaded for one range, a new end time resets cur to 1, while
        // the same times keep cur so load-more continues; TextUtils.equals treats two nulls as
        // equal.
        if (!TextUtils.equals(startTime, this.startTime) || !TextUtils.equals(endTime, this.endTime)) {
            cur = 1;
        }
        // The times are saved after the comparison, so the next call compares against this query.
        this.startTime=startTime;
        this.endTime=endTime;
        Parameter parameter = getParameter(300005, this);
        // Page values are sent as decimal strings; e.g. cur 2 and size 10 ask for the second page
        // of ten records.
        parameter.addBodyParameter("cur", cur + "");
        parameter.addBodyParameter("size", size + "");
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    //下拉刷新控件的初始化操作
    @Override
    public void initXrfreshView(XRefreshView xRefreshView) {
        // Keeps the view and enables both pull directions; the listener field is already set here
        // because field initializers run during construction.
        this.xRefreshView = xRefreshView;
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
    }

    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh() {
            // Refresh goes back to page 1 and reuses the stored times.
            cur = 1;
            getRecodeList(startTime, endTime);
        }

        @Override
        public void onLoadMore(boolean isSilence) {
            // Load-more advances cur before requesting, e.g. from 1 to 2 for the second page.
            cur++;
            getRecodeList(startTime, endTime);
        }

        @Override
        public void onRelease(float direction) {

        }

        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {

        }
    };
}
