/*
 * Shows an inspection task screen with three tabs, each loading an XjFragement into the lv
 * container with a status number and the task id as arguments. initData reads the "id" extra
 * before it builds the tab lists, so every fragment created afterwards carries it. Tab positions
 * map to statuses through tab_state_list, and jumpStatePosition picks the first fragment. fillData
 * fills the device and principal fields and wires a dial button that appears only when a phone
 * number exists.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.genneral.utils.CallPhoneManage;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.main.bean.WorkOrderBean;
import com.cn.zendalio.cyberway11.classes.module.main.view.SelectTagView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.DeviceXjDetail;
import com.cn.zendalio.cyberway11.classes.module.work.fragment.XjFragement;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;

import java.util.ArrayList;
import java.util.List;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_device_xj)
public class DeviceXjActivity extends BaseActivity{

    @Id(R.id.id_title)
    private TextView id_title;

    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;

    @Id(R.id.content)
    private LinearLayout content;

    @Id(R.id.lv)
    private LinearLayout lv;

    @Id(R.id.select_tag_view)
    private SelectTagView select_tag_view;

    @Id(R.id.xj_iv)
    ImageView xj_iv;
    @Id(R.id.xj_name)
    TextView xj_name;
    @Id(R.id.device_no)
    TextView device_no;
    @Id(R.id.install_position)
    TextView install_position;
    @Id(R.id.personName)
    TextView personName;
    @Id(R.id.iv)
    ImageView phone_iv;

    /**
     * The starting tab index, used both to highlight the tab and to choose the first fragment.
     */
    public int jumpStatePosition = 0;
    /**
     * Empty by default; Bundle.getString returns null when the extra is absent, and that value is
     * then passed on to fragments.
     */
    String id="";
    private List<WorkOrderBean> data_list;
    /**
     * Index-aligned with tab_string_list: tab position 0, 1, 2 maps to status 0, 1, 2.
     */
    private List<Integer> tab_state_list;
    private List<String> tab_string_list;

    @Override
    public void initView() {
        id_title.setText("巡检任务");

        initData();
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            id = bundle.getString("id");
        }
        tab_state_list=new ArrayList<Integer>() {
            {
                add(0);
                add(1);
                add(2);
            }
        };

        tab_string_list=new ArrayList<String>() {
            {
                add("任务内容");
                add("工作事项");
                add("巡检记录");
            }
        };


        data_list =new ArrayList<>();

        // The listener is registered before the tabs are built, and the first fragment is then
        // loaded directly by initFragementView.
        select_tag_view.setOnTabSelectListener(onTabSelectListener);
        select_tag_view.initView(tab_string_list);
        //设置选中
        select_tag_view.setShowTab(jumpStatePosition);

        initFragementView();
    }
    @Override
    public void initPresenterComple() {

    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;

        }
    }
    /**
     * 加载fragement
     */
    public void initFragementView(){
        // jumpStatePosition picks which status is loaded first; a value outside 0 to 3 loads
        // nothing.
        if(jumpStatePosition==0){
            addFragement(tab_state_list.get(0));
        }else if(jumpStatePosition==1){
            addFragement(tab_state_list.get(1));
        }else if(jumpStatePosition==2){
            addFragement(tab_state_list.get(2));
        }else if(jumpStatePosition==3){
            addFragement(tab_state_list.get(3));
        }
    }

    /**
     * 添加fragement
     */
    public void addFragement(int stateId){
        // Clears any views left in the container before the fragment replacement.
        lv.removeAllViews();

        XjFragement xjFragement = new XjFragement();
        Bundle bundle = new Bundle();
        bundle.putInt("status", stateId);
        bundle.putString("id",id);
        xjFragement.setArguments(bundle);
        // The tag includes the status, so status 2 is tagged "fragment_2". commitAllowingStateLoss
        // lets the swap go through even after the activity state has been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.lv,xjFragement, "fragment_" + stateId).commitAllowingStateLoss();
    }

    private SelectTagView.OnTabSelectListener onTabSelectListener=new SelectTagView.OnTabSelectListener() {
        @Override
        public void onTabSelect(int position) {
            // Converts the tapped tab position to its status before swapping fragments.
            int state = tab_state_list.get(position);
            addFragement(state);
        }
    };

    public void fillData(final DeviceXjDetail deviceXjDetail){
        xj_name.setText(deviceXjDetail.getEquipmentName());
        device_no.setText(deviceXjDetail.getEquipmentCode());
        install_position.setText(deviceXjDetail.getInstallPositionName());
        personName.setText(deviceXjDetail.getPrincipalfullName());
        // The dial icon is visible only for a non-empty principal phone, and the click handler
        // checks the number again before calling CallPhoneManage.
        if(!StringUtil.isEmpty(deviceXjDetail.getPrincipalTel())){
            phone_iv.setVisibility(View.VISIBLE);
        }else {
            phone_iv.setVisibility(View.GONE);
        }

        phone_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String userTel = deviceXjDetail.getPrincipalTel();
                if (!StringUtil.isEmpty(userTel)) {
                    CallPhoneManage.getInstance().requestSinglePression(DeviceXjActivity.this,userTel);
                }
            }
        });

    }
}
