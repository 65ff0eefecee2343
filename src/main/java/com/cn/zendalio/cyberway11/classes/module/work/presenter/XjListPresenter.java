/*
 * Presenter for a paged inspection task list. It posts request 400001 with the status filter, page
 * and page size, parses the JSON array into XjBean items with Gson, and rebuilds one row per item
 * in the content container. Tapping a row opens XjTaskDetailActivity with that task's id. Page 1
 * replaces the list and later pages are appended; a page shorter than size turns off load-more.
 * Refresh resets to page 1, load-more advances a page, and a failed list request above page 1
 * steps the page back so the next attempt retries it.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.genneral.filter.MJFilter;
import com.cn.zendalio.cyberway11.classes.genneral.http.OKHttpImple;
import com.cn.zendalio.cyberway11.classes.genneral.utils.AddRequestHeader;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.panlife.ui.CustomerFooter;
import com.cn.zendalio.cyberway11.classes.module.work.activity.XjTaskDetailActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IXjListView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.XjBean;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IXjListPresenter;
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

public class XjListPresenter extends BasePresenterCompl implements IXjListPresenter {
    /**
     * Request id 400001 is sent by getXjList and parsed in onCall.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(400001)
    @Method(AppBaseConfig.Method.POST)
    private String getXjList = "/inspectionApp/inspectionform/list";
    Context context;

    /**
     * 1-based page sent as curPage; onCall reads it to choose between replacing and appending.
     */
    private int currgetPage = 1;
    /**
     * Sent as pageSize, and also the threshold for the last page: a page with fewer items disables
     * load-more.
     */
    private int size = 10;
    IXjListView mXjListView;
    /**
     * Holds every row shown so far; page 1 replaces it with the parsed list, and later pages
     * append to it.
     */
    ArrayList<XjBean> mXjBeanArrayList = new ArrayList<XjBean>();

    /**
     * The context inflates rows and starts the detail activity; content is the container that rows
     * are rebuilt into.
     */
    public XjListPresenter(Context context, IXjListView IXjListView, LinearLayout content) {
        mXjListView = IXjListView;
        this.content = content;
        this.context = context;
    }

    /**
     * Forwards the error text to the view.
     */
    @Override
    public void showErrorMsg(int action, ErrorBean errorBean) {
        mXjListView.showMessage(errorBean.getErrorMessage());
    }

    @Override
    public void showEmptyView(int action) {

    }

    /**
     * Sent as currentStatus; stays an empty string until initOrderState sets it.
     */
    public String status = "";
    LinearLayout content;
    XRefreshView xRefreshView;

    /**
     * Enables pull refresh and manual load-more, then installs a hidden footer and the paging
     * listener. onAfter and onFalue use the stored refresh view, so this must run before any
     * response arrives.
     */
    @Override
    public void initXrfreshView(XRefreshView xRefreshView) {
        this.xRefreshView = xRefreshView;
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setAutoLoadMore(false);
        final CustomerFooter customerFooter = new CustomerFooter(context);
        customerFooter.show(false);
        customerFooter.setVisibility(View.GONE);
        xRefreshView.setCustomFooterView(customerFooter);
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
    }

    /**
     * Refresh restarts at page 1, and load-more requests the next page; both go through getXjList.
     */
    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh() {
            currgetPage = 1;
            getXjList();


        }

        @Override
        public void onLoadMore(boolean b) {
            // The page is advanced before the request; onFalue undoes this if request 400001
            // fails.
            currgetPage = currgetPage + 1;
            getXjList();
        }

        @Override
        public void onRelease(float v) {
        }

        @Override
        public void onHeaderMove(double v, int i) {
        }
    };


    /**
     * For example, page 2 with status "1" sends currentStatus "1", curPage "2" and pageSize "10".
     */
    @Override
    public void getXjList() {
        Parameter parameter = getParameter(400001, this);
        parameter.addBodyParameter("currentStatus", status);
        parameter.addBodyParameter("curPage", currgetPage + "");
        parameter.addBodyParameter("pageSize", size + "");
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }


    /**
     * An empty body is ignored. A non-null parsed list replaces the rows when the current page is
     * 1 and is appended otherwise.
     */
    @Override
    public <T> void onCall(ResponseBean<T> response) {
        super.onCall(response);
        if (response.getId() == 400001) {
            String ss = (String) response.getBean();
            if (!StringUtil.isEmpty(ss)) {
                Type workerFormListType = new TypeToken<ArrayList<XjBean>>() {
                }.getType();
                ArrayList<XjBean> xjBeanArrayList = new Gson().fromJson(ss, workerFormListType);
                if (xjBeanArrayList != null) {
                    if (currgetPage == 1) {
                        updateDataSet(xjBeanArrayList);
                    } else {
                        addAll(xjBeanArrayList);
                    }
                } else {
                    removeAllViews();
                }

            }
        }
    }

    /**
     * For example, if loading page 3 fails, the page returns to 2, so the next load-more asks for
     * 3 again. Page 1 is never lowered.
     */
    @Override
    public void onFalue(int action, ErrorBean errorBean) {
        super.onFalue(action, errorBean);
        if (action == 400001 && currgetPage > 1) {
            currgetPage = currgetPage - 1;
        }
        xRefreshView.stopLoadMore();
        xRefreshView.stopRefresh();
    }

    /**
     * Every action puts the view into its loading state.
     */
    @Override
    public void onBefore(int action) {
        super.onBefore(action);
        mXjListView.onRequestStart(true);
    }

    /**
     * Ends the view's request state and stops both indicators for every action.
     */
    @Override
    public void onAfter(int action) {
        super.onAfter(action);
        mXjListView.onRequestEnd();
        xRefreshView.stopLoadMore();
        xRefreshView.stopRefresh();
    }

    /**
     * Takes the parsed list itself as the backing list, so a later addAll appends to it. For
     * example, 7 items with size 10 disables load-more, and 10 items keeps it enabled.
     */
    public void updateDataSet(ArrayList<XjBean> xjBeanArrayList) {
        mXjBeanArrayList = xjBeanArrayList;
        if(xjBeanArrayList.size()<size){
            xRefreshView.setPullLoadEnable(false);
        }else{
            xRefreshView.setPullLoadEnable(true);
        }

        createProListView(content, mXjBeanArrayList);
    }

    /**
     * Appends, then redraws every row. For example, 10 shown plus 4 new gives 14 rows; since 4 is
     * less than 10, load-more is disabled and a finish row is added below them.
     */
    public void addAll(ArrayList<XjBean> xjBeanArrayList) {
        mXjBeanArrayList.addAll(xjBeanArrayList);
        createProListView(content, mXjBeanArrayList);
        if (xjBeanArrayList != null && xjBeanArrayList.size() < size) {
            xRefreshView.setPullLoadEnable(false);
            loadFinish(content);
        } else {
            xRefreshView.setPullLoadEnable(true);
        }
    }


    /**
     * Clears the container and inflates a row for each bean, so every page redraws the whole list.
     */
    private void createProListView(final LinearLayout layout, ArrayList<XjBean> xjBeanArrayList) {

        content.setVisibility(View.VISIBLE);
        layout.removeAllViews();
        for (int j = 0; j < xjBeanArrayList.size(); j++) {
            View convertView = LayoutInflater.from(context).inflate(R.layout.xj_list_item, null);
            TextView tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            final TextView status = (TextView) convertView.findViewById(R.id.status);
            TextView plan_type = (TextView) convertView.findViewById(R.id.plan_type);
            TextView tv_location = (TextView) convertView.findViewById(R.id.tv_location);
            TextView tv_finish_time = (TextView) convertView.findViewById(R.id.tv_finish_time);
            final XjBean xjBean = xjBeanArrayList.get(j);
            tv_title.setText(xjBean.getName());
            plan_type.setText(xjBean.getType());
            tv_finish_time.setText(xjBean.getComplateTime());
            tv_location.setText(xjBean.getCommunityName());
            // The status badge is hidden on every row. Its text and background are still set for
            // labels 1 and 2, and other values keep the layout defaults.
            status.setVisibility(View.GONE);
            if (xjBean.getStatusLabel() == 1) {
                status.setText("正常");
                status.setBackgroundResource(R.drawable.bg_yiban);
            } else if (xjBean.getStatusLabel() == 2) {
                status.setText("超时");
                status.setBackgroundResource(R.drawable.status);
            }
            // Each listener captures its own row's bean, so a tap opens the detail screen with
            // that row's id under "id".
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, XjTaskDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", xjBean.getId());
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });

            layout.addView(convertView);
        }
    }


    /**
     * Appends a finish row after the list rows; the next createProListView clears it along with
     * the rows.
     */
    private void loadFinish(LinearLayout layout) {
        content.setVisibility(View.VISIBLE);
        View convertView = LayoutInflater.from(context).inflate(R.layout.item_load_finish, null);
        layout.addView(convertView);
    }

    public void removeAllViews() {
    }

    /**
     * Sets the status filter sent by the next getXjList.
     */
    @Override
    public void initOrderState(String orderState) {
        this.status = orderState;
    }
}
