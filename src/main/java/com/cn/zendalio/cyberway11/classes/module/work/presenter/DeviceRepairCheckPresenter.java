/*
 * Loads a paged list of device repair check plans and draws each plan as a tappable row inside a
 * given LinearLayout. A pull on the XRefreshView calls the listener, which sets the page number
 * and calls getDeviceMainTian. getDeviceMainTian sends a POST with page, page size and status. The
 * framework then calls onBefore, then onCall or onFalue, then onAfter. onCall parses the JSON
 * array, merges it into the accumulated list and rebuilds every row. The shared page counter cur
 * decides whether a response replaces the list or extends it, and whether an empty result is
 * reported to the view.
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
import com.cn.zendalio.cyberway11.classes.module.work.activity.RepairTaskDetailActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IDeviceRepairCheckView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.DeviceRepairCheckBean;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IDeviceRepairCheckPresenter;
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

public class DeviceRepairCheckPresenter extends BasePresenterCompl implements IDeviceRepairCheckPresenter {

    IDeviceRepairCheckView iDeviceRepairCheckView;
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(400035)
    @Method(AppBaseConfig.Method.POST)
    private String get_spotCheck_list="/repairFormApp/repairform/spotCheck/list";//设备巡检计划

    XRefreshView xRefreshView;
    LinearLayout content;
    Context context;

    /**
     * One-based page currently requested; set by getDeviceMainTian and the refresh listener,
     * lowered again by onFalue, and read by showEmptyView and onCall to tell a first page from a
     * later one.
     */
    private int cur=1;
    private int size=10;


    /**
     * Holds every row loaded since the last first-page response; each successful response redraws
     * all of it.
     */
    List<DeviceRepairCheckBean> benns;

        /**
         * Last status filter given to getDeviceMainTian, reused unchanged by pull-to-refresh and
         * load-more.
         */
        private String isComplate;

    public DeviceRepairCheckPresenter(Context context, IDeviceRepairCheckView iDeviceRepairCheckView, LinearLayout content){
        this.iDeviceRepairCheckView=iDeviceRepairCheckView;
        this.context=context;
        this.content=content;
        benns=new ArrayList<>();
    }

    @Override
    public void showErrorMsg(int action, ErrorBean errorBean) {
        iDeviceRepairCheckView.showErrorMsg(errorBean.getErrorMessage());
    }

    @Override
    public void showEmptyView(int action) {
        // Only a first page reports emptiness to the view; an empty later page keeps the rows
        // already shown.
        if(cur==1){
            iDeviceRepairCheckView.showEmptyView(null);
        }
    }

    @Override
    public void initXrfreshView(XRefreshView xRefreshView) {

        // Must be set before any request finishes, because onAfter calls stopRefresh and
        // stopLoadMore on this view.
        this.xRefreshView=xRefreshView;
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setPullRefreshEnable(true);
        // Load-more fires only on an explicit pull-up, which reaches onLoadMore in the listener
        // below.
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
    }

    @Override
    public void getDeviceMainTian(int cur, String s) {
        // Stored so that refresh and load-more can repeat the same filter.
        isComplate=s;
        this.cur=cur;
        Parameter parameter=  getParameter(400035,this);
        // Paging and filter are sent as form body fields, all as strings.
        parameter.addBodyParameter("curPage",cur+"");
        parameter.addBodyParameter("pageSize",size+"");
        parameter.addBodyParameter("status",s);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public <T> void onCall(ResponseBean<T> onCall) {
        super.onCall(onCall);
        Log.e("tag", "-->>" + onCall);
        Gson gson = new Gson();
        // The response bean is cast to String and parsed as a JSON array of plans.
        List<DeviceRepairCheckBean> list = gson.fromJson((String) onCall.getBean(), new TypeToken<List<DeviceRepairCheckBean>>() {
        }.getType());
        // A null parse result leaves both the list and the screen unchanged.
        if (list!=null){
            // Page 1 replaces the list and later pages append. For example, with 10 rows held, a
            // page-2 response of 10 gives 20 rows, and all 20 are redrawn.
            if(cur==1){
                benns.clear();
                benns.addAll(list);
            }else{
                benns.addAll(list);
            }
            initDeviceMainTain(benns);
        }
    }

    @Override
    public void onFalue(int action, ErrorBean errorBean) {
        super.onFalue(action, errorBean);
        // A failed later page is requested again on the next load-more.
        if(cur>1){
            cur--;
        }
    }

    @Override
    public void onBefore(int action) {
        super.onBefore(action);
        iDeviceRepairCheckView.onRequestStart(true);
    }

    @Override
    public void onAfter(int action) {
        super.onAfter(action);
        // Runs after both success and failure, so it ends whichever of refresh or load-more
        // started the request.
        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();
        iDeviceRepairCheckView.onRequestEnd();
    }

    private void initDeviceMainTain(List<DeviceRepairCheckBean> bennsList) {
        // Rows are rebuilt from scratch on every response, so no row view survives between pages.
        content.removeAllViews();
        // The non-null list goes to the view's empty-state handler, which lets the view decide
        // from its contents.
        iDeviceRepairCheckView.showEmptyView(bennsList);

        for (int j = 0; j < bennsList.size(); j++) {
            View convertView = LayoutInflater.from(context).inflate(R.layout.item_repair_check, null);
            TextView tittle=convertView.findViewById(R.id.tv_title);
            TextView status=convertView.findViewById(R.id.status);
            TextView tv_location=convertView.findViewById(R.id.tv_location);
            TextView type=convertView.findViewById(R.id.plan_type);
            TextView finish_time=convertView.findViewById(R.id.tv_finish_time);
            // Final so that each click listener captures its own row's plan.
            final DeviceRepairCheckBean benn = bennsList.get(j);
            tittle.setText(benn.getName());
            // The plan_type view shows the start date, tv_finish_time shows the end date, and the
            // status label is hidden on every row.
            type.setText(benn.getStartDate());
            tv_location.setText(benn.getCommunityName());
            finish_time.setText(benn.getEndDate());
            status.setVisibility(View.GONE);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the task detail screen for this plan, passing its id and a fixed type
                    // of "1".
                    Intent inspect = new Intent(context, RepairTaskDetailActivity.class);
                    Bundle b1 = new Bundle();
                    b1.putString("id", benn.getId());
                    b1.putString("type", "1");
                    inspect.putExtras(b1);
                    context.startActivity(inspect);
                }
            });
            content.addView(convertView);
        }
    }

    private XRefreshView.XRefreshViewListener xRefreshViewListener=new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh() {
            // Refresh restarts at page 1, which makes onCall replace the accumulated list.
            cur=1;
            getDeviceMainTian(cur,isComplate);
        }

        @Override
        public void onLoadMore(boolean b) {
            // The page number is raised before the request is sent; onFalue lowers it back if that
            // request fails.
            cur++;
            getDeviceMainTian(cur,isComplate);
        }

        @Override
        public void onRelease(float v) {

        }

        @Override
        public void onHeaderMove(double v, int i) {

        }
    };
}
