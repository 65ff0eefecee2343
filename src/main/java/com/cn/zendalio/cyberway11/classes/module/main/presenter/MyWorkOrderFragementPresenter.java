/*
 * Loads the user's work orders page by page and shows each one as an inflated row inside a
 * LinearLayout held by an XRefreshView. initXrfreshView must run before any request completes,
 * because onAfter, onFalue and createProListView use the context, container, inflater and refresh
 * view it stores. Pull-to-refresh and load-more call getWorkingList through the listener. onCall
 * then replaces the rows for page 1 or appends later pages, and rebuilds every row. currentPage is
 * shared by the listener, onCall and onFalue.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter;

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
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IMyWorkFragementOrderView;
import com.cn.zendalio.cyberway11.classes.module.main.bean.WorkerFormBean;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IMyWorkFragementOrderPresenter;
import com.cn.zendalio.cyberway11.classes.module.panlife.ui.CustomerFooter;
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

/**
 * 功能描述：我的工单碎片Presenter逻辑实现类
 */
public class MyWorkOrderFragementPresenter extends BasePresenterCompl implements IMyWorkFragementOrderPresenter
{
    IMyWorkFragementOrderView iMyWordFragementOrderView;
    LinearLayout content;
    Context context;
    XRefreshView xRefreshView;
    LayoutInflater inflater;
    //获取工单列表地址
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(2000009)
    @Method(AppBaseConfig.Method.POST)
    private String WORKER_FORMLIST_URL="/maintainApp/workerFormList";
    /**
     * This is the last requested page, starting at 1. onRefresh resets it and onLoadMore raises it
     * before sending. onFalue lowers it again, and onCall reads it to choose between replacing and
     * appending.
     */
    private int currentPage = 1;
    private int size = 10;
    /**
     * This filter is sent unchanged as the status body field of every list request. initOrderState
     * sets it, and the change takes effect on the next request.
     */
    public String status = "";
    /**
     * Holds every row shown so far. updateDataSet swaps in the parsed page-1 list itself, and
     * addAll appends later pages to that same list.
     */
    ArrayList<WorkerFormBean> mWorkerFormBean = new ArrayList<>();

    public MyWorkOrderFragementPresenter(IMyWorkFragementOrderView iMyWordFragementOrderView)
    {
        this.iMyWordFragementOrderView = iMyWordFragementOrderView;
    }
    @Override
    public void initXrfreshView(Context context, XRefreshView xRefreshView, LinearLayout content)
    {
        this.context=context;
        this.xRefreshView=xRefreshView;
        this.content = content;
        inflater = LayoutInflater.from(context);
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setPinnedContent(true);

        // Loading more happens only when the user pulls up, and the custom footer starts hidden.
        xRefreshView.setAutoLoadMore(false);
        final CustomerFooter customerFooter = new CustomerFooter(context);
        customerFooter.show(false);
        customerFooter.setVisibility(View.GONE);
        xRefreshView.setCustomFooterView(customerFooter);
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
    }

    @Override
    public void getWorkingList(int page, int size)
    {
        // This is the same id as the @Id on WORKER_FORMLIST_URL. onBefore and onCall match on it
        // to pick out this request.
        Parameter parameter = getParameter(2000009, this);
        AddRequestHeader.addHeaderParamer(parameter);

        parameter.addBodyParameter("page", page + "");
        parameter.addBodyParameter("size", size + "");
        // The filter comes from the status field, not from a parameter, so callers set it through
        // initOrderState before refreshing.
        parameter.addBodyParameter("status", status + "");
        OKHttpImple.getInstance().execute(parameter);

    }

    @Override
    public void onBefore(int id)
    {
        super.onBefore(id);
        // Only the list request turns on the view's progress state, while onAfter ends it for any
        // id.
        if(id==2000009)
            iMyWordFragementOrderView.onRequestStart(true);
    }

    @Override
    public void onAfter(int id)
    {
        super.onAfter(id);
        // Both indicators are stopped because this one callback ends a pull-to-refresh as well as
        // a load-more.
        xRefreshView.stopLoadMore();
        xRefreshView.stopRefresh();
        iMyWordFragementOrderView.onRequestEnd(context);
    }


