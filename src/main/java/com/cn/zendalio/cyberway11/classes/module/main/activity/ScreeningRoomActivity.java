/*
 * Lets the user pick a project, a building, a room and a month, then opens PayPropertyActivity
 * with those choices. Every click goes to the presenter through onClick, and the getLd and
 * getRoomNo callbacks ask the presenter for the building or room list. Those lists come back
 * through fillLdList and fillRoomNoList, and each one builds and shows a fresh wheel picker. The
 * shared ids form a chain: cid must be set before getLd, and ldIdString before getRoomNo. Picking
 * a parent clears the texts below it, so a building from an earlier project cannot stay on screen.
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
import com.cn.zendalio.cyberway11.classes.genneral.utils.TimeSelectUtils;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IScreeningRoomView;
import com.cn.zendalio.cyberway11.classes.module.main.bean.CommunityBean;
import com.cn.zendalio.cyberway11.classes.module.main.bean.LdBean;
import com.cn.zendalio.cyberway11.classes.module.main.bean.RoomBean;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.ScreeningRoomPresenter;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IScreeningRoomPresenter;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.model.UserInfoBean;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 房间筛选
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_screening_room)
public class ScreeningRoomActivity extends BaseActivity implements IScreeningRoomView {
    @Id(R.id.id_title)
    private TextView id_title;
    @Id(R.id.rl_room_no)
    private RelativeLayout rl_room_no;
    @Id(R.id.rl_month)
    @Click
    private RelativeLayout rl_month;
    @Id(R.id.tv_month)
    @Click
    private TextView tv_month;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;//返回图标
    @Click //项目
    @Id(R.id.pro_edt)
    TextView pro_edt;
    @Click //楼栋
    @Id(R.id.ld_edt)
    TextView ld_edt;
    @Click //房间号
    @Id(R.id.room_no_edt)
    TextView room_no_edt;
    /**
     * Compared in onActivityResult, so results that arrive with any other request code are
     * ignored.
     */
    public int requestCommunityCode = 1;
    /**
     * Id of the chosen project. It is set by the project picker or by onActivityResult, and while
     * it is empty getLd only shows a toast.
     */
    private String cid = "";
    private String ldIdString = "";//楼栋id
    private String communityId = "";///小区id
    private String roomIdString = "";//房间id
    @Id(R.id.bt_submit)
    @Click
    private Button bt_submit;
    private IScreeningRoomPresenter iScreeningRoomPresenter;
    /**
     * Replaced by the user's community list in switchCommunity. options4Items then refers to the
     * same list object.
     */
    private List<UserInfoBean.Community> communities = new ArrayList<>();
    private OptionsPickerView pvOptions;  //小区
    private OptionsPickerView pvOptions2;  //楼栋
    private OptionsPickerView pvOptions3;  //房间

    //选项2//选项3//选项4
    private List<LdBean> options2Items = new ArrayList<>();
    private List<RoomBean> options3Items = new ArrayList<>();
    private List<UserInfoBean.Community> options4Items = new ArrayList<>();

    @Override
    public void initPresenterComple() {
        // When no community info is stored, communityId stays the empty string.
        CommunityBean commnunityBean = loadCommunityInfo();
        if (commnunityBean != null) {
            communityId = commnunityBean.getId();
        }
        // Created last, so the presenter exists before any click can reach onClick.
        iScreeningRoomPresenter = new ScreeningRoomPresenter(this, ScreeningRoomActivity.this);
    }

    @Override
    public void initView() {
        id_title.setText("房间筛选");
    }

    //绑定楼栋号返回数据加载
    @Override
    public void fillLdList(List<LdBean> userLdList) {
        // The field is replaced by the incoming list, and a new picker is built on every call, so
        // the wheel always shows the latest response.
        options2Items = userLdList;
        //选项2
        initOptionPicker2();
    }

    //绑定房间号返回数据加载
    @Override
    public void fillRoomNoList(List<RoomBean> roomBeanList) {
        this.options3Items = roomBeanList;
        //选项3
        initOptionPicker3();
    }

    /**
     * 小区选择器
     */
    private void initOptionPicker4() {
        // The listener reads options4Items when a choice is made, and only the first-level index
        // options1 is used, because setPicker gets a single list.
        pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                String tx = options4Items.get(options1).getPickerViewText();
                //返回的分别是三个级别的选中位置
                pro_edt.setText(tx);
                // Resetting ldIdString and clearing the building and room texts makes the user
                // pick a building again under the new project.
                cid = options4Items.get(options1).getId();
                ldIdString = "";
                room_no_edt.setText("");
                ld_edt.setText("");

            }
        })
                .setTitleText("请选择项目")
                .setDividerType(WheelView.DividerType.FILL)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(22)
                .setSelectOptions(0, 1, 2)
                .setCyclic(false, false, false)
                .build();

        pvOptions.setPicker(options4Items);
        pvOptions.show();
    }


    /**
     * 选项2楼栋
     */
    private void initOptionPicker2() {
        pvOptions2 = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = options2Items.get(options1).getPickerViewText();
                // Choosing a building clears the room text and records the building id that
                // getRoomNo sends to the presenter.
                ld_edt.setText(tx);
                room_no_edt.setText("");
                ldIdString = options2Items.get(options1).getId();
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

    /**
     * 选项3房间
     */
    private void initOptionPicker3() {
        pvOptions3 = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = options3Items.get(options1).getPickerViewText();
                room_no_edt.setText(tx);
                // result() sends this id as "houseId", while the room text is what it checks for
                // emptiness.
                roomIdString = options3Items.get(options1).getId();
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
        ToastUtil.show(this, mession);
    }

    @Override
    public void chooseTime() {
        TimeSelectUtils timeSelectUtils = TimeSelectUtils.newInstance();
        // The picker writes the chosen month straight into tv_month, and result() reads that text
        // back.
        timeSelectUtils.showCustomMonthPicker(this, tv_month);
    }

    @Override
    public void onRequestStart(boolean isShowDialog) {
        // The progress dialog is shown only on request, but onRequestEnd always cancels it.
        if (isShowDialog) {
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
        }
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    /**
     * 点击楼栋号
     */
    @Override
    public void getLd() {
        // A building can only be looked up once a project id is known.
        if (StringUtil.isEmpty(cid)) {
            ToastUtil.show(ScreeningRoomActivity.this, "请选择小区");
        } else {
            iScreeningRoomPresenter.getLd(cid);
        }
    }

    /**
     * 获取房间号
     */
    @Override
    public void getRoomNo() {
        // A room can only be looked up once a building has been picked, which sets ldIdString.
        if (StringUtil.isEmpty(ldIdString)) {
            ToastUtil.show(ScreeningRoomActivity.this, "请选择楼栋编号");
        } else {
            iScreeningRoomPresenter.getRoomNo(ldIdString);
        }
    }

    /**
     * 项目切换
     */
    @Override
    public void switchCommunity() {
        // The communities list is replaced only when the user info and its community list are both
        // non-null. Otherwise the previous list is kept, which starts out empty, and the picker
        // then has no entries.
        UserInfoBean bean = loadUserInfo();

        getCommunity();

        if (bean != null) {
            if (bean.getCommunitys() != null) {
                this.communities = bean.getCommunitys();
            }
        }
        this.options4Items = communities;
        //选项4
        initOptionPicker4();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == requestCommunityCode) {
            if (resultCode == RESULT_OK) {
                // Applies the same reset as the project picker: it takes the name and id of the
                // returned community and clears the building text, the room text and ldIdString.
                CommunityBean communityBean = (CommunityBean) data.getExtras().getSerializable("communityBean");
                pro_edt.setText(communityBean.getName());
                room_no_edt.setText("");
                ld_edt.setText("");
                cid = communityBean.getId();
                ldIdString = "";

            }
        }


    }


    /**
     * 返回
     */
    @Override
    public void back() {
        finish();
    }

    @Override
    public void result() {

        String projectName = pro_edt.getText().toString();
        String storiedBuilding = ld_edt.getText().toString();
        String houseId = room_no_edt.getText().toString();
        String month = tv_month.getText().toString();

        // Checks the displayed texts in order (project, then building, then room) and shows the
        // message for the first empty one. The month is not checked.
        if (StringUtil.isEmpty(projectName)) {
            showMessage("请选择项目");
        } else if (StringUtil.isEmpty(storiedBuilding)) {
            showMessage("请选择楼栋");
        } else if (StringUtil.isEmpty(houseId)) {
            showMessage("请选择房间");
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("projectName", projectName);
            bundle.putString("storiedBuilding", storiedBuilding);
            // Under the key "houseId" it stores the selected room id, not the displayed room text
            // held in the local houseId.
            bundle.putString("houseId", roomIdString);
            bundle.putString("month", month);
            getToActivity(PayPropertyActivity.class, bundle);
        }

    }

    @Override
    public void onClick(View view) {
        // Every @Click view ends up here, and the choice of action is left to the presenter.
        iScreeningRoomPresenter.onClick(view);
    }

}
