/*
 * Presenter for an inspection task screen. It asks HTTP endpoints for status counts, a paged task
 * list, the tasks at a scanned install position and offline form data, and it reads saved offline
 * forms from the local LitePal store. Each request is built by getParameter with a numeric id that
 * matches the @Id on one of the path fields below, and every response comes back to onCall, which
 * picks its branch by that id. The fields currgetPage and status are shared by getXjList, the pull
 * listener, onCall and onFalue. Rows are inflated straight into the content layout, which is
 * rebuilt on every result. initXrfreshView must run first, because onAfter and initUnderLine call
 * stopRefresh on the stored view.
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
import com.cn.zendalio.cyberway11.classes.genneral.utils.DataSupportUtils;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.panlife.ui.CustomerFooter;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.model.UserInfoBean;
import com.cn.zendalio.cyberway11.classes.module.work.activity.SelectTaskListActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.XjListActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.XjTaskDetailActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IXJTaskListView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.DeviceStatusNumBean;
import com.cn.zendalio.cyberway11.classes.module.work.bean.InspectionForm;
import com.cn.zendalio.cyberway11.classes.module.work.bean.UnderLineBean;
import com.cn.zendalio.cyberway11.classes.module.work.bean.XjBean;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IXJTaskListPresenter;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class XJTaskListPresenter extends BasePresenterCompl implements IXJTaskListPresenter {

    /**
     * Container that holds every rendered task row. Each list rebuild empties it first.
     */
    private LinearLayout content;
    /**
     * Cast to XjListActivity in initUnderLine and initData, so those paths need that activity as
     * the context.
     */
    private Context context;

    /**
     * Assigned only in initXrfreshView and null until then.
     */
    private XRefreshView xRefreshView;
    /**
     * Last currentStatus given to getXjList or initUnderLine. The pull listener reuses it for its
     * requests, and list rows read it at click time.
     */
    private String status;

    /**
     * Status count endpoint, id 400037, sent by getNum and parsed into DeviceStatusNumBean in
     * onCall.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(400037)
    @Method(AppBaseConfig.Method.POST)
    private String nspectionform_DETAIL = "/inspectionApp/statusNumber";

    /**
     * Tasks for one install position, id 400040, sent by getListByQrcode.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(400040)
    @Method(AppBaseConfig.Method.POST)
    private String get_listByQrcode = "/inspectionApp/inspectionform/listByQrcode";

    /**
     * Paged task list, id 400001, sent by getXjList with a page size of 10.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(400001)
    @Method(AppBaseConfig.Method.POST)
    private String getXjList = "/inspectionApp/inspectionform/list";

    /**
     * Offline form data, id 1006, requested with currentStatus "2". onCall hands the parsed result
     * to initData.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1006)
    @Method(AppBaseConfig.Method.POST)
    private String get_underLineInfo = "/inspectionApp/inspectionform/underLineInfo";

    /**
     * Page number of the latest list request. onCall replaces the list when it is 1 and appends
     * when it is higher.
     */
    private int currgetPage = 1;
    /**
     * Rows now shown from the server list. On page 1 it is swapped for the response list itself,
     * not refilled.
     */
    private ArrayList<XjBean> mXjBeanArrayList = new ArrayList<>();
    /**
     * Used only to turn offline form end dates, stored as millisecond strings, into text such as
     * 2024-01-31.
     */
    private SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

    private IXJTaskListView ixjTaskListView;

    public XJTaskListPresenter(IXJTaskListView ixjTaskListView, Context context, LinearLayout content) {
        this.ixjTaskListView = ixjTaskListView;
        this.context = context;
        this.content = content;
    }

    @Override
    public void showErrorMsg(int action, ErrorBean errorBean) {

    }

    @Override
    public void showEmptyView(int action) {

    }

    /**
     * Pull-to-load starts enabled. updateDataSet and addAll later switch it off when a page comes
     * back with fewer than 10 rows.
     */
    @Override
    public void initXrfreshView(XRefreshView xRefreshView) {
        this.xRefreshView = xRefreshView;
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setPullRefreshEnable(true);
        // With auto load off, the next page loads only when the user pulls, which triggers
        // onLoadMore.
        xRefreshView.setAutoLoadMore(false);
        // The custom footer is hidden. loadFinish adds its own end-of-list view into the content
        // layout instead.
        CustomerFooter customerFooter = new CustomerFooter(context);
        customerFooter.show(false);
        customerFooter.setVisibility(View.GONE);
        xRefreshView.setCustomFooterView(customerFooter);
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);

    }

    @Override
    public void getNum(){
        // Sends no body parameters, only the headers added by AddRequestHeader.
        Parameter parameter = this.getParameter(400037, this);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void getListByQrcode(String installPositionId){
        // onCall opens the task detail when exactly one task comes back and a selection screen
        // otherwise.
        Parameter parameter = this.getParameter(400040,this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("installPositionId",installPositionId);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void getUnderLinelist() {
        Parameter parameter = this.getParameter(1006, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("currentStatus","2");
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * Page and status are stored before sending, so onCall can decide between replace and append
     * when the reply arrives.
     */
    @Override
    public void getXjList(String currentStatus, int page) {
        this.currgetPage = page;
        this.status = currentStatus;
        Parameter parameter = this.getParameter(400001, this);
        parameter.addBodyParameter("currentStatus", currentStatus);
        parameter.addBodyParameter("curPage", page + "");
        // The fixed size of 10 must match the "< 10" checks in updateDataSet and addAll that
        // detect the last page.
        parameter.addBodyParameter("pageSize", "10");
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * Builds the list from locally saved forms and makes no network call. Since no request runs,
     * onAfter does not fire, so the refresh indicator is stopped directly at the end.
     */
    @Override
    public void initUnderLine(String currentStatus) {
        this.status = currentStatus;;
        UserInfoBean userInfoBean = ((XjListActivity)context).loadUserInfo();
        if (userInfoBean != null){
            // Keeps the current user's forms whose isSave is not "1", newest inspection start date
            // first.
            List<InspectionForm> list = DataSupport.where("inspectionUserId=? and isSave!=? ", userInfoBean.getId(),"1")
                    .order("inspectionstartdate desc").find(InspectionForm.class);
            // A null user or null query result leaves the current rows untouched. Only the refresh
            // is stopped.
            if (list != null) {
                createUnderLineListView(content, list);
            }
        }
        xRefreshView.stopRefresh();
    }



    /**
     * The response bean is cast to String, so every handled id expects raw JSON text. Empty JSON
     * is ignored for all ids.
     */
    @Override
    public <T> void onCall(ResponseBean<T> responseBean) {
        super.onCall(responseBean);
        String json = (String) responseBean.getBean();
        if (!StringUtil.isEmpty(json)) {
            if (responseBean.getId() == 400037) {
                Type type = new TypeToken<DeviceStatusNumBean>() {
                }.getType();
                DeviceStatusNumBean bean = new Gson().fromJson(json, type);
                ixjTaskListView.initNUm(bean);
            }else if ( responseBean.getId() == 400040) {
                if (!StringUtil.isEmpty(json)) {
                    Type workerFormListType = new TypeToken<ArrayList<XjBean>>() {
                    }.getType();
                    ArrayList<XjBean> xjBeanArrayList = new Gson().fromJson(json, workerFormListType);
                    // Exactly one match opens the detail screen by id. Zero or several matches
                    // open SelectTaskListActivity with the raw JSON.
                    if (xjBeanArrayList != null && xjBeanArrayList.size() == 1) {
                        Intent intent = new Intent(context, XjTaskDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("id",xjBeanArrayList.get(0).getId());
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }else {
                        Intent intent = new Intent(context, SelectTaskListActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("bean",json);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                }

            }else if (responseBean.getId() == 400001) {
                if (!StringUtil.isEmpty(json)) {
                    Type workerFormListType = new TypeToken<ArrayList<XjBean>>() {
                    }.getType();
                    ArrayList<XjBean> xjBeanArrayList = new Gson().fromJson(json, workerFormListType);
                    if (xjBeanArrayList != null) {
                        // Example: after a load-more that set currgetPage to 3, ten rows are
                        // appended. After a refresh that set it to 1, the list is replaced.
                        if (currgetPage == 1) {
                            updateDataSet(xjBeanArrayList);
                        } else {
                            addAll(xjBeanArrayList);
                        }
                    }
                }
            }else  if (responseBean.getId() == 1006){
                if (!StringUtil.isEmpty(json)) {
                    Type workerOrderDetailType = new TypeToken<UnderLineBean>() {
                    }.getType();
                    UnderLineBean underLineBean = new Gson().fromJson(json, workerOrderDetailType);
                    if (underLineBean != null){
                        initData(underLineBean);
                    }
                }
            }
        }
    }

    /**
     * On a failed load-more the page number is rolled back, so the next pull asks for the same
     * page again. Example: page 3 fails, currgetPage goes back to 2, and the next onLoadMore
     * requests 3 again.
     */
    @Override
    public void onFalue(int action, ErrorBean errorBean) {
        super.onFalue(action, errorBean);
        if (action == 400001 && currgetPage > 1) {
            currgetPage = currgetPage - 1;
        }
        if (errorBean != null && errorBean.getErrorCode() != 5) {

        }
    }

    @Override
    public void onBefore(int action) {
        super.onBefore(action);
        // Only the task list request reports its start to the view. The other ids start silently.
        if (action == 400001) {
            ixjTaskListView.onRequestStart(true);
        }
    }

    /**
     * Runs after every request id and stops both the refresh and the load-more indicators.
     */
    @Override
    public void onAfter(int action) {
        super.onAfter(action);
        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();
        ixjTaskListView.onRequestEnd();
    }

    /**
     * Stores the downloaded offline forms under the current user's id. Nothing is stored when no
     * user info loads.
     */
    private void initData(UnderLineBean underLineBean) {
        UserInfoBean userInfoBean = ((XjListActivity) context).loadUserInfo();
        if (userInfoBean != null) {
            DataSupportUtils.updateForm(underLineBean, userInfoBean.getId());
        }
    }

    /**
     * Replaces the list. Fewer than 10 rows means there is no next page, so pull-to-load is
     * disabled.
     */
    public void updateDataSet(ArrayList<XjBean> xjBeanArrayList) {
        mXjBeanArrayList = xjBeanArrayList;
        if (mXjBeanArrayList.size() < 10) {
            xRefreshView.setPullLoadEnable(false);
        } else {
            xRefreshView.setPullLoadEnable(true);
        }
        createProListView(content, mXjBeanArrayList);
    }

    /**
     * Appends, then rebuilds all rows. loadFinish is called after the rebuild because
     * createProListView clears the layout, which keeps the end marker last.
     */
    public void addAll(ArrayList<XjBean> xjBeanArrayList) {
        mXjBeanArrayList.addAll(xjBeanArrayList);
        createProListView(content, mXjBeanArrayList);
        if (xjBeanArrayList != null && xjBeanArrayList.size() < 10) {
            xRefreshView.setPullLoadEnable(false);
            loadFinish(content);
        } else {
            xRefreshView.setPullLoadEnable(true);
        }
    }

    /**
     * Clears the layout and inflates one row per bean each time, so cost grows with the total
     * number of loaded pages. isNoData receives the full list to set the empty state.
     */
    private void createProListView(LinearLayout layout, ArrayList<XjBean> xjBeanArrayList) {
        content.setVisibility(View.VISIBLE);
        layout.removeAllViews();
        ixjTaskListView.isNoData(xjBeanArrayList);
        for (int j = 0; j < xjBeanArrayList.size(); j++) {
            View convertView = LayoutInflater.from(context).inflate(R.layout.xj_list_item, null);
            TextView tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            TextView tv_status = (TextView) convertView.findViewById(R.id.status);
            TextView plan_type = (TextView) convertView.findViewById(R.id.plan_type);
            TextView tv_location = (TextView) convertView.findViewById(R.id.tv_location);
            TextView tv_finish_time = (TextView) convertView.findViewById(R.id.tv_finish_time);
            XjBean xjBean = xjBeanArrayList.get(j);
            tv_title.setText(xjBean.getName());
            plan_type.setText(xjBean.getType());
            tv_finish_time.setText(xjBean.getComplateTime());
            tv_location.setText(xjBean.getCommunityName());
            // The status label stays hidden. Its text and background are still set for statusLabel
            // 1 or 2, and any other value leaves it blank.
            tv_status.setVisibility(View.GONE);
            if (xjBean.getStatusLabel() == 1){
                tv_status.setText("正常");
                tv_status.setBackgroundResource(R.drawable.bg_yiban);
            } else if (xjBean.getStatusLabel() == 2){
                tv_status.setText("超时");
                tv_status.setBackgroundResource(R.drawable.status);
            }
            // The listener reads the status field when clicked, so it passes the status current at
            // that moment, not the one used when the row was built.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, XjTaskDetailActivity.class);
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

    /**
     * Same row layout as the server list, filled from saved InspectionForm records. Rows are
     * rebuilt from scratch, and isNoUnderLineData receives the list.
     */
    private void createUnderLineListView(LinearLayout layout, List<InspectionForm> list) {
        content.setVisibility(View.VISIBLE);
        layout.removeAllViews();
        ixjTaskListView.isNoUnderLineData(list);
        for (int j = 0; j < list.size(); j++) {
            View convertView = LayoutInflater.from(context).inflate(R.layout.xj_list_item, null);
            TextView tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            TextView status = (TextView) convertView.findViewById(R.id.status);
            TextView plan_type = (TextView) convertView.findViewById(R.id.plan_type);
            TextView tv_location = (TextView) convertView.findViewById(R.id.tv_location);
            TextView tv_finish_time = (TextView) convertView.findViewById(R.id.tv_finish_time);
            InspectionForm xjBean = list.get(j);
            tv_title.setText(xjBean.getName());
            plan_type.setText(xjBean.getTypeName());
            // A non-empty end date must hold epoch milliseconds, because Long.parseLong throws on
            // any other text. An empty date leaves the time blank.
            if (!StringUtil.isEmpty(xjBean.getEndDate())){
                tv_finish_time.setText(formatter.format(Long.parseLong(xjBean.getEndDate())));
            }
            tv_location.setText(xjBean.getCommunityName());
            status.setVisibility(View.GONE);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, XjTaskDetailActivity.class);
                    Bundle bundle = new Bundle();
                    // Passes the form id, the form object itself and an "underline" marker extra,
                    // instead of the status the server rows send.
                    bundle.putString("id", xjBean.getFormId());
                    bundle.putSerializable("bean",xjBean);
                    bundle.putString("underline","underLine");
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
            layout.addView(convertView);
        }
    }


    /**
     * 到底 footerView
     */
    private void loadFinish(LinearLayout layout) {
        // Adds the end-of-list view after the rows. The layout is not cleared here.
        content.setVisibility(View.VISIBLE);
        View convertView = LayoutInflater.from(context).inflate(R.layout.item_load_finish, null);
        layout.addView(convertView);
    }

    /**
     * Drives paging from user gestures. Both callbacks go through getXjList, which records the
     * page and status.
     */
    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh() {
            // A refresh goes back to page 1 and reloads the counts along with the list.
            currgetPage = 1;
            getNum();
            getXjList(status, currgetPage);
        }

        @Override
        public void onLoadMore(boolean isSilence) {
            // The page is raised before the request. onFalue lowers it again if the request fails.
            currgetPage = currgetPage + 1;
            getXjList(status, currgetPage);
        }

        @Override
        public void onRelease(float direction) {

        }

        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {

        }
    };

}
