/*
 * Shows inspection tasks grouped into four status tabs and lets the user scan a QR code to look
 * tasks up. initView sets the header and builds the tabs, choosing the starting tab from the
 * "state" extra. initPresenterComple creates the presenter around the content container and the
 * refresh view. onResume and each tab change ask the presenter for page 1 of the selected status.
 * The presenter reports back through initNUm, isNoData, onRequestStart/End and showErrorMsg. The
 * scan button goes through a permission check, and the code returned by CaptureActivity is passed
 * to getListByQrcode.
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
import com.cn.zendalio.cyberway11.classes.module.main.activity.CaptureActivity;
import com.cn.zendalio.cyberway11.classes.module.main.view.SelectTagView;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IXJTaskListView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.DeviceStatusNumBean;
import com.cn.zendalio.cyberway11.classes.module.work.bean.InspectionForm;
import com.cn.zendalio.cyberway11.classes.module.work.bean.XjBean;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.XJTaskListPresenter;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IXJTaskListPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_head_list)
public class XjListActivity extends BaseActivity implements IXJTaskListView {
    @Id(R.id.id_title)
    private TextView id_title;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;
    @Click
    @Id(R.id.id_right_bt)
    private ImageView id_right_bt;
    @Id(R.id.select_tag_view)
    private SelectTagView select_tag_view;

    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;

    @Id(R.id.no_data)
    private TextView no_data;
    @Id(R.id.content)
    private LinearLayout content;

    /**
     * Index of the selected tab, 0 to 3. It indexes both tab_state_list and tab_string_list.
     */
    public int tab = 0;
    /**
     * Tab labels; entry i is shown for the status code at the same index of tab_state_list.
     */
    private List<String> tab_string_list;
    /**
     * Status codes sent to the presenter, parallel to the labels. For example, tab 3 sends "98".
     */
    private List<String> tab_state_list;

    /**
     * Created in initPresenterComple. onResume, tab selection and scan results all go through it.
     */
    IXJTaskListPresenter ixjTaskListPresenter;

    /**
     * Both must be granted before the scanner is opened.
     */
    static final String[] CAMERA = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    @Override
    public void initView() {

        id_title.setText("巡检任务");
        id_right_bt.setImageResource(R.drawable.ico_home_nav_scan);
        id_right_bt.setVisibility(View.VISIBLE);
        initData();
    }

    @Override
    public void initPresenterComple() {
        // The activity serves as both context and view callback. content is handed over too; this
        // class only clears it on tab change and toggles its visibility.
        ixjTaskListPresenter = new XJTaskListPresenter(this, this, content);
        ixjTaskListPresenter.initXrfreshView(xrefresh);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the per-tab counts and reloads the current tab on every resume, so changes
        // made on a detail screen show on return. This relies on initView having built
        // tab_state_list.
        ixjTaskListPresenter.getNum();
        // Paging is re-enabled before each fresh page-1 load.
        xrefresh.setPullLoadEnable(true);
        ixjTaskListPresenter.getXjList(tab_state_list.get(tab), 1);
    }

    private void initData() {
        // A missing extra leaves tab at 0, and getInt also returns 0 when "state" is absent, so
        // the first tab is the default.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            tab = bundle.getInt("state");
        }

        // Double-brace initialisation creates an anonymous ArrayList subclass. The order must stay
        // aligned with tab_string_list.
        tab_state_list = new ArrayList<String>() {{
            add("0");//待处理
            add("2");//已领取
            add("4");//已完成
            add("98");//已过期
        }};

        tab_string_list = new ArrayList<String>() {{
            add("待处理");
            add("已领取");
            add("已完成");
            add("已过期");
        }};

        // The listener is attached before the tabs are built and the initial tab is shown.
        select_tag_view.setOnTabSelectListener(onTabSelectListener);
        select_tag_view.initView(tab_string_list);
        select_tag_view.setShowTab(tab);
    }

    private SelectTagView.OnTabSelectListener onTabSelectListener = new SelectTagView.OnTabSelectListener() {
        @Override
        public void onTabSelect(int setPosition) {
            // Maps the tapped position to its status code; position 1 sends "2".
            String tab_string_id = tab_state_list.get(setPosition);
            tab = setPosition;
            // Old rows are cleared before the new status loads, so lists from two tabs never mix.
            content.removeAllViews();
            xrefresh.setPullLoadEnable(true);
            ixjTaskListPresenter.getXjList(tab_string_id, 1);
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.id_right_bt:
                // Below Android M hasPersimmions returns true without checking, so the scanner
                // opens directly.
                if (hasPersimmions(CAMERA)) {
                    Intent intent = new Intent(XjListActivity.this, CaptureActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "1");
                    intent.putExtras(bundle);
                    // Request code 100 must match the check in onActivityResult.
                    startActivityForResult(intent, 100);
                } else {
                    // This only asks for the missing permissions. onRequestPermissionsResult just
                    // calls super, so the user has to tap scan again after granting.
                    getPersimmions(CAMERA);
                }
                break;
        }
    }

    @Override
    public void initNUm(DeviceStatusNumBean numBean) {
        if (numBean != null) {
            loadUserInfo();//加载用户信息
            // Only tabs 0 to 2 get counts here; the fourth tab's badge is left unchanged.
            select_tag_view.setShowTab(tab, 0, numBean.getReady());
            select_tag_view.setShowTab(tab, 1, numBean.getReceived());
            select_tag_view.setShowTab(tab, 2, numBean.getCompleted());
        }
    }

    @Override
    public void isNoData(ArrayList<XjBean> xjBeanArrayList) {
        // A null and an empty list are treated the same: the list is hidden and no_data is shown.
        if (xjBeanArrayList != null && xjBeanArrayList.size() > 0) {
            content.setVisibility(View.VISIBLE);
            no_data.setVisibility(View.GONE);
        } else {
            content.setVisibility(View.GONE);
            no_data.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void isNoUnderLineData(List<InspectionForm> inspectionForms) {
        if (inspectionForms != null && inspectionForms.size() > 0) {
            content.setVisibility(View.VISIBLE);
            no_data.setVisibility(View.GONE);
        } else {
            content.setVisibility(View.GONE);
            no_data.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRequestStart(boolean showDialog) {
        if (showDialog) {
            // The progress dialog is shown only when the presenter asks for it. onRequestEnd
            // cancels it either way.
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
        }
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void showErrorMsg(String err) {
        ToastUtil.show(this, err);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // CaptureActivity has to finish with result code 100 and a "result" string extra for the
        // scan to be used.
        if (requestCode == 100 && resultCode == 100) {
            String result = data.getStringExtra("result");
            ixjTaskListPresenter.getListByQrcode(result);
        }
    }

    /**
     * Returns false at the first permission that is not granted, and true only when every one is
     * granted.
     */
    public boolean hasPersimmions(String[] persimmions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (int i = 0; i < persimmions.length; i++) {
                int result = checkSelfPermission(persimmions[i]);
                if (result != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Collects only the permissions not yet granted and requests them together under code 1004.
     * Nothing is requested if all are already granted.
     */
    public void getPersimmions(String[] persimmion) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ArrayList<String> permissions = new ArrayList<>();
            for (int i = 0; i < persimmion.length; i++) {
                int result = checkSelfPermission(persimmion[i]);
                if (result != PackageManager.PERMISSION_GRANTED) {
                    permissions.add(persimmion[i]);
                }
            }
            if (permissions.size() > 0) {
                requestPermissions(permissions.toArray(new String[permissions.size()]), 1004);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
