/*
 * Shows the top level of a maintenance-item tree and lets the user add an item to an order.
 * getRepairItemList always asks for the children of the root, with a form type and an optional
 * item-type flag, and keeps its arguments. The pull-to-refresh listener fitted in initXrfreshView
 * resends the request with those kept arguments. initXrfreshView must run before a request ends,
 * since onAfter stops refreshing on the stored view. Reply 1006 is parsed into RepairItem objects
 * for the view, and 300031 reports success and closes.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.genneral.filter.MJFilter;
import com.cn.zendalio.cyberway11.classes.genneral.http.OKHttpImple;
import com.cn.zendalio.cyberway11.classes.genneral.utils.AddRequestHeader;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.main.activity.RepairItemActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IRepairItemView;
import com.cn.zendalio.cyberway11.classes.module.main.bean.RepairItem;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IRepairItemPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Filter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.HttpRespon;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Method;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ResponseBean;
import com.cn.zendalio.cyberwayframework2_0.classes.config.AppBaseConfig;
import com.cn.zendalio.cyberwayframework2_0.classes.http.bean.Parameter;
import com.cn.zendalio.cyberwayframework2_0.classes.manager.ActivityTask;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONArray;

public class RepairItemPresenter extends BasePresenterCompl implements
        IRepairItemPresenter {
    /**
     * Tree path; 1006 is the id getRepairItemList passes and the one onCall checks before parsing
     * a list.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1006)
    @Method(AppBaseConfig.Method.POST)
    private String commit_data_url = "/maintainApp/maintainItemTree";
    /**
     * Path for adding an item; its 300031 reply leads to a success message and back.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(300031)
    @Method(AppBaseConfig.Method.POST)
    private String addMaintainItem = "/maintainApp/addMaintainItem";
    IRepairItemView iRepairItemView;
    /**
     * Kept from the last getRepairItemList call so the refresh listener can resend it.
     */
    private String type;
    private String formType;
    XRefreshView xRefreshView;

    public RepairItemPresenter(IRepairItemView iRepairItemView) {
        this.iRepairItemView = iRepairItemView;
    }

    @Override
    public void showErrorMsg(int action, ErrorBean errorBean) {
        iRepairItemView.showMessage(errorBean.getErrorMessage());
    }

    @Override
    public void showEmptyView(int action) {

    }
    @Override
    public void initXrfreshView(XRefreshView xRefreshView) {
        this.xRefreshView = xRefreshView;
        // Only pull-down refresh is enabled; load-more stays off.
        xRefreshView.setPullLoadEnable(false);
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
    }

    @Override
    public void addMaintainItem(String id, String maintainItemId) {
        Parameter parameter = getParameter(300031, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("id", id);
        parameter.addBodyParameter("maintainItemId", maintainItemId);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void getRepairItemList(String type, String formType) {
        this.type = type;
        this.formType = formType;
        Parameter parameter = getParameter(1006, this);
        AddRequestHeader.addHeaderParamer(parameter);
        // The parent is always "ROOT", so this request asks for the top level of the tree.
        parameter.addBodyParameter("parentId", "ROOT");
        parameter.addBodyParameter("formType", formType);
        // Only whether type is set matters: any non-empty value sends itemType "0", and null or
        // empty sends nothing.
        if (!StringUtil.isEmpty(type)) {
            parameter.addBodyParameter("itemType", "0");
        }
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public <T> void onCall(ResponseBean<T> onCall) {
        super.onCall(onCall);
        // The cast is done before the try block, so the catch below does not handle it.
        String json_str = (String) onCall.getBean();
        try {
            // Any exception here, such as a body that is not a JSON array, is caught. The view
            // is then not updated and a message is shown.
            if (onCall.getId() == 1006 && !StringUtil.isEmpty(json_str)) {
                // Parsing as a JSON array first makes a body that is not an array throw here
                // rather than reach Gson.
                JSONArray jsonArray = new JSONArray(json_str);
                if (jsonArray != null) {
                    Gson gson = new Gson();
                    List<RepairItem> list = gson.fromJson(jsonArray.toString(), new
                            TypeToken<List<RepairItem>>() {
                            }.getType());
                    iRepairItemView.initRepairItem(list);
                }
            }

            // Checked on its own, not as an else of the 1006 branch.
            if (onCall.getId() == 300031) {
                iRepairItemView.showMessage("添加成功");
                // back() tells the order detail to reload and closes the picker.
                iRepairItemView.back();
            }
        } catch (Exception e) {
            // The stack trace is logged before the message, so the cause stays visible in the log.
            e.printStackTrace();
            iRepairItemView.showMessage("数据解析失败");
        }
    }

    @Override
    public void onFalue(int action, ErrorBean errorBean) {
        // No message on failure here; any handling stays in the superclass.
        super.onFalue(action, errorBean);

    }

    @Override
    public void onBefore(int action) {
        super.onBefore(action);
        iRepairItemView.onRequestStart(true);
    }

    @Override
    public void onAfter(int action) {
        super.onAfter(action);
        // Runs after every request, including addMaintainItem, so it needs xRefreshView set by
        // initXrfreshView.
        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();
        iRepairItemView.onRequestEnd();

    }

    /**
     * Refresh and load-more both resend the same root request with the kept type and formType; no
     * paging is done.
     */
    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView
            .XRefreshViewListener() {
        @Override
        public void onRefresh() {
            getRepairItemList(type,formType);
        }

        @Override
        public void onLoadMore(boolean isSilence) {
            getRepairItemList(type,formType);
        }

        @Override
        public void onRelease(float direction) {

        }

        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {

        }
    };
}
