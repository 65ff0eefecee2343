/*
 * Fetches a paged list of forms from one of two POST endpoints, chosen by type, and draws each
 * entry as an inflated row inside the supplied LinearLayout. Pull-to-refresh on XRefreshView
 * resets page to 1 and load-more increments it; both call the matching request method, and the
 * response comes back through onCall. There, page 1 replaces the held list and later pages append
 * to it, then the whole layout is rebuilt from the combined list. onBefore and onAfter bracket
 * every request to notify the view and stop the refresh animations, so initXrfreshView must run
 * before any request finishes; onFalue steps the page back when a request fails.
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
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IManageOrderListView;
import com.cn.zendalio.cyberway11.classes.module.main.bean.WorkerFormBean;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IManageOrderListPresenter;
import com.cn.zendalio.cyberway11.classes.module.work.bean.InspectionFormBean;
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

public class ManageOrderListPresenter extends BasePresenterCompl implements IManageOrderListPresenter {
    /**
     * Receives error messages, start/end notifications and the current list so it can show or hide
     * its empty state.
     */
    private IManageOrderListView iManageOrderListView;
    /**
     * The id 2000033 is also passed to getParameter and checked in onCall, which is how a response
     * is routed back to the work-order branch.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(2000033)
    @Method(AppBaseConfig.Method.POST)
    private String manage_order_list="/maintainApp/managerFormList";
    /**
     * Same pattern for the inspection form list, routed by id 2000034.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(2000034)
    @Method(AppBaseConfig.Method.POST)
    private String inspectionApp_formList="/inspectionApp/formList";
    private XRefreshView xRefreshView;
    /**
     * One-based page number sent with each request; onCall compares it with 1 to decide between
     * replacing and appending, so it must already hold the requested page when the response
     * arrives.
     */
    private int page=1;
    private int size=10;
    /**
     * Optional filter, sent only when non-empty.
     */
    private String status;
    private Context context;
    private LinearLayout content;
    private LayoutInflater inflater;
    private String equipmentId;
    /**
     * Rows accumulated across pages for the work-order list; page 1 swaps in the parsed list and
     * later pages add to it.
     */
    ArrayList<WorkerFormBean> mWorkerFormBean=new ArrayList<>();
    private String type;//如果type为1则是巡检表格
    /**
     * Same accumulation for inspection forms.
     */
    ArrayList<InspectionFormBean.FormBean> formList=new ArrayList<>();
    public ManageOrderListPresenter(IManageOrderListView iManageOrderListView, Context context, LinearLayout content,String status,String equipmentId,String type) {
        this.iManageOrderListView=iManageOrderListView;
        this.content=content;
        this.context=context;
        this.status=status;
        this.equipmentId=equipmentId;
        this.type=type;
        // A single inflater is created here and reused for every row that is built.
        inflater=LayoutInflater.from(context);
    }

    @Override
    public void showErrorMsg(int action, ErrorBean errorBean) {
            iManageOrderListView.showErroeMsg(errorBean.getErrorMessage());
    }

    @Override
    public void showEmptyView(int action) {

    }

    @Override
    public void initXrfreshView(XRefreshView xRefreshView) {
        this.xRefreshView=xRefreshView;
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
    }

    @Override
    public void getManageOrderList() {
        // page and size are sent as strings, for example page 2 with size 10 becomes "2" and "10".
        Parameter parameter=getParameter(2000033,this);
        AddRequestHeader.addHeaderParamer(parameter);
        if(!StringUtil.isEmpty(status)) {
            parameter.addBodyParameter("status", status);
        }
        parameter.addBodyParameter("page",""+page);
        parameter.addBodyParameter("size",""+ size);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void getInspectionAppFormList() {
        // This endpoint takes strCur and strSize in place of page and size, plus the equipment id.
        Parameter parameter=getParameter(2000034,this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("equipmentId",equipmentId);
        parameter.addBodyParameter("strCur",""+page);
        parameter.addBodyParameter("strSize",""+ size);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public <T> void onCall(ResponseBean<T> onCall) {
        // The response body arrives as a JSON string and is parsed here with Gson.
        super.onCall(onCall);
        if(onCall.getId()==2000033) {
            String str=(String)onCall.getBean();
            if(!StringUtil.isEmpty(str)) {
                // A TypeToken keeps the generic element type, which Gson needs to build
                // WorkerFormBean objects instead of generic maps.
                Type type = new TypeToken<ArrayList<WorkerFormBean>>() {
                }.getType();
                ArrayList<WorkerFormBean> workerFormList = new Gson().fromJson(str, type);
                if(workerFormList!=null){
                    // A first page replaces the list; any later page is appended to it.
                    if(page==1){
                        updateDataSet(workerFormList);
                    }
                    else {
                        addAll(workerFormList);
                    }

                }
            }
            else {
                // An empty body on the first page tells the view there is nothing to show; on a
                // later page it leaves the rows already displayed.
                if(page==1){
                    iManageOrderListView.isNoData(null);
                }
            }

        }
        else if(onCall.getId()==2000034){
            String str=(String)onCall.getBean();
            if(!StringUtil.isEmpty(str)) {
                // This response is a wrapper object; only its getMyFormList list is used.
                Type type = new TypeToken<InspectionFormBean>() {
                }.getType();
                InspectionFormBean bean = new Gson().fromJson(str, type);
                // A null wrapper or null list leaves the current rows untouched.
                if(bean!=null&&bean.getMyFormList()!=null){
                    if(page==1){
                        updateFormDataSet(bean.getMyFormList());
                    }
                    else {
                        addFormAll(bean.getMyFormList());
                    }

                }
            }
            else {
                if(page==1){
                    iManageOrderListView.isNoFormData(null);
                }
            }
        }
    }

    @Override
    public void onFalue(int action, ErrorBean errorBean) {
        super.onFalue(action, errorBean);
        if(page>1){
            page--;
        }
    }

    @Override
    public void onBefore(int action) {
        super.onBefore(action);
        iManageOrderListView.onRequestStart(true);
    }

    @Override
    public void onAfter(int action) {
        super.onAfter(action);
        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();
        iManageOrderListView.onRequestEnd();
    }

    /**
     * A field initializer runs before the constructor body, so the listener already exists when
     * initXrfreshView registers it.
     */
    private XRefreshView.XRefreshViewListener xRefreshViewListener=new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh() {
            // Reset before the request so onCall sees page 1 and replaces the list; type "1"
            // selects the inspection endpoint.
            page=1;
            if("1".equals(type)){
                getInspectionAppFormList();
            }
            else {
                getManageOrderList();
            }
        }

        @Override
        public void onLoadMore(boolean b) {
            // Incremented before the request so onCall sees a page above 1 and appends.
            page++;
            if("1".equals(type)){
                getInspectionAppFormList();
            }
            else {
                getManageOrderList();
            }
        }

        @Override
        public void onRelease(float v) {

        }

        @Override
        public void onHeaderMove(double v, int i) {

        }
    };

    /**
     * Holds the parsed list itself as the current data, then rebuilds every row.
     */
    public void updateDataSet(ArrayList<WorkerFormBean> workerFormList){
        mWorkerFormBean=workerFormList;
        createProListView(content,mWorkerFormBean);
    }
    /**
     * Appends and then rebuilds all rows, not only the new ones; after two pages of 10, all 20
     * rows are inflated again.
     */
    public void addAll(ArrayList<WorkerFormBean> workerFormList){
        mWorkerFormBean.addAll(workerFormList);
        createProListView(content,mWorkerFormBean);
    }
    public void updateFormDataSet(ArrayList<InspectionFormBean.FormBean> list){
        formList=list;
        createFormListView(content,formList);
    }
    public void addFormAll(ArrayList<InspectionFormBean.FormBean> list){
        formList.addAll(list);
        createFormListView(content,formList);
    }
    /**
     * Clears the layout and inflates one row per entry; callers pass the content field as the
     * layout, and the list is handed to the view before any rows are added.
     */
    private void createProListView( LinearLayout layout,ArrayList<WorkerFormBean> workerFormList){
        content.setVisibility(View.VISIBLE);
        layout.removeAllViews();
        iManageOrderListView.isNoData(workerFormList);
        for(int j=0;j<workerFormList.size();j++){
            View convertView=inflater.inflate(R.layout.activity_work_order_item,null);
            ImageView view=(ImageView)convertView.findViewById(R.id.image);
            TextView title=(TextView)convertView.findViewById(R.id.tittle);
            TextView time=(TextView)convertView.findViewById(R.id.time);
            TextView status=(TextView)convertView.findViewById(R.id.status);
            TextView problem=(TextView)convertView.findViewById(R.id.problem);
            TextView zy_tv=(TextView)convertView.findViewById(R.id.zy_tv);
            View view_split=convertView.findViewById(R.id.split_view);
            TextView content = (TextView)convertView.findViewById(R.id.content);
            TextView address =(TextView)convertView.findViewById(R.id.address);
            final WorkerFormBean workerFormBean=workerFormList.get(j);
            title.setText(workerFormBean.getFormType());
            time.setText(workerFormBean.getReportTime());
            status.setText(workerFormBean.getEmergencyLevel());
            problem.setText(workerFormBean.getMaintainItem());
            content.setText(workerFormBean.getContentText());
            address.setText(workerFormBean.getAddress());
            // The zy_tv label appears only for forms where isAddWorker is true.
            if(workerFormBean.isAddWorker()){
                zy_tv.setVisibility(View.VISIBLE);
            }
            else {
                zy_tv.setVisibility(View.GONE);
            }

            // workerFormBean is final and declared inside the loop, so each row's click opens the
            // detail screen for that row's own id, with type 3.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(context, MyWordOrderDetailActivity.class);
                    Bundle bundle=new Bundle();
                    bundle.putString("id",workerFormBean.getId());
                    bundle.putInt("type",3);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
            // The divider is hidden under the last row only, so no separator trails the list.
            if(j==workerFormList.size()-1){
                view_split.setVisibility(View.GONE);
            }
            else {
                view_split.setVisibility(View.VISIBLE);
            }
            layout.addView(convertView);
        }
    }
    /**
     * Builds the same row layout for inspection forms but hides status, problem and zy_tv, and
     * shows the created date as the time.
     */
    private void createFormListView( LinearLayout layout,ArrayList<InspectionFormBean.FormBean> formBeen){
        content.setVisibility(View.VISIBLE);
        layout.removeAllViews();
        iManageOrderListView.isNoFormData(formBeen);
        for(int j=0;j<formBeen.size();j++){
            View convertView=inflater.inflate(R.layout.activity_work_order_item,null);
            ImageView view=(ImageView)convertView.findViewById(R.id.image);
            TextView title=(TextView)convertView.findViewById(R.id.tittle);
            TextView time=(TextView)convertView.findViewById(R.id.time);
            TextView status=(TextView)convertView.findViewById(R.id.status);
            TextView problem=(TextView)convertView.findViewById(R.id.problem);
            TextView zy_tv=(TextView)convertView.findViewById(R.id.zy_tv);
            View view_split=convertView.findViewById(R.id.split_view);
            TextView content = (TextView)convertView.findViewById(R.id.content);
            TextView address =(TextView)convertView.findViewById(R.id.address);
            final InspectionFormBean.FormBean bean=formBeen.get(j);
            title.setText(bean.getFormType());
            time.setText(bean.getCreatedDate());
            status.setVisibility(View.GONE);
            problem.setVisibility(View.GONE);
            content.setText(bean.getContentText());
            address.setText(bean.getAddress());
                zy_tv.setVisibility(View.GONE);

            // Opens the same detail screen with this form's id and type 3.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(context, MyWordOrderDetailActivity.class);
                    Bundle bundle=new Bundle();
                    bundle.putString("id",bean.getId());
                    bundle.putInt("type",3);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
            // As with work orders, the last row has no divider.
            if(j==formBeen.size()-1){
                view_split.setVisibility(View.GONE);
            }
            else {
                view_split.setVisibility(View.VISIBLE);
            }
            layout.addView(convertView);
        }
    }
}
