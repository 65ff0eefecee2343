/*
 * Loads a maintenance form's detail and claims the form, and fills a LinearLayout with one row per
 * form item. init must run before a detail reply arrives, because building the rows uses the
 * inflater, context, container and type it stores. A type of "1" uses spot-check status and opens
 * the check detail screen, and any other type uses status and isSign and opens the task detail
 * screen. isReceived, set through initStatus, is read each time a row is clicked, so rows open
 * only after the form is claimed.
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
import com.cn.zendalio.cyberway11.classes.module.work.activity.DeviceMainTainTaskDetailActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.DeviceMaintainCheckDetailActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IDeviceMainTainDetailView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.DeviceMainTainDetailBean;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IDeviceMainTainDetailPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Filter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.HttpRespon;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Method;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ResponseBean;
import com.cn.zendalio.cyberwayframework2_0.classes.config.AppBaseConfig;
import com.cn.zendalio.cyberwayframework2_0.classes.http.bean.Parameter;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.LUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class DeviceMainTainDetailPresenter extends BasePresenterCompl implements IDeviceMainTainDetailPresenter {
    IDeviceMainTainDetailView iDeviceMainTainDetailView;
    LayoutInflater inflater;
    /**
     * 300028 is the id that getDetail passes to getParameter and that onCall matches to parse the
     * form detail.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(300028)
    @Method(AppBaseConfig.Method.POST)
    private String doContinueUse = "/maintainFormApp/maintainform/get";//巡检详情
    /**
     * context, content and type are set only in init; createProListView and the row click handlers
     * need them.
     */
    Context context;
    LinearLayout content;
    private String type;

    /***
     * 任务详情领取接口
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(400022)
    @Method(AppBaseConfig.Method.POST)
    private String get_receivedForm = "/maintainFormApp/maintainform/receivedForm";//领取巡检

    /**
     * The view is the only output; every callback reports to it.
     */
    public DeviceMainTainDetailPresenter(IDeviceMainTainDetailView iDeviceMainTainDetailView) {
        this.iDeviceMainTainDetailView = iDeviceMainTainDetailView;
    }

    @Override
    public void init(Context context, LinearLayout listView, String type) {
        this.context = context;
        this.content = listView;
        this.type = type;
        // The inflater is created from the same context that later starts the detail activities.
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void getDetail(String id) {
        // Sends the form id as "id"; the reply goes to the 300028 branch of onCall.
        Parameter parameter = getParameter(300028, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("id", id);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void getReceivedForm(String id) {
        Parameter parameter = getParameter(400022, this);
        AddRequestHeader.addHeaderParamer(parameter);
        // The claim request names its key "maintainFormId", not "id" as in getDetail.
        parameter.addBodyParameter("maintainFormId", id);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * Starts false, so row clicks show the "claim first" prompt until initStatus(true) is called.
     */
    private boolean isReceived = false;

    @Override
    public void initStatus(boolean isX) {
        this.isReceived = isX;
    }

    @Override
    public void showEmptyView(int action) {
    }

    @Override
    public void onBefore(int action) {
        super.onBefore(action);
        iDeviceMainTainDetailView.onRequestStart(true);
    }

    @Override
    public void onAfter(int action) {
        super.onAfter(action);
        iDeviceMainTainDetailView.onRequestEnd();
    }

    @Override
    public <T> void onCall(ResponseBean<T> response) {
        super.onCall(response);
        // Every response body is logged before the id dispatch.
        LUtil.e("TAG", "----" + response.getBean().toString());
        if (response.getId() == 300028) {
            String data = (String) response.getBean();
            if (!StringUtil.isEmpty(data)) {
                Type type = new TypeToken<DeviceMainTainDetailBean>() {
                }.getType();
                DeviceMainTainDetailBean detailBean = new Gson().fromJson(data, type);
                // The view gets the whole bean first, then the items are rendered; with a null or
                // empty list the old rows and container visibility stay as they are.
                iDeviceMainTainDetailView.fillData(detailBean);
                ArrayList<DeviceMainTainDetailBean.Item> list = detailBean.getItems();
                if (list != null && list.size() > 0) {
                    createProListView(content, list);
                }
            }
        } else if (response.getId() == 400022) {
            // After a successful claim the view is told the form is received and initButton(true)
            // is called.
            iDeviceMainTainDetailView.showErrorMsg("领取成功");
            iDeviceMainTainDetailView.initStatus(true);
            iDeviceMainTainDetailView.initButton(true);
        }
    }

    @Override
    public void onFalue(int action, ErrorBean errorBean) {
        super.onFalue(action, errorBean);
        // Every failure also calls initButton(true), the same call made after a successful claim.
        iDeviceMainTainDetailView.initButton(true);
    }

    @Override
    public void showErrorMsg(int action, ErrorBean errorBean) {
        // Passes the server's error text straight to the view.
        iDeviceMainTainDetailView.showErrorMsg(errorBean.getErrorMessage());
    }

    private void createProListView(LinearLayout listView, ArrayList<DeviceMainTainDetailBean.Item> mBeans) {
        // Visibility is set on the content field and the rows go into the parameter; the only
        // caller passes content, so both are the same layout.
        content.setVisibility(View.VISIBLE);
        // Old rows are cleared first so that reloading the detail does not add duplicate rows.
        listView.removeAllViews();
        for (int i = 0; i < mBeans.size(); i++) {
            // Each row is inflated without a parent and attached to the container by addView at
            // the end of the loop.
            View view = inflater.inflate(R.layout.xj_pro_item, null);
            TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
            TextView tv_status = (TextView) view.findViewById(R.id.status);
            // Final so that the click listener can capture this row's item.
            final DeviceMainTainDetailBean.Item item = mBeans.get(i);
            tv_name.setText(item.getItemName());
            // Status codes 0 and 10 set both text and background; any other code keeps the
            // layout's defaults, for example a spot-check status of 5 shows no text.
            if ("1".equals(type)) {
                if (item.getSpotCheckStatus() == 0) {
                    tv_status.setText("未开始");
                    tv_status.setBackgroundResource(R.drawable.repaid_yellow);
                } else if (item.getSpotCheckStatus() == 10) {
                    tv_status.setText("已完成");
                    tv_status.setBackgroundResource(R.drawable.bg_yiban);
                }
            } else {
                // Status 0 with isSign "1" shows 进行中 and status 0 with any other isSign shows 未开始,
                // both on the yellow background.
                if (item.getStatus() == 0) {
                    if ("1".equals(item.getIsSign())) {
                        tv_status.setText("进行中");
                    } else {
                        tv_status.setText("未开始");
                    }
                    tv_status.setBackgroundResource(R.drawable.repaid_yellow);
                } else if (item.getStatus() == 10) {
                    tv_status.setText("已完成");
                    tv_status.setBackgroundResource(R.drawable.bg_yiban);
                }
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isReceived is read at click time, so a claim made after the rows were built
                    // enables these same rows.
                    if (isReceived) {
                        Intent intent = null;
                        if ("1".equals(type)) {
                            intent = new Intent(context, DeviceMaintainCheckDetailActivity.class);
                        } else {
                            intent = new Intent(context, DeviceMainTainTaskDetailActivity.class);
                        }
                        Bundle b = new Bundle();
                        // The item id and name go in as extras "id" and "tittle", spelled the way
                        // the target activities read them.
                        b.putString("id", item.getMaintainFormItemId());
                        b.putString("tittle", item.getItemName());
                        intent.putExtras(b);
                        context.startActivity(intent);
                    } else {
                        iDeviceMainTainDetailView.showErrorMsg("请先领取任务");
                    }
                }
            });
            listView.addView(view);
        }
    }
}
