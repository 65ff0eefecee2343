/*
 * Device inspection screen: initView sets the title, gives the pull-to-refresh view to the
 * presenter, then builds a two-tab bar and an empty list. tab_str_list holds the labels for
 * pending and completed. tab_state_list holds "-1" and "0" in the same order, so a tab position
 * indexes both lists. The starting tab comes from the int extra "state" in the launching intent
 * and falls back to 0.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IDeviceCheckView;
import com.cn.zendalio.cyberway11.classes.module.main.adapter.DeviceCheckAdapter;
import com.cn.zendalio.cyberway11.classes.module.main.bean.DeviceCheckBean;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.DeviceCheckPresenter;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IDeviceCheckPresenter;
import com.cn.zendalio.cyberway11.classes.module.main.view.SelectTagView;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;

import java.util.ArrayList;
import java.util.List;

//设备巡检
@Head(R.layout.activity_head)
@Layout(R.layout.activity_head_list)
public class DeviceCheckActivity extends BaseActivity implements IDeviceCheckView {

    @Id(R.id.lvw_list)
    private ListView lvw_list;
    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;
    @Id(R.id.select_tag_view)
    private SelectTagView select_tag_view;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;
    @Id(R.id.id_title)
    private TextView id_title;

    /**
     * Backing list handed to the adapter; it starts empty.
     */
    private List<DeviceCheckBean> data_list;
    private DeviceCheckAdapter adapter;

    private List<String> tab_state_list, tab_str_list;

    /**
     * Assigned in initPresenterComple, which has to run before initView calls initXrfreshView on
     * it.
     */
    IDeviceCheckPresenter iDeviceCheckPresenter;

    @Override
    public void initView() {
        id_title.setText("设备巡检");
        iDeviceCheckPresenter.initXrfreshView(xrefresh);
        initData();
    }

    @Override
    public void initPresenterComple() {
        iDeviceCheckPresenter = new DeviceCheckPresenter(this);
    }

    @Override
    public void onClick(View view) {
        // Only the title bar's menu image is handled; it finishes the activity.
        switch (view.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
        }
    }

    /**
     * getInt returns 0 when the key is absent, so both a missing bundle and a bundle without
     * "state" land on the first tab.
     */
    private void initData() {
        Bundle bundle = getIntent().getExtras();
        int state = 0;
        if (bundle != null) {
            state = bundle.getInt("state");
        }

        // Kept in the same order as tab_str_list below, so a position from the tab bar picks the
        // matching value.
        tab_state_list = new ArrayList<String>() {
            {
                add("-1");
                add("0");
            }
        };

        tab_str_list = new ArrayList<String>() {
            {
                add("待处理");
                add("已完成");
            }
        };

        data_list = new ArrayList<>();
        adapter = new DeviceCheckAdapter(this, data_list);
        lvw_list.setAdapter(adapter);

        lvw_list.setOnItemClickListener(lvw_list_onItemClick);

        select_tag_view.setOnTabSelectListener(onTabSelectListener);
        // The tab count passed is 2, the size of tab_str_list; setShowTab then selects the tab at
        // state, so state is expected to be 0 or 1.
        select_tag_view.setTabNumShow(2);
        select_tag_view.initView(tab_str_list);
        select_tag_view.setShowTab(state);
    }

    private SelectTagView.OnTabSelectListener onTabSelectListener = new SelectTagView.OnTabSelectListener() {

        @Override
        public void onTabSelect(int position) {
            // Maps the chosen tab position to its state value; e.g. position 1 gives "0".
            String state_str = tab_state_list.get(position);
        }
    };

    private AdapterView.OnItemClickListener lvw_list_onItemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        }
    };
}
