/*
 * Displays the list of acceptance checkers. ChangePresonActivity opens it with request code 100
 * and accepts a result only when the result code is also 100 and carries "id" and "name" extras.
 * On presenter creation the department list is requested and the presenter fills content.
 * isEmptyView then switches between content and the no-data text, and back closes the screen.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.ICheckerView;
import com.cn.zendalio.cyberway11.classes.module.main.bean.ContactBean;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.CheckerPresenter;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.ICheckerPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;

import java.util.List;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_checker)
public class CheckerActivity extends BaseActivity implements ICheckerView {
    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;
    @Id(R.id.id_title)
    private TextView id_title;
    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;
    @Id(R.id.content)
    private LinearLayout content;
    @Id(R.id.no_data)
    private TextView no_data;
    private ICheckerPresenter iCheckerPresenter;

    @Override
    public void initView() {
        id_title.setText("验收人");
    }

    @Override
    public void initPresenterComple() {
        // The presenter gets both this view and content. The department request follows right
        // after the refresh view has been attached.
        iCheckerPresenter = new CheckerPresenter(this, this, content);
        iCheckerPresenter.initXrfreshView(xrefresh);
        iCheckerPresenter.getDepartmentList("");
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
        }
    }

    @Override
    public void isEmptyView(List<ContactBean> list) {
        if (list != null && list.size() > 0) {
            content.setVisibility(View.VISIBLE);
            no_data.setVisibility(View.GONE);
        } else {
            content.setVisibility(View.GONE);
            no_data.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void back() {
        finish();
    }
}
