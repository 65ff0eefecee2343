/*
 * Lets the user build a repair address step by step, first the community, then the building, then
 * the room, and returns the chosen texts and ids to the calling screen. Each level's id gates the
 * next: cid allows the building list, ldIdString allows the room list, and picking a room asks the
 * presenter for that room's company. The presenter fetches the lists and calls back into
 * fillLdList, fillRoomNoList and fillCompanyData, which open wheel pickers or fill the company
 * field. Choosing a new upper level clears the ids and texts below it, so a building or room from
 * an earlier choice is not returned with the new one.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.lib.WheelView;
import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IRepairaddressView;
import com.cn.zendalio.cyberway11.classes.module.main.bean.CommunityBean;
import com.cn.zendalio.cyberway11.classes.module.main.bean.CompanyBean;
import com.cn.zendalio.cyberway11.classes.module.main.bean.LdBean;
import com.cn.zendalio.cyberway11.classes.module.main.bean.RoomBean;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.RepairAddressPresenter;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IRepairAddressPresenter;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.model.UserInfoBean;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_repair_address)
public class RepairAddressActivity extends BaseActivity implements IRepairaddressView{

    @Id(R.id.id_title)
    private TextView id_title;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;

    @Click
    @Id(R.id.pro_edt)
    TextView pro_edt;
    @Click
    @Id(R.id.ld_edt)
    TextView ld_edt;
    @Click
    @Id(R.id.room_no_edt)
    TextView room_no_edt;

    @Click
    @Id(R.id.bt_submit)
    private Button bt_submit;

    @Id(R.id.rl_room_no)
    private RelativeLayout rl_room_no;
    @Id(R.id.rl_company)
    private RelativeLayout rl_company;
    @Click
    @Id(R.id.tv_company)
    private TextView tv_company;
    private String type,companyId;

    /**
     * Request code matched in onActivityResult for a community chosen on another screen.
     */
    public int requestCommunityCode = 1;

    /**
     * Community id sent to getLd and returned as "communityId"; it is set from the extras, from
     * the community picker or from onActivityResult.
     */
    private String cid="";//小区id
    private String ldIdString="";//楼栋id
    /**
     * Filled from the stored community in initPresenterComple and kept apart from cid, which is
     * the id the lookups use.
     */
    String communityId = "";
    private String roomIdString="";
    private String ownerName = "";

    /**
     * The selection listeners index these lists by options1, so each must still hold the list that
     * was shown when the pick is made.
     */
    private List<LdBean> options2Items = new ArrayList<>();
    private List<RoomBean> options3Items = new ArrayList<>();
    private List<UserInfoBean.Community> options4Items = new ArrayList<>();

    OptionsPickerView pvOptions2;
    OptionsPickerView pvOptions3;
    private OptionsPickerView pvOptions4;
    private List<UserInfoBean.Community> communities = new ArrayList<>();
    IRepairAddressPresenter iRepairAddressPresenter;

    @Override
    public void initView() {
        id_title.setText("报修地址");

        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            String pro = bundle.getString("pro_edt");
            String ld = bundle.getString("ld_edt");
            String room = bundle.getString("room_edt");
            // A missing extra leaves these fields null rather than at their empty-string defaults.
            cid = bundle.getString("communityId");
            roomIdString = bundle.getString("roomId");
            type = bundle.getString("type");
            ownerName = bundle.getString("ownerName");
            pro_edt.setText(pro);
            ld_edt.setText(ld);
            room_no_edt.setText(room);
            tv_company.setText(ownerName);
            // The room and company rows are made visible only for type "0"; otherwise they keep
            // the visibility set by the layout.
            if("0".equals(type)){
                rl_room_no.setVisibility(View.VISIBLE);
                rl_company.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void initPresenterComple() {
        // 加载小区信息
        CommunityBean commnunityBean = loadCommunityInfo();
        if (commnunityBean != null) {
            communityId = commnunityBean.getId();
        }
        // The presenter exists only after this runs, so onClick, getLd, getRoomNo and the room
        // selection all rely on it having been called.
        iRepairAddressPresenter = new RepairAddressPresenter(this);
    }

    @Override
    public void fillLdList(List<LdBean> userLdList) {
        // The list reference is replaced rather than copied, and a new picker is built and shown
        // each time a list arrives.
        options2Items = userLdList;
        initOptionPicker2();
    }
    @Override
    public void fillRoomNoList(List<RoomBean> roomBeanList) {
        options3Items = roomBeanList;
        initOptionPicker3();
    }

    //初始化楼栋选择器
    private void initOptionPicker2(){
        pvOptions2 = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Only the first wheel is used; options1 is the index of the chosen building in
                // options2Items.
                String tx = options2Items.get(options1).getPickerViewText();
                ld_edt.setText(tx);
                ldIdString = options2Items.get(options1).getId();
                // A new building makes the old room invalid, so the room text and id are cleared.
                room_no_edt.setText("");
                roomIdString = "";

            }
        })
                .setTitleText("请选择楼栋号")
                .setDividerType(WheelView.DividerType.FILL)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(22)
                .setSelectOptions(0, 1, 2)
                .setCyclic(false, false, false)
                .build();

        pvOptions2.setPicker(options2Items);
        pvOptions2.show();
    }
    private void initOptionPicker3(){
        pvOptions3 = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String tx = options3Items.get(options1).getPickerViewText();
                room_no_edt.setText(tx);
                roomIdString = options3Items.get(options1).getId();
                // Picking a room at once requests its company, which arrives later through
                // fillCompanyData and fills tv_company and companyId.
                iRepairAddressPresenter.getCompanyNo(roomIdString);
            }
        })
                .setTitleText("请选择房间号")
                .setDividerType(WheelView.DividerType.FILL)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(22)
                .setSelectOptions(0, 1, 2)
                .setCyclic(false, false, false)
                .build();

        pvOptions3.setPicker(options3Items);
        pvOptions3.show();
    }
    @Override
    public void showMessage(String mession) {
        ToastUtil.show(this,mession);
    }

    @Override
    public void fillCompanyData(CompanyBean companyBean) {
        tv_company.setText(companyBean.getName());
        companyId = companyBean.getId();
    }

    @Override
    public void getLd() {
        // The building list is requested only once a community id is set; otherwise the user is
        // asked to choose a community.
        if(StringUtil.isEmpty(cid)){
            ToastUtil.show(this,"请选择小区");
        }else {
            iRepairAddressPresenter.getLd(cid);
        }
    }

    @Override
    public void getRoomNo() {
        // The room list is likewise requested only after a building has been picked and its id
        // stored.
        if(StringUtil.isEmpty(ldIdString)){
            ToastUtil.show(this,"请选择楼栋编号");
        }else {
            iRepairAddressPresenter.getRoomNo(ldIdString);
        }
    }

    @Override
    public void switchCommunity() {
        UserInfoBean bean = loadUserInfo();
        // 加载小区信息
        getCommunity();
        // If the stored user info has no community list, the previous communities list is kept,
        // and that list starts empty.
        if (bean != null && bean.getCommunitys()!= null) {
            communities = bean.getCommunitys();
        }
        // After this, options4Items and communities refer to the same list object.
        options4Items = communities;
        initOptionPicker4();
    }

    private void initOptionPicker4(){
        pvOptions4 = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String tx = options4Items.get(options1).getPickerViewText();
                pro_edt.setText(tx);
                cid = options4Items.get(options1).getId();
                // A new community invalidates the shown building and room, so their text and ids
                // are cleared.
                room_no_edt.setText("");
                ld_edt.setText("");
                ldIdString = "";
                roomIdString = "";
            }
        })
                .setTitleText("请选择项目")
                .setDividerType(WheelView.DividerType.FILL)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(22)
                .setSelectOptions(0, 1, 2)
                .setCyclic(false, false, false)
                .build();
        pvOptions4.setPicker(options4Items);
        pvOptions4.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == this.requestCommunityCode  && resultCode == RESULT_OK) {
            // Applies the same reset as the community picker: the new community id is kept, and
            // the building and room are cleared.
            CommunityBean communityBean = (CommunityBean) data.getExtras().getSerializable("communityBean");
            pro_edt.setText(communityBean.getName());
            cid = communityBean.getId();
            room_no_edt.setText("");
            ld_edt.setText("");
            ldIdString = "";
            roomIdString = "";
        }
    }

    @Override
    public void back() {
        finish();
    }
    @Override
    public void result() {
        Intent intent = new Intent();
        intent.putExtra("pro_edt",pro_edt.getText().toString());
        intent.putExtra("ld_edt",ld_edt.getText().toString());
        intent.putExtra("room_edt",room_no_edt.getText().toString());
        intent.putExtra("communityId",cid);
        intent.putExtra("roomId",roomIdString);
        // The trimmed company text goes back under "ownerName", the key initView reads, so the
        // screen can be reopened with the same values.
        intent.putExtra("ownerName",tv_company.getText().toString().trim());
        // The caller receives result code 100 with these extras, not RESULT_OK.
        setResult(100,intent);
        finish();
    }

    @Override
    public void onClick(View view) {
        // Every click on this screen is passed to the presenter without any handling here.
        iRepairAddressPresenter.onClick(view);
    }
}
