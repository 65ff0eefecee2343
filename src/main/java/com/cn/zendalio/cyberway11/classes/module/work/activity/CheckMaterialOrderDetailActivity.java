/*
 * Shows one material order's details. It reads the order id and a type string from the intent
 * extras and passes the id, with the content containers, to the presenter. In init, the type
 * decides which controls appear: "1" shows the cancel-audit button; "addWorkerAudit" hides both
 * audit buttons and the material block and loads the worker list; any other value shows the audit
 * button. Both audit buttons open presenter dialogs for the same id. A broadcast receiver reloads
 * the worker list whenever a "refreshList" broadcast arrives.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.ICheckMaterialOrderDetailView;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.CheckMaterialOrderDetailPresenter;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.ICheckMaterialOrderDetailPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_material_order_detail)
public class CheckMaterialOrderDetailActivity extends BaseActivity implements ICheckMaterialOrderDetailView{
    @Id(R.id.id_title)
    private TextView id_title;
    @Id(R.id.content)
    private LinearLayout content;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;
    @Click
    @Id(R.id.bt_audit)
    private Button bt_audit;
    /**
     * 取消审核
     */
    @Click
    @Id(R.id.bt_cancel_audit)
    private Button bt_cancel_audit;

    @Id(R.id.content_repaid_lv)
    LinearLayout content_repaid_lv;

    @Id(R.id.content_working_no)
    LinearLayout content_working_no;

    @Id(R.id.rl_material)
    RelativeLayout rl_material;

    /**
     * Both stay null when the intent has no extras, and id is then passed on as null.
     */
    private String type;
    private String id;

    @Id(R.id.xrefresh)
    private XRefreshView xRefreshView;
    private ICheckMaterialOrderDetailPresenter iCheckMaterialOrderDetailPresenter;

    @Override
    public void initView() {
        id_title.setText("工单详情");
    }

    @Override
    public void initPresenterComple() {
        // Paired with unregisterReceiver in onDestroy; without that matching call the receiver
        // would stay registered after the activity is gone.
        registerBoradcastReceiver();
        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            type = bundle.getString("type");
            id = bundle.getString("id");
        }


        // The id is read from the bundle first because the presenter receives it at construction
        // time.
        iCheckMaterialOrderDetailPresenter = new CheckMaterialOrderDetailPresenter(this, this, content, content_repaid_lv, content_working_no, id);
        iCheckMaterialOrderDetailPresenter.initXrfreshView(xRefreshView);
    }

    @Override
    public void showErroeMsg(String err) {
        ToastUtil.show(this, err);
    }

    @Override
    public void onRequestStart(boolean isShowDialog) {
        if (isShowDialog) {
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
        }
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void init() {
        // Visible by default; only the addWorkerAudit branch hides it again.
        rl_material.setVisibility(View.VISIBLE);
        // The constant comes first in equals, so a null type falls through to the last branch
        // instead of throwing.
        if ("1".equals(type)) {
            bt_audit.setVisibility(View.GONE);
            bt_cancel_audit.setVisibility(View.VISIBLE);
        } else if ("addWorkerAudit".equals(type)){
            bt_audit.setVisibility(View.GONE);
            bt_cancel_audit.setVisibility(View.GONE);
            rl_material.setVisibility(View.GONE);
            // The same call runs again on each refreshList broadcast, so the worker list can be
            // reloaded without restarting the screen.
            iCheckMaterialOrderDetailPresenter.getWorkerList(id);
        } else {
            bt_audit.setVisibility(View.VISIBLE);
            bt_cancel_audit.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.bt_audit:
                // Both dialogs get the same id the presenter was built with.
                iCheckMaterialOrderDetailPresenter.showAuditDialog(id);
                break;
            case R.id.bt_cancel_audit:
                iCheckMaterialOrderDetailPresenter.showCancelAuditDialog(id);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("refreshList");
        // 注册广播
        registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    // 定义广播
    public BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only the one action added to the filter is delivered here, so this check matches
            // that filter.
            if (action.equals("refreshList")) {
                iCheckMaterialOrderDetailPresenter.getWorkerList(id);
            }

        }
    };

    @Override
    protected void onDestroy() {
        // Matches the registration made when the presenter is set up. unregisterReceiver throws
        // IllegalArgumentException for a receiver that is not registered.
        super.onDestroy();
        // 取消广播
        unregisterReceiver(mBroadcastReceiver);
    }
}
