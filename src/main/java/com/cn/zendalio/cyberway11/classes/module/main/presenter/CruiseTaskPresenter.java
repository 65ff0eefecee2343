/*
 * Drives the patrol-task list screen: it posts paged list and status-count requests, parses the
 * JSON replies with Gson and inflates one row per task into the supplied LinearLayout. Each
 * request is built through getParameter with an id equal to one of the @Id values on the endpoint
 * fields, and onCall, onFalue, onBefore and onAfter branch on that same id. Pages build up in
 * data_list, and the refresh listener resets or advances curPage before each list request. When a
 * list request fails, tasks saved locally through LitePal for the current user and community are
 * shown instead. initXrfreshView must run before any request finishes, because onAfter and the
 * offline path use the stored refresh view.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter;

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
import com.cn.zendalio.cyberway11.classes.genneral.utils.CruiseDataSupportUtils;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.ICruiseTaskView;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.ICruiseTaskPresenter;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.model.UserInfoBean;
import com.cn.zendalio.cyberway11.classes.module.work.activity.CruiseTaskActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.CruiseTaskCodeActivity;
import com.cn.zendalio.cyberway11.classes.module.work.bean.CruiseTaskListBean;
import com.cn.zendalio.cyberway11.classes.module.work.bean.CruiseUnderLineBean;
import com.cn.zendalio.cyberway11.classes.module.work.bean.Task;
import com.cn.zendalio.cyberway11.classes.module.work.bean.TaskNumBean;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class CruiseTaskPresenter extends BasePresenterCompl implements ICruiseTaskPresenter {

    /**
     * Paged task list; the reply body is a JSON array of CruiseTaskListBean, handled in onCall on
     * success and followed by the offline fallback in onFalue on failure.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(500001)
    @Method(AppBaseConfig.Method.POST)
    private String getCruiseTaskList = "/patrol/appInterface/myPatrolTask";

    /**
     * Per-status task counts for one community; the JSON object is parsed into TaskNumBean and
     * handed straight to the view.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(500021)
    @Method(AppBaseConfig.Method.POST)
    private String getTaskNum = "/patrol/appInterface/statusNumber";

    // 离线数据解析
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1005)
    @Method(AppBaseConfig.Method.POST)
    private String get_offlineData = "/patrol/appInterface/offlineData";

    private ICruiseTaskView iCruiseTaskView;
    private Context context;
    private LinearLayout content;
    /**
     * Page number sent with the next list request; 1 means the reply replaces data_list, and any
     * higher value appends to it.
     */
    private int curPage = 1;
    /**
     * Status filter sent as the "status" body field of each list request; init overwrites it.
     */
    private String state = "10";
    private int pageSize = 10;
    /**
     * Stays empty when the activity has no community, and then the list request leaves out the
     * communityId field.
     */
    private String communityId = "";
    /**
     * Holds all rows received since the last page-1 reply or init; every render redraws the whole
     * list from it.
     */
    private List<CruiseTaskListBean> data_list = new ArrayList<>();
    /**
     * Formats offline end dates, stored as epoch-millisecond strings, as day-only text in the
     * device time zone.
     */
    private SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
    private XRefreshView xRefreshView;

    /**
     * getCommunity is read only here, so communityId keeps the value it had when the presenter was
     * built.
     */
    public CruiseTaskPresenter(Context context, ICruiseTaskView iCruiseTaskView, LinearLayout content) {
        this.iCruiseTaskView = iCruiseTaskView;
        this.content = content;
        this.context = context;
        getUserInfo();
    }

    @Override
    public void init( String state,int curPage) {
        // Resets filter and page and clears both the cached rows and the views, so the next reply
        // starts a fresh list.
        this.state = state;
        this.curPage = curPage;
        data_list.clear();
        content.removeAllViews();
    }

    private void getUserInfo() {
        // The cast requires the context to be a CruiseTaskActivity; any other Context throws
        // ClassCastException.
        UserInfoBean.Community bean = ((CruiseTaskActivity) context).getCommunity();
        if (bean != null) {
            this.communityId = bean.getId();
        }
    }

    @Override
    public void showErrorMsg(int action, ErrorBean errorBean) {

    }

    @Override
    public void showEmptyView(int action) {
        // Hands the view the rows already cached, not the empty reply, so earlier pages still
        // count as content.
        iCruiseTaskView.isEmptyView(data_list);
    }

    @Override
    public void initXrfreshView(XRefreshView xRefreshView) {
        this.xRefreshView = xRefreshView;
        // Both gestures are enabled and auto load-more is off, so a new page is requested only
        // when the user pulls up.
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
    }

    @Override
    public <T> void onCall(ResponseBean<T> onCall) {
        super.onCall(onCall);
        // Branches on the request id given to getParameter; the reply body arrives as a raw JSON
        // string.
        if (onCall.getId() == 500001) {
            String str = (String) onCall.getBean();

            if (!StringUtil.isEmpty(str)) {
                Gson gson = new Gson();

                List<CruiseTaskListBean> beens = gson.fromJson(str, new TypeToken<List<CruiseTaskListBean>>() {
                }.getType());
                // curPage still holds the page that was requested, so a page-1 reply replaces the
                // cached rows and any later page is appended.
                if (beens != null) {
                    if (curPage == 1) {
                        updateData(beens);
                    } else {
                        loadData(beens);
                    }
                }


            }
        } else if (onCall.getId() == 500021) {
            String str = (String) onCall.getBean();

            if (!StringUtil.isEmpty(str)) {
                Gson gson = new Gson();
                TaskNumBean bean = gson.fromJson(str, new TypeToken<TaskNumBean>() {
                }.getType());
                iCruiseTaskView.initNum(bean);
            }
        } else if (onCall.getId() == 1005) {
            String str = (String) onCall.getBean();
            // Empty bodies are ignored; otherwise the parsed offline snapshot goes to initData to
            // be stored locally for the current user.
            if (!StringUtil.isEmpty(str)) {
                Gson gson = new Gson();
                Type workerOrderDetailType = new TypeToken<CruiseUnderLineBean>() {
                }.getType();


                CruiseUnderLineBean repairDetailBean = gson.fromJson(str, workerOrderDetailType);
                if (repairDetailBean != null) {
                    initData(repairDetailBean);
                }

            }
        }
    }

    private void initData(CruiseUnderLineBean repairDetailBean) {
        // The snapshot is stored only when a user is loaded, and the user's id is passed along
        // with it.
        UserInfoBean userInfoBean = loadUserInfo();
        if (userInfoBean != null) {

            CruiseDataSupportUtils.updateForm(repairDetailBean, userInfoBean.getId());

        }
    }

    @Override
    public void onFalue(int action, ErrorBean errorBean) {
        super.onFalue(action, errorBean);
        // Rolls back the increment made in onLoadMore, so the next pull-up asks for the same page;
        // e.g. a request for page 3 fails, curPage drops to 2, and the next load-more requests 3
        // again.
        if (action == 500001 && curPage > 1) {
            curPage--;
        }
        // 列表请求失败(离线)时展示本地的离线任务
        if (action == 500001) {
            // Any failed list request, first page or later, replaces the rows on screen with the
            // local offline tasks.
            getUnlineCruiseTaskList(communityId);
        }
    }

    @Override
    public void onBefore(int action) {
        super.onBefore(action);
        // Only list requests switch the view into its loading state; count and offline-data
        // requests run without it.
        if(action == 500001) {
            iCruiseTaskView.onRequestStart(true);
        }
    }

    @Override
    public void onAfter(int action) {
        super.onAfter(action);
        // Runs for every request id, so a count request that finishes also stops a pull indicator
        // that may still be waiting on the list.
        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();
        iCruiseTaskView.onRequestEnd();
    }

    @Override
    public void getCruiseTaskList(String communityId) {
        // Every body field is sent as a string; curPage and pageSize are joined to an empty string
        // to convert them.
        Parameter parameter = getParameter(500001, this);
        AddRequestHeader.addHeaderParamer(parameter);
        if (!StringUtil.isEmpty(communityId)) {
            parameter.addBodyParameter("communityId", communityId);
        }
        parameter.addBodyParameter("status", state);
        parameter.addBodyParameter("curPage", "" + curPage);
        parameter.addBodyParameter("pageSize", "" + pageSize);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void getUnlinelist() {
        Parameter parameter = getParameter(1005, this);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void getTaskNum(String communityId) {
        Parameter parameter = getParameter(500021, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("communityId", communityId);
        OKHttpImple.getInstance().execute(parameter);
    }

    public void getUnlineCruiseTaskList(String communityId) {
        UserInfoBean userInfoBean = loadUserInfo();
        if (userInfoBean != null) {
            // 本地保存的、未提交的离线任务
            List<Task> list = DataSupport.where("userId=? and isSave!=? and communityId=? ", userInfoBean.getId(), "1", communityId).order("startdate desc").find(Task.class);
            if (list != null) {
                initUnlineCruiseTaskList(list);
            }

        }
        // Stops only the pull-down indicator; the load-more indicator is stopped in onAfter.
        xRefreshView.stopRefresh();
    }

    /**
     * 下拉刷新
     */
    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh() {
            // A pull-down restarts at page 1 and also reloads the per-status counts.
            curPage = 1;
            getCruiseTaskList(communityId);
            getTaskNum(communityId);
        }

        @Override
        public void onLoadMore(boolean b) {
            // Advances before the request is sent; onFalue undoes this if the request fails.
            curPage++;
            getCruiseTaskList(communityId);
        }

        @Override
        public void onRelease(float v) {

        }

        @Override
        public void onHeaderMove(double v, int i) {

        }
    };

    private void updateData(List<CruiseTaskListBean> list) {
        // Clears first so that a page-1 reply fully replaces earlier pages, even when it brings no
        // rows.
        data_list.clear();
        if (list != null && list.size() > 0) {
            data_list.addAll(list);
        }
        initCruiseTaskList(data_list);
    }

    private void loadData(List<CruiseTaskListBean> list) {
        data_list.addAll(list);
        initCruiseTaskList(data_list);
    }

    private void initCruiseTaskList(List<CruiseTaskListBean> list) {
        // Rebuilds every row from scratch, so rendering cost grows with the total number of cached
        // rows, not just the new page.
        content.removeAllViews();
        // The view is told about emptiness before any row is added, using the same list that is
        // about to be drawn.
        iCruiseTaskView.isEmptyView(list);
        for (int j = 0; j < list.size(); j++) {
            View convertView = LayoutInflater.from(context).inflate(R.layout.cruise_item, null);
            TextView tv_title = convertView.findViewById(R.id.tv_title);
            TextView status = convertView.findViewById(R.id.status);
            TextView tv_finish_time = convertView.findViewById(R.id.tv_finish_time);
            TextView tv_location = convertView.findViewById(R.id.tv_location);
            final CruiseTaskListBean bean = list.get(j);
            tv_title.setText(bean.getTaskName());
            tv_finish_time.setText(bean.getStartTime() + " ~ " + bean.getEndTime());
            // Shows the task type label; codes other than 1 to 3 leave it blank.
            status.setText(getTaskStatus(bean.getTaskType()));
            tv_location.setText(bean.getCommunityName());

            // The final bean captured for each row ties each click to that row's own task.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, CruiseTaskCodeActivity.class);
                    Bundle bundle = new Bundle();
                    // Online rows pass task id, status and community name; offline rows instead
                    // pass the whole Task and an offline marker.
                    bundle.putString("id", bean.getTaskId());
                    bundle.putInt("state", bean.getStatus());
                    bundle.putString("communityName", bean.getCommunityName());
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });

            content.addView(convertView);
        }
    }


    private void initUnlineCruiseTaskList(List<Task> list) {
        content.removeAllViews();
        // Uses the separate offline empty-state callback and passes it the local Task list.
        iCruiseTaskView.isUnlineEmptyView(list);
        for (int j = 0; j < list.size(); j++) {
            View convertView = LayoutInflater.from(context).inflate(R.layout.cruise_item, null);
            TextView tv_title = convertView.findViewById(R.id.tv_title);
            TextView status = convertView.findViewById(R.id.status);
            TextView tv_finish_time = convertView.findViewById(R.id.tv_finish_time);
            TextView tv_location = convertView.findViewById(R.id.tv_location);
            final Task bean = list.get(j);
            tv_title.setText(bean.getName());
            if (!StringUtil.isEmpty(bean.getEndDate())) {
                // The stored end date must be a numeric millisecond string; e.g. "0" renders as
                // 1970-01-01 in a UTC time zone, and non-numeric text throws
                // NumberFormatException. An empty value leaves the field as inflated.
                tv_finish_time.setText(formatter.format(Long.parseLong(bean.getEndDate())));
            }
            status.setText(getTaskStatus(bean.getTaskType()));
            tv_location.setText(bean.getCommunityName());
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, CruiseTaskCodeActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", bean.getTaskId());
                    bundle.putInt("state", bean.getStatus());
                    // Puts the Task itself into the bundle as a Serializable, together with the
                    // "underline" marker that only offline rows carry.
                    bundle.putSerializable("bean", bean);
                    bundle.putString("underline", "underLine");
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });

            content.addView(convertView);
        }
    }

    /**
     * Maps task-type codes 1, 2 and 3 to the plan, temporary and rectification labels; any other
     * code gives an empty string.
     */
    private String getTaskStatus(int status) {
        String type = "";
        switch (status) {
            case 1:
                type = "计划";
                break;
            case 2:
                type = "临时";
                break;
            case 3:
                type = "整改";
                break;

        }
        return type;
    }


    /**
     * Maps status codes 0, 10, 30 and 40 to labels for not started, in progress, closed and
     * finished; any other code gives an empty string.
     */
    private String getStatus(int status) {
        String typeStr = "";
        switch (status) {
            case 0:
                typeStr = "未开始";
                break;
            case 10:
                typeStr = "进行中";
                break;
            case 30:
                typeStr = "关单";
                break;
            case 40:
                typeStr = "完成";
                break;

        }
        return typeStr;
    }
}
