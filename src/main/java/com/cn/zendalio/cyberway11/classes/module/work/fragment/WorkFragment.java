/*
 * Builds the work tab: on every resume it rebuilds a two-level menu from the APP_NAV menu returned
 * by loadMenuList, with one inflated group per node and that node's children laid out two to a
 * row, and then asks the presenter for the pending-order count. Each child cell is tagged with its
 * node code and gets a click listener that maps the code to an activity launch with extras, to an
 * H5 page URL built on AppConfig.baseURL, or to an under-construction dialog. The presenter
 * reports back through the IWorkView callbacks: toasts, a progress dialog bracketed by
 * onRequestStart and onRequestEnd, and updateBadgeView, whose JSON count is written onto the badge
 * of the cell tagged with the pending-orders code. The inflater set in initView and the views
 * inside ll_content are the state these steps share, so initView has to run before loadMenu.
 */
package com.cn.zendalio.cyberway11.classes.module.work.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseFragment;
import com.cn.zendalio.cyberway11.classes.genneral.utils.DialogUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.PicassoHelper;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.genneral.view.BadgeView;
import com.cn.zendalio.cyberway11.classes.module.main.activity.ChargeRecordActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.ContactActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.DeviceMaintainActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.ManageListActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.ManageOrderListActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.ManagerOrderListActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.MyRepairActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.MyWorkOrderActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.ScreeningRoomActivity;
import com.cn.zendalio.cyberway11.classes.module.main.bean.Menu;
import com.cn.zendalio.cyberway11.classes.module.work.activity.AllOrderActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.CheckMaterialOrderActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.CruiseTaskActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.H5Activity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.MaintainItemAuditActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.MaintainTaskActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.OppointRecodeActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.SignInRecodeActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.WaitAllotOrderActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.XjListActivity;
import com.cn.zendalio.cyberway11.classes.module.work.fragment.iView.IWorkView;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.WorkFragmentPresenter;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IWorkFragmentPresenter;
import com.cn.zendalio.cyberway11.config.AppConfig;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the IWorkView for WorkFragmentPresenter, which receives the generic clicks and the count
 * request and calls back into showMessage, onRequestStart, onRequestEnd and updateBadgeView.
 */
@Head(R.layout.activity_head)
@Layout(R.layout.fragment_work)
public class WorkFragment extends BaseFragment implements IWorkView {

    @Id(R.id.id_title)
    private TextView id_title;

    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;

    /**
     * Holds one inflated group view per APP_NAV node; loadMenu clears and refills it, and
     * updateWatingOrderNum searches its children for the pending-orders cell.
     */
    @Id(R.id.ll_content)
    LinearLayout ll_content;

    /**
     * Set in initView; loadMenu and addChildNode inflate every group, row and cell through it, so
     * they cannot run before initView.
     */
    LayoutInflater inflater;
    /**
     * Created in initPresenterComple and used by onResume and onClick, so it must exist before the
     * fragment resumes or receives a click.
     */
    IWorkFragmentPresenter iWorkFragmentPresenter;

    @Override
    public void initPresenterComple() {
        iWorkFragmentPresenter = new WorkFragmentPresenter(getActivity(), this);
    }

