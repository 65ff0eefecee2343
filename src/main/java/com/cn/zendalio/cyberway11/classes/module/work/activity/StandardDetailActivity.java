/*
 * Shows a fixed-title detail screen and serves as the view side of a view–presenter pair.
 * initPresenterComple creates StandardDetailPresenter with this activity, and the presenter
 * reports back through onRequestStart, onRequestEnd and showErrorMsg. The progress dialog opens
 * only when a request start asks for it, but onRequestEnd cancels it every time. The only tap
 * handled is the title-bar menu icon, which closes the screen.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IStandardDetailView;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.StandardDetailPresenter;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IStandardDetailPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_standard_detail)
public class StandardDetailActivity extends BaseActivity implements IStandardDetailView {
    @Id(R.id.id_title)
    private TextView id_title;
    @Id(R.id.id_title_menu)
    @Click
    private ImageView id_title_menu;

    /**
     * Null until initPresenterComple assigns it.
     */
    IStandardDetailPresenter iStandardDetailPresenter;


    @Override
    public void initView() {
        id_title.setText("工作标准详情");


    }

    @Override
    public void initPresenterComple() {
        iStandardDetailPresenter=new StandardDetailPresenter(this);

    }

    @Override
    public void onRequestStart(boolean isShowDialog) {
        // A request started with false runs with no dialog, and the later cancel call then has
        // nothing to close.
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
        // Taps from any other id fall through and are ignored.
        switch (v.getId()){
            case R.id.id_title_menu:
                finish();
                break;
        }
    }
}
