/*
 * Shows one cruise task's header and lets the user claim it and scan QR codes for its steps.
 * initPresenterComple reads the launching extras, builds the presenter around the content layout
 * and refresh view, and the presenter reports back through initData, initButton, initTaskStep and
 * the request hooks. A non-empty "underline" extra switches to offline mode. In that mode the
 * header comes from the serialized Task and completion is recomputed from LitePal rows. A scanned
 * code is then matched against the cached step list; online, the code goes to the presenter
 * instead. isReceive gates scanning in both modes.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.main.activity.CaptureActivity;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.model.UserInfoBean;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.ICruiseTaskCodeView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.CruiseCodeBean;
import com.cn.zendalio.cyberway11.classes.module.work.bean.Task;
import com.cn.zendalio.cyberway11.classes.module.work.bean.TaskStep;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.CruiseTaskCodePresenter;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.ICruiseTaskCodePresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.litepal.crud.DataSupport;

@Head(value = R.layout.activity_head)
@Layout(value= R.layout.activity_cruise_task_item)
public class CruiseTaskCodeActivity extends BaseActivity implements ICruiseTaskCodeView {

    /**
     * Refreshed on every onResume, after the presenter has been handed it in initPresenterComple.
     */
    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;

    @Id(R.id.tv_title)
    private TextView tv_title;
    @Id(R.id.tv_responsible)
    private TextView tv_responsible;
    @Id(R.id.tv_finish_time)
    @Click
    private TextView tv_finish_time;
    @Id(R.id.tv_location)
    private TextView tv_location;
    @Id(R.id.status)
    @Click
    private TextView status;

    @Id(R.id.content)
    private LinearLayout content;

    /**
     * 头部的控件
     */
    //中间标题的控件
    @Id(value = R.id.id_title)
    private TextView id_title;
    //右边的按钮
    @Id(value = R.id.id_right_bt)
    @Click
    private ImageView id_right_bt;
    //左边按钮
    @Id(value = R.id.id_title_menu)
    @Click
    private ImageView id_title_menu;

    /**
     * Created in initPresenterComple; onClick, onResume-driven refresh and onActivityResult all go
     * through it.
     */
    private ICruiseTaskCodePresenter iCruiseTaskCodePresenter;

    /**
     * Stays null until initData runs, and the claim handler treats null as not yet startable.
     */
    private CruiseCodeBean bean;
    private boolean isReceive = false;//判断是否领取任务


    /**
     * 50 hides the claim button, and 30 makes offline scans report the task as cancelled.
     */
    private int state;
    private String taskId = "";//任务Id
    private String type;
    private boolean overdue;
    private boolean backlog = false;//是否是待办进入的任务


    /**
     * Any non-empty value marks offline mode for initPresenterComple and onActivityResult.
     */
    private String underline;

    private Task taskBean;//离线的task

    private String startDate;//任务的开始时间

    /**
     * Supplied by the presenter through initTaskStep; offline scans are matched against each
     * step's place code.
     */
    private List<TaskStep> list = new ArrayList<>();//判断二维码是否有匹配

    /**
     * Formats the offline end date, which is stored as a millisecond string.
     */
    private SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

    @Override
    public void initView() {
        // type and state are filled in initPresenterComple, so these checks only reflect the
        // extras if that has already run.
        if("audit".equals(type)){
            id_title.setText("巡航核查");
        }else{
            id_title.setText("巡航任务");
        }

        id_right_bt.setImageResource(R.drawable.ico_home_nav_scan);
        // The empty branch leaves the scan button at whatever visibility the layout gives it; it
        // is only forced visible otherwise.
        if (state == 50 || "audit".equals(type)) {//离线后将二维码按钮隐藏
        } else {//正常
            id_right_bt.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取任务的状态
     */
    @Override
    public void initPresenterComple() {
        Bundle bundle = getIntent().getExtras();
        // Without extras the fields keep their defaults, so the presenter is still built with an
        // empty taskId.
        if (bundle != null) {
            state = bundle.getInt("state");
            taskId = bundle.getString("id");
            type = bundle.getString("type");
            overdue = bundle.getBoolean("overdue");
            taskBean = (Task) bundle.getSerializable("bean");
            if(taskBean!=null){
                startDate = taskBean.getStartDate();
            }
            underline = bundle.getString("underline");
            backlog = bundle.getBoolean("backlog");
        }
        iCruiseTaskCodePresenter = new CruiseTaskCodePresenter(this, this, content, taskId, state, underline, type,startDate,overdue);
        iCruiseTaskCodePresenter.initXrfreshView(xrefresh);
        // Completion is recomputed in the local database before the header is filled from
        // taskBean.
        if (!StringUtil.isEmpty(underline)) {
            isAllTaskCodeFinish(taskId);
            initUnlineData();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloads each time the screen returns, for example after a step screen opened from a
        // scan.
        xrefresh.startRefresh();
    }

    /**
     * 判断任务是否在本地存在
     * @return
     */
    private boolean isExist(){
        boolean isFlage = false;
        if(!StringUtil.isEmpty(taskId)){
            List<Task> taskList = DataSupport.where("taskId=?", taskId).find(Task.class);
            if (taskList != null && taskList.size() > 0) {
                taskBean = taskList.get(0);
                isFlage = true;
            }
        }
        return isFlage;
    }

    /**
     * 判断任务是否完成
     * @param taskId
     */
    public void isAllTaskCodeFinish(String taskId){
        UserInfoBean user = loadUserInfo();
        if(user!=null){
            boolean taskCodeIsFinish = true;
            // Any step with status 0 or isSave "1" keeps the task unfinished. Steps with statuses
            // [0,2] leave it open, while [1,1] with no pending save finishes it. An empty step
            // list also counts as finished.
            List<TaskStep> taskStepList = DataSupport.where("userId=? and taskId=? ",user.getId(),taskId).order("status asc").find(TaskStep.class);
            if(taskStepList!=null){
                for(int i = 0; i < taskStepList.size(); i++){
                    if(taskStepList.get(i).getStatus() == 0 || "1".equals(taskStepList.get(i).getIsSave())){
                        taskCodeIsFinish = false;
                    }
                }
            }
            if(taskCodeIsFinish){
                List<Task> taskList = DataSupport.where("userId=? and taskId=? ",user.getId(),taskId).find(Task.class);
                if (taskList!=null && taskList.size()>0) {
                    // updateAll writes status 40 and isSave 1 to every row matching the user and
                    // task, not only the first one fetched.
                    taskList.get(0).setStatus(40);
                    taskList.get(0).setIsSave(1);
                    taskList.get(0).updateAll("userId=? and taskId=? ",user.getId(),taskId);
                }
            }
        }
    }



    @Override
    public void onRequestStart(boolean isShowDialog) {
        if (isShowDialog) {
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
        }
    }

    @Override
    public void onRequestEnd() {
        // Called whether or not a dialog was shown, because onRequestStart only opens one when
        // asked.
        AlertDialogUtil.cancelDlg(CruiseTaskCodeActivity.this);
    }

    @Override
    public void showErrorMsg(String err) {
        ToastUtil.show(this, err);
        // Re-enables the claim button, which onClick disabled before sending the claim request.
        status.setEnabled(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.status:
                long currentTime = System.currentTimeMillis();
                // Claiming is refused until the data has loaded and the current time has reached
                // the start time, compared in milliseconds.
                if(bean !=null && currentTime>= bean.getStartDate()){
                    status.setEnabled(false);
                    iCruiseTaskCodePresenter.getReceivedTask(taskId);
                }else{
                    showErrorMsg("未到开始时间");
                }
                break;
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.id_right_bt://二维码
                // Permissions are checked before the claim; a missing one triggers a request and
                // the tap does nothing else.
                if(hasPersimmions(CAMERA)){
                    if (isReceive) {
                        Intent intent = new Intent(this,CaptureActivity.class);
                        Bundle bundle = new Bundle();
                        // Launched with request code 101, which onActivityResult also expects back
                        // as the result code.
                        bundle.putString("type","2");//区别
                        intent.putExtras(bundle);
                        startActivityForResult(intent,101);
                    }else{
                        showErrorMsg("请先领取任务");
                    }
                }else{
                    getPersimmions(CAMERA);
                }

                break;
        }
    }


    /**
     * Despite the name, it also asks for external storage write access.
     */
    static final String[] CAMERA = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA
    };

    @Override
    public void initData(CruiseCodeBean bean) {
        this.bean = bean;
        tv_title.setText(bean.getTaskName());
        tv_responsible.setText(bean.getCheckUser());
        tv_finish_time.setText(bean.getStartTime()+" ~ "+bean.getEndTime());
        tv_location.setText(bean.getCommunityName());
        // The claim button shows only for unclaimed tasks outside state 50; every other case marks
        // the task claimed and hides the button.
        if (!bean.isReceived() && state != 50) {
            status.setVisibility(View.VISIBLE);
            status.setText("领取");
            status.setEnabled(true);
            isReceive = false;
        } else {
            status.setVisibility(View.GONE);
            status.setText("已领取");
            status.setBackgroundResource(R.drawable.bg_cruise_status);
            status.setEnabled(false);
            isReceive = true;
        }
    }


    public void initUnlineData() {
        if (taskBean!=null) {
            isReceive = true;
            tv_title.setText(taskBean.getName());
            tv_responsible.setText(taskBean.getFullName());
            if(!StringUtil.isEmpty(taskBean.getEndDate())){
                // Only the end date is shown offline. It is parsed as epoch milliseconds, so a
                // non-numeric value throws.
                tv_finish_time.setText(formatter.format(Long.parseLong(taskBean.getEndDate())));
            }
            tv_location.setText(taskBean.getCommunityName());
        }
    }

    @Override
    public void initButton() {
        status.setVisibility(View.GONE);
        status.setText("已领取");
        status.setEnabled(false);
        status.setBackgroundResource(R.drawable.bg_cruise_status);
        isReceive = true;
    }

    /**
     * 获取是否领取了任务
     * @return
     */
    @Override
    public boolean getReceive(){
        return isReceive;
    }

    /**
     * 获取List
     * @param list
     */
    @Override
    public void initTaskStep(List<TaskStep> list) {
        this.list = list;
    }

    /**
     * 二维码返回界面
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both codes must be 101; other results, such as a cancelled scan, are ignored.
        if(requestCode == 101 && resultCode == 101){
           String result = data.getStringExtra("result");
            if(StringUtil.isEmpty(underline)) {//线上
                iCruiseTaskCodePresenter.getByQrcode(taskId,result);
            }else{//离线
                toDetail(result);
            }
        }
    }

    /**
     * 跳转小组件页面
     * 离线状态
     * @param result
     */
    private void toDetail(String result){
        // A blank code or an empty or missing step list fails fast with the not-found message.
        if(StringUtil.isEmpty(result)||list==null||list.size()<=0){
            showErrorMsg("找不到对应的信息");
            return;
        }
        boolean isSave = false;
        for(int i=0;i<list.size();i++){
            // Only the first step whose place code matches is handled, because the loop breaks
            // after it.
            if(result.equals(list.get(i).getPlaceCode())){
                isSave = true;
                // A positive check-in time means the step was already scanned once.
                if(list.get(i).getCheckInTime()>0){
                    // A checked step (status not 0) with no pending save ("1") opens the read-only
                    // detail page. Otherwise the check page opens again, unless state is 30.
                    if(list.get(i).getStatus()!=0 && !"1".equals(list.get(i).getIsSave())){
                        Bundle bundle =new Bundle();
                        bundle.putString("id",list.get(i).getStepId());
                        bundle.putString("underline", "underLine");//标记离线
                        getToActivity(CruiseTaskDetailActivity.class,bundle);
                    }else {
                        if (state == 30) {
                            showErrorMsg("任务已取消");
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("id", list.get(i).getStepId());
                            bundle.putString("taskId",list.get(i).getTaskId());
                            bundle.putString("underline", "underLine");//标记离线
                            getToActivity(CruiseCheckTaskActivity.class, bundle);
                        }
                    }
                }else{
                    // First scan of a step records the check-in time and sets save time to "1",
                    // then persists by user and stepId. If no user is loaded, the change stays in
                    // memory only, but navigation still happens.
                    UserInfoBean user = loadUserInfo();
                    if(user!=null){
                        list.get(i).setCheckInTime(new Date().getTime());
                        list.get(i).setSaveTime("1");
                        list.get(i).updateAll("userId=? and stepId=? ",user.getId(),list.get(i).getStepId());
                    }
                    if (state == 30) {
                        showErrorMsg("任务已取消");
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("id", list.get(i).getStepId());
                        bundle.putString("taskId",list.get(i).getTaskId());
                        bundle.putString("underline", "underLine");//标记离线
                        getToActivity(CruiseCheckTaskActivity.class, bundle);
                    }
                }
                break;
            }
        }
        if(!isSave){
            showErrorMsg("找不到对应的信息");
        }
    }


    /**
     * 判断是否有权限
     * 用于android 的主动申请权限模式
     * @param permissions
     * @return
     */
    public boolean hasPersimmions(String[] permissions){
        // Below API 23 permissions are granted at install, so this returns true.
        if(Build.VERSION.SDK_INT>=23){
            for(int i=0;i<permissions.length;i++){
                if(checkSelfPermission(permissions[i])!=PackageManager.PERMISSION_GRANTED){
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 获取权限
     * 调用启动摄像头的时候需要用到
     * @param permission
     */
    public void getPersimmions(String[] permission){
        if(Build.VERSION.SDK_INT>=23){
            // Only the permissions not yet granted are requested, and nothing is requested when
            // all are held.
            ArrayList<String> permissions = new ArrayList<>();
            for(int i=0;i<permission.length;i++){
                if(checkSelfPermission(permission[i])!= PackageManager.PERMISSION_GRANTED){
                    permissions.add(permission[i]);
                }
            }
            if(permissions.size()>0){
                // The result arrives with code 1004, but onRequestPermissionsResult only
                // delegates, so the user has to tap scan again after granting.
                requestPermissions(permissions.toArray(new String[permissions.size()]), 1004);
            }
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


}
