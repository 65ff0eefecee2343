/*
 * Loads the maintenance-form list page by page from one POST endpoint, caches the rows in benns
 * and redraws them into the supplied LinearLayout. getDeviceMainTian sends a request and stores
 * its page and isComplate filter, which the pull-down and pull-up callbacks reuse. onCall reads
 * every reply as a JSON array of DeviceMaintainBenn: it replaces the cache on page 1, appends on
 * later pages, and turns load-more off when a page holds fewer than 10 rows. initXrfreshView must
 * be called before any reply arrives, because onCall and onAfter use the stored refresh view.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IDeviceMaintainView;
import com.cn.zendalio.cyberway11.classes.module.main.bean.DeviceMaintainBenn;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IDeviceMaintainPresenter;
import com.cn.zendalio.cyberway11.classes.module.work.activity.DeviceMainTainDetailActivity;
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
import java.util.List;

public class DeviceMaintainPresenter extends BasePresenterCompl implements IDeviceMaintainPresenter {
    IDeviceMaintainView iDeviceMaintainView;
    Context context;
    LinearLayout content;
    XRefreshView xRefreshView;
    /**
     * Rows from every page received since the last page-1 reply; each render draws all of them.
     */
    List<DeviceMaintainBenn> benns;
    /**
     * The only endpoint in this class, so onCall parses every reply without checking its id.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(300027)
    @Method(AppBaseConfig.Method.POST)
    private String doContinueUse = "/maintainFormApp/maintainform/list";

    public DeviceMaintainPresenter(Context context,IDeviceMaintainView iDeviceMaintainView,LinearLayout content) {
        this.iDeviceMaintainView = iDeviceMaintainView;
        this.context = context;
        this.content = content;
        benns = new ArrayList<>();
    }
    @Override
    public void showErrorMsg(int action, ErrorBean errorBean) {
        iDeviceMaintainView.showErrorMsg(errorBean.getErrorMessage());
    }

    @Override
    public void showEmptyView(int action) {
        // The empty state is reported only for the first page; an empty later page changes nothing
        // here.
        if(cur==1){
            iDeviceMaintainView.showEmptyView(null);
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

    /**
     * Page of the most recent request; it is overwritten before each request is sent, so it may
     * not be a page that arrived.
     */
    private int cur = 1;
    private int size = 10;
    /**
     * The page of the last response that arrived, from which load-more picks the next page.
     */
    private int loadedPage = 0;
    @Override
    public void getDeviceMainTian(int cur,String isComplate) {
        // Stored so that pull-down and pull-up resend the same filter.
        this.isComplate = isComplate;
        this.cur = cur;
        Parameter parameter = getParameter(300027, this);
        parameter.addBodyParameter("curPage", cur+"");
        parameter.addBodyParameter("pageSize", size+"");
        parameter.addBodyParameter("isComplate", isComplate);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public <T> void onCall(ResponseBean<T> onCall) {
        super.onCall(onCall);
        Log.e("tag","-->>"+onCall);
        // Gson returns null for a null body, and then the whole update, including loadedPage, is
        // skipped.
        List<DeviceMaintainBenn> list = new Gson().fromJson((String) onCall.getBean(), new TypeToken<List<DeviceMaintainBenn>>() {}.getType());
        if(list!=null){
            // Records the page that actually arrived; e.g. after pages 1 and 2 succeed and a
            // request for 3 fails, loadedPage stays 2 and the next pull-up asks for 3 again.
            loadedPage = cur;
            if(cur ==1){
                benns.clear();
                // The literal 10 equals size: a shorter page is taken as the last one and pull-up
                // is switched off, while a full page keeps it on.
                if(list.size()<10){
                    xRefreshView.setPullLoadEnable(false);
                }else{
                    xRefreshView.setPullLoadEnable(true);
                }
                benns.addAll(list);
                initDeviceMainTain(benns);
            }else{
                benns.addAll(list);
                initDeviceMainTain(benns);
                if(list.size()<10){
                    xRefreshView.setPullLoadEnable(false);
                    // On later pages the end-of-list footer goes after the rows; the next render's
                    // removeAllViews drops it again.
                    loadFinish();
                }else{
                    xRefreshView.setPullLoadEnable(true);
                }
            }
        }
    }

    @Override
    public void onFalue(int action, ErrorBean errorBean) {
        super.onFalue(action, errorBean);
    }
    @Override
    public void onBefore(int action) {
        super.onBefore(action);
        // Every request switches the view into its loading state, which onAfter ends together with
        // both pull indicators.
        iDeviceMaintainView.onRequestStart(true);
    }

    @Override
    public void onAfter(int action) {
        super.onAfter(action);
        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();
        iDeviceMaintainView.onRequestEnd();
    }


    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {

        @Override
        public void onRefresh() {
            cur = 1;
            getDeviceMainTian(cur,isComplate);
        }

        @Override
        public void onLoadMore(boolean b) {
            // Built from loadedPage rather than cur, so a failed load-more is retried instead of
            // skipped.
            cur = loadedPage + 1;
            getDeviceMainTian(cur,isComplate);
        }

        @Override
        public void onRelease(float v) {

        }

        @Override
        public void onHeaderMove(double v, int i) {

        }
    };

    /**
     * Forces the container visible and appends the footer below the existing rows.
     */
    private void loadFinish() {
        content.setVisibility(View.VISIBLE);
        View convertView = LayoutInflater.from(context).inflate(R.layout.item_load_finish, null);
        content.addView(convertView);
    }

    private String isComplate;
    private void initDeviceMainTain(List<DeviceMaintainBenn> list) {
        // Clears and re-inflates every row on each call, so cost grows with all cached rows.
        content.removeAllViews();
        iDeviceMaintainView.showEmptyView(list);
        for (int j = 0; j < list.size(); j++) {
            View convertView = LayoutInflater.from(context).inflate(R.layout.activity_device_maintain_item, null);
            TextView tittle = (TextView) convertView.findViewById(R.id.tittle);
            TextView status = (TextView) convertView.findViewById(R.id.status);
            TextView tv_location = (TextView) convertView.findViewById(R.id.tv_location);
            TextView type = (TextView) convertView.findViewById(R.id.type);
            TextView finish_time = (TextView) convertView.findViewById(R.id.finish_time);
            final DeviceMaintainBenn benn = list.get(j);
            tittle.setText(benn.getName());
            type.setText(benn.getType());
            tv_location.setText(benn.getCommunityName());
            finish_time.setText(benn.getEndDate());
            status.setVisibility(View.GONE);
            status.setText(benn.getStatusLabel());
            // The yellow background is used only for the 正常 label; every other label, null
            // included, gets the other drawable.
            if("正常".equals(benn.getStatusLabel())){
                status.setBackgroundResource(R.drawable.repaid_yellow);
            }else{
                status.setBackgroundResource(R.drawable.bg_yiban);
            }

            // Only the form id is passed to the detail screen.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, DeviceMainTainDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id",benn.getId());
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });

            content.addView(convertView);
        }
    }

}
