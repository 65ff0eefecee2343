/*
 * Shows the user's work orders split into four tabs, each backed by a new MyWorkFragement whose
 * "status" argument selects which orders it lists. The tab labels and status values are parallel
 * lists, so a tab position picks the status at the same index. The "state" extra chooses the tab
 * shown and the fragment loaded first. Selecting a tab later swaps in a new fragment in the lv
 * container.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IMyWorkOrderView;
import com.cn.zendalio.cyberway11.classes.module.main.bean.WorkOrderBean;
import com.cn.zendalio.cyberway11.classes.module.main.fragement.MyWorkFragement;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.MyWorkOrderPresenter;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IMyWordOrderPresenter;
import com.cn.zendalio.cyberway11.classes.module.main.view.SelectTagView;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;

import java.util.ArrayList;
import java.util.List;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_my_work_order)
public class MyWorkOrderActivity extends BaseActivity implements IMyWorkOrderView {
    @Id(R.id.id_title)
    private TextView id_title;
    @Id(R.id.id_title_menu)
    @Click
    private ImageView id_title_menu;
    @Id(R.id.content)
    private LinearLayout content;
    @Id(R.id.select_tag_view)
    private SelectTagView select_tag_view;
    @Id(R.id.lv)
    private LinearLayout lv;
    private List<WorkOrderBean> data_list;
    IMyWordOrderPresenter iMyWordOrderPresenter;
    /**
     * Status values sent to the fragment, by tab position: "" for all, then "0", "1", "2". This
     * list must stay in step with tab_string_list.
     */
    private List<String> tab_state_list;//状态id
    private List<String> tab_string_list;//导航栏展示所用的字符串
    /**
     * Index 0 to 3 into both lists, taken from the "state" extra; Bundle.getInt gives 0 when the
     * key is missing.
     */
    public int jumpStatePosition = 0;//导航栏当前状态位置

    @Override
    public void initView() {
        id_title.setText("我的工单");
        initData();
    }

    private void initData() {
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            this.jumpStatePosition = bundle.getInt("state");
        }
        tab_state_list = new ArrayList<String>() {
            {
                add("");
                add("0");
                add("1");
                add("2");
            }
        };
        tab_string_list = new ArrayList<String>() {
            {
                add("全部");
                add("待处理");
                add("已挂单");
                add("已完成");
            }
        };
        data_list = new ArrayList<>();
        select_tag_view.setOnTabSelectListener(onTabSelectListener);
        select_tag_view.initView(tab_string_list);
        select_tag_view.setShowTab(jumpStatePosition);
        // Loads the fragment for the start tab directly, without going through the tab listener.
        initFragementView();
    }

    @Override
    public void initPresenterComple() {
        iMyWordOrderPresenter = new MyWorkOrderPresenter(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.id_title_menu:
                this.finish();
                break;
        }
    }

    private SelectTagView.OnTabSelectListener onTabSelectListener = new SelectTagView.OnTabSelectListener() {
        @Override
        public void onTabSelect(int position) {
            // The position indexes the status list, e.g. tab 2 gives "1". A position past 3 throws
            // IndexOutOfBoundsException.
            String tab_string_id = tab_state_list.get(position);
            addFragement(tab_string_id);
        }
    };

    public void initFragementView() {
        // Values outside 0 to 3 match no branch, so no fragment is loaded until a tab is picked.
        if (jumpStatePosition == 0) {
            addFragement(tab_state_list.get(0));
        } else if (jumpStatePosition == 1) {
            addFragement(tab_state_list.get(1));
        } else if (jumpStatePosition == 2) {
            addFragement(tab_state_list.get(2));
        }else if (jumpStatePosition == 3) {
            addFragement(tab_state_list.get(3));
        }
    }

    public void addFragement(String state) {
        // Clears lv first, then replaces whatever fragment sits in it, so only one status list
        // shows at a time. commit() applies the replacement asynchronously.
        lv.removeAllViews();
        MyWorkFragement fragement = new MyWorkFragement();
        Bundle bundle = new Bundle();
        bundle.putString("status", state);
        fragement.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.lv, fragement).commit();
    }
}
