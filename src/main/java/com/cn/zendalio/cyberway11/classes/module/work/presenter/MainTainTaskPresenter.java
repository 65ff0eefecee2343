/*
 * Loads a paged list of repair tasks with POST request 300032 and shows each task as an inflated
 * row inside the `content` `LinearLayout`. Pull-to-refresh and load-more on the `XRefreshView`
 * call `getMainTianTask`, which stores the page number and completion filter in fields. The base
 * presenter's callbacks then run around each request: `onBefore` and `onAfter` drive the view's
 * progress state, and `onCall` parses the JSON into `benns` and redraws every row.
 * `initXrfreshView` must run before the first response arrives, because `onCall` and `onAfter`
 * dereference the stored `XRefreshView`.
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
import com.cn.zendalio.cyberway11.classes.module.work.activity.RepairTaskDetailActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IMaintainTaskView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.RepairTaskBean;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IMainTainTaskPresenter;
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

/**
 * des: 维修任务
 */

public class MainTainTaskPresenter extends BasePresenterCompl implements IMainTainTaskPresenter {
    //维修任务
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(300032)
    @Method(AppBaseConfig.Method.POST)
    private String get_repairform_list = "/repairFormApp/repairform/list ";

    private Context context;
    private LinearLayout content;

    /**
     * Current 1-based page. Refresh resets it to 1, load-more increments it, and `onFalue` steps
     * it back after a failed load-more.
     */
    private int cur = 1;
    /**
     * Page size sent with each request; a page with fewer than this many items is treated as the
     * last one.
     */
    private int size = 10;
    /**
     * Completion filter from the last `getMainTianTask` call, reused by refresh and load-more; it
     * stays null until the first call.
     */
    private String isComplate;

    private IMaintainTaskView iMaintainTaskView ;

    /**
     * Every task loaded so far across pages; `initRepairTaskList` redraws the whole list from it.
     */
    private List<RepairTaskBean> benns = new ArrayList<>();

    public MainTainTaskPresenter(Context context, IMaintainTaskView iMaintainTaskView, LinearLayout content) {
        this.context = context;
        this.content = content;
        this.iMaintainTaskView = iMaintainTaskView ;
    }

    private XRefreshView xRefreshView;

    /**
     * Enables both pull directions but leaves auto load-more off, so the next page is requested
     * only when the user pulls up.
     */
    @Override
    public void initXrfreshView(XRefreshView xRefreshView) {
        this.xRefreshView = xRefreshView;
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
    }

    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh() {
            // Resetting to page 1 makes `onCall` clear `benns` instead of appending to it.
            cur = 1;
            getMainTianTask(cur, isComplate);
        }

        @Override
        public void onLoadMore(boolean isSilence) {
            // Advances before requesting; if the request fails, `onFalue` undoes this so the same
            // page is asked for again.
            cur ++ ;
            getMainTianTask(cur, isComplate);
        }


        @Override
        public void onRelease(float direction) {
        }

        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {
        }
    };

    /**
     * Overwrites the stored page and filter, so the response callbacks judge first page versus
     * later page by this call's `cur`.
     */
    @Override
    public void getMainTianTask(int cur, String isComplate) {

        this.isComplate = isComplate;
        this.cur = cur;
        Parameter parameter = getParameter(300032, this);
        parameter.addBodyParameter("curPage", cur + "");
        parameter.addBodyParameter("pageSize", size + "");
        parameter.addBodyParameter("isComplate", isComplate);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void showErrorMsg(int action, ErrorBean errorBean) {
        iMaintainTaskView.showErrorMsg(errorBean.getErrorMessage());

    }

    @Override
    public void showEmptyView(int action) {
        // An empty result on a later page keeps the rows already shown; only an empty first page
        // switches the view to its empty state.
        if (cur == 1){
            iMaintainTaskView.showEmptyView(null);
        }

    }

    @Override
    public <T> void onCall(ResponseBean<T> response) {
        super.onCall(response);
        Gson gson = new Gson();
        TypeToken<List<RepairTaskBean>> typeToken = new TypeToken<List<RepairTaskBean>>() {
        };
        // The response bean is cast to `String` and parsed as a JSON array; if parsing yields
        // null, the list and its views are left unchanged.
        List<RepairTaskBean> list = gson.fromJson((String)response.getBean(), typeToken.getType());

        if (null != list) {
            if (cur == 1) {
                benns.clear();
                // For example, a first page of 7 items (fewer than 10) turns load-more off, while
                // exactly 10 leaves it on.
                if (list.size() < size){
                    xRefreshView.setPullLoadEnable(false);
                }else {
                    xRefreshView.setPullLoadEnable(true);
                }
                benns.addAll(list);
                initRepairTaskList(benns);
            } else {
                benns.addAll(list);
                initRepairTaskList(benns);
                // `loadFinish` runs after `initRepairTaskList` because that method removes all
                // child views, which would drop the end-of-list marker.
                if (list.size() < size){
                    xRefreshView.setPullLoadEnable(false);
                    loadFinish();
                }else {
                    xRefreshView.setPullLoadEnable(true);
                }
            }
        }
    }

    @Override
    public void onFalue(int action, ErrorBean errorBean) {
        super.onFalue(action, errorBean);
        // For example, a failed request for page 3 sets `cur` back to 2; page 1 is never lowered.
        if (cur > 1) {
            cur--;
        }
    }

    @Override
    public void onBefore(int action) {
        super.onBefore(action);
        iMaintainTaskView.onRequestStart(true);
    }

    @Override
    public void onAfter(int action) {
        super.onAfter(action);
        // Stops both the refresh and load-more indicators whichever gesture started the request,
        // since the request may end in success or failure.
        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();
        iMaintainTaskView.onRequestEnd();
    }

    private void loadFinish(){
        content.setVisibility(View.VISIBLE);
        View convertView = LayoutInflater.from(context).inflate(
                R.layout.item_load_finish, null);
        content.addView(convertView);
    }
    /**
     * Clears the container and inflates one row per accumulated task, so each new page re-inflates
     * all earlier rows too.
     */
    private void initRepairTaskList(List<RepairTaskBean> list) {
        content.removeAllViews();
        iMaintainTaskView.showEmptyView(list);

        for (int j = 0; j < list.size(); j++) {
            View convertView = LayoutInflater.from(context).inflate(
                    R.layout.repair_task_item, null);
            TextView tittle = (TextView) convertView
                    .findViewById(R.id.tittle);
            TextView status = (TextView) convertView
                    .findViewById(R.id.status);

            TextView tv_location = (TextView) convertView
                    .findViewById(R.id.tv_location);

            TextView type = (TextView) convertView
                    .findViewById(R.id.type);
            TextView finish_time = (TextView) convertView
                    .findViewById(R.id.finish_time);

            final RepairTaskBean benn = list.get(j);

            tittle.setText(benn.getName());
            type.setText(benn.getType());
            tv_location.setText(benn.getCommunityName());
            finish_time.setText(benn.getEndDate());
            status.setVisibility(View.GONE);


            // Opens `RepairTaskDetailActivity` with the task's id under the `"id"` extra; `benn`
            // is final so the listener can capture it.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, RepairTaskDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", benn.getId());
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
            content.addView(convertView);
        }
    }
}
