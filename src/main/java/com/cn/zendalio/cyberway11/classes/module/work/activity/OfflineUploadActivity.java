/*
 * Lists locally held inspection tasks and lets the user upload them, with OfflineUploadPresenter
 * filling the content layout. selectData reloads the data on every onResume, so the list is fresh
 * both on first display and whenever the user comes back to the screen. The submit button calls
 * the presenter's submit. The presenter reports back with isNoData, which switches between the
 * list and the no-data text, plus progress and error callbacks.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.OfflineUploadView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.CruiseCheckTask;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.OfflineUploadPresenter;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IOfflineUploadPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;

import java.util.List;

/**
 * 功能：离线上传，上传本地暂存的巡查
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_offline_upload)
public class OfflineUploadActivity extends BaseActivity implements OfflineUploadView {
    @Id(R.id.id_title)
    private TextView id_title;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;
    @Id(R.id.content)
    private LinearLayout content;
    @Id(R.id.no_data)
    private TextView no_data;
    @Click
    @Id(R.id.bt_submit)
    private Button bt_submit;

    /**
     * Set in initPresenterComple; onResume and the submit click both depend on it being non-null.
     */
    private IOfflineUploadPresenter iOfflineUploadPresenter;

    @Override
    public void initView() {
        id_title.setText("离线上传");
    }

    @Override
    public void initPresenterComple() {
        iOfflineUploadPresenter = new OfflineUploadPresenter(this, this, content);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, not only at creation, so tasks stored or removed
        // while the screen was hidden are re-read.
        iOfflineUploadPresenter.selectData();
    }

    @Override
    public void isNoData(List<CruiseCheckTask> list) {
        // Null and empty lists both show the no-data text; exactly one of content and no_data
        // stays visible.
        if (list != null && list.size() > 0) {
            content.setVisibility(View.VISIBLE);
            no_data.setVisibility(View.GONE);
        } else {
            content.setVisibility(View.GONE);
            no_data.setVisibility(View.VISIBLE);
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
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void showErroeMsg(String err) {
        ToastUtil.show(this, err);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            // This only starts the upload; any refresh of the list afterwards has to come from the
            // presenter calling isNoData.
            case R.id.bt_submit:
                iOfflineUploadPresenter.submit();
                break;
        }
    }
}
