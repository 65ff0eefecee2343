/*
 * Shows one check item's details (name, code, install position and content), while
 * XJCheckTaskDetailPresenter lays out the item's inspected devices in lv. All setup happens in
 * initPresenterComple: the presenter is built and given this view and lv through init, then asked
 * for the item named by the "id" extra, and the "tittle" extra becomes the title. Without extras
 * the title is not set and no request is made. fillData then copies the returned XjFormItem fields
 * into the four text views.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IXJCheckTaskDetailView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.XjFormItem;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.XJCheckTaskDetailPresenter;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IXJCheckTaskDetailPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;

/**
 * 核查事项的巡检设备
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_xj_check_task_detail)
public class XJCheckTaskDetailActivity extends BaseActivity implements IXJCheckTaskDetailView {
    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;
    @Id(R.id.id_title)
    private TextView id_title;
    @Id(R.id.item_name)
    private TextView item_name;
    @Id(R.id.item_no)
    private TextView item_no;
    @Id(R.id.item_address)
    private TextView item_address;
    @Id(R.id.item_content)
    private TextView item_content;
    @Id(R.id.lv)
    private LinearLayout lv;

    IXJCheckTaskDetailPresenter ixjCheckTaskDetailPresenter;

    /**
     * Nothing to do here; the title and the data request are both set up in initPresenterComple.
     */
    @Override
    public void initView() {
    }

    @Override
    public void initPresenterComple() {
        ixjCheckTaskDetailPresenter = new XJCheckTaskDetailPresenter(this);
        // Called before the request, so the presenter already has lv and this view when it is
        // asked for data.
        ixjCheckTaskDetailPresenter.init(this, lv);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            id_title.setText(bundle.getString("tittle"));
            ixjCheckTaskDetailPresenter.getXjFornItemDetail(bundle.getString("id"));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
        }
    }

    @Override
    public void fillData(XjFormItem data) {
        // A null item leaves all four text fields unchanged.
        if (data != null) {
            item_name.setText(data.getItemName());
            item_no.setText(data.getItemCode());
            item_address.setText(data.getItemInstallPosition());
            item_content.setText(data.getItemContent());
        }
    }

    @Override
    public void onRequestStart(boolean showDialog) {
        if (showDialog) {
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
}
