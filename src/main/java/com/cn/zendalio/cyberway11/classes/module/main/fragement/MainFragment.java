/*
 * Drives the home page: it asks for audio and storage permissions, builds a presenter that owns
 * the pull-to-refresh view, and lets that presenter fill the page through view callbacks (unread
 * badge, backlog rows, personal info and the dispatch count). On every resume it rebuilds the
 * shortcut grid from the stored menu and asks the presenter to refresh everything else. The
 * callback updateData also stores the clock-in state (isOnline, closingTimeLine). The sign-in
 * button reads that state to choose between clock-in, clock-out and an early clock-out
 * confirmation dialog. The presenter is created in initPresenterComple and the inflater in
 * initView, so both must run before onResume and loadMenu use them.
 */
package com.cn.zendalio.cyberway11.classes.module.main.fragement;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.application.MApplication;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseFragment;
import com.cn.zendalio.cyberway11.classes.genneral.utils.DialogUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.FileUtils;
import com.cn.zendalio.cyberway11.classes.genneral.utils.ImageUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.PicassoHelper;
import com.cn.zendalio.cyberway11.classes.genneral.utils.SharedPrefrenceUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.genneral.view.BadgeView;
import com.cn.zendalio.cyberway11.classes.genneral.view.CircleImageView;
import com.cn.zendalio.cyberway11.classes.module.main.activity.AddRepairActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.ChargeRecordActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.ContactActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.MyWordOrderDetailActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.ScreeningRoomActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.SigninActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.WorkOrderListActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IMainFragementView;
import com.cn.zendalio.cyberway11.classes.module.main.bean.BacklogBean;
import com.cn.zendalio.cyberway11.classes.module.main.bean.Menu;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.MainFragmentPresenter;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IMainFragementPresenter;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.model.PersonInfo;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.model.UserInfoBean;
import com.cn.zendalio.cyberway11.classes.module.work.activity.CheckMaterialOrderDetailActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.CruiseManageActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.CruiseProblemDetailActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.CruiseTaskCodeActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.DeviceMainTainDetailActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.DeviceManageActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.H5Activity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.HchActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.RepairTaskDetailActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.RunTaskDetailActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.XJCheckItemListActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.XjTaskDetailActivity;
import com.cn.zendalio.cyberway11.config.AppConfig;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jiguang.chat.utils.SharePreferenceManager;
import jiguang.chat.utils.ThreadUtil;

import org.json.JSONException;
import org.json.JSONObject;

@Layout(R.layout.fragment_first_page)
public class MainFragment extends BaseFragment implements IMainFragementView {

    /**
     * Permissions checked when the presenter is set up; only the ones not yet granted are
     * requested, under request code 1004.
     */
    final static String[] VOICE = new String[] {
            "android.permission.RECORD_AUDIO",
            "android.permission.WRITE_EXTERNAL_STORAGE"
    };

    @Click
    @Id(R.id.ivw_msg)
    private ImageView ivw_msg;
    @Click
    @Id(R.id.ivw_scan)
    private ImageView ivw_scan;
    @Id(R.id.headImage)
    @Click
    private CircleImageView headImage;
    @Id(R.id.name)
    private TextView name;
    @Id(R.id.department)
    private TextView department;
    /**
     * Request code used by getPersimmions() when it asks for the two location permissions that
     * sign-in needs.
     */
    private final int SDK_PERMISSION_REQUEST = 127;
    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;
    @Id(R.id.ll_backlog_item)
    @Click
    private LinearLayout ll_backlog_item;
    private IMainFragementPresenter iMainFragementPresenter;
    @Id(R.id.badgeView)
    private BadgeView badgeView;
    @Click
    @Id(R.id.ll_backlog)
    private LinearLayout work_order_list;
    @Click
    @Id(R.id.work_sign_in)
    private LinearLayout work_sign_in;
    @Id(R.id.tv_sign)
    private TextView tv_sign;
    /**
     * Time in epoch milliseconds, taken from PersonInfo, that is compared with new
     * Date().getTime(); a clock-out tap before it shows the confirmation dialog instead of going
     * straight to sign-in.
     */
    private long closingTimeLine;
    /**
     * True when the last PersonInfo said the user is clocked in; it starts false, so a sign-in tap
     * before any data arrives opens clock-in (type "0").
     */
    private boolean isOnline = false;
    /**
     * Early clock-out confirmation, built lazily by showMessage(); both buttons cancel it and set
     * it back to null, so the next confirmation builds a new dialog.
     */
    private Dialog dialog;
    //权限说明
    private String permissionInfo;
    @Id(R.id.ll_content)
    private LinearLayout ll_content;
    /**
     * Set in initView and used by loadMenu to inflate one row per four shortcuts, so loadMenu must
     * not run before initView.
     */
    private LayoutInflater inflater;
    /**
     * Read once in initView; the repair and work-order dispatch shortcuts require it to be
     * non-null and otherwise show a login toast.
     */
    private UserInfoBean userInfoBean;

