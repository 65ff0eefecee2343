/*
 * Loads pages of run tasks from the server and draws each task as an inflated row inside a
 * LinearLayout. An XRefreshView drives paging: pulling down resets the page counter cur, and
 * pulling up advances it; both then call getRunTaskList, which posts isComplate, curPage and
 * pageSize under request id 300026. onCall parses the JSON array, adds it to the tasks already
 * received and redraws every row. onFalue steps cur back, and onAfter stops both refresh
 * animations, so initXrfreshView must run before any request finishes.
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
import com.cn.zendalio.cyberway11.classes.module.work.activity.RunTaskActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.RunTaskDetailActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IRunTaskView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.RunTaskBean;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IRunTaskPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Filter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.HttpRespon;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Method;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ResponseBean;
import com.cn.zendalio.cyberwayframework2_0.classes.config.AppBaseConfig;
import com.cn.zendalio.cyberwayframework2_0.classes.http.bean.Parameter;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.LUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class RunTaskPresenter extends BasePresenterCompl implements IRunTaskPresenter {

    /**
     * The id 300026 here is also passed to getParameter and compared in onCall, so all three must
     * change together.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Method(AppBaseConfig.Method.POST)
    @Id(300026)
    private String getRunTaskList = "/equipmentApp/runform/list";

    IRunTaskView iRunTaskView;
    LinearLayout content;
    Context context;
    /**
     * Paging starts at 1. onRefresh sets it back to 1, and onLoadMore increments it before the
     * request is built.
     */
    private int cur = 1;          //当前页码
    private int size = 10;         //每页大小
    /**
     * Sent unchanged as the isComplate body field and set only through init.
     */
    private String isComplate = "";
    /**
     * Holds every task received since the last init or first page. onCall uses it to tell the end of the list
     * apart from a list that has no tasks at all.
     */
    ArrayList<RunTaskBean> mrunTaskBeanArrayList = new ArrayList<>();
    /**
     * Set in initXrfreshView. onFalue and onAfter call stop methods on it without a null check.
     */
    XRefreshView xRefreshView;
    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh() {
            // Resetting to 1 first makes onCall clear the stored tasks and rows, so a refresh
            // replaces the list instead of duplicating it.
            cur = 1;
            getRunTaskList();
        }

        @Override
        public void onLoadMore(boolean isSilence) {
            // If this page fails, onFalue steps cur back so the next pull asks for the same page.
            // Example: on page 3 a failed load moves cur to 4 and then back to 3.
            cur++;
            getRunTaskList();
        }

        @Override
        public void onRelease(float direction) {

        }

        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {

        }
    };

    public RunTaskPresenter(Context context, IRunTaskView iRunTaskView, LinearLayout content) {
        this.iRunTaskView = iRunTaskView;
        this.content = content;
        this.context = context;
    }

    @Override
    public void init(int cur, int size, String isComplate) {
        // Clears the stored tasks but leaves rows already in content; those are replaced when the
        // next response is drawn.
        this.cur = cur;
        this.size = size;
        this.isComplate = isComplate;
        mrunTaskBeanArrayList.clear();
    }

    @Override
    public void showErrorMsg(int action, ErrorBean errorBean) {
        iRunTaskView.showErrorMsg(errorBean.getErrorMessage());
    }

    @Override
    public void showEmptyView(int action) {

    }

    @Override
    public void initXrfreshView(XRefreshView xRefreshView) {
        this.xRefreshView = xRefreshView;
        // Both gestures are enabled but auto load is off, so a new page is requested only when the
        // user pulls up.
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
    }

    @Override
    public void getRunTaskList() {
        // The id ties this request to the branch in onCall that handles its response.
        Parameter parameter = getParameter(300026, this);
        parameter.addBodyParameter("isComplate", isComplate);
        parameter.addBodyParameter("curPage", cur + "");
        parameter.addBodyParameter("pageSize", size + "");
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public <T> void onCall(ResponseBean<T> onCall) {
        super.onCall(onCall);
        LUtil.e("TAG", "----" + onCall.getBean().toString());
        if (onCall.getId() == 300026) {
            iRunTaskView.isShowEmptyView(false);
            // Page 1 means a fresh list, so stored tasks and drawn rows are dropped before the new
            // page is added.
            if (cur == 1) {
                mrunTaskBeanArrayList.clear();
                content.removeAllViews();
            }
            String str = (String) onCall.getBean();
            if (!StringUtil.isEmpty(str)) {
                ArrayList<RunTaskBean> runTaskBeanArrayList;
                Type type = new TypeToken<ArrayList<RunTaskBean>>() {
                }.getType();
                Gson gson = new Gson();
                runTaskBeanArrayList = gson.fromJson(str, type);
                if (runTaskBeanArrayList != null && runTaskBeanArrayList.size() > 0) {
                    mrunTaskBeanArrayList.addAll(runTaskBeanArrayList);
                    // Redraws every task received so far, not only the new page. With three pages
                    // of 10, the third load inflates 30 rows.
                    this.createProListView(mrunTaskBeanArrayList);
                } else {
                    // An empty page after earlier pages marks the end of the list, so the rows
                    // stay. The empty view appears only when no task has been received at all.
                    if (mrunTaskBeanArrayList.size() > 0) {
                        iRunTaskView.isShowEmptyView(false);
                    } else {
                        iRunTaskView.isShowEmptyView(true);
                    }
                }
            }
        } else {
            if (mrunTaskBeanArrayList == null) {
                iRunTaskView.isShowEmptyView(true);
            }
        }
    }


    @Override
    public void onFalue(int action, ErrorBean errorBean) {
        super.onFalue(action, errorBean);
        // Undoes the increment from onLoadMore, and never takes page 1 below 1.
        if (cur > 1) {
            cur--;
        }
        xRefreshView.stopLoadMore();
        xRefreshView.stopRefresh();
    }

    @Override
    public void onBefore(int action) {
        super.onBefore(action);
        iRunTaskView.onRequestStart(true);
    }

    @Override
    public void onAfter(int action) {
        super.onAfter(action);
        iRunTaskView.onRequestEnd();
        // Stops both animations whichever gesture started the request.
        xRefreshView.stopLoadMore();
        xRefreshView.stopRefresh();
    }

    /**
     * Clears content and inflates one run_task_item per task in list order. Each row shows the
     * task's name, type and completion time. Tapping a row opens RunTaskDetailActivity with the
     * task id and currentStatus. Casting context to RunTaskActivity means the presenter must be
     * built with that activity, which gets the result back with request code 0.
     */
    private void createProListView(final List<RunTaskBean> runTaskBeanList) {
        content.removeAllViews();
        for (int j = 0; j < runTaskBeanList.size(); j++) {
            View convertView = LayoutInflater.from(context).inflate(R.layout.run_task_item, null);
            TextView title = (TextView) convertView.findViewById(R.id.tittle);
            TextView status = (TextView) convertView.findViewById(R.id.status);
            TextView type = (TextView) convertView.findViewById(R.id.type);
            TextView finish_time = (TextView) convertView.findViewById(R.id.finish_time);
            // Declared final so each row's click listener captures its own task.
            final RunTaskBean runTaskBean = runTaskBeanList.get(j);
            title.setText(runTaskBean.getName());
            // Status label 1 or 2 picks a text and background, and other values leave the view as
            // inflated. The status view is then hidden either way.
            if (runTaskBean.getStatusLabel() == 1) {
                status.setText("进行中");
                status.setBackgroundResource(R.drawable.bg_yiban);
            } else if (runTaskBean.getStatusLabel() == 2) {
                status.setText("超时");
                status.setBackgroundResource(R.drawable.repaid_yellow);
            }
            status.setVisibility(View.GONE);
            type.setText(runTaskBean.getType());
            finish_time.setText(runTaskBean.getComplateTime());
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, RunTaskDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", runTaskBean.getId());
                    bundle.putBoolean("currentStatus", runTaskBean.isCurrentStatus());
                    intent.putExtras(bundle);
                    ((RunTaskActivity) context).startActivityForResult(intent, 0);
                }
            });
            content.addView(convertView);
        }
    }
}
