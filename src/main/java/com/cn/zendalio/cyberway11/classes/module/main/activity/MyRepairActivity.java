/*
 * Shows the user's own repair requests as a two-tab list and opens a detail screen for any row.
 * The presenter fetches data for the selected tab and calls back updateData to replace the list or
 * loadMoreData to extend it. data_list holds what is on screen, and both callbacks rebuild every
 * row from it. The tab field remembers the chosen position, so onResume reloads that tab each time
 * the screen comes back. initView depends on the presenter that initPresenterComple creates, and
 * data_list must exist before any callback arrives.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.genneral.utils.DateUtils;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IMyRepairView;
import com.cn.zendalio.cyberway11.classes.module.main.bean.RepairBean;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.MyRepairPresenter;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IMyRepairPresenter;
import com.cn.zendalio.cyberway11.classes.module.main.view.SelectTagView;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_my_repair)
public class MyRepairActivity extends BaseActivity implements IMyRepairView {
    @Id(R.id.id_title)
    private TextView id_title;
    @Id(R.id.select_tag_view)
    private SelectTagView select_tag_view;
    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;
    /**
     * Created in initPresenterComple; initView, onResume and tab changes all send their requests
     * through it.
     */
    IMyRepairPresenter iMyRepairPresenter;
    private List<String> tab_str_list;
    private List<RepairBean> data_list;
    @Id(R.id.no_data)
    private TextView no_data;
    @Id(R.id.content)
    private LinearLayout content;
    @Click
    @Id(R.id.id_over)
    private TextView id_over;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;


    /**
     * Index of the selected tab, 0 for the first label and 1 for the second; kept so onResume
     * requests the same tab again.
     */
    private int tab = 0;
    /**
     * On a tab change the old rows and the empty-state text are cleared at once, so the previous
     * tab's items don't stay visible while the new request runs.
     */
    private SelectTagView.OnTabSelectListener onTabSelectListener = new SelectTagView.OnTabSelectListener() {
        @Override
        public void onTabSelect(int position) {
            tab = position;
            data_list.clear();
            no_data.setVisibility(View.GONE);
            content.removeAllViews();
            iMyRepairPresenter.getRepairList(position, 1);
        }
    };

    @Override
    public void initView() {
        id_title.setText("我的报修");
        id_over.setVisibility(View.VISIBLE);
        id_over.setText("新增");
        // Must run after initPresenterComple has assigned iMyRepairPresenter.
        iMyRepairPresenter.initXrfreshView(xrefresh);
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the current tab whenever the screen returns to the foreground, so records added
        // or changed on other screens appear.
        iMyRepairPresenter.getRepairList(tab, 1);
    }

    @Override
    public void initPresenterComple() {
        iMyRepairPresenter = new MyRepairPresenter(this);
    }

    @Override
    public void showErroeMsg(String err) {
        ToastUtil.show(this, err);
    }

    public void initData() {
        // The optional "state" extra picks the initial tab; without extras it stays 0, the first
        // tab.
        Bundle bundle = getIntent().getExtras();
        int state = 0;
        if (bundle != null) {
            state = bundle.getInt("state");
        }
        tab_str_list = new ArrayList<String>() {{
            add("未处理");
            add("已处理");
        }};
        data_list = new ArrayList<>();
        select_tag_view.setOnTabSelectListener(onTabSelectListener);
        // Two tabs to match the two labels in tab_str_list.
        select_tag_view.setTabNumShow(2);
        select_tag_view.initView(tab_str_list);
        select_tag_view.setShowTab(state);
    }

    @Override
    public void updateData(List<RepairBean> data) {
        // Replaces rather than appends: a null or empty result leaves data_list empty, which
        // initData turns into the no-data view.
        data_list.clear();
        if (data != null && data.size() > 0) {
            data_list.addAll(data);
        }
        initData(data_list);
    }

    @Override
    public void loadMoreData(List<RepairBean> data) {
        // Appends the next batch, then rebuilds all rows from the combined list.
        data_list.addAll(data);
        initData(data_list);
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
            case R.id.id_over://新增报修
                getToActivity(AddRepairActivity.class, null);
                break;
            default:
                break;
        }
    }

    /**
     * A null or empty list shows no_data and hides the content container; otherwise the reverse.
     */
    private void initNodata(List<RepairBean> list) {
        if (list != null && list.size() > 0) {
            no_data.setVisibility(View.GONE);
            content.setVisibility(View.VISIBLE);
        } else {
            no_data.setVisibility(View.VISIBLE);
            content.setVisibility(View.GONE);
        }
    }

    /*
   * 初始化列表布局
    */
    private void initData(List<RepairBean> beanList) {
        // Rebuilds from scratch: each call removes all rows and inflates one per bean, so the work
        // grows with the whole list, not just the new batch.
        content.removeAllViews();
        initNodata(beanList);
        for (int i = 0; i < beanList.size(); i++) {
            final View view = LayoutInflater.from(this).inflate(R.layout.activity_work_order_item, null);
            TextView tittle = view.findViewById(R.id.tittle);
            TextView time = view.findViewById(R.id.time);
            TextView problem = (TextView) view.findViewById(R.id.problem);
            TextView status = view.findViewById(R.id.status);
            // This local TextView shadows the container field named content, so the row is added
            // through this.content below.
            TextView content = view.findViewById(R.id.content);
            TextView address = view.findViewById(R.id.address);

            final RepairBean bean = beanList.get(i);
            tittle.setText(bean.getFormType());
            // Report time is shown as a relative duration from DateUtils, not the raw value.
            time.setText(DateUtils.getHowLongTime(bean.getReportTime()));
            status.setText(bean.getEmergencyLevel());
            // Only the level text "普通" gets the bg_yiban background; any other level gets the
            // status drawable.
            if (bean.getEmergencyLevel().equals("普通")) {
                status.setBackgroundResource(R.drawable.bg_yiban);
            } else {
                status.setBackgroundResource(R.drawable.status);
            }
            if (bean.getMaintainItem() == null) {
                problem.setVisibility(View.GONE);
            } else {
                problem.setVisibility(View.VISIBLE);
                problem.setText(bean.getMaintainItem());
            }
            content.setText(bean.getContentText());
            address.setText(bean.getAddress());
            //详情
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    // MyRepairDetailActivity reads this "formId" extra to load the full record.
                    bundle.putString("formId", bean.getId());
                    getToActivity(MyRepairDetailActivity.class, bundle);
                }
            });
            this.content.addView(view);
        }
    }
}