    /**
     * Requests any missing VOICE permission, then creates the presenter, gives it the refresh view
     * and asks it for the menu list; onResume calls the presenter without a null check, so this
     * must have run first.
     */
    @Override
    public void initPresenterComple() {
        if (!hasPersimmions(VOICE)) {
            getPersimmions(VOICE);
        }
        iMainFragementPresenter = new MainFragmentPresenter(getActivity(),this);
        iMainFragementPresenter.initXrfreshView(xrefresh);
        iMainFragementPresenter.getMenuList();
    }

    /**
     * Caches the inflater and the logged-in user info that the shortcut grid and its click
     * handlers rely on.
     */
    @Override
    public void initView() {
        inflater = LayoutInflater.from(getActivity());
        userInfoBean = loadUserInfo();
    }

    /**
     * Runs on every return to the page: it rebuilds the shortcut grid from the stored menu, then
     * asks the presenter for unread news, personal info, backlog and the dispatch count, whose
     * results come back through initNews, updateData, addBacklog and updateBadgeView.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadMenu();
        iMainFragementPresenter.hasNews();
        iMainFragementPresenter.loadData();
        iMainFragementPresenter.getBacklogList();
        iMainFragementPresenter.getWorkerHandingFormCount();
    }

    /**
     * Shows the unread badge only when hasNew is true, whatever the count; counts above 99 are
     * capped in the text, e.g. 42 shows "42" and 150 shows "99+".
     */
    @Override
    public void initNews(boolean hasNew,int count) {
        if (hasNew){
            badgeView.setVisibility(View.VISIBLE);
            String num = "" + count;
            if (count>99){
                num = "99+";
            }
            badgeView.setText(num);
        }else {
            badgeView.setVisibility(View.GONE);
        }

    }

