/*
 * Lists work orders awaiting assignment or awaiting acceptance, chosen by the "type" intent extra
 * ("0" or "1"). initView sets the title from type and has the presenter set up the XRefreshView.
 * Each onResume asks the presenter for page 1 of the matching list. Results come back through
 * updateData, which replaces data_list, or loadData, which appends to it. Both then rebuild every
 * row from data_list with initData, and tapping a row opens MyWordOrderDetailActivity with that
 * order's id.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.main.activity.MyWordOrderDetailActivity;
import com.cn.zendalio.cyberway11.classes.module.main.bean.WorkerFormBean;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.handle.ShowRepairImgHandle;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IWaitAllotOrderView;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.WaitAllotOrderPresenter;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IWaitAllotOrderPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_wait_allot_order)
public class WaitAllotOrderActivity extends BaseActivity implements IWaitAllotOrderView {

    /**
     * Assigned in initPresenterComple; initView and onResume both call into it.
     */
    IWaitAllotOrderPresenter iWaitAllotOrderPresenter;
    @Id(R.id.id_title)
    private TextView id_title;
    @Id(R.id.id_title_menu)
    @Click
    private ImageView id_title_menu;
    @Id(R.id.content)
    private LinearLayout content;
    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;
    @Id(R.id.no_data)
    private TextView no_data;
    /**
     * Holds every page received so far; it is created in initView and is cleared only by
     * updateData.
     */
    private List<WorkerFormBean> data_list;
    /**
     * Starts empty, so without extras onResume sends no request.
     */
    private String type="";
    /**
     * Builds the image thumbnail views for each order's attachments.
     */
    private ShowRepairImgHandle showRepairImgHandle;
    @Override
    public void initView() {
        showRepairImgHandle=new ShowRepairImgHandle(this);
        Bundle bundle=new Bundle();
        bundle=getIntent().getExtras();
        if(bundle!=null){
            this.type=bundle.getString("type");

            // Only "0" gets the assignment title; any other value gets the acceptance title.
            if(type.equals("0")){

                id_title.setText("待分配工单");
            }else{
                id_title.setText("待验收工单");

            }
        }

        // The presenter is given the refresh view to configure; data_list is created right after.
        iWaitAllotOrderPresenter.initXrfreshView(xrefresh);
        data_list=new ArrayList<>();
    }

    @Override
    public void initPresenterComple() {
        iWaitAllotOrderPresenter=new WaitAllotOrderPresenter(this);
    }
    @Override
    protected void onResume() {
        // Reloading page 1 on every resume means a return from the detail screen shows fresh data.
        // A type other than "0" or "1" matches neither check below, so no request is sent.
        super.onResume();
        if(!StringUtil.isEmpty(type)&&type.equals("0")){
            iWaitAllotOrderPresenter.getWaitAllotOrder(1);

        }
        if(!StringUtil.isEmpty(type)&&type.equals("1")){
            iWaitAllotOrderPresenter.getWaitCkeckOrder(1);

        }
    }

    @Override
    public void showErroeMsg(String err) {
        ToastUtil.show(this,err);
    }

    @Override
    public void onRequestStart(boolean isShowDialog) {
        if(isShowDialog){
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
        }
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void updateData(List<WorkerFormBean> list) {
        // Clearing first makes this a full replace; a null or empty list leaves data_list empty,
        // and initData then shows the no-data text.
        data_list.clear();
        if(list!=null&&list.size()>0){
            data_list.addAll(list);
        }
        initData(data_list);
    }

    @Override
    public void loadData(List<WorkerFormBean> list) {
        // New items go after those already held, so the order across pages is kept; the whole list
        // is then redrawn.
        data_list.addAll(list);
        initData(data_list);

    }

    private void initNodata(List<WorkerFormBean> list){
        if(list!=null&&list.size()>0){
            no_data.setVisibility(View.GONE);
            content.setVisibility(View.VISIBLE);
        }else{
            no_data.setVisibility(View.VISIBLE);
            content.setVisibility(View.GONE);
        }
    }

    private void initData(List<WorkerFormBean> list) {
        // Every row is rebuilt on each update, so after three pages all items are inflated again,
        // not only the newest page.
        content.removeAllViews();
        initNodata(list);
        for (int i = 0; i < list.size(); i++) {
            // Final so the click listener below can read this order's id.
            final WorkerFormBean workerFormBean =list.get(i);
            View convertView = LayoutInflater.from(this).inflate(R.layout.activity_work_order_item, null);
            ImageView image=convertView.findViewById(R.id.image);
            TextView tittle=convertView.findViewById(R.id.tittle);
            TextView time=convertView.findViewById(R.id.time);
            TextView status=convertView.findViewById(R.id.status);
            TextView problem=convertView.findViewById(R.id.problem);
            TextView zy_tv=convertView.findViewById(R.id.zy_tv);
            View split_view=convertView.findViewById(R.id.split_view);
            // This local TextView shadows the content field, which is why the row is added through
            // WaitAllotOrderActivity.this.content at the end.
            TextView content=convertView.findViewById(R.id.content);
            TextView address =convertView.findViewById(R.id.address);
            LinearLayout llt_repair_img=convertView.findViewById(R.id.llt_repair_img);

            tittle.setText(workerFormBean.getFormType());
            time.setText(workerFormBean.getReportTime());
            status.setText(workerFormBean.getEmergencyLevel());
            problem.setText(workerFormBean.getMaintainItem());
            content.setText(workerFormBean.getContentText());
            address.setText(workerFormBean.getAddress());



            List<WorkerFormBean.ImageAttachment> fileTypeArrayList=workerFormBean.getImageAttachment();

            if(fileTypeArrayList!=null&&fileTypeArrayList.size()>0){

                // The paths are copied into an array so each thumbnail gets the full set plus its
                // own index. For example, 3 attachments produce three views with indexes 0, 1 and
                // 2, each given the same three-path array.
                ArrayList<String> imgPath=new ArrayList<>();
                for(WorkerFormBean.ImageAttachment fileType:fileTypeArrayList){
                    imgPath.add(fileType.filePath);
                }
                String[] imgUrlList=new String[imgPath.size()];
                for(int j=0;j<imgPath.size();j++){
                    imgUrlList[j]=imgPath.get(j);
                }
                for(int m=0;m<imgUrlList.length;m++){
                    View view =showRepairImgHandle.initShowImg(imgUrlList[m],imgUrlList,m);
                    llt_repair_img.addView(view);
                }
                llt_repair_img.setVisibility(View.VISIBLE);
            }else{
                llt_repair_img.setVisibility(View.GONE);
            }


            // The divider is hidden only under the last row; with 3 orders, rows 0 and 1 show it
            // and row 2 does not.
            if(i==list.size()-1){
                split_view.setVisibility(View.GONE);
            }else{
                split_view.setVisibility(View.VISIBLE);
            }


            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Carries the order id and a type value of 2 to MyWordOrderDetailActivity.
                    Bundle bundle=new Bundle();
                    bundle.putString("id",workerFormBean.getId());
                    bundle.putInt("type",2);
                    WaitAllotOrderActivity.this.getToActivity(MyWordOrderDetailActivity.class,bundle);
                }
            });
            WaitAllotOrderActivity.this.content.addView(convertView);

        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.id_title_menu:
                finish();
                break;
        }
    }
}
