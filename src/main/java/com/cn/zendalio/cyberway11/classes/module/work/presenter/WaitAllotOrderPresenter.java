/*
 * Loads paged work-order lists for two tabs, orders waiting to be allotted and handled orders, and
 * feeds them to the view. The state field records which list was last requested, so the
 * pull-to-refresh and load-more callbacks re-request that same list, with page reset to 1 or
 * advanced by one. Responses arrive in onCall as JSON arrays of WorkerFormBean: page 1 replaces
 * the view's data and later pages append to it. initXrfreshView must be called before any request
 * finishes, because onAfter stops the refresh view it stores.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.genneral.filter.MJFilter;
import com.cn.zendalio.cyberway11.classes.genneral.http.OKHttpImple;
import com.cn.zendalio.cyberway11.classes.genneral.utils.AddRequestHeader;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.main.bean.WorkerFormBean;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IWaitAllotOrderView;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IWaitAllotOrderPresenter;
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

import java.lang.reflect.Type;
import java.util.ArrayList;

public class WaitAllotOrderPresenter extends BasePresenterCompl implements IWaitAllotOrderPresenter {
    IWaitAllotOrderView iWaitAllotOrderView;

    public WaitAllotOrderPresenter(IWaitAllotOrderView iWaitAllotOrderView) {
        this.iWaitAllotOrderView = iWaitAllotOrderView;
    }

    /**
     * Annotated with id 300021, the same id getWaitAllotOrder passes to getParameter, which ties
     * that request to this path and the POST method.
     */
    @Id(300021)
    @Filter(MJFilter.class)
    @HttpRespon
    @Method(AppBaseConfig.Method.POST)
    private String WAIT_ALLOT_URL = "/maintainApp/formListWaitAllot";

    /**
     * Paired with id 300022 in getWaitCkeckOrder, in the same way the waiting-allot path is paired
     * with 300021.
     */
    @Id(300022)
    @Filter(MJFilter.class)
    @HttpRespon
    @Method(AppBaseConfig.Method.POST)
    private String WAIT_CHECK_URL = "/maintainApp/formListHandled";

    /**
     * Either "0" for the waiting-allot list or "1" for the handled list; each get method sets it
     * and the refresh listener reads it.
     */
    private String state;

    private int page = 1;
    /**
     * Fixed page size sent with every request of both lists.
     */
    private int size = 10;

    XRefreshView xRefreshView;

    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {

        @Override
        public void onRefresh() {
            // 刷新
            page = 1;
            // Refresh repeats whichever list was last loaded, so one of the get methods must
            // already have set state.
            if (state.equals("0")) {
                getWaitAllotOrder(page);
            } else {
                getWaitCkeckOrder(page);
            }
        }

        @Override
        public void onLoadMore(boolean isSilence) {
            // 加载更多
            page++;
            // The page is advanced before the request goes out; if it fails, onFalue steps it
            // back, so moving from page 2 to 3 and failing returns to 2 and the next pull asks for
            // 3 again.
            if (state.equals("0")) {
                getWaitAllotOrder(page);
            } else {
                getWaitCkeckOrder(page);
            }
        }

        @Override
        public void onRelease(float direction) {

        }

        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {

        }
    };

    @Override
    public void showErrorMsg(int id, ErrorBean error) {
        iWaitAllotOrderView.showErroeMsg(error.getErrorMessage());
    }

    @Override
    public void showEmptyView(int id) {

    }

    @Override
    public void initXrfreshView(XRefreshView xRefreshView) {
        this.xRefreshView = xRefreshView;
        //加载更多
        xRefreshView.setPullLoadEnable(true);
        //下拉刷新
        xRefreshView.setPullRefreshEnable(true);
        //自动加载更多
        xRefreshView.setAutoLoadMore(false);
        // The listener is attached last, after both pull directions are enabled and automatic
        // load-more is switched off, so loading more needs an explicit pull.
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
    }

    @Override
    public void getWaitAllotOrder(int page) {
        state = "0";
        this.page = page;
        Parameter parameter = getParameter(300021, this);
        // The argument sets the request page and the field, which onCall checks to decide
        // whether to replace or append.
        parameter.addBodyParameter("page", page + "");
        parameter.addBodyParameter("size", size + "");
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void getWaitCkeckOrder(int page) {
        state = "1";
        this.page = page;
        Parameter parameter = getParameter(300022, this);
        parameter.addBodyParameter("page", page + "");
        parameter.addBodyParameter("size", size + "");
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public <T> void onCall(ResponseBean<T> net) {
        super.onCall(net);
        // The bean is cast to String, so the framework must deliver the raw response text for
        // these requests.
        String responseJson = (String) net.getBean();
        if (!StringUtil.isEmpty(responseJson)) {
            Type type = new TypeToken<ArrayList<WorkerFormBean>>() {
            }.getType();
            ArrayList<WorkerFormBean> list = new Gson().fromJson(responseJson, type);
            // With page 1 the list replaces the view's data; after a load-more has moved page to
            // 2, the same response is appended instead.
            if (page == 1) {
                iWaitAllotOrderView.updateData(list);
            } else {
                iWaitAllotOrderView.loadData(list);
            }

        }
    }

    @Override
    public void onFalue(int id, ErrorBean error) {
        super.onFalue(id, error);
        // Undoes the increment from onLoadMore while keeping page at 1 or above.
        if (page > 1) {
            page--;
        }
    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        iWaitAllotOrderView.onRequestStart(true);
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        // Both indicators are stopped because the same completion handler serves refresh and
        // load-more.
        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();
        iWaitAllotOrderView.onRequestEnd();
    }
}
