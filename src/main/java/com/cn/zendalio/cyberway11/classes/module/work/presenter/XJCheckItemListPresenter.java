/*
 * Drives a spot-check form screen: getXjDetail loads the form and its items with request 400017,
 * and onCall fills the view and builds one clickable row per item in the content layout.
 * getReceivedForm claims the form with request 400018, after which the view is told the form is
 * received. A row opens XJCheckDetailActivity only when the isReceived flag, set through
 * initStatus, is true and the form status passed to the constructor is not "5". Otherwise the row
 * shows a message instead.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.genneral.filter.MJFilter;
import com.cn.zendalio.cyberway11.classes.genneral.http.OKHttpImple;
import com.cn.zendalio.cyberway11.classes.genneral.utils.AddRequestHeader;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.work.activity.XJCheckDetailActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IXJCheckItemListView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.XJCheckItemListBean;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IXJCheckItemListPresenter;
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

public class XJCheckItemListPresenter extends BasePresenterCompl implements IXJCheckItemListPresenter{
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(400017)
    @Method(AppBaseConfig.Method.POST)
    private String getCheckItemList = "/spotCheckApp/spotCheckform/get";
    /**
     * Endpoint for claiming the form, requested by getReceivedForm under id 400018.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(400018)
    @Method(AppBaseConfig.Method.POST)
    private String get_received_item = "/spotCheckApp/spotCheckform/receivedForm";
    private IXJCheckItemListView ixjCheckItemListView;
    Context context;
    LayoutInflater inflater;
    LinearLayout content;
    /**
     * Form status from the constructor; the value "5" makes every row show the expired message.
     */
    private String status;
    /**
     * Whether the form has been claimed; it stays false until initStatus sets it, so rows refuse
     * to open before then.
     */
    private boolean isReceived=false;
    public XJCheckItemListPresenter(Context context, IXJCheckItemListView ixjCheckItemListView, LinearLayout content,String status){
        this.context=context;
        this.ixjCheckItemListView=ixjCheckItemListView;
        this.content=content;
        this.status=status;
        inflater=LayoutInflater.from(context);
    }
    @Override
    public void getXjDetail(String id) {
        Parameter parameter =getParameter(400017,this);
        AddRequestHeader.addHeaderParamer(parameter);
        // The form id goes in the body under the key "id", while the claim request uses
        // "spotCheckFormId".
        parameter.addBodyParameter("id",id);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void getReceivedForm(String id) {
        Parameter parameter =getParameter(400018,this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("spotCheckFormId",id);
        OKHttpImple.getInstance().execute(parameter);
    }


    @Override
    public void initStatus(boolean isReceived) {
        // Each row's click listener reads this flag at tap time, so a change also applies to rows
        // that are already built.
        this.isReceived=isReceived;
    }

    @Override
    public void showErrorMsg(int action, ErrorBean errorBean) {
      ixjCheckItemListView.showErrorMsg(errorBean.getErrorMessage());
    }

    @Override
    public void showEmptyView(int action) {

    }

    @Override
    public <T> void onCall(ResponseBean<T> responseBean) {
        super.onCall(responseBean);
        if(responseBean.getId()==400017){//获取检查项列表
            // The body is a raw JSON string; an empty one leaves the screen untouched.
            String bean =(String)responseBean.getBean();
            if (!StringUtil.isEmpty(bean)){
                Type founType =new TypeToken<XJCheckItemListBean>(){}.getType();
                XJCheckItemListBean xjDetailBean =new Gson().fromJson(bean,founType);
                ixjCheckItemListView.fillData(xjDetailBean);//填充数据
                ArrayList<XJCheckItemListBean.Item> items=xjDetailBean.getItems();
                // Rows are rebuilt only when items exist.
                if(items!=null&&items.size()>0){
                    createProListView(content, items);
                }
            }
        }else if(responseBean.getId()==400018){//领取巡检任务
            ixjCheckItemListView.showErrorMsg("领取成功");
            // Tells the view the form is claimed; the presenter's own isReceived flag changes only
            // through initStatus.
            ixjCheckItemListView.initStatus(true);
        }
    }

    @Override
    public void onFalue(int action, ErrorBean errorBean) {
        super.onFalue(action, errorBean);
    }

    @Override
    public void onBefore(int action) {
        super.onBefore(action);
        // onBefore and onAfter show and hide the view's loading state around each request.
        ixjCheckItemListView.onRequestStart(true);
    }

    @Override
    public void onAfter(int action) {
        super.onAfter(action);
        ixjCheckItemListView.onRequestEnd();
    }

    /**
     * Clears the content layout, then inflates a row per item with its name and a status label.
     */
    private void createProListView(LinearLayout content, ArrayList<XJCheckItemListBean.Item> items) {
        content.setVisibility(View.VISIBLE);
        content.removeAllViews();
        for(int j=0;j<items.size();j++){
            View convertView =inflater.inflate(R.layout.item_check_item,null);
            TextView tv_name =(TextView)convertView.findViewById(R.id.tv_name);
            TextView tv_status =(TextView)convertView.findViewById(R.id.status);
            final XJCheckItemListBean.Item item=items.get(j);
            tv_name.setText(item.getItemName());
            // Status 0 shows in progress when isSign is "1" and not started otherwise, both on a
            // yellow background; status 10 shows completed; any other value keeps the label as
            // inflated.
            if(item.getStatus()==0){//未完成
                //判断是否有签到，显示签到的状态
                    if("1".equals(item.getIsSign())) {//1已签到
                        tv_status.setText("进行中");
                    }else{//未签到
                        tv_status.setText("未开始");
                    }
                tv_status.setBackgroundResource(R.drawable.repaid_yellow);
            }else if(item.getStatus()==10){//已完成
                tv_status.setText("已完成");
                tv_status.setBackgroundResource(R.drawable.bg_yiban);
            }
            // item is final so that each listener opens the item of the row that was tapped.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An unclaimed form shows a prompt to claim it first; a claimed form with
                    // status "5" shows an expired message instead of opening the row.
                    if(isReceived){
                        if(!"5".equals(status)){
                            Intent intent=new Intent(context, XJCheckDetailActivity.class);
                            Bundle bundle =new Bundle();
                            // The detail screen receives the item id, the item name under the key
                            // "tittle" and the int status, where 10 marks the item as completed.
                            bundle.putString("id",item.getSpotCheckFormItemId());
                            bundle.putString("tittle",item.getItemName());
                            bundle.putInt("status",item.getStatus());//初始0，完成10
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }else{
                            ixjCheckItemListView.showErrorMsg("已过期");
                        }
                    }else{
                        ixjCheckItemListView.showErrorMsg("请先领取任务");
                    }
                }
            });
            content.addView(convertView);
        }
    }
}
