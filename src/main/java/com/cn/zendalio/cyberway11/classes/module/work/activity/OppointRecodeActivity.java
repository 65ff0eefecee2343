/*
 * Shows a coach's booking records in two tabs, pending and handled, backed by
 * OppointRecodePresenter, which fills the content layout and drives the pull-to-refresh view. The
 * starting tab comes from the "state" intent extra. The same load helper runs for that tab and for
 * every tab change, each time with a fresh empty ArrayList. The presenter asks for confirmation
 * through showDialog before calling cancelAppoint. Photo picker or preview results arriving in
 * onActivityResult are forwarded to it through updatePhotoArrayList. initView calls load, so
 * initPresenterComple must already have created the presenter.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.genneral.utils.DialogUtil;
import com.cn.zendalio.cyberway11.classes.module.main.view.SelectTagView;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IOppointRecodeView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.CoachAuditBean;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.OppointRecodePresenter;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IOppointRecodePresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;

/**
 * 预约记录: a coach's bookings, pending ("state" 0) or handled (1).
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_head_list)
public class OppointRecodeActivity extends BaseActivity implements IOppointRecodeView {
    @Id(R.id.id_title)
    private TextView id_title;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;
    @Id(R.id.select_tag_view)
    private SelectTagView select_tag_view;
    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;
    @Id(R.id.content)
    private LinearLayout content;
    @Id(R.id.no_data)
    private TextView no_data;

    private IOppointRecodePresenter iOppointRecodePresenter;
    /**
     * Kept as a field because the button listeners are built before the dialog exists and must
     * reach it later to dismiss it.
     */
    private Dialog dialog;

    @Override
    public void initView() {
        id_title.setText("预约记录");
        Bundle bundle = getIntent().getExtras();
        // Missing extras fall back to tab 0, and Bundle.getInt also yields 0 for an absent key, so
        // only an explicit 1 opens the handled tab.
        int state = bundle == null ? 0 : bundle.getInt("state");
        select_tag_view.setOnTabSelectListener(new SelectTagView.OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                load(position);
            }
        });
        select_tag_view.setTabNumShow(2);
        select_tag_view.initView(Arrays.asList("待处理", "已处理"));
        select_tag_view.setShowTab(state);
        // Loads the starting tab directly; for example, state 1 selects 已处理 and requests with
        // "true".
        load(state);
    }

    /** The server's "isEnd" filter: "false" for pending bookings, "true" for handled ones. */
    private void load(int state) {
        // A new empty list goes with every call, so each load hands the presenter its own list;
        // the second argument is 1 every time.
        iOppointRecodePresenter.init(state == 1 ? "true" : "false", 1, new ArrayList<CoachAuditBean.CoachRecordList>());
    }

    @Override
    public void initPresenterComple() {
        iOppointRecodePresenter = new OppointRecodePresenter(this, this, content);
        // Wired right after the presenter exists, so the refresh view is set up before initView
        // issues the first load.
        iOppointRecodePresenter.initXrfreshView(xrefresh);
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
    public void showEmptyView(ArrayList<CoachAuditBean.CoachRecordList> list) {
        // A null list counts as empty, so only one of the no-data text and the content layout is
        // visible at a time.
        boolean empty = list == null || list.isEmpty();
        no_data.setVisibility(empty ? View.VISIBLE : View.GONE);
        content.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showDialog(final String bespeakId) {
        // The left button only dismisses; the right button dismisses and then cancels the booking
        // whose id was captured when this method was called.
        dialog = DialogUtil.showNoramlUpdateCustomDialog(this, "温馨提示", "确定取消预约吗?", "取消", "确定",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        iOppointRecodePresenter.cancelAppoint(bespeakId);
                    }
                });
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results from the photo picker or the preview are handled; a cancelled
        // pick changes nothing.
        if (resultCode == RESULT_OK && (requestCode == PhotoPicker.REQUEST_CODE || requestCode == PhotoPreview.REQUEST_CODE)) {
            // A missing result intent forwards null instead of throwing; otherwise the selected
            // photo path list is passed on.
            iOppointRecodePresenter.updatePhotoArrayList(data == null ? null : data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS));
        }
    }

    @Override
    public void onClick(View view) {
        // Only the title menu icon is registered with @Click, so every click closes the screen.
        finish();
    }
}
