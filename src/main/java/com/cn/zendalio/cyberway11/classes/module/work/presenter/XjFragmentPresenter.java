/*
 * Presenter for an inspection task screen that sends POST requests and renders the result into a
 * content container. The id passed to getParameter matches the @Id on one of the annotated path
 * fields, and the callbacks branch on that same id. The detail response (400002) is parsed with
 * Gson into DeviceXjDetail and handed to the view's fillData. The status field, set through
 * initOrderState, decides two things: whether pull-refresh and load-more fetch records, and which
 * layout updateXjInfo inflates. initXrfreshView must run before updateXjInfo and before any
 * response callback, because those use the context, refresh view, inflater and container it
 * stores.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.genneral.filter.MJFilter;
import com.cn.zendalio.cyberway11.classes.genneral.http.OKHttpImple;
import com.cn.zendalio.cyberway11.classes.genneral.utils.AddRequestHeader;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.panlife.ui.CustomerFooter;
import com.cn.zendalio.cyberway11.classes.module.work.bean.DeviceXjDetail;
import com.cn.zendalio.cyberway11.classes.module.work.bean.XjBean;
import com.cn.zendalio.cyberway11.classes.module.work.fragment.iView.XjFragementView;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IXjFragementPresenter;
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

public class XjFragmentPresenter extends BasePresenterCompl implements IXjFragementPresenter {
    /**
     * Assigned in initXrfreshView; used by onAfter when ending the view's request state.
     */
    Context context;
    XRefreshView xRefreshView;
    XjFragementView mXjFragementView;
    LayoutInflater inflater;
    LinearLayout content;
    /**
     * Request id 400002 is sent by getXjDetail; onCall parses its body as DeviceXjDetail.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(400002)
    @Method(AppBaseConfig.Method.POST)
    private String getXjDetail = "/inspectionApp/inspectionform/get";
    /**
     * Request id 2000009 is the only action for which onBefore starts the view's loading state.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(2000009)
    @Method(AppBaseConfig.Method.POST)
    private String WORKER_FORMLIST_URL = "/maintainApp/workerFormList";

    /**
     * Request id 400003 is sent by getXjRecordList, the only request the refresh listener
     * triggers.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(400003)
    @Method(AppBaseConfig.Method.POST)
    private String inspectionFormHistoryURL = "";
    /**
     * Request id 400004 is sent by summitXjTask.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(400004)
    @Method(AppBaseConfig.Method.POST)
    private String submitXjTask = "/inspectionApp/inspectionform/sumbit";


    /**
     * Declared with the XjBean list type; nothing in this class reads or fills it.
     */
    ArrayList<XjBean> mWorkerFormBean = new ArrayList<XjBean>();
    /**
     * 1-based page sent as curPage; refresh resets it to 1, and load-more keeps an increment only
     * while status is 2.
     */
    private int currentPage = 1;
    /**
     * Sent as pageSize on the record request.
     */
    private int size = 10;

    public XjFragmentPresenter(XjFragementView xjFragementView) {
        mXjFragementView = xjFragementView;
    }

    // 0:待执行  1 :执行 2:历史记录
    public int status = 0;
    /**
     * Sent as the equipmentId body parameter of the record request; starts as an empty string.
     */
    private String equipmentId = "";

    /**
     * Stores the context, refresh view and container, and builds the inflater used by
     * updateXjInfo. It enables pull refresh and manual load-more, then installs a hidden custom
     * footer and the shared listener.
     */
    @Override
    public void initXrfreshView(Context context, XRefreshView xRefreshView, LinearLayout content) {
        this.context = context;
        this.xRefreshView = xRefreshView;
        this.content = content;
        inflater = LayoutInflater.from(context);
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setPinnedContent(true);
        xRefreshView.setAutoLoadMore(false);
        // The footer is both told not to show and set to GONE, so load-more never displays it.
        final CustomerFooter customerFooter = new CustomerFooter(context);
        customerFooter.show(false);
        customerFooter.setVisibility(View.GONE);
        xRefreshView.setCustomFooterView(customerFooter);
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
    }

    /**
     * Paging exists only for status 2. In other states the listener stops the indicators at once,
     * so the gesture does not leave a spinner running with no request behind it.
     */
    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh() {
            currentPage = 1;
            if (2 == status) {
                getXjRecordList();
            } else {
                xRefreshView.stopLoadMore();
                xRefreshView.stopRefresh();
            }


        }

        @Override
        public void onLoadMore(boolean b) {
            // The page is bumped first and, outside status 2, bumped back. For example, 1 becomes
            // 2 and then returns to 1, so the page is unchanged.
            currentPage = currentPage + 1;
            if (2 == status) {
                getXjRecordList();
            } else {
                currentPage = currentPage - 1;
                xRefreshView.stopLoadMore();
            }
        }

        @Override
        public void onRelease(float v) {
        }

        @Override
        public void onHeaderMove(double v, int i) {
        }
    };


    /**
     * Posts request 400002 with the task id as the "id" body field; the parsed result reaches the
     * view through onCall.
     */
    @Override
    public void getXjDetail(String id) {
        Parameter parameter = getParameter(400002, this);
        parameter.addBodyParameter("id", id);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * Posts request 400004 with the task id; onCall has no branch for this id, so completion
     * reaches the view only through onAfter or showErrorMsg.
     */
    @Override
    public void summitXjTask(String id) {
        Parameter parameter = getParameter(400004, this);
        parameter.addBodyParameter("id", id);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * Sends the current page and size. For example, page 3 sends curPage "3" and pageSize "10".
     */
    @Override
    public void getXjRecordList() {
        Parameter parameter = getParameter(400003, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("equipmentId", equipmentId);
        parameter.addBodyParameter("curPage", currentPage + "");
        parameter.addBodyParameter("pageSize", size + "");
        OKHttpImple.getInstance().execute(parameter);
    }


    /**
     * Only action 2000009 puts the view into its loading state here.
     */
    @Override
    public void onBefore(int action) {
        super.onBefore(action);
        if (action == 2000009) {
            mXjFragementView.onRequestStart(true);
        }
    }

    /**
     * For every action it stops both refresh indicators and ends the view's request state. This
     * needs initXrfreshView to have run, or xRefreshView is null.
     */
    @Override
    public void onAfter(int action) {
        super.onAfter(action);
        xRefreshView.stopLoadMore();
        xRefreshView.stopRefresh();
        mXjFragementView.onRequestEnd(context);
    }

    /**
     * The body arrives as a JSON string; an empty string is ignored. Only 400002 is parsed and
     * passed to the view.
     */
    @Override
    public <T> void onCall(ResponseBean<T> response) {
        super.onCall(response);
        if (response.getId() == 2000009) {
            String ss = (String) response.getBean();
            if (!StringUtil.isEmpty(ss)) {

            }
        } else if (response.getId() == 400002) {
            String ss = (String) response.getBean();
            if (!StringUtil.isEmpty(ss)) {
                // An anonymous TypeToken subclass captures the target type that Gson deserializes
                // into.
                Type workerFormListType = new TypeToken<DeviceXjDetail>() {
                }.getType();
                DeviceXjDetail xjBeanArrayList = new Gson().fromJson(ss, workerFormListType);
                mXjFragementView.fillData(xjBeanArrayList);
            }
        }
    }

    /**
     * Stops both indicators so a failed request leaves no spinner running.
     */
    @Override
    public void onFalue(int action, ErrorBean errorBean) {
        super.onFalue(action, errorBean);
        xRefreshView.stopLoadMore();
        xRefreshView.stopRefresh();
    }


    /**
     * Forwards the error text to the view.
     */
    @Override
    public void showErrorMsg(int action, ErrorBean errorBean) {
        mXjFragementView.showMessage(errorBean.getErrorMessage());
    }

    @Override
    public void showEmptyView(int action) {

    }

    public void removeAllViews() {
    }

    /**
     * Sets the mode that updateXjInfo and the refresh listener branch on.
     */
    @Override
    public void initOrderState(int orderState) {
        this.status = orderState;
    }

    /**
     * Rebuilds the container for the current status: 0 shows the task text, 1 shows the check
     * form, and 2 shows the record layout. Any other value leaves the container untouched. Each
     * branch clears the container first, so repeated calls replace rather than stack views.
     */
    @Override
    public void updateXjInfo(DeviceXjDetail deviceXjDetail) {
        if (status == 0) {
            content.setVisibility(View.VISIBLE);
            content.removeAllViews();
            View convertView = inflater.inflate(R.layout.xj_task_content, null);
            TextView content_tv = (TextView) convertView.findViewById(R.id.content_tv);
            content_tv.setText(deviceXjDetail.getContent());
            content.addView(convertView);
        } else if (status == 1) {
            content.setVisibility(View.VISIBLE);
            content.removeAllViews();
            View convertView = inflater.inflate(R.layout.xj_work_sj, null);
            LinearLayout check_item_lv = (LinearLayout) convertView.findViewById(R.id.check_item_lv);
            // Check options are built only when the list is non-null and non-empty; otherwise
            // check_item_lv stays as inflated.
            if (deviceXjDetail.getCheckResults() != null && deviceXjDetail.getCheckResults().size() > 0) {
                createProListView(check_item_lv, deviceXjDetail.getCheckResults());
            }

            final EditText report_content = (EditText) convertView.findViewById(R.id.report_content);
            Button submit_btn = (Button) convertView.findViewById(R.id.submit_btn);


            submit_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            content.addView(convertView);
        } else if (status == 2) {
            content.setVisibility(View.VISIBLE);
            content.removeAllViews();
            View convertView = inflater.inflate(R.layout.xj_record, null);
            content.addView(convertView);
        }
    }

    /**
     * Builds one check_item row per CheckResult with single-choice behaviour. For example, with
     * three rows, tapping row 2 unchecks all rows, then checks row 2, and its listener unchecks
     * rows 1 and 3. Every child of layout must contain an R.id.rb RadioButton, since both
     * listeners look one up in every child.
     */
    private void createProListView(final LinearLayout layout, ArrayList<DeviceXjDetail.CheckResult> xjBeanArrayList) {
        content.setVisibility(View.VISIBLE);
        layout.removeAllViews();
        for (int j = 0; j < xjBeanArrayList.size(); j++) {
            // Inflating with a null parent means the row's root layout parameters from XML are not
            // applied.
            View convertView = inflater.inflate(R.layout.check_item, null);

            final LinearLayout linearLayout = (LinearLayout) convertView.findViewById(R.id.lv);
            final RadioButton radioButton = (RadioButton) convertView.findViewById(R.id.rb);
            // A tap anywhere on the row clears every button, then checks this row's.
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateCheckBoxState(layout);
                    radioButton.setChecked(true);

                }
            });
            // When a button becomes checked, every other row in layout is unchecked.
            radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The guard matters because setChecked(false) on the other buttons re-enters
                    // this listener with false, which then does nothing, so the loop cannot
                    // recurse.
                    if (isChecked) {
                        for (int k = 0; k < layout.getChildCount(); k++) {
                            RadioButton rb = (RadioButton) layout.getChildAt(k).findViewById(R.id.rb);
                            // This is a reference comparison, so only the button that fired keeps
                            // its checked state.
                            if (rb != buttonView) {
                                rb.setChecked(false);
                            }
                        }
                    }
                }
            });
            TextView tv = (TextView) convertView.findViewById(R.id.tv);
            DeviceXjDetail.CheckResult checkResult = xjBeanArrayList.get(j);
            tv.setText(checkResult.getName());
            layout.addView(convertView);
        }
    }

    /**
     * Unchecks the button in every row; each change fires its listener with false, which does
     * nothing.
     */
    private void updateCheckBoxState(LinearLayout layout) {
        for (int j = 0; j < layout.getChildCount(); j++) {
            View convertView = layout.getChildAt(j);
            RadioButton rb = (RadioButton) convertView.findViewById(R.id.rb);
            rb.setChecked(false);
        }
    }
}
