/*
 * Fetches a paged list of work forms for a given status from one POST endpoint and draws each as a
 * row, including a strip of image thumbnails, inside the supplied LinearLayout. getmanagerOrder
 * stores the status and page and then sends the request; the XRefreshView listener reuses the
 * stored status, resetting page to 1 on refresh or incrementing it for load-more. onCall parses
 * the JSON string, then page 1 replaces data_list and later pages append to it, and initData
 * rebuilds every row from data_list. onBefore and onAfter notify the view and stop the
 * XRefreshView animations, so initXrfreshView must be called first; onFalue rolls the page back
 * after a failure.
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
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IManagerOrderListView;
import com.cn.zendalio.cyberway11.classes.module.main.bean.WorkerFormBean;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IManagerOrderListPresenter;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.handle.ShowRepairImgHandle;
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
import java.util.List;

public class ManagerOrderListPresenter extends BasePresenterCompl implements IManagerOrderListPresenter {
    private Context context;
    /**
     * The id 1005 is also passed to getParameter and checked in onCall and onFalue to recognise
     * this request.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1005)
    @Method(AppBaseConfig.Method.POST)
    private String houseKeeper_formList="/maintainApp/houseKeeperFormList";
    private IManagerOrderListView iManagerOrderListView;
    /**
     * A single list instance kept across pages; it is cleared and refilled rather than replaced.
     */
    private List<WorkerFormBean> data_list = new ArrayList<>();
    private XRefreshView xRefreshView;
    private int page=1;
    private int size=10;
    /**
     * Remembered from the last getmanagerOrder call so refresh and load-more ask for the same
     * status.
     */
    private String status;
    private LinearLayout content;
    /**
     * Built once and reused to create every thumbnail view.
     */
    private ShowRepairImgHandle showRepairImgHandle;
    public ManagerOrderListPresenter(Context context,IManagerOrderListView iManagerOrderListView,LinearLayout content) {
        this.content=content;
        this.context=context;
        this.iManagerOrderListView=iManagerOrderListView;
        showRepairImgHandle=new ShowRepairImgHandle(context);
    }

    @Override
    public void showErrorMsg(int action, ErrorBean errorBean) {
      iManagerOrderListView.showErroeMsg(errorBean.getErrorMessage());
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
    public void getmanagerOrder(String status,int page) {
        this.status=status;
        this.page=page;
        Parameter parameter=getParameter(1005,this);
        parameter.addBodyParameter("page",""+page);
        parameter.addBodyParameter("size",""+size);
        parameter.addBodyParameter("status",status);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public <T> void onCall(ResponseBean<T> onCall) {
        super.onCall(onCall);
        if(onCall.getId()==1005) {
            String str=(String)onCall.getBean();
            // An empty body changes nothing, on any page.
            if(!StringUtil.isEmpty(str)) {
                Type type = new TypeToken<ArrayList<WorkerFormBean>>() {
                }.getType();
                ArrayList<WorkerFormBean> workerFormList = new Gson().fromJson(str, type);
                // Page 1 replaces the list; any other page appends to it.
                if(page==1){
                    updateData(workerFormList);
                }
                else {
                    loadData(workerFormList);
                }
            }
        }
    }

    @Override
    public void onFalue(int action, ErrorBean errorBean) {
        // Only a failed 1005 request beyond page 1 steps back, so a failed load of page 2 leaves
        // page at 1 and the next pull asks for 2 again.
        super.onFalue(action, errorBean);
        if(action==1005&&page>1){
            page--;
        }
    }

    @Override
    public void onBefore(int action) {
        super.onBefore(action);
        iManagerOrderListView.onRequestStart(true);
    }

    @Override
    public void onAfter(int action) {
        // Both animations are stopped whichever one started the request.
        super.onAfter(action);
        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();
        iManagerOrderListView.onRequestEnd();
    }

    private void updateData(List<WorkerFormBean> list){
        // The list is cleared even when the new list is null or empty, so initData then reports an
        // empty list to the view.
        data_list.clear();
        if(null!=list&&list.size()>0){
            data_list.addAll(list);
        }
        initData(data_list);
    }
    private void loadData(List<WorkerFormBean> list){
            // Appends and then rebuilds every row, not only the new ones.
            data_list.addAll(list);
        initData(data_list);
    }
    private XRefreshView.XRefreshViewListener xRefreshViewListener=new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh() {
            // Reset to 1 so the response replaces the list; status comes from the last explicit
            // call.
            page=1;
            getmanagerOrder(status,page);
        }

        @Override
        public void onLoadMore(boolean b) {
            // Incremented before the request so onCall appends the results.
            page++;
            getmanagerOrder(status,page);
        }

        @Override
        public void onRelease(float v) {

        }

        @Override
        public void onHeaderMove(double v, int i) {

        }
    };

    /**
     * Removes all rows, hands the full list to the view through initNodata, then inflates a fresh
     * row for each entry.
     */
    private void initData(List<WorkerFormBean> list){
        content.removeAllViews();
        iManagerOrderListView.initNodata(list);
        for(int j=0;j<list.size();j++){
            View convertView= LayoutInflater.from(context).inflate(R.layout.activity_work_order_item,null);
            ImageView view=(ImageView)convertView.findViewById(R.id.image);
            TextView title=(TextView)convertView.findViewById(R.id.tittle);
            TextView time=(TextView)convertView.findViewById(R.id.time);
            TextView status=(TextView)convertView.findViewById(R.id.status);
            TextView problem=(TextView)convertView.findViewById(R.id.problem);
            TextView zy_tv=(TextView)convertView.findViewById(R.id.zy_tv);
            View view_split=convertView.findViewById(R.id.split_view);
            TextView ct=(TextView)convertView.findViewById(R.id.content);
            TextView address=(TextView)convertView.findViewById(R.id.address);
            LinearLayout llt_repair_img = (LinearLayout) convertView.findViewById(R.id.llt_repair_img);
            final WorkerFormBean workerFormBean=list.get(j);
            title.setText(workerFormBean.getFormType());
            time.setText(workerFormBean.getReportTime());
            status.setText(workerFormBean.getEmergencyLevel());
            problem.setText(workerFormBean.getMaintainItem());
            ct.setText(workerFormBean.getContentText());
            address.setText(workerFormBean.getAddress());
            // Attachment paths are copied into an array, and each thumbnail gets its own path, the
            // whole array and its index; three attachments give three views with indexes 0, 1 and
            // 2.
            List<WorkerFormBean.ImageAttachment> fileTypeArrayList = workerFormBean.getImageAttachment();
            if (fileTypeArrayList != null && fileTypeArrayList.size() > 0) {
                ArrayList<String> imgPath = new ArrayList<>();
                for (WorkerFormBean.ImageAttachment fileType : fileTypeArrayList) {
                    String filePath = fileType.filePath;
                    imgPath.add(filePath);
                }
                String imgUrlList[] = new String[imgPath.size()];
                for (int i = 0; i < imgPath.size(); i++) {
                    imgUrlList[i] = imgPath.get(i);
                }
                for (int i = 0; i < imgUrlList.length; i++) {
                    View view3 = showRepairImgHandle.initShowImg(imgUrlList[i],imgUrlList, i);
                    llt_repair_img.addView(view3);
                }
                // The image strip is shown only when there is at least one attachment.
                llt_repair_img.setVisibility(View.VISIBLE);
            } else {
                llt_repair_img.setVisibility(View.GONE);
            }
            // The divider is hidden under the last row only.
            if(j==list.size()-1){
                view_split.setVisibility(View.GONE);
            }
            else {
                view_split.setVisibility(View.VISIBLE);
            }
            // Each row captures its own final bean, so a click opens the detail screen for that
            // row's id.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent=new Intent(context, MyWordOrderDetailActivity.class);
                    Bundle bundle=new Bundle();
                    bundle.putString("id",workerFormBean.getId());
                    bundle.putInt("type",2);//管家订单
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
            content.addView(convertView);
        }

    }
}
