/*
 * Loads a paged list of maintenance items awaiting audit with POST request 300039 and renders each
 * one as a row in the `content` `LinearLayout`. `init` stores the status filter and page.
 * `getMaintainList` sends them with the page size, and `XRefreshView` refresh or load-more changes
 * the page and requests again. `onCall` parses the JSON string and either replaces or appends to
 * `data_list`, then rebuilds every row. Each row shows a label for its status code, and only items
 * with status 0 open `AuditActivity` when tapped. `initXrfreshView` must be called before the
 * first request finishes, because `onAfter` uses the stored view.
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
import com.cn.zendalio.cyberway11.classes.module.main.activity.AuditActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IMaintainItemAuditView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.MaintainItemAuditBean;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IMaintainItemAuditPresenter;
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

/**
 * des: 维修项目审核
 */

public class MaintainItemAuditPresenter extends BasePresenterCompl implements IMaintainItemAuditPresenter {
    //维修项目审核列表
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(300039)
    @Method(AppBaseConfig.Method.POST)
    private String maintainItem_audit_list = "/maintainApp/maintainFormItemList";

    private Context context;
    private LinearLayout content;


    /**
     * 1-based page number. Refresh sets it to 1, load-more increments it, and an empty or failed
     * later page decrements it.
     */
    private int page = 1;
    private int size = 10;
    /**
     * Status filter sent as `filterStatus`; it is null until `init` sets it.
     */
    private String filterStatus;

    private IMaintainItemAuditView iMaintainItemAuditView ;

    /**
     * Items from every page loaded so far; `initMaintainItemList` redraws all of them.
     */
    private ArrayList<MaintainItemAuditBean> data_list = new ArrayList<MaintainItemAuditBean>();

    public MaintainItemAuditPresenter(Context context, IMaintainItemAuditView iMaintainItemAuditView, LinearLayout content) {
        this.context = context;
        this.content = content;
        this.iMaintainItemAuditView = iMaintainItemAuditView ;
    }

    /**
     * Only records the filter and page; nothing is requested until `getMaintainList` is called.
     */
    @Override
    public void init(String status,int page) {
        this.filterStatus = status;
        this.page = page;
    }

    @Override
    public void showErrorMsg(int action, ErrorBean errorBean) {
        iMaintainItemAuditView.showErrorMsg(errorBean.getErrorMessage());
    }

    @Override
    public void showEmptyView(int action) {
        // An empty response on a later page keeps the rows already shown; only page 1 triggers the
        // empty view.
        if (page == 1){
            iMaintainItemAuditView.isEmptyView(null);
        }
    }
    private XRefreshView xRefreshView;

    @Override
    public void initXrfreshView(XRefreshView xRefreshView) {
        this.xRefreshView = xRefreshView;
        // Auto load-more is off, so a new page is fetched only on an explicit pull-up.
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
    }

    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh() {
            page = 1;
            getMaintainList();
        }

        @Override
        public void onLoadMore(boolean isSilence) {
            page ++ ;
            getMaintainList();
        }


