/*
 * Loads the steps of one cruise task, either from the server or from TaskStep rows stored locally
 * with LitePal, and rebuilds the content LinearLayout with one inflated row per step, each with a
 * status badge and a click handler that opens the check or detail screen. Pull-to-refresh drives
 * loading: onRefresh picks the local path when underline is non-empty, the step-list request when
 * type is "audit", and the task-code request otherwise. Server replies come back through onCall,
 * keyed by request id, where Gson parses the JSON and the rows and view are updated; the same
 * method handles task claiming and QR scan results. The fields state, type, overdue and startDate
 * are shared by the row builders and their click handlers. initXrfreshView must run before any
 * refresh or request callback, because onAfter, onCall and the local path call xRefreshView
 * directly.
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
import com.cn.zendalio.cyberway11.classes.genneral.utils.CruiseDataSupportUtils;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.model.UserInfoBean;
import com.cn.zendalio.cyberway11.classes.module.work.activity.CruiseCheckTaskActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.CruiseTaskDetailActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.ICruiseTaskCodeView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.CruiseCodeBean;
import com.cn.zendalio.cyberway11.classes.module.work.bean.CruiseUnderLineBean;
import com.cn.zendalio.cyberway11.classes.module.work.bean.TaskStep;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.ICruiseTaskCodePresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Filter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.HttpRespon;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Method;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ResponseBean;
import com.cn.zendalio.cyberwayframework2_0.classes.config.AppBaseConfig;
import com.cn.zendalio.cyberwayframework2_0.classes.http.bean.Parameter;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.litepal.crud.DataSupport;

public class CruiseTaskCodePresenter extends BasePresenterCompl implements ICruiseTaskCodePresenter {

    /**
     * Used to inflate rows, read colours, show toasts and start every Intent opened from a row or
     * scan result.
     */
    private Context context;
    /**
     * Both row builders clear this container and then add one row per step, so each refresh
     * replaces the list rather than appending to it.
     */
    private LinearLayout content;
    private ICruiseTaskCodeView iCruiseTaskCodeView;
    /**
     * Sent as the taskId body parameter by every task request, and read again on each refresh.
     */
    private String taskId;
    /**
     * Compared only with "audit": it selects the step-list endpoint, switches badges to inspect
     * results, lifts the state-50 block and can be forwarded to the detail screen.
     */
    private String type;
    /**
     * Any non-empty value sends refreshes to the local database path instead of the network.
     */
    private String underline;
    /**
     * Read at build and click time: 30 greys titles and shows the cancelled toast; 50 with a
     * non-audit type hides arrows and blocks clicks.
     */
    private int state;
    /**
     * When true, tapping a finished step in the server list shows a toast instead of opening the
     * detail screen.
     */
    private boolean overdue;
    /**
     * Set from the last parsed CruiseCodeBean and compared with System.currentTimeMillis(). It
     * stays 0 until the first reply, and 0 never exceeds the current time, so the start-time check
     * always passes before then.
     */
    private long startDate;
    /**
     * Compared as a string with the current millisecond time in the offline list; an empty value
     * allows steps to open at any time.
     */
    private String startUlineDate;

    //巡航任务列表
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(500002)
    @Method(AppBaseConfig.Method.POST)
    private String getCruiseTaskCode = "/patrol/appInterface/taskStepList";

    //巡航任务步骤列表
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1006)
    @Method(AppBaseConfig.Method.POST)
    private String get_cruise_listStep = "/patrol/appInterface/listStep";

    //领取巡航任务
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(500003)
    @Method(AppBaseConfig.Method.POST)
    private String getReceivedTask = "/patrol/appInterface/receivedTask";

    // 扫码
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(400040)
    @Method(AppBaseConfig.Method.POST)
    private String get_listByQrcode = "/patrol/appInterface/placeCodeScan";

    //离线数据
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1005)
    @Method(AppBaseConfig.Method.POST)
    private String get_offlineData = "/patrol/appInterface/offlineData";

    /**
     * Assigned in initXrfreshView; later read without a null check by onAfter, onCall and
     * getUnlineCruiseTaskCode.
     */
    private XRefreshView xRefreshView;

    /**
     * Only stores its arguments; nothing is loaded until a refresh fires, and startDate is not
     * passed, so it stays 0 until a reply arrives.
     */
    public CruiseTaskCodePresenter(Context context, ICruiseTaskCodeView iCruiseTaskCodeView, LinearLayout content, String taskId, int state, String underline,String type,String startUlineDate,boolean overdue) {
        this.content = content;
        this.context = context;
        this.iCruiseTaskCodeView = iCruiseTaskCodeView;
        this.taskId = taskId;
        this.startUlineDate = startUlineDate;
        this.state = state;
        this.type=type;
        this.underline = underline;
        this.overdue=overdue;
    }

    /**
     * Enables pull-to-refresh only, turns off load-more and auto-load, and routes gestures to
     * xRefreshViewListener. The reference is stored first because later callbacks stop the refresh
     * on it.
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
    public void showErrorMsg(int action, ErrorBean errorBean) {
    }

    @Override
    public void showEmptyView(int action) {
    }

    @Override
    public void getCruiseTaskCode(String taskId) {
        Parameter parameter = getParameter(500002, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("taskId", taskId);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * Same shape as getCruiseTaskCode but tagged 1006. onRefresh uses it for the audit type, and
     * onCall parses its reply into the same CruiseCodeBean.
     */
    @Override
    public void getCruiseTaskStep(String taskId) {
        Parameter parameter = getParameter(1006, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("taskId", taskId);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * Tagged 1005 and sends only the common headers. onCall hands the reply to initData, which
     * writes it to local storage, and onBefore shows no loading indicator for it.
     */
    public void getlist() {
        Parameter parameter = getParameter(1005, this);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }


    /**
     * Tagged 400040 and sends the scanned codeVal with the taskId. onCall expects a single Step in
     * the reply, not a whole list.
     */
    @Override
    public void getByQrcode(String taskId, String codeVal) {
        Parameter parameter = getParameter(400040, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("taskId", taskId);
        parameter.addBodyParameter("codeVal", codeVal);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * Tagged 500003. On success onCall shows a toast, restarts the refresh so the rows reload, and
     * asks the view to update its button.
     */
    @Override
    public void getReceivedTask(String taskId) {
        Parameter parameter = getParameter(500003, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("taskId", taskId);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * Reads the list synchronously from the local database, so no onAfter follows and the refresh
     * must be stopped here. Rows are filtered by the logged-in user id and taskId, and ordered by
     * lower status first, then higher isSave, then the newest checkInTime. The same list goes both
     * to the rows and to the view.
     */
    public void getUnlineCruiseTaskCode(String taskId) {
        UserInfoBean userInfoBean = loadUserInfo();
        if (userInfoBean != null) {
            List<TaskStep> list = DataSupport.where("userId=? and taskId=? ", userInfoBean.getId(), taskId).order("status asc,isSave desc,checkInTime desc").find(TaskStep.class);
            if (list != null) {
                initUnlineCruiseTaskList(list);
                iCruiseTaskCodeView.initTaskStep(list);
            }
        }
        // Runs on every path, including when no user info is found, so the refresh header never
        // keeps spinning.
        xRefreshView.stopRefresh();
    }

    /**
     * Calls super first, then dispatches on the response id set when the request was built. Ids
     * not listed here fall through with no effect.
     */
    @Override
    public <T> void onCall(ResponseBean<T> onCall) {
        super.onCall(onCall);
        if (onCall.getId() == 500002 || onCall.getId() == 1006) {
            // The bean is read as a raw JSON string; an empty body skips parsing and leaves the
            // rows as they were.
            String str = (String) onCall.getBean();
            if (!StringUtil.isEmpty(str)) {
                Gson gson = new Gson();
                CruiseCodeBean cruiseCodeBean = gson.fromJson(str, new TypeToken<CruiseCodeBean>() {
                }.getType());
                if (cruiseCodeBean != null) {
                    // Stored before the rows are built so every click handler compares against
                    // this reply's start time.
                    startDate = cruiseCodeBean.getStartDate();
                    initCruiseTaskList(cruiseCodeBean);
                    iCruiseTaskCodeView.initData(cruiseCodeBean);
                }
            }
        } else if (onCall.getId() == 1005) {
            String str = (String) onCall.getBean();
            if (!StringUtil.isEmpty(str)) {
                Type workerOrderDetailType = new TypeToken<CruiseUnderLineBean>() {
                }.getType();
                CruiseUnderLineBean underLineBean = new Gson().fromJson(str, workerOrderDetailType);
                if (underLineBean != null) {
                    initData(underLineBean);
                }
            }
        } else if (onCall.getId() == 500003) {
            // This reply body is not parsed. startRefresh triggers onRefresh, which reloads the
            // rows with the task now claimed.
            ToastUtil.show(context, "领取成功");
            xRefreshView.startRefresh();
            iCruiseTaskCodeView.initButton();
        } else if (onCall.getId() == 400040) {
            // Scan results act only when the view reports the task as received. Status 0 opens the
            // check screen unless state is 30, status 10 opens the detail screen by step id, and
            // other statuses do nothing. Unlike row clicks, this path checks neither startDate nor
            // overdue.
            String str = (String) onCall.getBean();
            if (!StringUtil.isEmpty(str)) {
                Gson gson = new Gson();
                CruiseCodeBean.Step been = gson.fromJson(str, new TypeToken<CruiseCodeBean.Step>() {
                }.getType());
                if (been != null) {
                    if (iCruiseTaskCodeView.getReceive() == true) {
                        if (been.getStepStatus() == 0) {
                            if (state == 30) {
                                ToastUtil.show(context, "任务已取消");
                            } else {
                                Intent intent = new Intent(context, CruiseCheckTaskActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("step", been);
                                intent.putExtras(bundle);
                                context.startActivity(intent);
                            }
                        } else if (been.getStepStatus() == 10) {
                            Intent intent = new Intent(context, CruiseTaskDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("id", been.getStepId());
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }
                    } else {
                        ToastUtil.show(context, "请先领取任务");
                    }
                }
            }
        }


    }

    /**
     * Passes the parsed offline data and the current user id to CruiseDataSupportUtils.updateForm;
     * without user info nothing is stored.
     */
    private void initData(CruiseUnderLineBean underLineBean) {
        UserInfoBean userInfoBean = loadUserInfo();
        if (userInfoBean != null) {
            CruiseDataSupportUtils.updateForm(underLineBean, userInfoBean.getId());
        }
    }

    /**
     * Forwards the error message to the view after the base handling; a null errorBean shows
     * nothing.
     */
    @Override
    public void onFalue(int action, ErrorBean errorBean) {
        super.onFalue(action, errorBean);
        if (errorBean != null) {
            iCruiseTaskCodeView.showErrorMsg(errorBean.getErrorMessage());
        }
    }

    /**
     * Shows the loading indicator for every request except the scan (400040) and the offline
     * download (1005).
     */
    @Override
    public void onBefore(int action) {
        super.onBefore(action);
        if (action != 400040 && action != 1005)
            iCruiseTaskCodeView.onRequestStart(true);
    }

    /**
     * Runs after every request, so it ends the refresh and the indicator even for ids whose
     * indicator was never started.
     */
    @Override
    public void onAfter(int action) {
        super.onAfter(action);
        xRefreshView.stopRefresh();
        iCruiseTaskCodeView.onRequestEnd();
    }

    /**
     * Rebuilds the server-backed list, inflating each row without a parent, so no layout params
     * come from content.
     */
    private void initCruiseTaskList(CruiseCodeBean bean) {
        content.removeAllViews();
        for (int j = 0; j < bean.getStepList().size(); j++) {
            View convertView = LayoutInflater.from(context).inflate(R.layout.cruise_address_item, null);
            TextView tv_address = (TextView) convertView.findViewById(R.id.tv_address);
            TextView location = (TextView) convertView.findViewById(R.id.location);
            TextView tv_location = (TextView) convertView.findViewById(R.id.tv_location);
            TextView status = (TextView) convertView.findViewById(R.id.status);
            ImageView arrow=(ImageView)convertView.findViewById(R.id.arrow);
            // Declared final so each row's click listener keeps its own step; the element is cast
            // to Step.
            final CruiseCodeBean.Step step = (CruiseCodeBean.Step) bean.getStepList().get(j);
            tv_address.setText(step.getStepName());
            if (!StringUtil.isEmpty(step.getPlaceName())) {
                location.setVisibility(View.VISIBLE);
                tv_location.setVisibility(View.VISIBLE);
                tv_location.setText(step.getPlaceName());
            } else {
                location.setVisibility(View.GONE);
                tv_location.setVisibility(View.GONE);
            }
            // State 30 greys the title; any other state uses the darker colour.
            if (state == 30) {
                tv_address.setTextColor(context.getResources().getColor(R.color.gray_66));
            } else {
                // Hides the arrow for the same case the click handler blocks: state 50 outside the
                // audit type.
                if(state==50&&!"audit".equals(type)){
                    arrow.setVisibility(View.INVISIBLE);
                }
                tv_address.setTextColor(context.getResources().getColor(R.color.gray_33));
            }
            // Audit rows show the inspect result: 0 gives the yellow unchecked badge, 1 and 9
            // share the done background, and any other value leaves the badge untouched.
            if("audit".equals(type)) {
                if(step.getInspectResult()==0){
                    status.setText("未核查");
                    status.setBackgroundResource(R.drawable.repaid_yellow);
                }else if(step.getInspectResult()==1){
                    status.setText("合格");
                    status.setBackgroundResource(R.drawable.bg_yiban);
                }else if(step.getInspectResult()==9){
                    status.setText("不合格");
                    status.setBackgroundResource(R.drawable.bg_yiban);
                }
            }else{
                // Other types badge by step status: 0 is not started, 10 is done, and other values
                // leave the badge untouched.
                if (step.getStepStatus() == 0) {
                    status.setText("未开始");
                    status.setBackgroundResource(R.drawable.repaid_yellow);
                } else if (step.getStepStatus() == 10) {
                    status.setText("已完成");
                    status.setBackgroundResource(R.drawable.bg_yiban);
                }
            }
            // Checks run in order: expiry block, then whether the task is received, then the step
            // status; a step that is neither 0 nor 10 does nothing.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (state == 50&&!"audit".equals(type)) {
                        if (state == 50)
                            ToastUtil.show(context, "任务已过期");
                    } else {
                        if (iCruiseTaskCodeView.getReceive() == true) {
                            if (step.getStepStatus() == 0) {
                                if (state == 30) {
                                    ToastUtil.show(context, "任务已取消");
                                } else {
                                    // Example: with startDate 1,700,000,000,000 and the current
                                    // time 1,699,999,000,000, the check fails and the view shows
                                    // the not-yet-started message.
                                    long currentTime=System.currentTimeMillis();
                                    if(currentTime>=startDate) {
                                        Intent intent = new Intent(context, CruiseCheckTaskActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("step", step);
                                        intent.putExtras(bundle);
                                        context.startActivity(intent);
                                    }else{
                                        iCruiseTaskCodeView.showErrorMsg("未到开始时间");
                                    }
                                }
                            } else if (step.getStepStatus() == 10) {
                                // Finished steps open the detail screen only when the task is not
                                // marked overdue.
                                if(!overdue) {
                                    Intent intent = new Intent(context, CruiseTaskDetailActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("id", step.getStepId());
                                    // The type extra is added only for audit steps with inspect
                                    // result 0, so other detail screens receive just the id.
                                    if ("audit".equals(type) && step.getInspectResult() == 0) {
                                        bundle.putString("type", type);
                                    }
                                    intent.putExtras(bundle);
                                    context.startActivity(intent);
                                }else{
                                    ToastUtil.show(context,"已过期");
                                }
                            }
                        } else {
                            ToastUtil.show(context, "请先领取任务");
                        }
                    }
                }
            });
            content.addView(convertView);
        }
    }

    /**
     * Builds rows from local TaskStep records; unlike the server list, it ignores the arrow view
     * and has no state-50 block.
     */
    private void initUnlineCruiseTaskList(List<TaskStep> list) {
        content.removeAllViews();
        for (int j = 0; j < list.size(); j++) {
            View convertView = LayoutInflater.from(context).inflate(R.layout.cruise_address_item, null);
            TextView tv_address = (TextView) convertView.findViewById(R.id.tv_address);
            TextView location = (TextView) convertView.findViewById(R.id.location);
            TextView tv_location = (TextView) convertView.findViewById(R.id.tv_location);
            TextView status = (TextView) convertView.findViewById(R.id.status);
            final TaskStep step = list.get(j);
            tv_address.setText(step.getName());
            if (!StringUtil.isEmpty(step.getPlaceName())) {
                location.setVisibility(View.VISIBLE);
                tv_location.setVisibility(View.VISIBLE);
                tv_location.setText(step.getPlaceName());
            } else {
                location.setVisibility(View.GONE);
                tv_location.setVisibility(View.GONE);
            }

            if (state == 30) {
                tv_address.setTextColor(context.getResources().getColor(R.color.gray_66));
            } else {
                tv_address.setTextColor(context.getResources().getColor(R.color.gray_33));
            }
            // Status 0 shows in progress once checkInTime is positive, otherwise not started.
            // Other statuses show saved when isSave is "1", otherwise done.
            if (step.getStatus() == 0) {
                if (step.getCheckInTime() > 0) {
                    status.setText("进行中");
                } else {
                    status.setText("未开始");
                }
                status.setBackgroundResource(R.drawable.repaid_yellow);
            } else {
                if ("1".equals(step.getIsSave())) {
                    status.setText("已保存");
                    status.setBackgroundResource(R.drawable.repaid_yellow);
                } else {
                    status.setText("已完成");
                    status.setBackgroundResource(R.drawable.bg_yiban);
                }
            }
            // Finished, unsaved steps open the detail screen; saved or unfinished steps open the
            // check screen unless state is 30. Both screens receive the "underLine" marker.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (step.getStatus() != 0 && !"1".equals(step.getIsSave())) {
                        Intent intent = new Intent(context, CruiseTaskDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("id", step.getStepId());
                        bundle.putString("underline", "underLine");
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    } else {
                        if (state == 30) {
                            ToastUtil.show(context, "任务已取消");
                        } else {
                            // Both values are compared as strings, character by character.
                            // Example: "1700000000000" against "1699999999999" gives a positive
                            // compareTo, so the step opens; a later start time opens nothing and
                            // shows no message.
                            String currentTime = "" + System.currentTimeMillis();
                            if (StringUtil.isEmpty(startUlineDate) || currentTime.compareTo(startUlineDate) >= 0) {
                                Intent intent = new Intent(context, CruiseCheckTaskActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("id", step.getStepId());
                                bundle.putString("taskId", step.getTaskId());
                                bundle.putString("underline", "underLine");
                                intent.putExtras(bundle);
                                context.startActivity(intent);
                            }
                        }
                    }
                }
            });
            content.addView(convertView);
        }
    }

    /**
     * The only refresh entry point: pull gestures and startRefresh both end up in onRefresh, which
     * picks the local, audit or default loader.
     */
    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh() {
            if (!StringUtil.isEmpty(underline)) {
                getUnlineCruiseTaskCode(taskId);
            } else {
                if("audit".equals(type)){
                    getCruiseTaskStep(taskId);
                }else {
                    getCruiseTaskCode(taskId);
                }
            }
        }

        // Left empty because initXrfreshView turns load-more off.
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

}