    @Override
    public void initView() {
        id_title.setText("工作");
        id_title_menu.setVisibility(View.GONE);
        inflater = LayoutInflater.from(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The menu is rebuilt first, which resets every badge to GONE, and only then is the count
        // requested, so the badge update lands on the freshly built views rather than on views
        // that are about to be discarded.
        loadMenu();
        iWorkFragmentPresenter.getWorkerHandingFormCount();
    }

    @Override
    public void onClick(View view) {
        // Clicks that reach this method go to the presenter; menu cells never come here because
        // setListenerAndIcon gives each one its own listener.
        iWorkFragmentPresenter.onclick(view);
    }

    @Override
    public void showMessage(String mession) {
        ToastUtil.show(getActivity(), mession);
    }

    @Override
    public void onRequestStart(boolean isShowDilalog) {
        // The progress dialog appears only when the caller asks for it, while onRequestEnd cancels
        // without checking, so a request started without a dialog still ends with a harmless
        // cancel call.
        if (isShowDilalog) {
            AlertDialogUtil.showProgressDlg(getActivity(), R.drawable.frame_loading, true, "请稍后...", isShowDilalog);
        }
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(getActivity());
    }

    /**
     * Expects a JSON object such as {"waitHandleFormCount":3}, which puts "3" on the
     * pending-orders badge and shows it; a count of 0 or less writes the number but hides the
     * badge, and an empty string or a missing key leaves the badge as it was.
     */
    @Override
    public void updateBadgeView(String string) {
        try {
            if (!StringUtil.isEmpty(string)) {
                JSONObject jsonObject = new JSONObject(string);
                if (jsonObject.has("waitHandleFormCount")) {
                    int waitHandleFormCount = jsonObject.getInt("waitHandleFormCount");
                    if (waitHandleFormCount > 0) {
                        updateWatingOrderNum(waitHandleFormCount, View.VISIBLE);
                    } else {
                        updateWatingOrderNum(waitHandleFormCount, View.GONE);
                    }
                }

            }
        } catch (JSONException e) {

        }

    }

    /**
     * Caches the under-construction dialog so that repeated showMessage calls reuse one instance
     * until the cancel listener discards it.
     */
    private Dialog dialog;
    View.OnClickListener cancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (dialog != null && dialog.isShowing()) {
                dialog.cancel();
                // Clearing the reference makes the next showMessage build a new dialog instead of
                // reusing the cancelled one.
                dialog = null;
            }
        }
    };

    /**
     * Used by menu entries that have no screen yet; the dialog is built only when none is cached,
     * then shown.
     */
    @Override
    public void showMessage() {
        if (dialog == null)
            dialog= DialogUtil.showForceUpdateCustomDialog(getActivity(),"温馨提示","正在建设中","确定",cancelClickListener);
        showDialog(dialog);
    }
    /**
     * Skips a null dialog and one already on screen, so two quick taps do not call show twice on
     * the same dialog.
     */
    public void showDialog(Dialog dialog) {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Walks the menus in order and uses the first one coded APP_NAV that has nodes; each node
     * becomes a group view with its title, icon and a grid of child cells. If no such menu exists,
     * ll_content is left untouched and keeps its previous views and visibility.
     */
    public void loadMenu() {
        ArrayList<Menu> menuArrayList = loadMenuList();
        if (menuArrayList != null && menuArrayList.size() > 0) {
            for (int k = 0; k < menuArrayList.size(); k++) {
                // Comparing from the constant side means a menu whose code is null simply does not
                // match.
                if ("APP_NAV".equals(menuArrayList.get(k).getCode())) {
                    Menu menu = menuArrayList.get(k);
                    ArrayList<Menu.Node> nodeArrayList = menu.getNodes();
                    if (nodeArrayList != null && nodeArrayList.size() > 0) {
                        ll_content.setVisibility(View.VISIBLE);
                        // Clearing before refilling keeps repeated onResume calls from stacking
                        // duplicate groups.
                        ll_content.removeAllViews();
                        for (int i = 0; i < nodeArrayList.size(); i++) {
                            View convertView = inflater.inflate(R.layout.fragment_work_dsync_item, null);
                            LinearLayout ll_child_content = (LinearLayout) convertView.findViewById(R.id.ll_child_content);
                            TextView tv = (TextView) convertView.findViewById(R.id.tv);
                            ImageView iv = (ImageView) convertView.findViewById(R.id.iv);
                            tv.setText(nodeArrayList.get(i).getText());
                            // The icon is loaded from the node's icon value, with a default
                            // drawable passed along with it.
                            PicassoHelper.load(getActivity(), nodeArrayList.get(i).getIcon(), iv, R.drawable.defualt);

                            ArrayList<Menu.ChildNode> childMenuArray = nodeArrayList.get(i).getNodes();
                            if (childMenuArray != null && childMenuArray.size() > 0) {
                                addChildNode(ll_child_content, childMenuArray);
                            }
                            ll_content.addView(convertView);
                        }
                        // Stops after the first populated APP_NAV menu, so later ones are ignored;
                        // an APP_NAV menu with no nodes does not stop the search.
                        return;
                    }
                }
            }

        }
    }

    /**
     * Lays the children out in rows of two cells; for example, three children give two rows, and
     * the second row shows the third child on the left and an invisible right cell.
     */
    public void addChildNode(LinearLayout ll_child_content, ArrayList<Menu.ChildNode> childMenuArray) {
        ll_child_content.removeAllViews();
        // The column count 2 here must match the i * 2 + j index below, which maps a grid cell
        // back to its child node.
        String[][] strArray = convert(2, childMenuArray);
        for (int i = 0; i < strArray.length; i++) {
            View convertView = inflater.inflate(R.layout.fragment_work_child_item, null);
            LinearLayout ll1 = (LinearLayout) convertView.findViewById(R.id.ll1);
            LinearLayout ll2 = (LinearLayout) convertView.findViewById(R.id.ll2);
            TextView tv1 = (TextView) convertView.findViewById(R.id.tv1);
            ImageView iv1 = (ImageView) convertView.findViewById(R.id.iv1);
            BadgeView badgeView1 = (BadgeView) convertView.findViewById(R.id.badgeView1);
            TextView tv2 = (TextView) convertView.findViewById(R.id.tv2);
            ImageView iv2 = (ImageView) convertView.findViewById(R.id.iv2);
            BadgeView badgeView2 = (BadgeView) convertView.findViewById(R.id.badgeView2);
            // Badges start hidden on every rebuild; only updateWatingOrderNum turns one on.
            badgeView1.setVisibility(View.GONE);
            badgeView2.setVisibility(View.GONE);
            for (int j = 0; j < strArray[i].length; j++) {
                if (j == 0) {
                    if (!StringUtil.isEmpty(strArray[i][j])) {
                        tv1.setText(strArray[i][j]);
                        ll1.setVisibility(View.VISIBLE);
                        // A cell is wired only when its text is non-empty, so a child with empty
                        // text is hidden just like the padding cell convert adds.
                        setListenerAndIcon(ll1, tv1, iv1, childMenuArray.get(i * 2 + j));
                    } else {
                        // INVISIBLE rather than GONE keeps the empty cell's space in the row, so a
                        // lone left cell does not take over the right cell's place.
                        ll1.setVisibility(View.INVISIBLE);
                    }

                } else if (j == 1) {
                    if (!StringUtil.isEmpty(strArray[i][j])) {
                        tv2.setText(strArray[i][j]);
                        ll2.setVisibility(View.VISIBLE);
                        setListenerAndIcon(ll2, tv2, iv2, childMenuArray.get(i * 2 + j));
                    } else {
                        ll2.setVisibility(View.INVISIBLE);
                    }

                }
            }
            ll_child_content.addView(convertView);
        }
    }

    /**
     * Fills one cell and tags it with the node code, which updateWatingOrderNum later matches,
     * then picks the destination by comparing the code when the cell is tapped. Section codes and
     * any code not listed here do nothing on a tap.
     */
    public void setListenerAndIcon(LinearLayout lv, TextView tv, ImageView iv, final Menu.ChildNode node) {
        tv.setText(node.getText());
        PicassoHelper.load(getActivity(), node.getIcon(), iv, R.drawable.defualt);
        lv.setTag(node.getCode());
        lv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Section-level codes have empty branches, so tapping one does nothing.
                if ("maintenance_job_section_repairOrder".equals(node.getCode())) {

                } else if ("maintenance_job_row_order_entry_handling".equals(node.getCode())) {
                    //待处理订单
                    Bundle bundle = new Bundle();
                    // The int "state" value follows the convention of each target activity; this
                    // activity gets 1 and 3, while XjListActivity gets 0 and 2, so a value cannot
                    // be carried over from one target to another.
                    bundle.putInt("state", 1);
                    getToActivity(MyWorkOrderActivity.class, bundle);
                } else if ("maintenance_job_row_order_entry_finish".equals(node.getCode())) {
                    //已处理订单
                    Bundle bundle = new Bundle();
                    bundle.putInt("state", 3);
                    getToActivity(MyWorkOrderActivity.class, bundle);
                } else if ("maintenance_job_section_equipmentInspection".equals(node.getCode())) {

                } else if ("maintenance_job_row_inspection_entry_handling".equals(node.getCode())) {
                    //待处理设备巡检
                    Bundle bundle = new Bundle();
                    bundle.putInt("state", 0);
                    getToActivity(XjListActivity.class, bundle);
                } else if ("maintenance_job_row_inspection_entry_finish".equals(node.getCode())) {
                    //已处理设备巡检
                    Bundle bundle = new Bundle();
                    bundle.putInt("state", 2);
                    getToActivity(XjListActivity.class, bundle);
                } else if ("maintenance_job_section_equipmentMaintain".equals(node.getCode())) {

                } else if ("maintenance_job_row_maintain_entry_handling".equals(node.getCode())) {
                    //待处理设备保养
                    Bundle bundle = new Bundle();
                    bundle.putInt("state", 0);
                    getToActivity(DeviceMaintainActivity.class, bundle);
                } else if ("maintenance_job_row_maintain_entry_finish".equals(node.getCode())) {
                    //已处理设备保养
                    Bundle bundle = new Bundle();
                    bundle.putInt("state", 1);
                    getToActivity(DeviceMaintainActivity.class, bundle);
                } else if ("maintenance_job_section_equipmentRepair".equals(node.getCode())) {

                } else if ("maintenance_job_row_repair_entry_handling".equals(node.getCode())) {
                    //待处理设备维修任务
                    Bundle bundle = new Bundle();
                    bundle.putInt("state", 0);
                    getToActivity(MaintainTaskActivity.class, bundle);
                } else if ("maintenance_job_row_repair_entry_finish".equals(node.getCode())) {
                    //已处理设备维修任务
                    Bundle bundle = new Bundle();
                    bundle.putInt("state", 1);
                    getToActivity(MaintainTaskActivity.class, bundle);
                } else if ("maintenance_job_section_patrol".equals(node.getCode())) {

                } else if ("maintenance_job_row_patrol_entry_handling".equals(node.getCode())) {
                    //待处理巡查
                    Bundle bundle = new Bundle();
                    // Patrol entries pass 1 and 4 as their state values, unlike the 0 and 1 pairs
                    // that several other targets use.
                    bundle.putInt("state", 1);
                    getToActivity(CruiseTaskActivity.class, bundle);
                } else if ("maintenance_job_row_patrol_entry_finish".equals(node.getCode())) {
                    //已处理巡查
                    Bundle bundle = new Bundle();
                    bundle.putInt("state", 4);
                    getToActivity(CruiseTaskActivity.class, bundle);
                } else if ("maintenance_job_section_approval".equals(node.getCode())) {

                } else if ("maintenance_job_row_approval_entry_handling".equals(node.getCode())) {
                    //待处理审批
                    Bundle bundle = new Bundle();
                    // Approval entries pass "type" as a String, not an int, so the receiving
                    // activity has to read it as a string.
                    bundle.putString("type","0");
                    getToActivity(WaitAllotOrderActivity.class, bundle);
                } else if ("maintenance_job_row_approval_entry_finish".equals(node.getCode())) {
                    //已处理审批
                    Bundle bundle = new Bundle();
                    bundle.putString("type","1");
                    getToActivity(WaitAllotOrderActivity.class, bundle);
                } else if ("maintenance_job_row_approval_entry_close".equals(node.getCode())) {
                    //关闭订单
                    Bundle bundle = new Bundle();
                    // Closed orders reach ManageOrderListActivity through a String "status" extra.
                    bundle.putString("status","7");
                    getToActivity(ManageOrderListActivity.class,bundle);
                } else if("maintenance_job_row_approval_entry_AuditMaterial".equals(node.getCode())){
                    //物料审批
                    getToActivity(CheckMaterialOrderActivity.class,null);
                }else if("maintenance_job_row_approval_entry_all".equals(node.getCode())){
                    //所有订单
                    getToActivity(AllOrderActivity.class,null);
                } else if ("maintenance_job_section_bespeak".equals(node.getCode())) {

                } else if ("maintenance_job_row_club_entry_handling".equals(node.getCode())) {
                    //待处理预约
                    Bundle bundle = new Bundle();
                    bundle.putInt("state", 0);
                    getToActivity(OppointRecodeActivity.class, bundle);
                } else if ("maintenance_job_row_club_entry_finish".equals(node.getCode())) {
                    //已处理预约
                    Bundle bundle = new Bundle();
                    bundle.putInt("state", 1);
                    getToActivity(OppointRecodeActivity.class, bundle);
                } else if ("maintenance_job_section_performance".equals(node.getCode())) {

                } else if ("maintenance_job_row_performance_task".equals(node.getCode())) {
                    //绩效任务
                    Bundle bundle = new Bundle();
                    bundle.putString("titleName", "绩效任务");
                    // H5 entries pass two extras, titleName and a url made of AppConfig.baseURL
                    // plus a fixed static page path; the same pattern repeats for the other H5
                    // entries below.
                    String url = AppConfig.baseURL + "/static/h5/check/other-list.html";
                    bundle.putString("url", url);
                    getToActivity(H5Activity.class, bundle);
                } else if ("maintenance_job_row_performance_me".equals(node.getCode())) {
                    //我的绩效
                    Bundle bundle = new Bundle();
                    bundle.putString("titleName", "我的绩效");
                    String url = AppConfig.baseURL + "/static/h5/check/self-list.html";
                    bundle.putString("url", url);
                    getToActivity(H5Activity.class, bundle);
                } else if ("maintenance_job_row_other_entry_myRepair".equals(node.getCode())) {
                    //我的维修
                    getToActivity(MyRepairActivity.class,null);
                } else if ("maintenance_job_row_other_entry_owerRepair".equals(node.getCode())) {
                    //物业保修
                    getToActivity(ManagerOrderListActivity.class,null);
                }else if ("maintenance_job_row_other_entry_commission".equals(node.getCode())) {
                    //我的佣金
                    Bundle bundle = new Bundle();
                    bundle.putString("titleName", "我的佣金");
                    String url = AppConfig.baseURL + "/static/h5/asset/commission.html";
                    bundle.putString("url", url);
                    getToActivity(H5Activity.class, bundle);
                } else if ("maintenance_job_row_other_entry_myPerformance".equals(node.getCode())) {
                    //我的绩效
                    showMessage();
                } else if ("maintenance_job_row_other_entry_material".equals(node.getCode())) {
                    //物料申请
                    showMessage();
                } else if ("maintenance_job_row_other_entry_contact".equals(node.getCode())) {
                    //通讯录
                    getToActivity(ContactActivity.class,null);
                } else if ("maintenance_job_row_other_entry_building".equals(node.getCode())) {
                    //楼盘信息
                    getToActivity(ManageListActivity.class,null);
                } else if ("maintenance_job_row_other_entry_signRecord".equals(node.getCode())) {
                    //签到记录
                    getToActivity(SignInRecodeActivity.class,null);
                } else if ("maintenance_job_row_auditItem_entry_handling".equals(node.getCode())) {
                    //待处理维修项目
                    Bundle bundle = new Bundle();
                    bundle.putInt("state",0);
                    getToActivity(MaintainItemAuditActivity.class,bundle);
                } else if ("maintenance_job_row_auditItem_entry_finish".equals(node.getCode())) {
                    //已处理维修项目
                    Bundle bundle = new Bundle();
                    bundle.putInt("state",1);
                    getToActivity(MaintainItemAuditActivity.class,bundle);
                } else if ("maintenance_job_row_report_entry_complaint".equals(node.getCode())) {
                    //投诉报表
                    Bundle bundle = new Bundle();
                    bundle.putString("titleName", "投诉报表");
                    String url = AppConfig.baseURL + "/static/h5/operation/complaint.html";
                    bundle.putString("url", url);
                    getToActivity(H5Activity.class, bundle);
                } else if ("maintenance_job_row_report_entry_maintain".equals(node.getCode())) {
                    //报修报表
                    Bundle bundle = new Bundle();
                    bundle.putString("titleName", "报修报表");
                    String url = AppConfig.baseURL + "/static/h5/operation/maintain.html";
                    bundle.putString("url", url);
                    getToActivity(H5Activity.class, bundle);
                } else if ("maintenance_job_row_pay_entry_pay".equals(node.getCode())) {
                    //缴费申请
                    getToActivity(ScreeningRoomActivity.class,null);
                } else if ("maintenance_job_row_pay_entry_select".equals(node.getCode())) {
                    //缴费查询
                    getToActivity(ChargeRecordActivity.class,null);
                }
            }
        });
    }


    /**
     * Arranges the children's texts into a grid of colNum columns, with the row count rounded up
     * and missing cells filled with "". For example, five items and colNum 2 give 5 / 2 = 2 with
     * remainder 1, so three rows, and cell [2][1] is "". An empty list gives zero rows, and colNum
     * must not be zero because it is used as a divisor.
     */
    public String[][] convert(int colNum, ArrayList<Menu.ChildNode> arrayList)  //colNum:列数
    {
        int rowNum;
        //行数
        rowNum = arrayList.size() / colNum;
        if (arrayList.size() % colNum != 0) {
            rowNum = rowNum + 1;
        }
        String strArray[][] = new String[rowNum][colNum];
        // Starting at -1 works with the pre-increment below, so the first cell reads index 0 and
        // the walk goes row by row.
        int num = -1;
        for (int i = 0; i < rowNum; i++) {
            for (int j = 0; j < colNum; j++) {
                ++num;
                // Indexes at or past the list size only occur in the last row and become padding.
                if (num >= arrayList.size()) {
                    strArray[i][j] = "";
                } else {
                    strArray[i][j] = arrayList.get(num).getText();
                }

            }
        }
        return strArray;
    }

    /**
     * Finds the group cell tagged with the pending-orders code and writes num onto its left badge
     * with the given visibility. findViewById returns the first ll1 in each group, which is the
     * left cell of that group's first row, so only that position is checked; the search stops at
     * the first match.
     */
    private void updateWatingOrderNum(int num, int isVisible) {
        // A null container means the fragment's views are not available, and the update is
        // dropped.
        if (ll_content == null) return;
        for (int j = 0; j < ll_content.getChildCount(); j++) {
            LinearLayout lv = (LinearLayout) ll_content.getChildAt(j).findViewById(R.id.ll1);
            // groups without child items have no ll1
            if (lv != null && lv.getTag() != null && "maintenance_job_row_order_entry_handling".equals(lv.getTag().toString())) {
                BadgeView badgeView = (BadgeView) lv.findViewById(R.id.badgeView1);
                if (badgeView != null) {
                    // Concatenating with "" turns the count into the badge text, for example 3
                    // becomes "3".
                    badgeView.setText(num + "");
                    badgeView.setVisibility(isVisible);
                }
                return;
            }
        }
    }
}
