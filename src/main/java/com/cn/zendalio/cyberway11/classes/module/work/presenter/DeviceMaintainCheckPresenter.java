/*
 * Loads a paged list of maintenance spot-check forms from a POST endpoint and draws each one as a
 * tappable row inside the LinearLayout passed to the constructor. getDeviceMainTian stores the
 * page number and status filter, then sends the request. onCall parses the JSON list, replaces the
 * stored rows on page 1 or appends them on later pages, and rebuilds every row. The XRefreshView
 * listener drives paging: pull-to-refresh restarts at page 1, and load-more asks for the page
 * after the last one that returned data. initXrfreshView must run before any request ends, because
 * onAfter stops both refresh animations on xRefreshView.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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
import com.cn.zendalio.cyberway11.classes.module.work.activity.DeviceMainTainDetailActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IDeviceMaintainCheckView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.DeviceMaintainCheckBean;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IDeviceMaintainCheckPresenter;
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

import java.util.ArrayList;
import java.util.List;

public class DeviceMaintainCheckPresenter extends BasePresenterCompl
        implements IDeviceMaintainCheckPresenter {
    /**
     * Rows collected from every page loaded so far; they are cleared only when a page-1 response
     * parses to a non-null list.
     */
    List<DeviceMaintainCheckBean> benns;
    IDeviceMaintainCheckView iDeviceMaintainCheckView;
    Context context;
    @Filter(value = MJFilter.class)
    @HttpRespon
    @Id(400028)
    @Method(AppBaseConfig.Method.POST)
    private String get_spotCheck_list = "/maintainFormApp/maintainform/spotCheck/list";
    LinearLayout content;
    XRefreshView xRefreshView;
    /**
     * cur is the page most recently requested, and loadedCur is the last page whose response
     * parsed to a non-null list. For example, if page 2 is requested and its body parses to null,
     * loadedCur stays 1, so the next load-more asks for page 2 again.
     */
    private int cur = 1;
    private int loadedCur = 1;
    /**
     * Fixed page size, sent as pageSize with every request.
     */
    private int size = 10;
    /**
     * Status filter from the last getDeviceMainTian call; both listener callbacks send it again
     * unchanged.
     */
    private String isComplate;

    public DeviceMaintainCheckPresenter(Context context, IDeviceMaintainCheckView iDeviceMaintainCheckView,
                                        LinearLayout content) {
        this.iDeviceMaintainCheckView = iDeviceMaintainCheckView;
        this.context = context;
        this.content = content;
        benns = new ArrayList<>();
    }

    @Override
    public void showErrorMsg(int action, ErrorBean errorBean) {
        iDeviceMaintainCheckView.showErrorMsg(errorBean.getErrorMessage());
    }

    @Override
    public void showEmptyView(int action) {
        // Only an empty first page shows the empty view, so an empty later page leaves the rows
        // already shown.
        if (cur == 1) {
            iDeviceMaintainCheckView.showEmptyView(null);
        }
    }

    @Override
    public void initXrfreshView(XRefreshView xRefreshView) {
        this.xRefreshView = xRefreshView;
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setPullRefreshEnable(true);
        // With auto load-more off, onLoadMore fires only when the user pulls up at the end of the
        // list.
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
    }

    @Override
    public void getDeviceMainTian(int cur, String status) {
        this.isComplate = status;
        // Both values are stored before sending because onCall reads cur when the response arrives
        // to decide between replacing and appending.
        this.cur = cur;
        Parameter parameter = getParameter(400028, this);
        parameter.addBodyParameter("curPage", "" + cur);
        parameter.addBodyParameter("pageSize", "" + size);
        parameter.addBodyParameter("status", status);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public <T> void onCall(ResponseBean<T> onCall) {
        super.onCall(onCall);
        Log.e("tag", "-->>" + onCall);
        Gson gson = new Gson();
        // The bean is parsed as a JSON array. Gson returns null for a null or empty body, and that
        // case skips all updates. "[]" gives an empty list, which on page 1 clears the rows.
        List<DeviceMaintainCheckBean> list = gson.fromJson((String) onCall.getBean(), new
                TypeToken<List<DeviceMaintainCheckBean>>() {
                }.getType());
        if (list != null) {
            // Example: page 1 held 10 items and page 2 returns 4, so benns now holds 14 and all 14
            // rows are drawn again.
            if (cur == 1) {
                benns.clear();
                benns.addAll(list);
            } else {
                benns.addAll(list);
            }
            // Updated only after a page parses, so load-more resumes from the last page that
            // arrived.
            loadedCur = cur;
            initDeviceMainTain(benns);
        }

    }

    @Override
    public void onFalue(int action, ErrorBean errorBean) {
        super.onFalue(action, errorBean);
    }

    @Override
    public void onBefore(int action) {
        super.onBefore(action);
        iDeviceMaintainCheckView.onRequestStart(true);
    }

    @Override
    public void onAfter(int action) {
        super.onAfter(action);
        // Both animations are stopped whichever one started the request, so neither keeps
        // spinning.
        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();
        iDeviceMaintainCheckView.onRequestEnd();
    }

    private void initDeviceMainTain(List<DeviceMaintainCheckBean> list) {
        // Every row is removed first because the whole accumulated list is added again below.
        content.removeAllViews();

        iDeviceMaintainCheckView.showEmptyView(list);


        for (int j = 0; j < list.size(); j++) {
            // Each row is inflated with no parent and then attached by addView at the end of the
            // loop.
            View convertView = LayoutInflater.from(context).inflate(R.layout.item_xj_check, null);
            TextView tittle = (TextView) convertView.findViewById(R.id.tv_title);
            TextView status = (TextView) convertView.findViewById(R.id.status);
            TextView tv_location = (TextView) convertView.findViewById(R.id.tv_location);
            TextView type = (TextView) convertView.findViewById(R.id.plan_type);
            TextView finish_time = (TextView) convertView.findViewById(R.id.tv_finish_time);
            // Declared final so each row's click listener keeps its own bean.
            final DeviceMaintainCheckBean benn = list.get(j);
            tittle.setText(benn.getName());
            // The row's plan_type view shows the start date, tv_finish_time shows the end date,
            // and the status view is hidden.
            type.setText(benn.getStartDate());
            tv_location.setText(benn.getCommunityName());
            finish_time.setText(benn.getEndDate());
            status.setVisibility(View.GONE);

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, DeviceMainTainDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", benn.getId());
                    // The detail screen receives the item id and a type of "1".
                    bundle.putString("type", "1");
                    intent.putExtras(bundle);

                    context.startActivity(intent);
                }
            });
            content.addView(convertView);
        }


    }

    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh() {
            // Resetting to page 1 makes onCall replace the rows instead of appending to them.
            cur = 1;
            getDeviceMainTian(cur, isComplate);
        }

        @Override
        public void onRelease(float direction) {

        }

        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {

        }

        @Override
        public void onLoadMore(boolean isSilence) {
            // Built from loadedCur, not cur, so a page that failed to parse is asked for again.
            cur = loadedCur + 1;
            getDeviceMainTian(cur, isComplate);

        }
    };
}
