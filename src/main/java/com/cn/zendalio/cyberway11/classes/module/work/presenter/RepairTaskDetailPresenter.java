/*
 * Drives the repair-task detail screen. getDetail posts the task id, and onCall parses the reply
 * into a RepairTaskDetailBean, hands it to the view and inflates one row per item into the content
 * container. getReceivedForm claims the task and then reloads the detail. init must run before a
 * reply arrives, because rows are built with its inflater, container and type; initXrfreshView
 * must also run first, since onAfter stops the refresh through xRefreshView. The type string "1"
 * switches rows to spot-check status and the check-detail screen, and isReceived, set through
 * initStatus, decides whether a tapped row opens anything.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.work.activity.DeviceRepairCheckDetailActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.DeviceRepairDetailActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IRepairTaskDetailView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.RepairTaskDetailBean;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IRepairTaskDetailPresenter;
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

public class RepairTaskDetailPresenter extends BasePresenterCompl implements IRepairTaskDetailPresenter {
    IRepairTaskDetailView iRepairTaskDetailView;
    private XRefreshView xRefreshView;
    Context context;
    LinearLayout content;
    LayoutInflater inflater;
    @Filter(MJFilter.class)
    @HttpRespon
    @Method(AppBaseConfig.Method.POST)
    @Id(300034)
    private String get_repairform_detail = "/repairFormApp/repairform/get";

    /**
     * Request path for claiming a task. Id 300033 links it to getReceivedForm and to the claim
     * branch in onCall.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Method(AppBaseConfig.Method.POST)
    @Id(300033)
    private String get_receivedForm = "/repairFormApp/repairform/receivedForm";
    /**
     * Screen variant copied from init. Only the exact string "1" counts, so null or any other
     * value takes the ordinary repair branch in row building and in navigation.
     */
    private String type;

    public RepairTaskDetailPresenter(IRepairTaskDetailView iRepairTaskDetailView) {
        this.iRepairTaskDetailView = iRepairTaskDetailView;
    }

    /**
     * Leaves only pull-to-refresh on. Pulling calls getDetail with the id remembered from the last
     * getDetail call.
     */
    @Override
    public void initXrfreshView(XRefreshView xRefreshView) {
        this.xRefreshView = xRefreshView;

        xRefreshView.setPullLoadEnable(false);
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
    }

    @Override
    public void init(Context context, LinearLayout content, String type) {
        this.context = context;
        this.content = content;
        this.type = type;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void getDetail(String id) {
        // Stored so that a pull refresh and the reload after a successful claim can reissue the
        // same request without the caller.
        this.id = id;
        Parameter parameter = getParameter(300034, this);
        AddRequestHeader.addHeaderParamer(parameter);
        // Sent as body field "id"; the claim call sends the same kind of value as "repairFormId".
        parameter.addBodyParameter("id", id);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * Does not store the id, so the reload that follows a successful claim uses whatever getDetail
     * last stored.
     */
    @Override
    public void getReceivedForm(String id) {
        Parameter parameter = getParameter(300033, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("repairFormId", id);
        OKHttpImple.getInstance().execute(parameter);
    }

    private String id;

    /**
     * Only onRefresh acts. Load-more is turned off in initXrfreshView, so the other callbacks are
     * left empty.
     */
    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh() {
            getDetail(id);
        }

        @Override
        public void onLoadMore(boolean isSilence) {

        }

        @Override
        public void onRelease(float direction) {

        }

        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {

        }
    };

    /**
     * Starts false, so until initStatus(true) is called every row tap shows a message instead of
     * opening a detail screen. It is read at tap time, so a later change also affects rows already
     * built.
     */
    private boolean isReceived = false;

    @Override
    public void initStatus(boolean isReceived) {
        this.isReceived = isReceived;
    }

    @Override
    public void onBefore(int action) {
        super.onBefore(action);
        // Called for both request ids, so the view shows its loading state for a claim as well as
        // for a detail load.
        iRepairTaskDetailView.onRequestStart(true);
    }

    @Override
    public void onAfter(int action) {
        super.onAfter(action);
        // Ends a pull refresh once any request completes, whether or not a pull started it.
        xRefreshView.stopRefresh();
        iRepairTaskDetailView.onRequestEnd();
    }

    @Override
    public <T> void onCall(ResponseBean<T> responseBean) {
        super.onCall(responseBean);
        LUtil.e("TAG", "----" + responseBean.getBean().toString());
        // Empty or missing data leaves the view and the row list untouched.
        if (responseBean.getId() == 300034) {// 任务详情
            String dataString = (String) responseBean.getBean();
            if (!StringUtil.isEmpty(dataString)) {
                Type type = new TypeToken<RepairTaskDetailBean>() {
                }.getType();
                RepairTaskDetailBean xjDetail = new Gson().fromJson(dataString, type);
                iRepairTaskDetailView.initData(xjDetail);
                ArrayList<RepairTaskDetailBean.Item> itemArrayList = xjDetail.getItems();
                // With no items, the container keeps the rows from the previous load rather than
                // being cleared.
                if (itemArrayList != null && itemArrayList.size() > 0) {
                    createProListView(content, itemArrayList);
                }
            }
        } else if (responseBean.getId() == 300033) {// 领取
            // After a claim the detail is fetched again so the row statuses refresh, and the view
            // is told the task is now received.
            iRepairTaskDetailView.showErrorMsg("领取成功");
            getDetail(id);
            iRepairTaskDetailView.initStatus(true);
            iRepairTaskDetailView.initButton(true);
        }
    }

    @Override
    public void onFalue(int action, ErrorBean errorBean) {
        super.onFalue(action, errorBean);
        // Any failed request, detail or claim, hands true to initButton, just as the claim-success
        // branch does.
        iRepairTaskDetailView.initButton(true);
    }

    @Override
    public void showErrorMsg(int action, ErrorBean errorBean) {
        iRepairTaskDetailView.showErrorMsg(errorBean.getErrorMessage());
    }

    @Override
    public void showEmptyView(int action) {

    }

    /**
     * Clears the container, then adds one repair_item row per item in list order. Both the
     * container argument and the content field are used, so callers pass content.
     */
    private void createProListView(final LinearLayout w_flow_ll_car_checkResult, ArrayList<RepairTaskDetailBean.Item> baseCheckResults) {
        content.setVisibility(View.VISIBLE);
        w_flow_ll_car_checkResult.removeAllViews();
        for (int j = 0; j < baseCheckResults.size(); j++) {
            final View convertView = inflater.inflate(R.layout.repair_item, null);
            TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            TextView tv_status = (TextView) convertView.findViewById(R.id.status);

            final RepairTaskDetailBean.Item item = baseCheckResults.get(j);
            tv_name.setText(item.getItemName());
            // For type "1", spotCheckStatus 0 shows the not-started label on the yellow background
            // and 10 shows the completed label on bg_yiban. Any other value keeps the layout's own
            // text and background.
            if("1".equals(type)){
                if (item.getSpotCheckStatus() == 0) {
                    tv_status.setText("未开始");
                    tv_status.setBackgroundResource(R.drawable.repaid_yellow);
                }else if (item.getSpotCheckStatus() == 10) {
                    tv_status.setText("已完成");
                    tv_status.setBackgroundResource(R.drawable.bg_yiban);
                }
            }else{
                // Otherwise status drives the label. Status 0 with isSign equal to "1" shows the
                // in-progress text, and status 0 with any other isSign shows the not-started text,
                // both on yellow. Status 10 shows completed.
                if (item.getStatus() == 0) {
                    if("1".equals(item.getIsSign())){
                        tv_status.setText("进行中");
                    }else{
                        tv_status.setText("未开始");
                    }
                    tv_status.setBackgroundResource(R.drawable.repaid_yellow);
                } else if (item.getStatus() == 10) {
                    tv_status.setText("已完成");
                    tv_status.setBackgroundResource(R.drawable.bg_yiban);
                }
            }
            convertView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View v) {
                    // Checked on each tap, not when the row is built.
                    if(isReceived){
                        Intent intent ;
                        if("1".equals(type)){
                            intent  = new Intent(context,DeviceRepairCheckDetailActivity.class);
                        }else{
                            intent  = new Intent(context,DeviceRepairDetailActivity.class);
                        }
                        Bundle bundle = new Bundle();
                        // The target screen receives the item's repairFormItemId under "id" and
                        // its name under "tittle". A receiving screen has to read these exact key
                        // strings.
                        bundle.putString("id", item.getRepairFormItemId());
                        bundle.putString("tittle", item.getItemName());
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }else{
                        iRepairTaskDetailView.showErrorMsg("请先领取任务");
                    }
                }
            });
            w_flow_ll_car_checkResult.addView(convertView);
        }
    }
}
