/*
 * Shows work orders waiting for reinforcement, reusing the work-order pool layout. The presenter
 * fills content through XRefreshView after initView hands them over. A refresh is started in
 * initPresenterComple right after the presenter is created. Unlike WorkOrderListActivity, this
 * class registers no receiver and adds no onResume refresh. The presenter reports progress and
 * messages through the same callbacks.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XScrollView;
import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IZyWorkOrderListView;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.ZyWorkOrderPresenter;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IZyWorkOrderPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_work_order)
public class ZyWorkOrderListActivity extends BaseActivity implements IZyWorkOrderListView{

    @Id(R.id.id_title)
    private TextView id_title;

    @Id(R.id.xscrollView)
    private XScrollView xscrollView;

    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;

    @Id(R.id.content)
    private LinearLayout content;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;

    /**
     * Created in initPresenterComple; initView uses it, so it must exist by then.
     */
    IZyWorkOrderPresenter mZyWorkOrderPresenter;

    @Override
    public void initView() {
        id_title.setText("待增援工单");
        xscrollView.setOnScrollListener(new XScrollView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(ScrollView scrollView, int scrollState, boolean arriveBottom) {

            }

            @Override
            public void onScroll(int l, int t, int oldl, int oldt) {

            }
        });
        // The presenter gets this view, the refresh view and the container it fills with rows.
        mZyWorkOrderPresenter.initXrfreshView(this,xrefresh,content);
    }

    @Override
    public void initPresenterComple(){
        mZyWorkOrderPresenter = new ZyWorkOrderPresenter(this);
        // The refresh is triggered here, in the presenter-setup step, rather than in initView or
        // onResume.
        xrefresh.startRefresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.id_title_menu:
                finish();
                break;
        }
    }

    @Override
    public void showMessage(String mession) {
        ToastUtil.show(this,mession);
    }

    @Override
    public void onRequestStart(boolean isShowDialog) {
        // The dialog is shown only when asked for, with its last argument fixed to true.
        if (isShowDialog){
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
        }
    }

    @Override
    public void onRequestEnd(Context context) {
        // Cancels any progress dialog, whether or not onRequestStart showed one.
        AlertDialogUtil.cancelDlg(this);
    }
}
