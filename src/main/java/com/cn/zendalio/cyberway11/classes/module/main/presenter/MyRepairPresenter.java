/*
 * Loads a paged list of repair reports for one status into a pull-to-refresh list. getRepairList
 * stores the status and page, then posts them with a fixed page size of 10 under request id
 * 300006. The refresh listener resets the page to 1 and load-more increments it, and both call
 * getRepairList again with the stored status. onCall parses the reply as a JSON array of
 * RepairBean and either replaces or appends rows depending on the page. onFalue steps the page
 * back and onAfter stops both indicators, so initXrfreshView must run before any request finishes.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.genneral.filter.MJFilter;
import com.cn.zendalio.cyberway11.classes.genneral.http.OKHttpImple;
import com.cn.zendalio.cyberway11.classes.genneral.utils.AddRequestHeader;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IMyRepairView;
import com.cn.zendalio.cyberway11.classes.module.main.bean.RepairBean;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IMyRepairPresenter;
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

public class MyRepairPresenter extends BasePresenterCompl implements IMyRepairPresenter {
    IMyRepairView iMyRepairView;
    /**
     * cur is the 1-based page last requested. The listener changes it before each request goes
     * out, and onCall reads it to decide whether rows replace or append.
     */
    private int cur=1;
    private int size=10;
    XRefreshView xRefreshView;
    private int status=0;
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(300006)
    @Method(AppBaseConfig.Method.POST)
    private String getRepairList = "/maintainApp/workerReportFormList";
    public MyRepairPresenter(IMyRepairView iMyRepairView) {
        this.iMyRepairView=iMyRepairView;
    }

    @Override
    public void showErrorMsg(int action, ErrorBean errorBean) {
        iMyRepairView.showErroeMsg(errorBean.getErrorMessage());
    }

    @Override
    public void showEmptyView(int action) {

    }

    @Override
    public void initXrfreshView(XRefreshView xRefreshView) {
        this.xRefreshView=xRefreshView;
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
    }

    @Override
    public void getRepairList(int status,int cur) {
        // Storing both values lets the refresh and load-more handlers repeat the same status with
        // a new page.
        this.status=status;
        this.cur=cur;
        Parameter parameter = getParameter(300006, this);
        // The values are sent as strings; for example page 3 with size 10 sends "3" and "10".
        parameter.addBodyParameter("page", cur+"");
        parameter.addBodyParameter("size", size+"");
        parameter.addBodyParameter("status",status+"");
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }
    @Override
    public <T> void onCall(ResponseBean<T> onCall) {
        super.onCall(onCall);
        String json_str = (String) onCall.getBean();
        try {
            // An empty body leaves the view unchanged, and any exception while parsing is caught
            // and ignored below, so a bad reply also leaves the list as it was.
            if (!StringUtil.isEmpty(json_str)) {
                JSONArray jsonArray = new JSONArray(json_str);
                if (jsonArray != null) {
                    Gson gson = new Gson();
                    List<RepairBean> list = gson.fromJson(jsonArray.toString(), new TypeToken<List<RepairBean>>() {
                    }.getType());
                    if(list!=null&&list.size()>0){
                        // Page 1 replaces all rows and any later page appends to them.
                        if(cur==1){
                            iMyRepairView.updateData(list);
                        }else{
                            iMyRepairView.loadMoreData(list);
                        }
                    }else{
                        // A null or empty list goes to loadMoreData whatever the page, including
                        // page 1.
                        iMyRepairView.loadMoreData(list);
                    }
                }
            }
        }catch(Exception e){
        }
    }

    @Override
    public void onFalue(int action, ErrorBean errorBean) {
        super.onFalue(action, errorBean);
        // This undoes the increment made by onLoadMore, so the next load-more asks for the same
        // page again. For example, a failed page 3 returns cur to 2, and the next pull requests
        // page 3 again; page 1 stays at 1.
        if(cur>1){
            cur-=1;
        }
    }

    @Override
    public void onAfter(int action) {
        super.onAfter(action);
        // Both indicators are stopped because this runs after every request, whether refresh or
        // load-more started it.
        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();
        iMyRepairView.onRequestEnd();
    }

    @Override
    public void onBefore(int action) {
        super.onBefore(action);
        iMyRepairView.onRequestStart(true);
    }

    private XRefreshView.XRefreshViewListener xRefreshViewListener= new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh() {
            cur=1;
            getRepairList(status,cur);
        }

        @Override
        public void onLoadMore(boolean isSilence) {
            // cur is advanced before the request is sent, and onFalue steps it back if the request
            // fails.
            cur+=1;
            getRepairList(status,cur);
        }

        @Override
        public void onRelease(float direction) {

        }

        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {
        }
    };
}
