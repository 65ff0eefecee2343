/*
 * Loads a paged list of work orders and a set of order counters through two annotated POST
 * endpoints, ids 2000033 and 1005. Results arrive in onCall, failures in onFalue, and onBefore and
 * onAfter wrap each request, each keyed by id. page and status are shared between the XRefreshView
 * listener and the callbacks. A refresh sets page to 1 and replaces the list; a load-more
 * increments page and appends; a failed load-more rolls page back. Each result rebuilds every row
 * in the content LinearLayout. initXrfreshView must run before any request finishes, because
 * onAfter dereferences xRefreshView.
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
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IAllOrderView;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IAllOrderPresenter;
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

import org.json.JSONException;
import org.json.JSONObject;

public class AllOrderPresenter extends BasePresenterCompl implements IAllOrderPresenter
{
    private IAllOrderView iAllOrderView;
    private LinearLayout content;
    private Context context;
    private LayoutInflater inflater;
    /**
     * The id 2000033 ties this path to getParameter in getManageOrderList and to the branch in
     * onCall.
     */
    @Filter(MJFilter.class)
    @Method(AppBaseConfig.Method.POST)
    @Id(2000033)
    @HttpRespon
    private String manage_order_list = "/maintainApp/managerFormList";

    /**
     * Counter request; onBefore and onCall recognise it by id 1005.
     */
    @Filter(MJFilter.class)
    @Method(AppBaseConfig.Method.POST)
    @Id(1005)
    @HttpRespon
    private String getManagerFormListTotal = "/maintainApp/managerFormListTotal";

    private XRefreshView xRefreshView;
    /**
     * Pages start at 1. size is sent as the page size, but updateDataSet and addAll compare with a
     * literal 10, so changing size alone would misjudge the last page.
     */
    private int page = 1;
    private int size = 10;
    /**
     * null until getManageOrderList first runs; refresh and load-more resend whatever value was
     * stored last.
     */
    private String status;

    /**
     * Rows collected across pages; page 1 replaces this list, later pages append to it.
     */
    ArrayList<WorkerFormBean> mWorkerFormBean = new ArrayList<>();

    public AllOrderPresenter(IAllOrderView iAllOrderView,Context context, LinearLayout content)
    {
        this.iAllOrderView = iAllOrderView;
        this.content = content;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public void showErrorMsg(int action, ErrorBean errorBean)
    {
        // Only the error message reaches the view; action is ignored.
        iAllOrderView.showErroeMsg(errorBean.getErrorMessage());
    }

    @Override
    public void showEmptyView(int action)
    {

    }

    @Override
    public void initXrfreshView(XRefreshView xrefresh)
    {
        xRefreshView = xrefresh;
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setPullRefreshEnable(true);
        // With auto load-more off, a further page is fetched only on a user pull.
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
    }

    @Override
    public void getManageOrderList(String status,int page)
    {
        // Stored before sending, because onCall reads page when the reply arrives to choose
        // between replacing and appending.
        this.page = page;
        this.status = status;
        Parameter parameter = getParameter(2000033,this);
        AddRequestHeader.addHeaderParamer(parameter);
        // All values go as strings; page 2 sends "2", and size sends "10".
        parameter.addBodyParameter("page",page+"");
        parameter.addBodyParameter("size",""+size);
        parameter.addBodyParameter("status",status);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void getManageOrderListnum()
    {
        // The counter request carries headers only, with no body parameters.
        Parameter parameter = getParameter(1005,this);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public <T> void onCall(ResponseBean<T> onCall)
    {
        super.onCall(onCall);
        if (onCall.getId() == 2000033)
        {
            String json = (String)onCall.getBean();
            // An empty reply on page 1 shows the no-data state. On a later page it changes
            // nothing; onAfter still stops the load-more indicator.
            if (!StringUtil.isEmpty(json))
            {
                // The anonymous TypeToken subclass keeps the generic type, so Gson builds
                // WorkerFormBean items and not maps.
                Type listType = new TypeToken<ArrayList<WorkerFormBean>>()
                {
                }.getType();
                Gson gson = new Gson();
                ArrayList<WorkerFormBean> workerFormBean = gson.fromJson(json, listType);
                if (workerFormBean != null)
                {
                    if(page == 1)
                    {
                        updateDataSet(workerFormBean);
                    }else
                    {
                        addAll(workerFormBean);
                    }
                }
            }else
            {
                if (page == 1)
                {
                    iAllOrderView.isNoData(null);
                }
            }
        }else if (onCall.getId() == 1005)
        {
            try {
                JSONObject jsonObject = new JSONObject((String)onCall.getBean());
                // optInt returns 0 for a missing or non-numeric key, so an absent counter shows as
                // 0. Malformed JSON is only logged and the counters stay unchanged.
                int totalNum = jsonObject.optInt("totalNum");
                int handledNum = jsonObject.optInt("handledNum");
                int dealNum = jsonObject.optInt("dealNum");
                int finishNum = jsonObject.optInt("finishNum");
                iAllOrderView.initNum(totalNum,handledNum,dealNum,finishNum);
            } catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFalue(int action, ErrorBean errorBean)
    {
        super.onFalue(action, errorBean);
        // A failed load-more gives its page back so the next pull asks for it again.
        if (action == 2000033 && page > 1)
        {
            // E.g. a pull from page 2 to 3 fails: page goes back to 2, and the next onLoadMore
            // asks for 3 again.
            page --;
        }
    }

    @Override
    public void onBefore(int action)
    {
        super.onBefore(action);
        // The counter request runs without a progress dialog; the list request always shows one.
        if (action != 1005)
        {
            iAllOrderView.onRequestStart(true);
        }
    }

    @Override
    public void onAfter(int action)
    {
        super.onAfter(action);
        // Runs for both ids, so a counter reply also stops both indicators and ends the view's
        // request state.
        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();
        iAllOrderView.onRequestEnd();
    }

    /**
     * The field is initialised before the constructor body runs, so it is ready when
     * initXrfreshView registers it.
     */
    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener()
    {
        @Override
        public void onRefresh()
        {
            // Resetting to 1 makes onCall replace the list instead of appending.
            page = 1;
            getManageOrderList(status,page);
        }

        @Override
        public void onLoadMore(boolean isSilence)
        {
            // Incremented before the request; onFalue undoes it on failure.
            page ++;
            getManageOrderList(status,page);
        }

        @Override
        public void onRelease(float direction)
        {

        }

        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY)
        {

        }
    };

    public void updateDataSet(ArrayList<WorkerFormBean> workerFormBean)
    {
        mWorkerFormBean = workerFormBean;
        // A short first page means there is nothing more, so pull-to-load is turned off. With 7
        // rows it is disabled; with exactly 10 it stays on, and a following empty page ends paging
        // in addAll.
        if (mWorkerFormBean.size() < 10)
        {
            xRefreshView.stopLoadMore();
            xRefreshView.setPullLoadEnable(false);
        }else
        {
            xRefreshView.stopLoadMore();
            xRefreshView.setPullLoadEnable(true);
        }
        createProListView(content,mWorkerFormBean);
    }

    public void addAll(ArrayList<WorkerFormBean> workerFormBean)
    {
        mWorkerFormBean.addAll(workerFormBean);
        // The whole accumulated list is redrawn, not just the new rows.
        createProListView(content,mWorkerFormBean);
        // A short page ends paging and appends the finish footer after the rows; the next rebuild
        // clears it with removeAllViews.
        if (workerFormBean == null || workerFormBean.size() < 10)
        {
            xRefreshView.stopLoadMore();
            xRefreshView.setPullLoadEnable(false);
            loadFinish();
        }else
        {
            xRefreshView.stopLoadMore();
            xRefreshView.setPullLoadEnable(true);
        }
    }

    private void createProListView(LinearLayout layout, ArrayList<WorkerFormBean> workerFormBean)
    {
        // Both callers pass the content field as layout, so this and layout are the same view.
        this.content.setVisibility(View.VISIBLE);
        layout.removeAllViews();
        // The view gets the full list before rows are added, so it can set its empty state; page 1
        // with an empty array reaches here as well.
        iAllOrderView.isNoData(workerFormBean);
        for (int i = 0; i < workerFormBean.size();i++ )
        {
            final View converView = inflater.inflate(R.layout.activity_work_order_item, null);
            ImageView image = (ImageView) converView.findViewById(R.id.image);
            TextView tittle = (TextView) converView.findViewById(R.id.tittle);
            TextView time = (TextView) converView.findViewById(R.id.time);
            TextView status = (TextView) converView.findViewById(R.id.status);
            TextView problem = (TextView) converView.findViewById(R.id.problem);
            TextView zy_tv = (TextView) converView.findViewById(R.id.zy_tv);
            View view_split = converView.findViewById(R.id.split_view);

            // This local TextView hides the content field inside the loop; rows are added through
            // the layout parameter.
            TextView content = (TextView) converView.findViewById(R.id.content);
            TextView address = (TextView)converView.findViewById(R.id.address);

            // final so that the click listener below can capture the row's bean.
            final WorkerFormBean ordersBean =  workerFormBean.get(i);
            tittle.setText(ordersBean.getFormType());
            time.setText(ordersBean.getReportTime());
            status.setText(ordersBean.getEmergencyLevel());
            problem.setText(ordersBean.getMaintainItem());
            content.setText(ordersBean.getContentText());
            address.setText(ordersBean.getAddress());
            // The extra label is shown only for rows whose isAddWorker is true.
            if (ordersBean.isAddWorker())
            {
                zy_tv.setVisibility(View.VISIBLE);
            }else
            {
                zy_tv.setVisibility(View.GONE);
            }

            converView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Opens the detail screen with this row's id and type 3.
                    Intent intent = new Intent(context,MyWordOrderDetailActivity.class);
                    Bundle bundle =new Bundle();
                    bundle.putString("id",ordersBean.getId());
                    bundle.putInt("type",3);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
            // Only the last row hides its separator; with 3 rows, the separators show under rows 0
            // and 1.
            if (i == workerFormBean.size()-1)
            {
                view_split.setVisibility(View.GONE);
            }else
            {
                view_split.setVisibility(View.VISIBLE);
            }
            layout.addView(converView);
        }
    }

    /**
     * Appends a finish footer below the current rows; addAll calls it once the last page has
     * loaded.
     */
    public void loadFinish()
    {
        View converView = LayoutInflater.from(context).inflate(R.layout.item_load_finish, null);
        content.addView(converView);
    }
}
