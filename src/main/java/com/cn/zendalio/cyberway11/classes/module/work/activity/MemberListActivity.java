/*
 * Shows a member search screen built around MemberListPresenter, which fills the content layout.
 * initPresenterComple creates the presenter and initView hands it the XRefreshView. The search
 * button passes the trimmed name and phone text to getCMemberList. The presenter reports back
 * through IMemberListView: onRequestStart and onRequestEnd around each request, showErrorMsg on
 * failure, and isEmptyView with the result so the screen can swap between the list and the no-data
 * text. initView uses the presenter, so initPresenterComple has to run before it.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IMemberListView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.MemberBean;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.MemberListPresenter;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IMemberListPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;

import java.util.List;

/**
 * 选择会员: club members by name or phone; the row tapped goes back to the caller.
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_member_list)
public class MemberListActivity extends BaseActivity implements IMemberListView {
    @Id(R.id.id_title)
    private TextView id_title;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;
    @Id(R.id.edt_name)
    private EditText edt_name;
    @Id(R.id.edt_phone)
    private EditText edt_phone;
    @Click
    @Id(R.id.tv_search)
    private TextView tv_search;
    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;
    @Id(R.id.content)
    private LinearLayout content;
    @Id(R.id.no_data)
    private TextView no_data;

    /**
     * Created in initPresenterComple and used by every later callback; it is null until then.
     */
    private IMemberListPresenter iMemberListPresenter;

    @Override
    public void initView() {
        id_title.setText("选择会员");
        // The pull-to-refresh view is handed over here, so a NullPointerException on this line
        // means initView ran before initPresenterComple.
        iMemberListPresenter.initXrfreshView(xrefresh);
    }

    @Override
    public void initPresenterComple() {
        iMemberListPresenter = new MemberListPresenter(this, this, content);
    }

    @Override
    public void showErrorMsg(String err) {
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
    public void isEmptyView(List<MemberBean> list) {
        // A null list counts as empty, so a failed or blank result shows the no-data text; exactly
        // one of no_data and content is visible afterwards.
        boolean empty = list == null || list.isEmpty();
        no_data.setVisibility(empty ? View.VISIBLE : View.GONE);
        content.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_search:
                hintKeyboard();
                // Both fields are trimmed, so input of only spaces is sent as an empty string;
                // each search passes 1 as the third argument.
                iMemberListPresenter.getCMemberList(edt_name.getText().toString().trim(), edt_phone.getText().toString().trim(), 1);
                break;
            // The only other @Click view is the title menu icon, so any click that is not the
            // search button closes the screen.
            default:
                finish();
                break;
        }
    }
}
