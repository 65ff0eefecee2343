/*
 * Shows the problem list for one step. The step id comes from the launching intent's extras. The
 * presenter gets the content layout and this activity as its view, sets up pull-to-refresh and
 * requests the list. When data arrives, the presenter reports back through isEmptyView, which
 * switches between the list and the empty message. Request start, request end and errors drive the
 * progress dialog and the toasts.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IProblemListView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.ProblemBean;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.ProblemListPresenter;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IProblemListPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;

import java.util.ArrayList;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_problem_list)
public class ProblemListActivity extends BaseActivity implements IProblemListView {

    //标题
    @Id(R.id.id_title)
    private TextView id_title;
    //返回按钮
    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;

    @Id(R.id.content)
    private LinearLayout content;
    //下拉刷新View
    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;
    @Id(R.id.no_data)
    private TextView no_data;

    /**
     * Created in initPresenterComple, which must run before any request that goes through it.
     */
    private IProblemListPresenter iProblemListPresenter;

    private String stepId;

    @Override
    public void initView() {
        id_title.setText("巡航任务");
    }

    @Override
    public void initPresenterComple() {
        // Without extras, or without a "stepId" entry, stepId stays null and is still passed to
        // getProblemList.
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            stepId = bundle.getString("stepId");
        }
        iProblemListPresenter = new ProblemListPresenter(ProblemListActivity.this, this, content);
        iProblemListPresenter.initXrfreshView(xrefresh);
        iProblemListPresenter.getProblemList(stepId);
    }

    @Override
    public void onRequestStart(boolean isShowDialog) {
        // The dialog is shown only when the caller asks for it; onRequestEnd cancels without any
        // check.
        if (isShowDialog)
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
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
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_title_menu:
                this.finish();
                break;
        }
    }


    @Override
    public void isEmptyView(ArrayList<ProblemBean.Problem> problemBeanArrayList) {
        // A null or empty list counts as no data: content is hidden and no_data is shown. Any
        // other list shows content and hides no_data.
        if (problemBeanArrayList != null && problemBeanArrayList.size() > 0) {
            content.setVisibility(View.VISIBLE);
            no_data.setVisibility(View.GONE);
        } else {
            content.setVisibility(View.GONE);
            no_data.setVisibility(View.VISIBLE);
        }

    }
}
