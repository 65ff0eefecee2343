/*
 * Work report screen that serves as the view side of WorkReportPresenter. initPresenterComple
 * creates the presenter with this activity, which then reports back through onRequestStart,
 * onRequestEnd and showErrorMsg. The progress dialog opens only when a request start asks for it,
 * but onRequestEnd always cancels it. The title-bar menu icon closes the screen.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IWorkReportView;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.WorkReportPresenter;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IWorkReportPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_work_report)
public class WorkReportActivity extends BaseActivity implements IWorkReportView {
    @Id(R.id.id_title)
    private TextView id_title;
    @Id(R.id.id_title_menu)
    @Click
    private ImageView id_title_menu;

    /**
     * Null until initPresenterComple assigns it.
     */
    IWorkReportPresenter iWorkReportPresenter;
    @Override
    public void initView() {
        id_title.setText("工作报告");

    }

    @Override
    public void initPresenterComple() {
        iWorkReportPresenter=new WorkReportPresenter(this);

    }

    @Override
    public void onRequestStart(boolean isShowDialog) {
        // When false, the request runs silently, and the cancel in onRequestEnd has nothing to
        // close.
        if(isShowDialog){
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
        }
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void showErrorMsg(String err) {
        ToastUtil.show(this,err);
    }

    @Override
    public void onClick(View v) {
        // Only the title-bar menu id is handled; other taps are ignored.
        switch (v.getId()){
            case R.id.id_title_menu:
                finish();
                break;
        }
    }
}
