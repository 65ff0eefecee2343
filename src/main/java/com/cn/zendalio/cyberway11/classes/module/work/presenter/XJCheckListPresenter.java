/*
 * Loads a paged list of spot-check forms filtered by a status, and the count of forms per status,
 * over HTTP, then draws each form as a row inside a plain LinearLayout. getXJCheckList records the
 * filter and page before sending request 400016, and onCall uses that recorded page to either
 * replace or extend data_list before redrawing every row. The pull-to-refresh listener reuses the
 * last status: a refresh goes back to page 1, a load-more asks for the next page. initXrfreshView
 * has to be called before any request finishes, because onAfter stops that view's refresh and
 * load-more on every request, including the status-count request 1005.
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
import com.cn.zendalio.cyberway11.classes.module.work.activity.XJCheckItemListActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IXJCheckListView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.DeviceStatusNumBean;
import com.cn.zendalio.cyberway11.classes.module.work.bean.XJCheckBean;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IXJCheckListPresenter;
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

public class XJCheckListPresenter extends BasePresenterCompl
        implements IXJCheckListPresenter {
    /**
     * Id 1005 links this path to GET_status_Number, which passes it to getParameter, and to
     * onCall, which matches it against the response id.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1005)
    @Method(AppBaseConfig.Method.POST)
    private String get_status_number="/spotCheckApp/statusNumber";
    private Context context;

    private LinearLayout content;
    private IXJCheckListView ixjCheckListView;
    /**
     * Id 400016 links this path to getXJCheckList and to the list branch of onCall.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(400016)
    @Method(AppBaseConfig.Method.POST)
    private String getXjList = "/spotCheckApp/spotCheckform/list";
    private XRefreshView xRefreshView;
    /**
     * Page 1 means the response replaces the list, and any higher page means it is appended.
     * showEmptyView also treats page 1 differently.
     */
    private int curPage = 1;
    private int pageSize = 10;
    /**
     * The last filter sent. The refresh listener and load-more resend it, and row clicks forward
     * it to the item screen.
     */
    private String status;

    public XJCheckListPresenter(Context context,IXJCheckListView ixjCheckListView,LinearLayout content) {
        this.context=context;
        this.content=content;
        this.ixjCheckListView=ixjCheckListView;
    }


    @Override
    public void showErrorMsg(int action, ErrorBean errorBean) {
        ixjCheckListView.showErrorMsg(errorBean.getErrorMessage());
    }

    @Override
    public void showEmptyView(int action) {
        // The empty view is shown only for the first page, so an empty later page leaves the rows
        // already drawn in place.
        if (curPage == 1) {
            ixjCheckListView.showEmptyView(null);
        }
    }

    @Override
    public void initXrfreshView(XRefreshView xRefreshView) {
        this.xRefreshView = xRefreshView;
        // Both pull gestures are enabled, but auto load-more is off, so the next page is requested
        // only when the user pulls up.
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
    }

    @Override
    public void getXJCheckList(String str, int cur) {
        // Both values are stored before sending because onCall reads curPage to choose between
        // replace and append, and the listener reuses status.
        status =str;
        curPage = cur;
        Parameter parameter = getParameter(400016, this);
        parameter.addBodyParameter("status",str);
        // Page numbers go into the body as strings; pageSize stays at 10.
        parameter.addBodyParameter("curPage",""+cur);
        parameter.addBodyParameter("pageSize",""+pageSize);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void GET_status_Number() {
        Parameter parameter=getParameter(1005,this);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public <T> void onCall(ResponseBean<T> onCall) {
        super.onCall(onCall);
        // 巡检列表
        if (onCall.getId() == 400016) {
            String str = (String) onCall.getBean();
            // An empty response body changes nothing, so the rows drawn earlier stay on screen.
            if (!StringUtil.isEmpty(str)) {
                Type workerFormListType = new TypeToken<List<XJCheckBean>>() {
                }.getType();
                List<XJCheckBean> xjBeanArrayList = new Gson().fromJson(
                        str, workerFormListType);
                if (xjBeanArrayList != null) {
                    // For example, a refresh sets curPage to 1 and the result replaces the list; a
                    // load-more from page 2 sends page 3, and its forms are added after the
                    // existing ones.
                    if (curPage == 1) {
                        updateDataSet(xjBeanArrayList);
                    } else {
                        addAll(xjBeanArrayList);
                    }
                }
            }
        }else if (onCall.getId()==1005){
            //各状态的数量
            String str = (String) onCall.getBean();
            if (!StringUtil.isEmpty(str)) {
                Type type2 = new TypeToken<DeviceStatusNumBean>() {
                }.getType();
                DeviceStatusNumBean bean= new Gson().fromJson(
                        str, type2);
                // The parsed per-status counts go straight to the view; an empty body skips this
                // call.
                ixjCheckListView.initNUm(bean);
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
        ixjCheckListView.onRequestStart(true);
    }

    @Override
    public void onAfter(int action) {
        super.onAfter(action);
        // Both animations are stopped after every request, whatever its id, so whichever gesture
        // started it is ended.
        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();
        ixjCheckListView.onRequestEnd();
    }

    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        public void onRefresh() {
            // A refresh always starts again at page 1, so its response replaces data_list.
            curPage = 1;
            getXJCheckList(status,curPage);

        }

        @Override
        public void onRelease(float direction) {
        }

        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {

        }

        public void onLoadMore(boolean isSilence) {
            // The page number is raised before sending, so onCall sees a page above 1 and appends
            // the result.
            curPage += 1;
            getXJCheckList(status,curPage);
        }
    };


    /**
     * Holds every form loaded so far across pages, in the order the pages arrived.
     */
    List<XJCheckBean> data_list = new ArrayList<>();

    public void updateDataSet(List<XJCheckBean> xjBeanArrayList) {
        // The list parsed for page 1 becomes the backing list itself, and later pages are appended
        // to it.
        data_list = xjBeanArrayList;
        createProListView(content, data_list);
    }

    public void addAll(List<XJCheckBean> xjBeanArrayList) {
        data_list.addAll(xjBeanArrayList);
        createProListView(content, data_list);
    }


    /**
     * Every call clears the layout and inflates one row per form for the whole list, not just the
     * new page. The view decides what to show when the list is empty.
     */
    private void createProListView(LinearLayout layout, List<XJCheckBean> list) {
        content.setVisibility(View.VISIBLE);
        layout.removeAllViews();
        ixjCheckListView.showEmptyView(list);
        for (int j = 0; j < list.size(); j++) {
            View convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_xj_check, null);
            TextView tv_title = (TextView) convertView
                    .findViewById(R.id.tv_title);
            TextView tv_status = (TextView) convertView
                    .findViewById(R.id.status);
            TextView plan_type = (TextView) convertView
                    .findViewById(R.id.plan_type);
            TextView tv_location = (TextView) convertView
                    .findViewById(R.id.tv_location);
            TextView tv_finish_time = (TextView) convertView
                    .findViewById(R.id.tv_finish_time);
            final XJCheckBean xjBean = list.get(j);

            tv_title.setText(xjBean.getName());
            plan_type.setText(xjBean.getStartDate());
            tv_finish_time.setText(xjBean.getEndDate());
            tv_location.setText(xjBean.getCommunityName());
            tv_status.setVisibility(View.GONE);
            // A status label of 1 or 2 picks the badge text and background; any other value leaves
            // the badge as inflated.
            if (xjBean.getStatusLabel() == 1) {
                tv_status.setText("正常");
                tv_status.setBackgroundResource(R.drawable.bg_yiban);
            } else if (xjBean.getStatusLabel() == 2) {
                tv_status.setText("超时");
                tv_status.setBackgroundResource(R.drawable.status);
            }

            // The click opens the item list for this form. It passes the form id and reads status
            // when tapped, so the current filter goes along with it.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, XJCheckItemListActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", xjBean.getId());
                    bundle.putString("status",status);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
            layout.addView(convertView);
        }

    }

}
