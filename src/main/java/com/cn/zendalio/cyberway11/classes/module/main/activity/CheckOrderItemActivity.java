/*
 * Shows the repair item list for the kind named by the "type" extra and lets the user submit it.
 * The presenter is built around content and the refresh view, then asked for the items of that
 * type. The submit button hands all of its work to the presenter's submit. Errors, the progress
 * dialog and closing come back through the ICheckOrderItemView callbacks.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.ICheckOrderItemView;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.CheckOrderItemPresenter;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.ICheckOrderItemPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_check_order_item)
public class CheckOrderItemActivity extends BaseActivity implements ICheckOrderItemView {
    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;
    @Id(R.id.id_title)
    private TextView id_title;
    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;
    @Id(R.id.content)
    private LinearLayout content;
    @Click
    @Id(R.id.bt_submit)
    private Button bt_submit;
    @Id(R.id.no_data)
    private TextView no_data;
    private ICheckOrderItemPresenter iCheckOrderItemPresenter;
    private String type;

    @Override
    public void initView() {
        id_title.setText("项目");
    }

    @Override
    public void initPresenterComple() {
        // Without extras, type stays null and is passed to getRepairItemList as it is.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            type = bundle.getString("type");
        }
        // The presenter must exist before a bt_submit click reaches onClick, which calls submit on
        // it.
        iCheckOrderItemPresenter = new CheckOrderItemPresenter(this, this, content);
        iCheckOrderItemPresenter.initXrfreshView(xrefresh);
        // The item request runs once, at presenter creation; there is no reload in onResume here.
        iCheckOrderItemPresenter.getRepairItemList(type);
    }

    @Override
    public void showErrorMsg(final String err) {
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
    public void back() {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.bt_submit:
                iCheckOrderItemPresenter.submit();
                break;
        }
    }
}