        @Override
        public void onRelease(float direction) {
        }

        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {
        }
    };

    /**
     * Reads `page`, `size` and `filterStatus` from fields, so `init` or the refresh listener must
     * set them beforehand. Page and size are sent as decimal strings.
     */
    @Override
    public void getMaintainList() {
        Parameter parameter = getParameter(300039, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("filterStatus", filterStatus);
        parameter.addBodyParameter("page",page+"");
        parameter.addBodyParameter("size",size+"");
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public <T> void onCall(ResponseBean<T> response) {
        super.onCall(response);
        // Responses with any other id are ignored here, and the base class's `onCall` has already
        // run.
        if (response.getId() == 300039) {
            String  forms = (String) response.getBean();
            // For example, an empty body for page 3 sets `page` back to 2, so the next pull-up
            // asks for page 3 again. An empty first page changes nothing here and leaves the old
            // rows in place.
            if (StringUtil.isEmpty(forms) && page > 1) {
                page--;
            }
            if (!StringUtil.isEmpty(forms)) {
                Gson gson = new Gson();
                TypeToken<ArrayList<MaintainItemAuditBean>> token = new TypeToken<ArrayList<MaintainItemAuditBean>>() {
                };
                ArrayList<MaintainItemAuditBean> formList = gson.fromJson(
                       forms, token.getType());
                if (formList != null) {
                    // Page 1 replaces the accumulated list and any later page appends to it.
                    // Load-more is never switched off here, so the user can keep pulling past the
                    // last page.
                    if (page == 1){
                        updateData(formList);
                    }else {
                        loadData(formList);
                    }
                }
            }
        }
    }

    @Override
    public void onFalue(int action, ErrorBean errorBean) {
        super.onFalue(action, errorBean);
        // The rollback applies only to this request id and never goes below page 1.
        if (action == 300039 && page > 1) {
            page--;
        }
    }

    @Override
    public void onBefore(int action) {
        super.onBefore(action);
        iMaintainItemAuditView.onRequestStart(true);
    }

    @Override
    public void onAfter(int action) {
        super.onAfter(action);
        // Both indicators are stopped because either gesture may have started the request.
        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();
        iMaintainItemAuditView.onRequestEnd();
    }

    /**
     * Empties `data_list` before adding, so a refresh drops rows from earlier pages; an empty list
     * still redraws to an empty container.
     */
    private void updateData(ArrayList<MaintainItemAuditBean> list) {
        data_list.clear();
        if (list != null && list.size() > 0){
            data_list.addAll(list);
        }
        initMaintainItemList(data_list);
    }

    private void loadData(ArrayList<MaintainItemAuditBean> list) {
        data_list.addAll(list);
        initMaintainItemList(data_list);
    }

    /**
     * Removes all rows and inflates one per accumulated item, so every page load re-inflates all
     * earlier items too.
     */
    private void initMaintainItemList(ArrayList<MaintainItemAuditBean> list) {
        content.removeAllViews();
        iMaintainItemAuditView.isEmptyView(list);

        for (int j = 0; j < list.size(); j++) {
            View convertView = LayoutInflater.from(context).inflate(
                    R.layout.maintain_item_item, null);
            TextView tv_title = (TextView) convertView
                    .findViewById(R.id.tv_title);
            TextView status = (TextView) convertView
                    .findViewById(R.id.status);

            TextView tv_order_code = (TextView) convertView
                    .findViewById(R.id.tv_order_code);

            ImageView arrow = (ImageView) convertView
                    .findViewById(R.id.arrow);
            TextView tv_detail = (TextView) convertView
                    .findViewById(R.id.tv_detail);

            final MaintainItemAuditBean bean = list.get(j);
            tv_title.setText(bean.getMaintainItemName());
            tv_order_code.setText(bean.getFormNo());

            // The arrow and detail hint appear only for status 0, matching the only case in which
            // a tap does anything.
            if (bean.getStatus() == 0){
                arrow.setVisibility(View.VISIBLE);
                tv_detail.setVisibility(View.VISIBLE);
            }else {
                arrow.setVisibility(View.GONE);
                tv_detail.setVisibility(View.GONE);
            }

            // Status 0 shows "未审核" (not yet audited), 1 shows "已同意" (approved) and 9 shows "已拒绝"
            // (rejected) with a different background. Any other code keeps the layout's default
            // text and background.
            if (bean.getStatus() == 0) {
                status.setText("未审核");
                status.setBackgroundResource(R.drawable.bg_yiban);
            }else if (bean.getStatus() == 1){
                status.setText("已同意");
                status.setBackgroundResource(R.drawable.bg_yiban);
            }else if (bean.getStatus() == 9){
                status.setText("已拒绝");
                status.setBackgroundResource(R.drawable.bt_qiangdan);
            }
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the item id as `formId` and the literal type `"2"` to
                    // `AuditActivity`; taps on items with any other status are ignored.
                    if (bean.getStatus() == 0){
                        Intent intent = new Intent(context, AuditActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("formId", bean.getId());
                        bundle.putString("type", "2");
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }

                }
            });
            content.addView(convertView);

        }

    }
}
