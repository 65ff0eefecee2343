/*
 * Loads a paged list of club-join applications (action 600010) and draws each one as a
 * name-and-phone row that opens ClubApplyDetailActivity. getClubExamineList makes the request and
 * also stores its filter, page and status in fields, so the XRefreshView listener can repeat the
 * same query for a refresh or the next page. onCall replaces data_list on page 1, appends to it on
 * later pages and then redraws every row. onFalue steps the page back, and onAfter stops the
 * refresh view, so initXrfreshView must run before the first request completes.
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
import com.cn.zendalio.cyberway11.classes.module.work.activity.ClubApplyDetailActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IClubExamineView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.ClubExamineBean;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IClubExaminePresenter;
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

public class ClubExaminePresenter extends BasePresenterCompl implements IClubExaminePresenter {
    private IClubExamineView iClubExamineView;
    private XRefreshView xRefreshView;
    private Context context;
    private LinearLayout content;
    /**
     * The filter and status from the last getClubExamineList call. Until that first call they are
     * null and 0, and a pull would reuse those values.
     */
    private String filterStatus;
    private int status;


    @Filter(MJFilter.class)
    @HttpRespon
    @Id(600010)
    @Method(AppBaseConfig.Method.POST)
    private String clubExamine = "/clubApp/joinClubList";

    private String clubId = "";
    /**
     * 1-based page shared by the listener, getClubExamineList and onCall; size is the fixed page
     * length of 10.
     */
    private int page = 1;
    private int size = 10;

    /**
     * One list instance kept for the presenter's whole life: updateData clears it and loadData
     * appends to it.
     */
    private List<ClubExamineBean> data_list = new ArrayList<>();

    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh() {
            // Resetting to page 1 makes onCall replace the rows rather than append to them.
            page = 1;
            getClubExamineList(filterStatus, page, status);
        }

        @Override
        public void onLoadMore(boolean isSilence) {
            // page advances before the request and is stepped back in onFalue when the request
            // fails. It is not stepped back when the request returns nothing.
            page++;
            getClubExamineList(filterStatus, page, status);
        }

        @Override
        public void onRelease(float direction) {

        }

        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {

        }
    };

    public ClubExaminePresenter(Context context, IClubExamineView iClubExamineView, LinearLayout content) {
        this.iClubExamineView = iClubExamineView;
        this.context = context;
        this.content = content;
    }

    @Override
    public void showErrorMsg(int action, ErrorBean errorBean) {
        iClubExamineView.showErrorMsg(errorBean.getErrorMessage());
    }

    @Override
    public void showEmptyView(int action) {

    }

    @Override
    public void initXrfreshView(XRefreshView xrefreshView) {
        // Stored for onAfter, which stops both indicators after each request.
        this.xRefreshView = xrefreshView;
        xrefreshView.setPullLoadEnable(true);
        xrefreshView.setPullRefreshEnable(true);
        xrefreshView.setAutoLoadMore(false);
        xrefreshView.setXRefreshViewListener(xRefreshViewListener);
    }

    @Override
    public void getClubExamineList(String filterStatus, int page, int status) {
        // These are stored before sending so the refresh listener and onCall see this query.
        // status is not sent and is only forwarded to the detail screen.
        this.filterStatus = filterStatus;
        this.status = status;
        this.page = page;
        Parameter parameter = getParameter(600010, this);

        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("filterStatus", filterStatus);
        // Sent as strings, so page 2 sends page "2" and size "10".
        parameter.addBodyParameter("page", "" + page);
        parameter.addBodyParameter("size", "" + size);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public <T> void onCall(ResponseBean<T> onCall) {
        super.onCall(onCall);
        if (onCall.getId() == 600010) {
            String strs = (String) onCall.getBean();
            // An empty reply returns without touching data_list, so even on a refresh the old rows
            // stay on screen.
            if (StringUtil.isEmpty(strs)) return;
            Gson gson = new Gson();

            List<ClubExamineBean> list = gson.fromJson(strs, new TypeToken<List<ClubExamineBean>>() {
            }.getType());
            if (list != null) {
                // page is the field set by the latest getClubExamineList call, so
                // replace-or-append follows the most recent request.
                if (page == 1) {
                    updateData(list);
                } else {
                    loadData(list);
                }
            }
        }
    }

    @Override
    public void onFalue(int action, ErrorBean errorBean) {
        super.onFalue(action, errorBean);
        // Only a failed list request above page 1 is stepped back: a failed pull to page 3 leaves
        // page at 2.
        if (action == 600010 && page > 1) {
            page--;
        }
    }

    @Override
    public void onBefore(int action) {
        super.onBefore(action);
        iClubExamineView.onRequestStart(true);
    }

    @Override
    public void onAfter(int action) {
        super.onAfter(action);
        // Both indicators are stopped whichever gesture started the request.
        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();
        iClubExamineView.onRequestEnd();
    }

    private void updateData(List<ClubExamineBean> list) {
        // Clearing first lets a refresh replace the rows; only a non-empty list is then copied in.
        data_list.clear();
        if (list != null && list.size() > 0)
            data_list.addAll(list);
        initClubExamineList(data_list);
    }

    private void loadData(List<ClubExamineBean> list) {
        // Appends and redraws; list is non-null here because onCall checked it.
        data_list.addAll(list);
        initClubExamineList(data_list);
    }

    private void initClubExamineList(List<ClubExamineBean> list) {
        // Every row is rebuilt from the whole list each time, and the view gets the list first so
        // it can switch its empty state.
        content.removeAllViews();
        iClubExamineView.isEmptyView(list);
        for (int j = 0; j < list.size(); j++) {
            // Inflated without a parent, so the layout params written on the item's root in XML
            // are not applied.
            View view = LayoutInflater.from(context).inflate(R.layout.club_examine_item, null);
            TextView name = (TextView) view.findViewById(R.id.name);
            TextView phone = (TextView) view.findViewById(R.id.phone);
            ClubExamineBean bean = list.get(j);
            name.setText(bean.getName());
            phone.setText(bean.getMobilePhone());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, ClubApplyDetailActivity.class);
                    Bundle bundle = new Bundle();
                    // The whole bean goes to the detail screen as a Serializable. status is read
                    // from the field at click time, so a later query with another status changes
                    // what older rows pass.
                    bundle.putSerializable("bean", bean);
                    bundle.putInt("status", status);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
            content.addView(view);
        }


    }

}
