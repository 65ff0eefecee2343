/*
 * Shows club join applications split into three status tabs and keeps the list in step with the
 * chosen tab. Selecting a tab stores its position in state and asks the presenter for page 1 of
 * that status. onResume repeats the same request, so the list is reloaded each time the screen
 * comes back to the front. The presenter reports back through the view callbacks for the loading
 * dialog, errors and the empty state.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.module.main.view.SelectTagView;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IClubExamineView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.ClubExamineBean;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.ClubExaminePresenter;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IClubExaminePresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;

import java.util.Arrays;
import java.util.List;

/**
 * 入会审核: the club join applications, by audit status; a row opens its detail.
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_head_list)
public class ClubExamineActivity extends BaseActivity implements IClubExamineView {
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

    /** Tab position, the status ClubApplyDetailActivity reads: 0 pending, 1 agreed, 2 refused. */
    private int state = 0;
    private IClubExaminePresenter iClubExaminePresenter;

    @Override
    public void initView() {
        id_title.setText("入会审核");
        // The presenter is read only when a tab fires, not when the listener is attached.
        select_tag_view.setOnTabSelectListener(new SelectTagView.OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                state = position;
                // The status is sent both as text and as an int, with 1 in between. Tapping the
                // third tab sends "2", 1, 2.
                iClubExaminePresenter.getClubExamineList("" + state, 1, state);
            }
        });
        select_tag_view.setTabNumShow(3);
        select_tag_view.initView(Arrays.asList("未审核", "已同意", "已拒绝"));
    }

    @Override
    public void initPresenterComple() {
        iClubExaminePresenter = new ClubExaminePresenter(this, this, content);
        iClubExaminePresenter.initXrfreshView(xrefresh);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Needs the presenter to be built already. It reloads the current tab, not tab 0, after
        // the user returns from another screen.
        iClubExaminePresenter.getClubExamineList("" + state, 1, state);
    }

    @Override
    public void showErrorMsg(String err) {
        ToastUtil.show(this, err);
    }

    @Override
    public void onRequestStart(boolean isShowDialog) {
        if (isShowDialog) {
            // The dialog appears only when the presenter asks for it, while onRequestEnd cancels
            // it unconditionally.
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
        }
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void isEmptyView(List<ClubExamineBean> list) {
        // A null list counts as empty, so no_data is shown and content is hidden; any element
        // reverses both.
        boolean empty = list == null || list.isEmpty();
        no_data.setVisibility(empty ? View.VISIBLE : View.GONE);
        content.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        // The title menu is the only view marked @Click here, so any click closes the screen.
        finish();
    }
}