    /**
     * Replaces the backlog rows with at most the first five items of the list, e.g. a list of 8
     * gives 5 rows and an empty list leaves the container empty; each row opens a detail screen
     * chosen by object type and business type.
     */
    @Override
    public void addBacklog(List<BacklogBean> list) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // Clearing first is needed because this runs after every resume; without it rows from
        // earlier loads would pile up.
        ll_backlog_item.removeAllViews();
        for (int i = 0;i<list.size() && i<5;i++){
            View view = inflater.inflate(R.layout.activity_backlog_main_item,null);
            ImageView view1 = (ImageView) view.findViewById(R.id.image);
            TextView tv_tittle = (TextView) view.findViewById(R.id.tv_tittle);
            TextView repair_time = (TextView)view.findViewById(R.id.repair_time);
            TextView status = (TextView)view.findViewById(R.id.status);
            // Held final so the click listener below can capture this row's item.
            final BacklogBean bean = list.get(i);
            tv_tittle.setText(bean.getTaskName());
            repair_time.setText(bean.getStartTime());
            status.setText(bean.getEmergencyLevel());
            // Only the exact ordinary-level text gets the bg_yiban background, and every other
            // level gets the status background; getEmergencyLevel() must be non-null here, or
            // equals throws a NullPointerException.
            if (bean.getEmergencyLevel().equals("普通")){
                status.setBackgroundResource( R.drawable.bg_yiban);
            }else {
                status.setBackgroundResource( R.drawable.status);
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Routing compares constant type names with equals, so a null or unknown
                    // object type matches no branch and the tap does nothing.
                    if ("com.cyberway.property.patrol.problem.model.PatrolProblem".equals(bean.getObjectType())){
                        Bundle bundle = new Bundle();
                        bundle.putString("id", bean.getObjectId());
                        bundle.putInt("status", 0);
                        getToActivity(CruiseProblemDetailActivity.class, bundle);
                    }else if ("com.cyberway.property.patrol.task.model.PatrolTask".equals(bean.getObjectType())){
                        // Patrol tasks waiting for check open the code screen in audit mode, and
                        // all other patrol tasks open it with state 10; both are flagged as coming
                        // from the backlog.
                        if ("PATROL_CHECK_PENDING".equals(bean.getBusinessType())){
                            Bundle bundle = new Bundle();
                            bundle.putString("id", bean.getObjectId());
                            bundle.putString("type", "audit");
                            bundle.putBoolean("backlog",true);
                            getToActivity(CruiseTaskCodeActivity.class, bundle);
                        }else {
                            Bundle bundle = new Bundle();
                            bundle.putString("id", bean.getObjectId());
                            bundle.putInt("state", 10);
                            bundle.putBoolean("backlog",true);
                            getToActivity(CruiseTaskCodeActivity.class, bundle);
                        }
                    }else if ("com.cyberway.property.eam.maintain.inspectionform.model.InspectionForm".equals(bean.getObjectType())){
                        Bundle bundle = new Bundle();
                        bundle.putString("id", bean.getObjectId());
                        bundle.putBoolean("backlog",true);
                        getToActivity(XjTaskDetailActivity.class, bundle);
                    }else if("com.cyberway.property.eam.maintain.runform.model.RunForm".equals(bean.getObjectType())){
                        Bundle bundle = new Bundle();
                        bundle.putString("id", bean.getObjectId());
                        bundle.putInt("state", 10);
                        getToActivity(RunTaskDetailActivity.class, bundle);
                    }else if("com.cyberway.property.eam.maintain.maintainform.model.MaintainForm".equals(bean.getObjectType())){
                        Bundle bundle = new Bundle();
                        bundle.putString("id", bean.getObjectId());
                        if("EAM_MAINTAINFORM_SPOTCHECK".equals(bean.getBusinessType())){
                            bundle.putString("type", "1");
                        }else if("EAM_MAINTAINFORM".equals(bean.getBusinessType())){
                            bundle.putString("type", "0");
                        }
                        getToActivity(DeviceMainTainDetailActivity.class,bundle);
                    }else if("com.cyberway.property.maintain.form.model.MaintainForm".equals(bean.getObjectType())){
                        Bundle bundle = new Bundle();
                        if("materialAudit".equals(bean.getBusinessType())){//物料单
                            bundle.putString("type","0");
                            bundle.putString("id", bean.getObjectId());
                            getToActivity(CheckMaterialOrderDetailActivity.class,bundle);
                        }else if(bean.getBusinessType().contains("addWorkerAudit")){//调工单审批
                            bundle.putString("type","addWorkerAudit");
                            bundle.putString("id", bean.getObjectId());
                            getToActivity(CheckMaterialOrderDetailActivity.class,bundle);
                        }else{
                            bundle.putString("id", bean.getObjectId());
                            bundle.putInt("type",2);
                            getToActivity(MyWordOrderDetailActivity.class, bundle);
                        }
                    }else if("com.cyberway.property.maintain.form.model.AddWorker".equals(bean.getObjectType())){//调工单
                        Bundle bundle = new Bundle();
                        if("materialAudit".equals(bean.getBusinessType())){//物料单的调工单
                            bundle.putString("type","0");
                            bundle.putString("id", bean.getObjectId());
                            getToActivity(CheckMaterialOrderDetailActivity.class,bundle);
                        }else{
                            bundle.putString("addWorkerId", bean.getObjectId());
                            bundle.putInt("type",2);
                            getToActivity(MyWordOrderDetailActivity.class, bundle);
                        }
                    }else if("com.cyberway.property.eam.maintain.spotCheckForm.model.SpotCheckForm".equals(bean.getObjectType())){
                        Bundle bundle = new Bundle();
                        bundle.putString("id",bean.getObjectId());
                        getToActivity(XJCheckItemListActivity.class,bundle);
                    }else if("com.cyberway.property.eam.maintain.repair.model.RepairForm".equals(bean.getObjectType())){
                        Bundle bundle = new Bundle();
                        bundle.putString("id",bean.getObjectId());
                        if("EAM_REPAIRFORM_SPOTCHECK".equals(bean.getBusinessType())){
                            bundle.putString("type","1");
                        }else if("EAM_REPAIRFORM".equals(bean.getBusinessType())){
                            bundle.putString("type","0");
                        }
                        getToActivity(RepairTaskDetailActivity.class,bundle);
                    }else if("com.cyberway.property.performance.model.PerformanceExamResult".equals(bean.getObjectType())){
                        Bundle bundle = new Bundle();
                        if(bean.getBusinessType().contains("performanceExamResultSelf")){
                            bundle.putString("titleName","我的绩效");
                            String url = AppConfig.baseURL+"/static/h5/check/self-list.html";
                            bundle.putString("url",url);
                        }else{
                            bundle.putString("titleName","绩效任务");
                            String url = AppConfig.baseURL+"/static/h5/check/other-list.html";
                            bundle.putString("url",url);
                        }
                        getToActivity(H5Activity.class,bundle);
                    }
                }
            });
            ll_backlog_item.addView(view);
        }
    }

    /**
     * Handles sign-in here and then passes every click, sign-in included, to the presenter. For
     * sign-in: missing location permission triggers a request and stops; when clocked in before
     * closingTimeLine the confirmation dialog opens; when clocked in after it, SigninActivity
     * opens with type "1"; when not clocked in, it opens with type "0". Example: with the closing
     * line at 18:00, a tap at 17:30 shows the dialog and a tap at 18:05 opens clock-out.
     */
    @Override
    public void onLick(View view) {
        switch (view.getId()){
            case R.id.work_sign_in:
                if (!hasPersimmions()) {
                    getPersimmions();
                } else {
                    Bundle bundle = new Bundle();
                    long currentTime = new Date().getTime();
                    if (isOnline) {
                        if (closingTimeLine > currentTime) {
                            showMessage();
                        }else {
                            bundle.putString("type", "1");
                            getToActivity(SigninActivity.class,bundle);
                        }
                    }else {
                        bundle.putString("type", "0");
                        getToActivity(SigninActivity.class,bundle);
                    }
                }
                break;
        }
        iMainFragementPresenter.onClick(view);
    }

    @Override
    public void setOnclickListener() {

    }

    /**
     * On a ThreadUtil background thread, saves the image at the resolved picture URL to a local
     * file under the name "userPic" and uploads it as the IM user avatar; an empty file name skips
     * the upload and an IOException is only printed.
     */
    private void updateJGAvatar(final String path) {
        ThreadUtil.runInThread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String filename = FileUtils.urlToFile(PicassoHelper.imgPath(path), "userPic");
                    if(!StringUtil.isEmpty(filename)) {
                        JMessageClient.updateUserAvatar(new File(filename), new BasicCallback() {
                            @Override
                            public void gotResult(int responseCode, String responseMessage) {
                                // The local path is cached only when the IM call reports code 0,
                                // so a failed upload leaves the cached avatar path unchanged.
                                if (responseCode == 0) {
                                    SharePreferenceManager.setCachedAvatarPath(filename);
                                }
                            }
                        });
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Shows the presenter's text as a short toast.
     */
    @Override
    public void showMessage(String mession) {
        ToastUtil.show(getActivity(),mession);
    }

    /**
     * Shows a cancelable loading dialog while a presenter request runs; onRequestEnd closes it.
     */
    @Override
    public void onRequestStart() {
        AlertDialogUtil.showProgressDlg(getActivity(), R.drawable.frame_loading, true, "请稍后...", true);
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(getActivity());
    }

    //更新Ui PersonInfo bean
    @Override
    public void updateData(PersonInfo bean) {
        try {
            if (bean != null) {
                closingTimeLine = bean.getClosingTimeLine();
                isOnline = bean.isOnline();
                SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "sp_personInfo", new Gson().toJson(bean));
                name.setText(bean.getName());
                department.setText(bean.getDeptName());
                ImageUtil.loadImage(PicassoHelper.imgPath(bean.getUserPic()),headImage);
                if(!StringUtil.isEmpty(bean.getUserPic())){
                    updateJGAvatar(bean.getUserPic());
                }

                if (bean.isOnline()) {
                    tv_sign.setText("下班打卡");
                } else {
                    tv_sign.setText("上班打卡");
                }
            }
        } catch (Exception e) {

        }
    }

    //获取相关权限
    @Override
    public boolean hasPersimmions() {
        // Below API 23 permissions are granted at install time, so this returns true; from 23 on,
        // both fine and coarse location must be granted.
        return Build.VERSION.SDK_INT < 23 || (getActivity().checkSelfPermission((Manifest.permission.ACCESS_FINE_LOCATION)) == PackageManager.PERMISSION_GRANTED &&
                getActivity().checkSelfPermission((Manifest.permission.ACCESS_COARSE_LOCATION)) == PackageManager.PERMISSION_GRANTED);
    }

    @Override
    public void getPersimmions() {
        // Asks only for the location permissions still missing; when both are already granted, no
        // request is made.
        if (Build.VERSION.SDK_INT >= 23) {
            ArrayList<String> permissions = new ArrayList<String>();
            if (getActivity().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
            if (getActivity().checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }
            if (permissions.size() > 0) {
                requestPermissions(permissions.toArray(new String[permissions.size()]), SDK_PERMISSION_REQUEST);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only hands the result to the superclass; a denial is not handled here, and the next
        // sign-in tap simply asks again.
        super.onRequestPermissionsResult(requestCode,permissions,grantResults);
    }

    @Override
    public void showMessage() {
        // Reuses a dialog that has not yet been dismissed, so repeated taps do not stack several
        // confirmations.
        if (dialog == null) {
            dialog = DialogUtil.showNoramlUpdateCustomDialog(
                    getActivity(),
                    "温馨提示",
                    "当前为上班时间，是否确定签退",
                    "取消",
                    "确定",
                    cancelClickListener,
                    OkClickListener);
        }
        showDialog(dialog);
    }

    /**
     * The isShowing check keeps an already visible dialog from being shown again; a null dialog is
     * ignored.
     */
    public void showDialog(Dialog dialog){
        if(dialog != null && !dialog.isShowing()){
            dialog.show();
        }
    }
    /**
     * 取消按钮监听事件
     */
    View.OnClickListener cancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(dialog != null && dialog.isShowing()){
                dialog.cancel();
                dialog = null;
            }
        }
    };
    /**
     * 确认按钮监听事件
     */
    View.OnClickListener  OkClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(dialog != null && dialog.isShowing()){
                Bundle bundle = new Bundle();
                bundle.putString("type", "1");
                getToActivity(SigninActivity.class,bundle);
                dialog.cancel();
                dialog = null;
            }
        }
    };

    @Override
    public void loadMenu() {
        ArrayList<Menu> menuArrayList = loadMenuList();
        if (menuArrayList!=null && menuArrayList.size()>0){
            for(int k = 0;k<menuArrayList.size();k++){
                if("APP_SHORTCUT".equals(menuArrayList.get(k).getCode())){
                    Menu menu = menuArrayList.get(k);
                    ArrayList<Menu.Node> nodeArrayList = menu.getNodes();
                    if (nodeArrayList!=null && nodeArrayList.size()>0){
                        ll_content.setVisibility(View.VISIBLE);
                        ll_content.removeAllViews();
                        String[][] strArray = convert(nodeArrayList);
                        int length = strArray.length;
                        for (int i = 0;i<length;i++){
                            View convertView = inflater.inflate(R.layout.item_dsync_fragment_first_page, null);
                            LinearLayout ll1 = (LinearLayout) convertView.findViewById(R.id.ll1);
                            LinearLayout ll2 = (LinearLayout) convertView.findViewById(R.id.ll2);
                            LinearLayout ll3 = (LinearLayout) convertView.findViewById(R.id.ll3);
                            LinearLayout ll4 = (LinearLayout) convertView.findViewById(R.id.ll4);
                            TextView tv1 = (TextView) convertView.findViewById(R.id.tv1);
                            ImageView iv1 = (ImageView) convertView.findViewById(R.id.iv1);
                            TextView tv2 = (TextView) convertView.findViewById(R.id.tv2);
                            ImageView iv2 = (ImageView) convertView.findViewById(R.id.iv2);
                            TextView tv3 = (TextView) convertView.findViewById(R.id.tv3);
                            ImageView iv3 = (ImageView) convertView.findViewById(R.id.iv3);
                            TextView tv4 = (TextView) convertView.findViewById(R.id.tv4);
                            ImageView iv4 = (ImageView) convertView.findViewById(R.id.iv4);
                            // The node behind cell (i, j) is i*4+j, which matches the row-major
                            // fill in convert; e.g. row 1, column 2 maps to node 6.
                            final int size = strArray[i].length;
                            for (int j = 0; j < size; j++) {
                                if ( j== 0 ){
                                    if(!StringUtil.isEmpty(strArray[i][j])){
                                        tv1.setText(strArray[i][j]);
                                        ll1.setVisibility(View.VISIBLE);
                                        setListenerAndIcon(ll1, iv1,nodeArrayList.get(i*4+j));
                                    }else{
                                        ll1.setVisibility(View.INVISIBLE);
                                    }
                                }else if ( j == 1 ){
                                    if(!StringUtil.isEmpty(strArray[i][j])){
                                        tv2.setText(strArray[i][j]);
                                        ll2.setVisibility(View.VISIBLE);
                                        setListenerAndIcon(ll2, iv2,nodeArrayList.get(i*4+j));
                                    }else{
                                        ll2.setVisibility(View.INVISIBLE);
                                    }
                                }else if ( j== 2 ){
                                    if(!StringUtil.isEmpty(strArray[i][j])){
                                        tv3.setText(strArray[i][j]);
                                        ll3.setVisibility(View.VISIBLE);
                                        setListenerAndIcon(ll3, iv3,nodeArrayList.get(i*4+j));
                                    }else{
                                        ll3.setVisibility(View.INVISIBLE);
                                    }
                                }else if ( j== 3 ){
                                    // The fourth cell's badge is hidden on every rebuild;
                                    // updateReceiveOrderNum shows it again later if this cell
                                    // holds the dispatch shortcut.
                                    BadgeView badgeView = (BadgeView) convertView.findViewById(R.id.grab_order_bv);
                                    if(badgeView != null){
                                        badgeView.setVisibility(View.INVISIBLE);
                                    }
                                    if(!StringUtil.isEmpty(strArray[i][j])){
                                        tv4.setText(strArray[i][j]);
                                        ll4.setVisibility(View.VISIBLE);
                                        setListenerAndIcon(ll4, iv4,nodeArrayList.get(i*4+j));
                                    }else{
                                        ll4.setVisibility(View.INVISIBLE);
                                    }
                                }
                            }
                            ll_content.addView(convertView);
                        }
                    }
                }
            }
        }
    }

    /**
     * Loads the icon with a default placeholder and tags the cell with the node code, which
     * updateReceiveOrderNum later matches. The click handler routes by that code, and unknown
     * codes do nothing. Sub-menu entries pass their child nodes as a Serializable extra whose key
     * is their own code.
     */
    public void setListenerAndIcon(LinearLayout lv, ImageView iv,final Menu.Node node){
        PicassoHelper.load(getActivity(),node.getIcon(),iv,R.drawable.defualt);
        lv.setTag(node.getCode());
        lv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if("maintenance_home_entry_repair".equals(node.getCode())){//新增维修单
                    if(userInfoBean != null){
                        getToActivity(AddRepairActivity.class,null);
                    }else{
                        showMessage("请登录");
                    }
                }else if("maintenance_home_entry_call".equals(node.getCode())){//花名册
                    getToActivity(ContactActivity.class,null);
                }else if("maintenance_home_entry_survey".equals(node.getCode())){//问卷调查
                    Bundle bundle = new Bundle();
                    bundle.putString("titleName","问卷调查");
                    String url = AppConfig.baseURL+"/survey/app/moblist";
                    bundle.putString("url",url);
                    getToActivity(H5Activity.class, bundle);
                }else if("maintenance_home_entry_receiveOrder".equals(node.getCode())){//工单调度
                    if(userInfoBean != null){
                        getToActivity(WorkOrderListActivity.class,null);
                    }else{
                        showMessage("请登录");
                    }
                }else if("maintenance_home_entry_equipment".equals(node.getCode())){//设备管理
                    ArrayList<Menu.ChildNode> childNodes = node.getNodes();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("maintenance_home_entry_equipment", childNodes);
                    getToActivity(DeviceManageActivity.class,bundle);
                }else if("maintenance_home_entry_patrol".equals(node.getCode())) {//巡更管理
                    ArrayList<Menu.ChildNode> childNodes = node.getNodes();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("maintenance_home_entry_patrol", childNodes);
                    getToActivity(CruiseManageActivity.class, bundle);
                }else if("maintenance_home_entry_club".equals(node.getCode())) {
                    ArrayList<Menu.ChildNode> childNodes = node.getNodes();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("maintenance_home_entry_club", childNodes);
                    getToActivity(HchActivity.class, bundle);
                }else if("maintenance_home_entry_pay".equals(node.getCode())) {//缴费管理
                    ArrayList<Menu.ChildNode> childNodes = node.getNodes();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("maintenance_home_entry_pay", childNodes);
                    getToActivity(ScreeningRoomActivity.class, bundle);
                }else if("maintenance_home_entry_select".equals(node.getCode())) {//查询入口
                    ArrayList<Menu.ChildNode> childNodes = node.getNodes();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("maintenance_home_entry_select", childNodes);
                    getToActivity(ChargeRecordActivity.class, bundle);
                }
            }
        });
    }

    //转换数组
    public String[][] convert(ArrayList<Menu.Node> arrayList) {
        int n = 4;
        int rows = arrayList.size() / n;
        if (arrayList.size() % 4 != 0) {
            rows++;
        }
        String[][] result = new String[rows][n];
        // Starting at -1 with an increment before each read makes the first cell read index 0, and
        // the index keeps counting across rows.
        int timer=-1;
        for (int i = 0; i < result.length; i++) {
            for (int j = 0; j < result[i].length; j++) {
                timer++;
                if (timer>=arrayList.size()){
                    result[i][j] = "";
                }else{
                    result[i][j] = arrayList.get(timer).getText();
                }
            }
        }
        return result;
    }

    @Override
    public void updateBadgeView(String string) {
        try {
            if(!StringUtil.isEmpty(string)){
                JSONObject jsonObject = new JSONObject(string);
                if(jsonObject.has("receiveFormCount")){
                    int receiveFormCount = jsonObject.getInt("receiveFormCount");
                    if (receiveFormCount>0){
                        updateReceiveOrderNum(receiveFormCount,View.VISIBLE);
                    }else{
                        updateReceiveOrderNum(receiveFormCount,View.GONE);
                    }
                }
            }
        } catch (JSONException e) {
        }
    }

    /**
     * Looks only at the fourth cell (ll4) of each grid row and stops at the first cell tagged with
     * the dispatch code, so the count appears only when that shortcut sits in the fourth column,
     * e.g. as node 3 or 7. Rows whose ll4 was never bound have a null tag and are skipped.
     */
    private void updateReceiveOrderNum(int num,int isVisible){
        if(ll_content != null){
            for (int j = 0; j < ll_content.getChildCount(); j++) {
                LinearLayout lv = (LinearLayout) ll_content.getChildAt(j).findViewById(R.id.ll4);
                if(lv.getTag() != null && "maintenance_home_entry_receiveOrder".equals(lv.getTag().toString())){
                    BadgeView badgeView = (BadgeView) lv.findViewById(R.id.grab_order_bv);
                    if (badgeView!=null) {
                        badgeView.setText("" + num);
                        badgeView.setVisibility(isVisible);
                    }
                    return;
                }
            }
        }
    }

    /**
     * Returns true below Android M, where runtime checks do not apply; otherwise it returns false
     * at the first permission not granted.
     */
    public boolean hasPersimmions(String[] permission){
        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.M){
            for (int i = 0;i<permission.length;i++){
                if (getActivity().checkSelfPermission(permission[i])!= PackageManager.PERMISSION_GRANTED){
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Requests only the permissions from the array that are still missing, under request code
     * 1004, which keeps them apart from the location request code; nothing is requested when all
     * are granted or below Android M.
     */
    public void getPersimmions(String[] permission){
        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.M){
            ArrayList<String> alPermissions = new ArrayList<String>();
            for (int i = 0;i<permission.length;i++){
                if (getActivity().checkSelfPermission(permission[i])!=PackageManager.PERMISSION_GRANTED){
                    alPermissions.add(permission[i]);
                }
            }
            if (alPermissions.size()>0){
                requestPermissions(alPermissions.toArray(new String[alPermissions.size()]), 1004);
            }
        }
    }
}
