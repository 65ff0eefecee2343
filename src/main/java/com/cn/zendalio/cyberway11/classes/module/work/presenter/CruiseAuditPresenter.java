/*
 * Loads a paged list of patrol tasks for one community from a POST endpoint and renders each task
 * as a tappable row in a supplied LinearLayout. The caller sets the result filter and page with
 * init, wires the pull-to-refresh view with initXrfreshView, and then requests; the XRefreshView
 * listener asks for the first page or the next one. The response callbacks share curPage and
 * data_list: page 1 replaces the list, later pages append to it, and a failed later page rolls
 * curPage back. Tapping a row opens the task-code screen with that task's details.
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
import com.cn.zendalio.cyberway11.classes.module.personalcenter.model.UserInfoBean;
import com.cn.zendalio.cyberway11.classes.module.work.activity.CruiseAuditActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.CruiseTaskCodeActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.ICruiseAuditView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.CruiseTaskListBean;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.ICruiseAuditPresenter;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class CruiseAuditPresenter extends BasePresenterCompl implements ICruiseAuditPresenter{

    private ICruiseAuditView iCruiseAuditView;
    private LinearLayout content;
    private Context context;
    private String inspectResult;

    /**
     * Request id 500001 on this endpoint is the same id used by getParameter and checked in
     * onCall, onFalue and onBefore, so all three must change together.
     */
    @Filter(value = MJFilter.class)
    @HttpRespon()
    @Id(value = 500001)
    @Method(value = AppBaseConfig.Method.POST)
    private String getCruiseTaskList = "/patrol/appInterface/listPatrolTask";

    /**
     * Stays empty when the activity has no community, and then the request omits the communityId
     * body parameter.
     */
    private String communityId = "";//是	String	小区编号
    private int curPage = 1;//是	int	当前页
    private int pageSize = 10;//是	int	分页大小
    private XRefreshView xRefreshView;

    public CruiseAuditPresenter(ICruiseAuditView iCruiseAuditView, Context context, LinearLayout content) {
        this.iCruiseAuditView = iCruiseAuditView;
        this.content = content;
        this.context = context;
        // The context must be a CruiseAuditActivity, because getUserInfo casts it; any other
        // Context throws ClassCastException here.
        getUserInfo();
    }

    private void getUserInfo(){
        UserInfoBean.Community bean = ((CruiseAuditActivity) context).getCommunity();
        if (bean != null){
            communityId = bean.getId();
        }
    }


    @Override
    public void showErrorMsg(int id,ErrorBean errorBean) {
    }

    @Override
    public void showEmptyView(int id) {
        // Passes the current accumulated list, so the view decides emptiness from what is already
        // shown.
        iCruiseAuditView.isEmptyView(data_list);
    }

    /**
     * Resets the filter, the page and the displayed rows but does not fetch; a request must follow
     * to fill the view again.
     */
    @Override
    public void init(String inspectResult, int curPage){
        this.inspectResult = inspectResult;
        this.curPage = curPage;
        data_list.clear();
        content.removeAllViews();
    }


    /**
     * Must be called before any request finishes, since onAfter calls stopRefresh and stopLoadMore
     * on the stored field without a null check.
     */
    @Override
    public void initXrfreshView(XRefreshView xRefreshView) {
        this.xRefreshView = xRefreshView;
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setAutoLoadMore(false);

        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
    }

    /**
     * The parameter shadows the field; the refresh listener passes the field value, which
     * getUserInfo set once in the constructor.
     */
    @Override
    public void getCruiseTaskList(String communityId) {
        Parameter parameter = getParameter(500001,this);
        AddRequestHeader.addHeaderParamer(parameter);
        if (!StringUtil.isEmpty(communityId))
            parameter.addBodyParameter("communityId",communityId);
        parameter.addBodyParameter("inspectResult",inspectResult);
        // The page and size are sent as strings built by concatenation, for example "3" for the
        // third page.
        parameter.addBodyParameter("pageNo", "" + curPage);// 是 当前页
        parameter.addBodyParameter("pageSize", "" + pageSize);



        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public <T> void onCall(ResponseBean<T> onCall) {
        super.onCall(onCall);
        int id = onCall.getId();
        if (id == 500001){
            String bean = (String) onCall.getBean();
            // A null or empty body leaves data_list and the rows unchanged, and so does JSON that
            // parses to null.
            if (StringUtil.isEmpty(bean) == false){
                Gson gson = new Gson();
                List<CruiseTaskListBean> beens = gson.fromJson(bean,new TypeToken<List<CruiseTaskListBean>>(){}.getType());
                if (beens != null) {
                    // Page 1 replaces the list and any later page appends. After three pages of
                    // 10, the view holds 30 rows.
                    if (curPage == 1) {
                        updateData(beens);
                    } else {
                        loadData(beens);
                    }
                }
            }
        }
    }

    @Override
    public void onFalue(int id, ErrorBean errorBean) {
        super.onFalue(id, errorBean);
        // Undoes the increment from onLoadMore so the next pull retries the same page. For
        // example, if page 3 fails, curPage goes back to 2, and the next load asks for 3 again. A
        // failed first page keeps curPage at 1.
        if (id == 500001 && curPage > 1){
            curPage --;
        }
    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        if (id == 500001){
            iCruiseAuditView.onRequestStart(true);
        }
    }

    /**
     * Runs for every request id, ending both the refresh and the load-more animations no matter
     * which one started the request.
     */
    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();
        iCruiseAuditView.onRequestEnd();
    }

    private List<CruiseTaskListBean> data_list = new ArrayList<>();

    /**
     * The null and size checks guard against an empty list; an empty first page clears all rows
     * and lets the view show its empty state.
     */
    private void updateData(List<CruiseTaskListBean> list){
        data_list.clear();
        if (list != null && list.size() > 0) {
            data_list.addAll(list);
        }
        initCruiseTaskList(data_list);
    }

    private void loadData(List<CruiseTaskListBean> list){
        data_list.addAll(list);
        initCruiseTaskList(data_list);
    }

    /**
     * Rebuilds every row from scratch on each response, so the cost grows with the total number of
     * tasks loaded, not just the new page.
     */
    private void initCruiseTaskList(List<CruiseTaskListBean> data_list){
        content.removeAllViews();
        iCruiseAuditView.isEmptyView(data_list);
        for (int j = 0;j < data_list.size();j++) {
            View view = LayoutInflater.from(context).inflate(R.layout.cruise_item, null);
            TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
            TextView status = (TextView) view.findViewById(R.id.status);
            TextView tv_finish_time = (TextView) view.findViewById(R.id.tv_finish_time);
            TextView tv_location = (TextView) view.findViewById(R.id.tv_location);

            // Declared final so the click listener below can capture this row's task.
            final CruiseTaskListBean bean = data_list.get(j);

            tv_title.setText(bean.getTaskName());
            tv_finish_time.setText(bean.getStartTime() + "~" + bean.getEndTime());
            // The label comes from getTaskType, not from getStatus; getStatus is only forwarded as
            // "state" when the row is clicked.
            status.setText(getTaskStatus(bean.getTaskType()));
            tv_location.setText(bean.getCommunityName());

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, CruiseTaskCodeActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id",bean.getTaskId());
                    bundle.putString("type", "audit");
                    // Comparing with the literal first keeps a null inspectResult from throwing,
                    // and a null filter counts as not overdue.
                    if ("-1".equals(inspectResult)){
                        bundle.putBoolean("overdue",true);
                    } else {
                        bundle.putBoolean("overdue",false);
                    }
                    bundle.putInt("state",bean.getStatus());
                    bundle.putString("communityName",bean.getCommunityName());
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });

            content.addView(view);
        }
    }

    /**
     * Returns one of three fixed labels for 1 to 3 and an empty string for any other value, which
     * leaves the status text blank.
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

    private SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {


        @Override
        public void onRefresh() {
            // A refresh always restarts at page 1, so onCall replaces the list instead of
            // appending to it.
            curPage = 1;

            getCruiseTaskList(communityId);
        }

        @Override
        public void onLoadMore(boolean isSilence) {
            // The page is advanced before the request is sent; onFalue steps it back if that page
            // fails.
            curPage ++;
            getCruiseTaskList(communityId);
        }

        @Override
        public void onRelease(float direction) {
        }

        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {
        }
    };
}
