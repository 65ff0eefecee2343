/*
 * Shows the third and deepest level of the repair-item picker: the children of the item tapped in
 * RepairItemListActivity. It reuses IRepairItemListView and RepairItemListPresenter, so it loads
 * the same way as the second level. Intent extras give the parent id, title, type, itemId and
 * formType, and initRepairItem draws the presenter's answer. Each row acts as a final choice
 * whatever its parent flag, and each label shows the item's repair kind. back() finishes all three
 * picker levels after the optional refresh broadcast.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.application.MApplication;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.genneral.utils.SharedPrefrenceUtil;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IRepairItemListView;
import com.cn.zendalio.cyberway11.classes.module.main.bean.RepairItem;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.RepairItemListPresenter;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IRepairItemListPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.manager.ActivityTask;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.google.gson.Gson;

import java.util.List;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_repair_item)
public class RepairItemThirdActivity extends BaseActivity implements IRepairItemListView {

    @Id(R.id.id_head_bg)
    private LinearLayout   id_head_bg;
    @Id(R.id.id_title_menu)
    @Click
    private ImageView ivw_left;
    @Id(R.id.id_title)
    private TextView tvw_title;
    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;
    @Id(R.id.ll_repair_item)
    private LinearLayout ll_repair_item;

    IRepairItemListPresenter iRepairItemListPresenter;

    /**
     * These defaults apply only when the intent has no extras at all; a bundle missing a key still
     * yields null.
     */
    String id="";
    String tittle="";
    String type;
    String itemId;
    String formType;

    @Override
    public void initView() {
        id_head_bg.setBackgroundResource(R.color.main_bg);
        // Relies on iRepairItemListPresenter having been assigned in initPresenterComple before
        // this runs.
        iRepairItemListPresenter.initXrfreshView(xrefresh);
    }

    @Override
    public void initPresenterComple() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            type = bundle.getString("type");    //父类的 维修的类型-------入户/公区
            itemId = bundle.getString("itemId");
            id = bundle.getString("id");
            tittle = bundle.getString("tittle");
            formType = bundle.getString("formType");
        }
        tvw_title.setText(tittle);
        tvw_title.setTextColor(Color.parseColor("#FFFFFF"));
        iRepairItemListPresenter = new RepairItemListPresenter(this);
        // Asks for the children of the id chosen on the second level, using the inherited type and
        // formType.
        iRepairItemListPresenter.getRepairItemList(id,type,formType);
    }

    @Override
    public void initRepairItem(final List<RepairItem> repairItem) {
        LayoutInflater inflater = LayoutInflater.from(this);
        // Each result replaces all rows, and an empty list leaves the screen blank.
        ll_repair_item.removeAllViews();
        for (int i = 0; i < repairItem.size(); i++) {
            View view = inflater.inflate(R.layout.repair_item_list, null);
            TextView name = (TextView) view.findViewById(R.id.tv_name);
            ImageView more = (ImageView) view.findViewById(R.id.more);
            final RepairItem bean = repairItem.get(i);
            // The arrow still follows isParent, but the click handler below never opens a further
            // level.
            if (bean.isParent()) {
                more.setVisibility(View.VISIBLE);
            } else {
                more.setVisibility(View.GONE);
            }
            // The label adds the repair kind: formType 0 appends the home-repair text and 1 the
            // public-area text, so name "Faucet" with formType 1 becomes "Faucet  公区维修". Any other
            // value never sets the text, and the row keeps the layout's default text.
            if (bean.getFormType() == 0) { //维修的类型
                name.setText(bean.getName() + "  " + "入户维修");
            }else if (1 == bean.getFormType()){
                name.setText(bean.getName() + "  " + "公区维修");
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With type "0" the choice goes to the presenter with the order itemId; a null
                    // or other type saves the item's JSON under sp_maintainId and closes all
                    // levels through back().
                    if ("0".equals(type)){
                        iRepairItemListPresenter.addMaintainItem(itemId, bean.getId());
                    }else {
                        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "sp_maintainId", new Gson().toJson(bean));
                        back();
                    }
                }
            });
            ll_repair_item.addView(view);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_title_menu:
                // Closes only this level, with no refresh broadcast.
                finish();
                break;
        }
    }

    @Override
    public void showMessage(String err) {
        ToastUtil.show(RepairItemThirdActivity.this,err);
    }

    @Override
    public void onRequestStart(boolean isShowDialog) {
        if(isShowDialog){
            // The dialog appears only when requested, and onRequestEnd cancels it unconditionally.
            AlertDialogUtil.showProgressDlg(RepairItemThirdActivity.this, R.drawable.frame_loading, true, "请稍后...", true);
        }
    }

    @Override
    public void onRequestEnd() {
       AlertDialogUtil.cancelDlg(RepairItemThirdActivity.this);
    }

    @Override
    public void back() {
        // The refresh broadcast is sent only on the home-repair path and before any level is
        // finished.
        if ("0".equals(type)){
            sendRefreshBroadCastReceiver();
        }
        // All three picker classes are finished here, so a choice at this depth dismisses the
        // whole picker.
        ActivityTask.getInstance().finishActivity(RepairItemActivity.class);
        ActivityTask.getInstance().finishActivity(RepairItemListActivity.class);
        ActivityTask.getInstance().finishActivity(RepairItemThirdActivity.class);
    }
    
    /**
     *  入户维修发送广播通知 修改工种 详情界面更新数据
     * */
    @Override
    public void sendRefreshBroadCastReceiver(){
        // Uses the same action as the shallower levels, so one receiver handles a choice made at
        // any depth.
        Intent intent = new Intent();
        intent.setAction("refresh_workerDetail");
        sendBroadcast(intent);// 发广播
    }
}
