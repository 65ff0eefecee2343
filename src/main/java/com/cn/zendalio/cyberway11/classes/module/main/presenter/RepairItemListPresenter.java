/*
 * Shows the children of one node in a maintenance-item tree and lets the user add an item to an
 * order. getRepairItemList posts the parent id, form type and an optional item-type flag, and
 * keeps its arguments. The pull-to-refresh listener fitted in initXrfreshView replays the request
 * with those kept arguments. initXrfreshView must run before any request ends, since onAfter stops
 * refreshing on the stored view. Replies are told apart by id: 1006 is parsed as a JSON array of
 * RepairItem for the view, and 300031 reports success and closes.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.genneral.filter.MJFilter;
import com.cn.zendalio.cyberway11.classes.genneral.http.OKHttpImple;
import com.cn.zendalio.cyberway11.classes.genneral.utils.AddRequestHeader;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IRepairItemListView;
import com.cn.zendalio.cyberway11.classes.module.main.bean.RepairItem;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IRepairItemListPresenter;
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

public class RepairItemListPresenter extends BasePresenterCompl implements
        IRepairItemListPresenter {
    /**
     * Tree path; 1006 is what getRepairItemList passes to getParameter and what onCall checks
     * before parsing a list.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1006)
    @Method(AppBaseConfig.Method.POST)
    private String commit_data_url = "/maintainApp/maintainItemTree";
    /**
     * Path for adding an item; a 300031 reply shows success and calls back on the view.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(300031)
    @Method(AppBaseConfig.Method.POST)
    private String addMaintainItem = "/maintainApp/addMaintainItem";
    IRepairItemListView iRepairItemListView;
    /**
     * These three hold the last request's arguments so refresh can send it again unchanged.
     */
    private String type;
    private String id;
    private String formType;
    XRefreshView xRefreshView;

    public RepairItemListPresenter(IRepairItemListView iRepairItemListView) {
        this.iRepairItemListView = iRepairItemListView;
    }

    @Override
    public void showErrorMsg(int action, ErrorBean errorBean) {
        iRepairItemListView.showMessage(errorBean.getErrorMessage());
    }

    @Override
    public void showEmptyView(int action) {

    }
    @Override
    public void initXrfreshView(XRefreshView xRefreshView) {
        this.xRefreshView = xRefreshView;
        // Only pull-down refresh is turned on; load-more is off.
        xRefreshView.setPullLoadEnable(false);
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
    }
    @Override
    public void addMaintainItem(String id, String maintainItemId) {
        Parameter parameter = getParameter(300031, this);
        AddRequestHeader.addHeaderParamer(parameter);
        // Both values go in the body; the receiving end reads them as "id" and "maintainItemId".
        parameter.addBodyParameter("id", id);
        parameter.addBodyParameter("maintainItemId", maintainItemId);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void getRepairItemList(String id, String type, String formType) {
        this.id = id;
        this.type = type;
        this.formType = formType;
        Parameter parameter = getParameter(1006, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("parentId", id);
        parameter.addBodyParameter("formType", formType);
        // The value of type is never sent, only whether it is set. For example, type "1" or "x"
        // both add itemType "0", and null or empty adds nothing.
        if (!StringUtil.isEmpty(type)) {
            parameter.addBodyParameter("itemType", "0");
        }
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public <T> void onCall(ResponseBean<T> onCall) {
        super.onCall(onCall);
        String json_str = (String) onCall.getBean();
        // Any exception here, such as a body that is not a JSON array, leaves the view not
        // updated and shows a message instead.
        try {
            if (onCall.getId() == 1006 && !StringUtil.isEmpty(json_str)) {
                // The body is parsed as a JSON array first and written back out for Gson. A body
                // that is an object or plain text throws here.
                JSONArray jsonArray = new JSONArray(json_str);
                if (jsonArray != null) {
                    Gson gson = new Gson();
                    List<RepairItem> list = gson.fromJson(jsonArray.toString(), new
                            TypeToken<List<RepairItem>>() {}.getType());
                    iRepairItemListView.initRepairItem(list);
                }
            }

            // A separate if, not an else: each id is checked on its own.
            if (onCall.getId() == 300031) {
                iRepairItemListView.showMessage("添加成功");
                iRepairItemListView.back();
            }
        } catch (Exception e) {
            iRepairItemListView.showMessage("数据解析失败");
        }
    }

    @Override
    public void onFalue(int action, ErrorBean errorBean) {
        super.onFalue(action, errorBean);

    }

    @Override
    public void onBefore(int action) {
        super.onBefore(action);
        iRepairItemListView.onRequestStart(true);
    }

    @Override
    public void onAfter(int action) {
        super.onAfter(action);
        // Both stop calls run after every request, including addMaintainItem, so xRefreshView must
        // already be set.
        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();
        iRepairItemListView.onRequestEnd();
    }

    /**
     * Refresh and load-more both repeat the same full request; no page number is kept or sent.
     */
    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView
            .XRefreshViewListener() {
        @Override
        public void onRefresh() {
            getRepairItemList(id, type, formType);
        }

        @Override
        public void onLoadMore(boolean isSilence) {
            getRepairItemList(id, type, formType);
        }

        @Override
        public void onRelease(float direction) {

        }

        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {

        }
    };
}