    @Override
    public <T> void onCall(ResponseBean<T> s)
    {
        super.onCall(s);
        ArrayList<WorkerFormBean> workerFormList;// 接口调用成功返回的WorkerFormBean类型的数组
        int action = s.getId();
        if (action == 2000009)
        {
            // The body is read as a raw JSON string. An empty string skips all updates and leaves
            // the current rows as they are.
            String str = (String) s.getBean();
            if (!StringUtil.isEmpty(str))
            {
                Type type = new TypeToken<ArrayList<WorkerFormBean>>() {
                }.getType();
                workerFormList = new Gson().fromJson(str, type);
                // A null or empty page goes to removeAllViews instead of replacing or appending
                // rows.
                if (workerFormList != null && workerFormList.size() > 0)
                {
                    // Page 1 replaces the rows and later pages append. With size 10, a refresh
                    // shows 10 rows, and a page-2 load-more returning 10 more brings the total to
                    // 20.
                    if (currentPage == 1)
                    {
                        updateDataSet(workerFormList);
                    } else
                    {
                        addAll(workerFormList);
                    }
                } else
                    removeAllViews();
            }
        }
    }
    public void updateDataSet(ArrayList<WorkerFormBean> workerFormList)
    {
        mWorkerFormBean = workerFormList;
        createProListView(content,mWorkerFormBean);
    }

    public void addAll(ArrayList<WorkerFormBean> workerFormList)
    {
        mWorkerFormBean.addAll(workerFormList);
        createProListView(content,mWorkerFormBean);
    }

    /**
     * Every row is rebuilt from scratch on each call, so appending a page also re-inflates all
     * earlier rows. Both call sites pass the content field as layout.
     */
    private void createProListView(LinearLayout layout, ArrayList<WorkerFormBean> workerFormList)
    {
        content.setVisibility(View.VISIBLE);
        layout.removeAllViews();
        for (int j = 0; j < workerFormList.size(); j++) {
            View convertView = inflater.inflate(R.layout.activity_work_order_item, null);

            ImageView view = (ImageView) convertView.findViewById(R.id.image);
            TextView title = (TextView) convertView.findViewById(R.id.tittle);
            TextView time = (TextView) convertView.findViewById(R.id.time);
            TextView status = (TextView) convertView.findViewById(R.id.status);
            TextView problem = (TextView) convertView.findViewById(R.id.problem);
            TextView zy_tv = (TextView) convertView.findViewById(R.id.zy_tv);
            View view_split = convertView.findViewById(R.id.split_view);

            // This local TextView hides the content field for the rest of the loop body, as the
            // status TextView does with the status field.
            TextView content = (TextView) convertView.findViewById(R.id.content);
            TextView address = (TextView) convertView.findViewById(R.id.address);

            final WorkerFormBean workerFormBean = workerFormList.get(j);
            title.setText(workerFormBean.getFormType());
            time.setText(workerFormBean.getReportTime());
            status.setText(workerFormBean.getEmergencyLevel());
            problem.setText(workerFormBean.getMaintainItem());
            content.setText(workerFormBean.getContentText());
            address.setText(workerFormBean.getAddress());
            if (workerFormBean.isAddWorker()){//有多人
                zy_tv.setVisibility(View.VISIBLE);
            }
            else {//只有自己
                zy_tv.setVisibility(View.GONE);
            }
            // Opens the detail screen for this row, passing its work order id and the fixed type 3
            // in the extras.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, MyWordOrderDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", workerFormBean.getId());
                    bundle.putInt("type",3);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
            // The divider is hidden only under the last row. With 3 orders, j = 2 hides it, while
            // rows 0 and 1 keep theirs.
            if (j == workerFormList.size() - 1){
                view_split.setVisibility(View.GONE);
            }
            else {
                view_split.setVisibility(View.VISIBLE);
            }
            layout.addView(convertView);
        }
    }

    @Override
    public void onFalue(int id, ErrorBean errorBean)
    {
        super.onFalue(id, errorBean);
        // Undoes the increment made by onLoadMore so the next load-more asks for the same page
        // again. For example, if page 2 fails, currentPage goes back to 1. Page 1 is never
        // lowered.
        if (id == 2000009 && currentPage > 1)
            currentPage--;
        xRefreshView.stopLoadMore();
        xRefreshView.stopRefresh();
    }

    @Override
    public void showErrorMsg(int id, ErrorBean errorBean)
    {
        iMyWordFragementOrderView.showMessage(errorBean.getErrorMessage());
    }

    @Override
    public void showEmptyView(int id) {

    }

    public void removeAllViews()
    {
    }

    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh() {
            // A refresh always restarts at page 1, so onCall replaces the rows instead of
            // appending.
            currentPage=1;
            getWorkingList(currentPage,size);
        }

        @Override
        public void onLoadMore(boolean isSilence) {
            // The page is raised before the request so that getWorkingList sends the next page and
            // onCall appends it.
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

    @Override
    public void initOrderState(String orderState)
    {
        status=orderState;
    }
}
