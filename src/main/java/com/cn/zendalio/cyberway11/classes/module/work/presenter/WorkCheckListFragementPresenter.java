/*
 * Loads a paged list of work orders and turns each one into a row inside a LinearLayout.
 * Pull-to-refresh and load-more callbacks change currentPage and call getWorkingList. The response
 * comes back through onCall, which either replaces or extends mWorkerFormBean and then rebuilds
 * every row. initXrfreshView must run before any request, because the request callbacks and the
 * row builder use the stored context, refresh view, container and inflater. initOrderState should
 * run before the first request, because its value is sent as the status filter.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.genneral.filter.MJFilter;
import com.cn.zendalio.cyberway11.classes.genneral.http.OKHttpImple;
import com.cn.zendalio.cyberway11.classes.genneral.utils.AddRequestHeader;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.main.activity.MyWordOrderDetailActivity;
import com.cn.zendalio.cyberway11.classes.module.main.bean.WorkerFormBean;
import com.cn.zendalio.cyberway11.classes.module.panlife.ui.CustomerFooter;
import com.cn.zendalio.cyberway11.classes.module.work.fragment.iView.IWorkCheckListFragementView;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IWorkCheckListFragementPresenter;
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

public class WorkCheckListFragementPresenter extends BasePresenterCompl implements IWorkCheckListFragementPresenter {

    Context context;
    XRefreshView xRefreshView;
    LinearLayout content;
    LayoutInflater inflater;

    /**
     * The id 2000009 on this URL field is the same id passed to getParameter in getWorkingList.
     * onBefore, onCall and onFalue check for it to pick out this request's callbacks.
     */
    @HttpRespon
    @Filter(MJFilter.class)
    @Method(AppBaseConfig.Method.POST)
    @Id(2000009)
    private String WORKER_FORMLIST_URL = "/maintainApp/workerFormList";

    IWorkCheckListFragementView mIWorkCheckListFragementView;

    public WorkCheckListFragementPresenter(IWorkCheckListFragementView iWorkCheckListFragementView) {
        mIWorkCheckListFragementView = iWorkCheckListFragementView;
    }

    @Override
    public void initXrfreshView(Context ctx, XRefreshView xRefresh, LinearLayout listView) {
        context = ctx;
        xRefreshView = xRefresh;
        content = listView;
        inflater = LayoutInflater.from(context);
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setPinnedContent(true);
        xRefreshView.setAutoLoadMore(false);
        CustomerFooter customerFooter = new CustomerFooter(context);
        customerFooter.show(false);
        customerFooter.setVisibility(View.GONE);
        xRefreshView.setCustomFooterView(customerFooter);
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
    }

    @Override
    public void getWorkingList(int page, int size) {
        Parameter parameter = getParameter(2000009, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("page", page + "");
        parameter.addBodyParameter("size", size + "");
        parameter.addBodyParameter("status", status);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void onBefore(int action) {
        super.onBefore(action);

        if (action == 2000009) {
            // Only this list request tells the view that loading has started; other action ids
            // only reach super.
            mIWorkCheckListFragementView.onRequestStart(true);
        }
    }

    @Override
    public void onAfter(int action) {
        super.onAfter(action);
        xRefreshView.stopLoadMore();
        xRefreshView.stopRefresh();
        mIWorkCheckListFragementView.onRequestEnd(context);
    }

    /**
     * Backs every row on screen. After a page-1 response it is the parsed list itself, and later
     * pages are appended to that same list.
     */
    ArrayList<WorkerFormBean> mWorkerFormBean = new ArrayList<>();

    /**
     * Starts at 1. The listener sets or increments it, and onFalue steps it back after a failed
     * load-more. size stays 10.
     */
    private int currentPage = 1;
    private int size = 10;

    @Override
    public <T> void onCall(ResponseBean<T> responseBean) {
        super.onCall(responseBean);
        if (responseBean.getId() == 2000009) {
            String json = (String) responseBean.getBean();
            if (!StringUtil.isEmpty(json)) {
                Type type = new TypeToken<ArrayList<WorkerFormBean>>() {
                }.getType();
                ArrayList<WorkerFormBean> workerFormListDatas = new Gson().fromJson(json, type);
                if (workerFormListDatas != null && workerFormListDatas.size() > 0) {
                    // first page replaces the list, later pages are appended
                    if (currentPage == 1) {
                        updateDataSet(workerFormListDatas);
                    } else {
                        addAll(workerFormListDatas);
                    }
                } else {
                    removeAllViews();
                }
            }
        }

    }


    public void updateDataSet(ArrayList<WorkerFormBean> workerFormListDatas) {
        mWorkerFormBean = workerFormListDatas;
        createProListView(content, mWorkerFormBean);
    }

    public void addAll(ArrayList<WorkerFormBean> workerFormListDatas) {
        mWorkerFormBean.addAll(workerFormListDatas);
        createProListView(content, mWorkerFormBean);
    }

    private void createProListView(final LinearLayout mLlytGroupMembers, final ArrayList<WorkerFormBean> mWorkerFormBean) {
        content.setVisibility(View.VISIBLE);
        mLlytGroupMembers.removeAllViews();
        for (int j = 0; j < mWorkerFormBean.size(); j++) {
            View convertView = inflater.inflate(R.layout.activity_work_order_item, null);

            ImageView image = (ImageView) convertView.findViewById(R.id.image);
            TextView tittle = (TextView) convertView.findViewById(R.id.tittle);
            TextView time = (TextView) convertView.findViewById(R.id.time);
            TextView status = (TextView) convertView.findViewById(R.id.status);
            TextView problem = (TextView) convertView.findViewById(R.id.problem);
            TextView zy_tv = (TextView) convertView.findViewById(R.id.zy_tv);
            View view = (View) convertView.findViewById(R.id.split_view);
            TextView content = (TextView) convertView.findViewById(R.id.content);
            TextView address = (TextView) convertView.findViewById(R.id.address);

            WorkerFormBean workerFormBean = mWorkerFormBean.get(j);

            tittle.setText(workerFormBean.getFormType());
            time.setText(workerFormBean.getReportTime());
            status.setText(workerFormBean.getEmergencyLevel());
            problem.setText(workerFormBean.getMaintainItem());
            content.setText(workerFormBean.getContentText());
            address.setText(workerFormBean.getAddress());
            // The zy_tv label is visible only for beans whose isAddWorker is true.
            if (workerFormBean.isAddWorker()) {
                zy_tv.setVisibility(View.VISIBLE);
            } else {
                zy_tv.setVisibility(View.GONE);
            }

            // Each listener captures its own row's bean. A tap opens MyWordOrderDetailActivity
            // with that bean's id and type 3 in the extras.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(context, MyWordOrderDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", workerFormBean.getId());
                    bundle.putInt("type", 3);
                    intent.putExtras(bundle);
                    context.startActivity(intent);

                }
            });
            // no split line under the last item
            if (j == mWorkerFormBean.size() - 1) {
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
            }
            mLlytGroupMembers.addView(convertView);
        }
    }

    @Override
    public void onFalue(int action, ErrorBean errorBean) {
        super.onFalue(action, errorBean);
        if (action == 2000009 && currentPage > 1) {
            currentPage--;
        }

        xRefreshView.stopLoadMore();
        xRefreshView.stopRefresh();
    }


    @Override
    public void showErrorMsg(int action, ErrorBean errorBean) {
        mIWorkCheckListFragementView.showMessage(errorBean.getErrorMessage());
    }

    @Override
    public void showEmptyView(int action) {

    }

    /**
     * Refresh resets the counter to 1, so onCall replaces the list. Load-more increments before
     * sending, so onCall appends.
     */
    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {

        @Override
        public void onRefresh() {
            currentPage = 1;
            getWorkingList(currentPage, size);
        }

        @Override
        public void onLoadMore(boolean isSilence) {
            currentPage++;
            getWorkingList(currentPage, size);
        }

        @Override
        public void onRelease(float direction) {

        }

        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {

        }
    };

    public void removeAllViews() {

    }

    public String status = "";

    @Override
    public void initOrderState(String state) {
        status = state;
    }
}
