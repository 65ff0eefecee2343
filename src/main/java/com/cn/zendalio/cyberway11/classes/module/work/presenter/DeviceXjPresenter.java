/*
 * Loads a paged list of work forms for the chosen status tab and draws one row view per form into
 * a LinearLayout inside an XRefreshView. initXrfreshView must run first, because it stores the
 * context, inflater, content layout and refresh view that the callbacks and row building use.
 * Pull-to-refresh resets currentPage to 1 and load-more raises it. onCall then either replaces the
 * list (page 1) or appends to it, and redraws every row. A failed load-more steps the page back so
 * that the next attempt asks for the same page. initOrderState sets the status sent with each
 * request and swaps in a tab-specific layout.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter;

import android.content.Context;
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
import com.cn.zendalio.cyberway11.classes.module.panlife.ui.CustomerFooter;
import com.cn.zendalio.cyberway11.classes.module.work.bean.XjBean;
import com.cn.zendalio.cyberway11.classes.module.work.fragment.iView.XjView;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IDevicexjPresenter;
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

public class DeviceXjPresenter extends BasePresenterCompl implements IDevicexjPresenter {
    /**
     * 工单列表
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(2000009)
    @Method(AppBaseConfig.Method.POST)
    private String WORKER_FORMLIST_URL = "/maintainApp/workerFormList";
    /**
     * Forms gathered across pages; a page-1 reply replaces it and later pages are appended to it.
     */
    ArrayList<XjBean> mWorkerFormBean = new ArrayList<>();
    XjView mXjView;

    Context context;
    /**
     * Page of the last request, starting at 1. onCall reads this field, not the argument given to
     * getWorkingList, to choose between replace and append.
     */
    private int currentPage = 1;
    private int size = 10;
    XRefreshView xRefreshView;
    LayoutInflater inflater;
    LinearLayout content;
    /**
     * Tab index sent as the "status" body field; set by initOrderState.
     */
    public int status = 0 ;

    public DeviceXjPresenter(XjView xjView) {

        mXjView = xjView;
    }

    @Override
    public void initXrfreshView(Context context, XRefreshView xRefreshView, LinearLayout content) {
        this.context = context;
        this.xRefreshView = xRefreshView;
        this.content = content;
        inflater = LayoutInflater.from(context);

        // 设置是否可以下拉刷新
        xRefreshView.setPullRefreshEnable(true);
        // 设置是否可以上拉加载
        xRefreshView.setPullLoadEnable(true);

        //设置是否可以横向滑动
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setPinnedContent(true);
        //关闭滚动到底自动加载
        xRefreshView.setAutoLoadMore(false);
        CustomerFooter customerFooter = new CustomerFooter(context);
        customerFooter.show(false);
        customerFooter.setVisibility(View.GONE);
        xRefreshView.setCustomFooterView(customerFooter);
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
    }

    @Override
    public void getWorkingList(int currentPage, int size) {
        Parameter parameter = getParameter(2000009, this);
        AddRequestHeader.addHeaderParamer(parameter);
        // Page, size and status are sent as decimal strings; for example, page 2 and size 10
        // become "2" and "10".
        parameter.addBodyParameter("page", currentPage + "");
        parameter.addBodyParameter("size", size + "");
        parameter.addBodyParameter("status", status + "");
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        // Only the list request shows the loading state, while onAfter stops refresh, load-more
        // and loading for every id, so xRefreshView must already be set by initXrfreshView.
        if (id == 2000009) {
            mXjView.onRequestStart(true);
        }
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        xRefreshView.stopLoadMore();
        xRefreshView.stopRefresh();
        mXjView.onRequestEnd(context);
    }

    @Override
    public <T> void onCall(ResponseBean<T> string) {
        super.onCall(string);
        if (string.getId() == 2000009) {
            String watchRecordList = (String) string.getBean();
            if (!StringUtil.isEmpty(watchRecordList)) {
                java.lang.reflect.Type responseType = new TypeToken<ArrayList<XjBean>>() {
                }.getType();
                ArrayList<XjBean> beanList = new Gson().fromJson(watchRecordList, responseType);
                if (beanList != null && beanList.size() > 0) {
                    // Example: after a refresh currentPage is 1 and the reply replaces the list.
                    // After two load-mores it is 3 and ten new forms are appended, giving up to 30
                    // rows.
                    if (currentPage == 1) {

                        updateDataSet(beanList);
                    } else {
                        addAll(beanList);
                    }
                } else {
                    // A null or empty page reaches removeAllViews, whose body is empty, so the
                    // rows already shown stay and currentPage keeps its value.
                    removeAllViews();
                }
            }
        }
    }

    public void updateDataSet(ArrayList<XjBean> beanList) {
        mWorkerFormBean = beanList;
        createProListView(content, mWorkerFormBean);
    }

    public void addAll(ArrayList<XjBean> beanList) {
        mWorkerFormBean.addAll(beanList);
        createProListView(content, mWorkerFormBean);
    }

    /**
     * Clears the layout and inflates a fresh row for every form in the list, so each reply's work
     * grows with the total number of forms loaded, not just the new page.
     */
    private void  createProListView(LinearLayout linearLayout,ArrayList<XjBean> beanList){
        // This line uses the field content; the ImageView local of the same name declared inside
        // the loop hides the field only from that point on.
        content.setVisibility(View.VISIBLE);
        linearLayout.removeAllViews();
        for (int i = 0; i < beanList.size(); i++) {
            View view = inflater.inflate(R.layout.activity_work_order_item, null);

            ImageView content = (ImageView) view.findViewById(R.id.image);
            TextView title = (TextView) view.findViewById(R.id.tittle);
            TextView date = (TextView) view.findViewById(R.id.time);
            TextView priority = (TextView) view.findViewById(R.id.status);
            TextView problem = (TextView) view.findViewById(R.id.problem);
            TextView zy = (TextView) view.findViewById(R.id.zy_tv);
            View split_view = (View) view.findViewById(R.id.split_view);
            TextView communityea_type_tv = (TextView) view.findViewById(R.id.content);
            TextView address = (TextView) view.findViewById(R.id.address);
            // Only the name, completion time, type and community name are filled in; the other
            // views looked up above keep their layout defaults.
            title.setText(beanList.get(i).getName());
            date.setText(beanList.get(i).getComplateTime());
            communityea_type_tv.setText(beanList.get(i).getType());
            address.setText(beanList.get(i).getCommunityName());
            linearLayout.addView(view);
        }
    }

    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh() {
            // A refresh always restarts at page 1, so the next reply replaces the whole list.
            currentPage = 1;
            getWorkingList(currentPage, size);
        }

        @Override
        public void onRelease(float direction) {

        }

        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {

        }

        @Override
        public void onLoadMore(boolean isSilence) {
            // The page is raised before the request, and onFalue lowers it again if this request
            // fails.
            currentPage++;
            getWorkingList(currentPage, size);
        }
    };

    @Override
    public void onFalue(int id, ErrorBean errorBean) {
        super.onFalue(id, errorBean);
        // Example: load-more moves the page from 2 to 3 and the request fails. The page returns to
        // 2, and the next load-more asks for 3 again; page 1 is never lowered.
        if (id == 2000009 && currentPage > 1) {
            currentPage--;
        }
        xRefreshView.stopLoadMore();
        xRefreshView.stopRefresh();
    }

    @Override
    public void showErrorMsg(int id, ErrorBean errorBean) {
        mXjView.showMessage(errorBean.getErrorMessage());
    }

    @Override
    public void showEmptyView(int id) {

    }

    public void removeAllViews() {
    }

    @Override
    public void initOrderState(int position) {
        status = position;
        // Values 0, 1 and 2 each clear content and inflate their own layout; any other value only
        // changes the status sent with the next request.
        if(status==0){
            content.setVisibility(View.VISIBLE);
            content.removeAllViews();
            View view = inflater.inflate(R.layout.xj_task_content,null);
            content.addView(view);
        }else if(status==1){
            content.setVisibility(View.VISIBLE);
            content.removeAllViews();
            View view = inflater.inflate(R.layout.xj_work_sj,null);
            content.addView(view);
        }else if(status==2){
            content.setVisibility(View.VISIBLE);
            content.removeAllViews();
            View view = inflater.inflate(R.layout.xj_record,null);
            content.addView(view);
        }
    }

}
