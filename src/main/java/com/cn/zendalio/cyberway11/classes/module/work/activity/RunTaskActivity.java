/*
 * Lists run tasks under two tabs, pending and completed, and the tab position is also the state
 * filter sent to the presenter. The starting tab comes from the "state" extra. Startup, a tab tap
 * and a returning result each call the presenter's init with page 1, page size 10 and the tab as a
 * string, then start the XRefreshView refresh. The IRunTaskView callbacks below turn the progress
 * dialog on and off, show error toasts, and switch between the list and the no-data text.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.module.main.view.SelectTagView;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IRunTaskView;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.RunTaskPresenter;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IRunTaskPresenter;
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
public class RunTaskActivity extends BaseActivity implements IRunTaskView {

    @Id(R.id.id_title)
    private TextView id_title;
    @Id(R.id.id_title_menu)
    @Click
    private ImageView id_title_menu;
    @Id(R.id.content)
    private LinearLayout content;
    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;
    @Id(R.id.no_data)
    TextView no_data;
    IRunTaskPresenter iRunTaskPresenter;
    @Id(R.id.select_tag_view)
    private SelectTagView select_tag_view;
    /**
     * Current tab position, 0 or 1. It is concatenated into the state string, so position 1 is
     * sent as "1".
     */
    public int tab = 0;
    private List<String> tab_state_list;
    private List<String> tab_string_list;
    /**
     * A tab switch passes page 1 with the new position as state, so the new tab's list is
     * requested from its first page.
     */
    private SelectTagView.OnTabSelectListener onTabSelectListener = new SelectTagView.OnTabSelectListener() {
        @Override
        public void onTabSelect(int position) {
            String text = tab_state_list.get(position);
            tab = position;
            iRunTaskPresenter.init(1,10,""+tab);
            xrefresh.startRefresh();
        }

    };
    /**
     * Needs iRunTaskPresenter to be already created by initPresenterComple, because both the
     * refresh-view hand-off and initData call into it.
     */
    @Override
    public void initView() {
        id_title.setText("运行任务");
        iRunTaskPresenter.initXrfreshView(xrefresh);
        initData();
    }

    @Override
    public void initPresenterComple() {
        iRunTaskPresenter = new RunTaskPresenter(this, this,content);
    }


    /**
     * Bundle.getInt returns 0 when "state" is absent, so a launch without the extra also opens the
     * first tab.
     */
    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            this.tab = bundle.getInt("state");
        }
        // The two lists share indexes: position 0 pairs state "0" with the first label, and
        // position 1 pairs "1" with the second.
        tab_state_list = new ArrayList<String>() {
            {
                add("0");
                add("1");
            }
        };
        tab_string_list = new ArrayList<String>() {
            {
                add("待处理");
                add("已完成");
            }
        };
        select_tag_view.setOnTabSelectListener(onTabSelectListener);
        select_tag_view.initView(tab_string_list);
        select_tag_view.setShowTab(tab);
        // The first load is requested here, after the tab strip is built and shows the starting
        // tab.
        iRunTaskPresenter.init(1, 10,""+tab);
        xrefresh.startRefresh();
    }

    @Override
    public void onRequestStart(boolean isShowDialog) {
        // The dialog only appears when the caller asks for it, but onRequestEnd cancels
        // unconditionally.
        if (isShowDialog) {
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            default:
                break;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 0 with non-null data reloads the current tab from page 1. A result
        // with no data leaves the list as it is.
        if (requestCode == 0) {
            if (requestCode == 0) {
                if (data != null) {
                    iRunTaskPresenter.init(1, 10,""+tab);
                    xrefresh.startRefresh();
                }
            }

        }

    }

    @Override
    public void isShowEmptyView(boolean isShowEmptyView) {
        // Exactly one of the no-data text and the content list is visible after each call.
        if (isShowEmptyView) {
            no_data.setVisibility(View.VISIBLE);
            content.setVisibility(View.GONE);
        } else {
            no_data.setVisibility(View.GONE);
            content.setVisibility(View.VISIBLE);
        }

    }
}
