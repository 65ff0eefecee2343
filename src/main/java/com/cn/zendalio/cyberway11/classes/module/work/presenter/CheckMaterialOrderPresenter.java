/*
 * Loads a paged list of material forms and draws each one as a clickable row inside a
 * LinearLayout. The type stored by init picks the endpoint: "1" requests the cancel list (action
 * 600019), and anything else requests the regular list (600016). onCall handles both responses the
 * same way. The XRefreshView listener drives paging through the shared cur counter, which refresh
 * resets to 1 and load-more advances; onCall, onFalue and onAfter then settle the outcome.
 * initXrfreshView has to run before the first request finishes, because onAfter stops the stored
 * refresh view.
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
import com.cn.zendalio.cyberway11.classes.module.main.bean.WorkerFormBean;
import com.cn.zendalio.cyberway11.classes.module.work.activity.CheckMaterialOrderDetailActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.ICheckMaterialOrderView;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.ICheckMaterialOrderPresenter;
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

public class CheckMaterialOrderPresenter extends BasePresenterCompl implements ICheckMaterialOrderPresenter {


    private Context context;
    private LayoutInflater inflater;
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(600016)
    @Method(AppBaseConfig.Method.POST)
    private String material_formAudit_list = "/maintainApp/materialFormAuditList";
    /**
     * Same pairing for the cancel list: 600019 appears here, in getCancelMaterialList and in
     * onCall.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(600019)
    @Method(AppBaseConfig.Method.POST)
    private String cancel_material_formAudit_list = "/maintainApp/materialFormCancelAuditList";

    ICheckMaterialOrderView iCheckMaterialOrderView;
    XRefreshView xRefreshView;
    /**
     * The rows currently shown. It starts empty so addAll has a list to append to before any first
     * page has loaded, and updateDataSet replaces it outright on page 1.
     */
    ArrayList<WorkerFormBean> mWorkerFormBean = new ArrayList<WorkerFormBean>();
    private LinearLayout content;

    /**
     * Null until init runs, and in that case every pull falls through to the regular list. It is
     * compared with "1" on each pull and forwarded to the detail screen on click.
     */
    private String type;

    public CheckMaterialOrderPresenter(ICheckMaterialOrderView iCheckMaterialOrderView, Context context, LinearLayout content) {
        this.iCheckMaterialOrderView = iCheckMaterialOrderView;
        this.content = content;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void showErrorMsg(int action, ErrorBean errorBean) {

        iCheckMaterialOrderView.showErroeMsg(errorBean.getErrorMessage());
    }

    @Override
    public void showEmptyView(int action) {

    }

    /**
     * 1-based page number sent with each request and shared by both endpoints; size is the fixed
     * page length of 10.
     */
    private int cur = 1;
    private int size = 10;


    @Override
    public void initXrfreshView(XRefreshView xrefreshView) {
        // Kept so onAfter can stop the refresh and load-more indicators after each request.
        this.xRefreshView = xrefreshView;
        xrefreshView.setPullLoadEnable(true);
        xrefreshView.setPullRefreshEnable(true);
        xrefreshView.setAutoLoadMore(false);
        xrefreshView.setXRefreshViewListener(xRefreshViewListener);

    }

    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh() {
            // Going back to page 1 makes onCall replace the shown list rather than append to it.
            cur = 1;
            if ("1".equals(type))
                getCancelMaterialList();
            else
                getMaterialList();
        }

        @Override
        public void onLoadMore(boolean isSilence) {
            // cur advances before the request and is stepped back if that page fails or comes
            // back empty, so the next pull asks for it again.
            cur++;
            if ("1".equals(type))
                getCancelMaterialList();
            else
                getMaterialList();
        }

        @Override
        public void onRelease(float direction) {

        }

        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {

        }
    };

    @Override
    public void getMaterialList() {
        // Page and size go in the body as decimal strings, so cur = 3 sends page "3" and size
        // "10". The reply comes back through onCall under id 600016.
        Parameter parameter = getParameter(600016, this);

        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("page", "" + cur);
        parameter.addBodyParameter("size", "" + size);


        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void getCancelMaterialList() {
        // Identical to getMaterialList apart from action 600019, so both lists page off the same
        // cur.
        Parameter parameter = getParameter(600019, this);

        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("page", "" + cur);
        parameter.addBodyParameter("size", "" + size);


        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void init(String type) {
        // Only stores the type; no request is made here.
        this.type = type;

    }

    @Override
    public <T> void onCall(ResponseBean<T> onCall) {
        // The body is read as a JSON string, and an empty one means this page has no rows.
        super.onCall(onCall);
        if (onCall.getId() == 600016 || onCall.getId() == 600019) {
            String str = (String) onCall.getBean();
            if (StringUtil.isEmpty(str)) {
                // On page 1 the view is told there is no data. On a later page cur is stepped
                // back: a pull from 2 to 3 that returns nothing leaves cur at 2, so the next pull
                // asks for page 3 again.
                if (cur == 1) {
                    iCheckMaterialOrderView.initNodata(null);
                } else {
                    cur--;
                }
                return;
            }
            Type listTyp = new TypeToken<ArrayList<WorkerFormBean>>() {
            }.getType();
            // Gson turns the JSON array into WorkerFormBean objects. A null result leaves the
            // shown list as it was.
            ArrayList<WorkerFormBean> workerFormList = new Gson().fromJson(str, listTyp);

            if (workerFormList != null) {
                // Page 1 replaces the list and later pages append to it, so pages 1 and 2 of 10
                // rows each show 20 rows.
                if (cur == 1) {
                    updateDataSet(workerFormList);
                } else {
                    addAll(workerFormList);
                }
            }

        }
    }

    @Override
    public void onFalue(int action, ErrorBean errorBean) {
        super.onFalue(action, errorBean);
        // Steps back the page that a failed load-more advanced, but never below 1: a failed
        // request for page 3 leaves cur at 2. The action is not checked, so a failure of either
        // list does this.
        if (cur > 1) {
            cur--;
        }
    }

    @Override
    public void onBefore(int action) {
        super.onBefore(action);
        // onBefore and onAfter bracket each request, so the view's progress state starts here and
        // ends in onAfter.
        iCheckMaterialOrderView.onRequestStart(true);
    }

    @Override
    public void onAfter(int action) {
        super.onAfter(action);
        // Both indicators are stopped whichever gesture started the request.
        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();
        iCheckMaterialOrderView.onRequestEnd();
    }

    public void updateDataSet(ArrayList<WorkerFormBean> workerFormBean) {
        // The parsed list itself becomes the backing list, so later addAll calls append into it.
        mWorkerFormBean = workerFormBean;
        createProListView(content, mWorkerFormBean);

    }

    public void addAll(ArrayList<WorkerFormBean> workerFormBean) {
        mWorkerFormBean.addAll(workerFormBean);
        createProListView(content, mWorkerFormBean);
    }

    /**
     * 生成项目列表
     *
     * @param layout
     * @param workerFormBeanList
     */
    private void createProListView(LinearLayout layout, ArrayList<WorkerFormBean> workerFormBeanList) {

        // The layout is cleared and every row is rebuilt from the full list on each call, so
        // appending a page also redraws all earlier rows.
        this.content.setVisibility(View.VISIBLE);
        View view;
        layout.removeAllViews();
        // The view receives the whole list and decides from it whether to show its no-data state.
        iCheckMaterialOrderView.initNodata(workerFormBeanList);
        for (int j = 0; j < workerFormBeanList.size(); j++) {
            // Inflated without a parent, so the layout params written on the item's root in XML
            // are not applied.
            view = inflater.inflate(R.layout.activity_work_order_item, null);
            ImageView image = (ImageView) view.findViewById(R.id.image);
            TextView tittle = (TextView) view.findViewById(R.id.tittle);
            TextView time = (TextView) view.findViewById(R.id.time);
            TextView status = (TextView) view.findViewById(R.id.status);
            TextView problem = (TextView) view.findViewById(R.id.problem);
            TextView zy_tv = (TextView) view.findViewById(R.id.zy_tv);
            View split_view = view.findViewById(R.id.split_view);

            // This local TextView shadows the content field for the rest of the loop body; rows
            // still go into the layout parameter.
            TextView content = (TextView) view.findViewById(R.id.content);
            TextView address = (TextView) view.findViewById(R.id.address);

            // Final so that each click listener keeps its own row's form.
            final WorkerFormBean workerFormBean = workerFormBeanList.get(j);

            tittle.setText(workerFormBean.getFormType());
            time.setText(workerFormBean.getReportTime());
            status.setText(workerFormBean.getEmergencyLevel());
            problem.setText(workerFormBean.getMaintainItem());
            content.setText(workerFormBean.getContentText());
            address.setText(workerFormBean.getAddress());

            if (workerFormBean.isAddWorker()) {
                zy_tv.setVisibility(View.VISIBLE);
            } else {
                zy_tv.setVisibility(View.GONE);
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // type is read when the row is clicked, not when it is built, so a later init
                    // call changes what existing rows pass along with the form id.
                    Intent intent = new Intent(context, CheckMaterialOrderDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("type", type);
                    bundle.putString("id", workerFormBean.getId());
                    intent.putExtras(bundle);
                    context.startActivity(intent);

                }
            });

            // The divider is hidden on the last row only: with 3 rows, rows 0 and 1 show it and
            // row 2 does not.
            if (j == workerFormBeanList.size() - 1) {
                split_view.setVisibility(View.GONE);
            } else {
                split_view.setVisibility(View.VISIBLE);
            }
            layout.addView(view);
        }

    }

}
