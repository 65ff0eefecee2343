/*
 * Shows a paged list of patrol problems for a step inside a given LinearLayout and opens a detail
 * screen when a row is tapped. getProblemList posts curPage and pageSize along with the stored
 * stepId. Pull-to-refresh resets curPage to 1, and load-more increments it; both reuse stepId.
 * onCall replaces the accumulated data_list on page 1 and appends to it otherwise, then
 * initProblemList redraws every row. onFalue steps curPage back after a failed later page, so the
 * next load-more asks for that page again.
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
import com.cn.zendalio.cyberway11.classes.module.work.activity.CruiseProblemDetailActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IProblemListView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.ProblemBean;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IProblemListPresenter;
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

public class ProblemListPresenter extends BasePresenterCompl implements IProblemListPresenter {
    private Context context;
    private IProblemListView iProblemListView;
    private LinearLayout content;
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(500020)
    @Method(AppBaseConfig.Method.POST)
    private String getProblemkList = "/patrol/appInterface/sameThingProblemList";


    private XRefreshView xRefreshView;
    /**
     * One-based page counter shared by the request, the response handler and the failure rollback;
     * when it is 1, the next response replaces the list.
     */
    private int curPage = 1;
    private int pageSize = 10;
    /**
     * Holds every problem loaded so far across pages; it is the list that initProblemList redraws.
     */
    private ArrayList<ProblemBean.Problem> data_list = new ArrayList<>();
    /**
     * Kept so that refresh and load-more repeat the last query.
     */
    private String stepId;
    public ProblemListPresenter(Context context,IProblemListView iProblemListView,LinearLayout content){
        this.content = content;
        this.context = context;
        this.iProblemListView = iProblemListView;
    }
    @Override
    public void showErrorMsg(int action, ErrorBean errorBean) {

    }

    @Override
    public void showEmptyView(int action) {
        // An empty result switches to the empty view only on the first page; an empty later page
        // keeps the rows already shown.
        if(curPage == 1){
            iProblemListView.isEmptyView(null);
        }
    }

    @Override
    public void initXrfreshView(XRefreshView xRefreshView) {
        this.xRefreshView = xRefreshView;
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
    }

    @Override
    public void getProblemList(String stepId) {
        this.stepId = stepId;
        Parameter parameter = getParameter(500020,this);
        AddRequestHeader.addHeaderParamer(parameter);
        // An empty stepId is left out of the body rather than sent blank.
        if(!StringUtil.isEmpty(stepId)){
            parameter.addBodyParameter("stepId",stepId);
        }
        parameter.addBodyParameter("curPage",curPage+"");
        parameter.addBodyParameter("pageSize",pageSize+"");
        OKHttpImple.getInstance().execute(parameter);
    }


    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh() {
            curPage = 1;
            getProblemList(stepId);
        }

        @Override
        public void onLoadMore(boolean isSilence) {
            // The page is advanced before the request is sent; if it fails, onFalue moves it back,
            // so a failed load of page 3 returns curPage to 2.
            curPage ++;
            getProblemList(stepId);
        }

        @Override
        public void onRelease(float direction) {

        }

        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {

        }
    };
    @Override
    public <T> void onCall(ResponseBean<T> onCall) {
        super.onCall(onCall);
        if(onCall.getId() == 500020) {
            String str  = (String) onCall.getBean();
            if(!StringUtil.isEmpty(str)) {
                Gson gson = new Gson();
                ProblemBean been = gson.fromJson(str,new TypeToken<ProblemBean>(){}.getType());
                if(been != null){
                    // curPage tells which request this response belongs to: page 1 replaces the
                    // list, and later pages append to it.
                    if(curPage == 1){
                        updateData(been.getProblems());
                    }else{
                        loadData(been.getProblems());
                    }
                }
            }
        }
    }

    @Override
    public void onFalue(int action, ErrorBean errorBean) {
        super.onFalue(action, errorBean);
        // Page 1 is never rolled back, so the counter stays at least 1.
        if(action == 500020 && curPage > 1){
            curPage --;
        }
    }

    @Override
    public void onBefore(int action) {
        super.onBefore(action);
        // Every action shows the loading state; onAfter then stops both refresh and load-more, so
        // initXrfreshView must run before any request ends.
        iProblemListView.onRequestStart(true);
    }

    @Override
    public void onAfter(int action) {
        super.onAfter(action);
        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();
        iProblemListView.onRequestEnd();
    }

    /**
     * A null or empty first page clears the list, and initProblemList then reports that empty list
     * to the view.
     */
    private void updateData(ArrayList<ProblemBean.Problem> list){
        data_list.clear();
        if(list != null && list.size()>0){
            data_list.addAll(list);
        }
        initProblemList(data_list);
    }
    /**
     * A null page leaves the accumulated list as it is but still redraws it.
     */
    private void loadData(ArrayList<ProblemBean.Problem> list){
        if(list != null){
            data_list.addAll(list);
        }
        initProblemList(data_list);
    }
    /**
     * Clears the container and inflates one row per problem, so the whole accumulated list is
     * rebuilt on each page; after three full pages of 10, that is 30 rows. The list is passed to
     * isEmptyView before the rows are drawn.
     */
    private void initProblemList(ArrayList<ProblemBean.Problem> list){
        content.removeAllViews();
        iProblemListView.isEmptyView(list);
        for(int j=0;j<list.size();j++) {
            View convertView = LayoutInflater.from(context).inflate(R.layout.cruise_problem_item,null);
            TextView tv_title  = (TextView) convertView.findViewById(R.id.tv_title);
            TextView tv_submit_time = (TextView) convertView.findViewById(R.id.tv_submit_time);
            TextView status  = (TextView) convertView.findViewById(R.id.status);
            TextView tv_location = (TextView) convertView.findViewById(R.id.tv_location);//小区地点
            final ProblemBean.Problem bean = list.get(j);
            tv_title.setText(bean.getTaskStepName());
            tv_submit_time.setText(bean.getSubmitTime());
            // Community and place names are joined with no separator.
            tv_location.setText(bean.getCommunityName()+bean.getPlaceName());
            status.setText(bean.getType());
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The detail screen receives the problem id under "id" and its numeric status
                    // under "status"; the status text shown in the row comes from getType instead.
                    Intent intent = new Intent(context, CruiseProblemDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id",bean.getProblemId());
                    bundle.putInt("status",bean.getStatus());
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
            content.addView(convertView);
        }
    }
}
