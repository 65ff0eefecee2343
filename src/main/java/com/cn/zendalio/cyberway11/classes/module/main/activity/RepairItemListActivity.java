/*
 * Shows the second level of the repair-item picker: the children of the item whose id and title
 * arrive from RepairItemActivity. initPresenterComple copies id, tittle, type, itemId and formType
 * from the intent, titles the screen, and asks RepairItemListPresenter for that parent's children,
 * which come back through initRepairItem. Taps follow the first level's rules. Parent rows open
 * RepairItemThirdActivity. Leaf rows either go to the presenter with itemId when type is "0", or
 * are stored in shared preferences. back() asks ActivityTask to finish both picker levels at once.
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
public class RepairItemListActivity extends BaseActivity implements IRepairItemListView{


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
     * id and tittle keep these empty defaults only when the intent has no extras at all; a bundle
     * that lacks a key still overwrites them with null, and type, itemId and formType start null.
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
            type = bundle.getString("type");
            itemId = bundle.getString("itemId");
            id = bundle.getString("id");
            tittle = bundle.getString("tittle");
            formType = bundle.getString("formType");
        }
        // The title is the parent item's name, sent under the key "tittle" by the previous level;
        // the key spelling must match what RepairItemActivity writes.
        tvw_title.setText(tittle);
        tvw_title.setTextColor(Color.parseColor("#FFFFFF"));
        iRepairItemListPresenter = new RepairItemListPresenter(this);
        // Requests the children of parent id, using the same type and formType that the first
        // level used.
        iRepairItemListPresenter.getRepairItemList(id,type,formType);
    }

    @Override
    public void initRepairItem(final List<RepairItem> repairItem) {
        LayoutInflater inflater = LayoutInflater.from(this);
        // Rows are rebuilt from scratch on each result, so a reload replaces the list rather than
        // extending it.
        ll_repair_item.removeAllViews();
        for (int i = 0; i < repairItem.size(); i++) {
            View view = inflater.inflate(R.layout.repair_item_list, null);
            TextView name = (TextView) view.findViewById(R.id.tv_name);
            ImageView more = (ImageView) view.findViewById(R.id.more);
            final RepairItem bean = repairItem.get(i);
            if (bean.isParent()) {
                more.setVisibility(View.VISIBLE);
            } else {
                more.setVisibility(View.GONE);
            }
            name.setText(bean.getName());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Going deeper repeats the first level's hand-off. The id and name of the
                    // tapped parent and formType are always passed, but type "0" and itemId only
                    // on the home-repair path, so a null type keeps the public-area path at the
                    // third level.
                    if (bean.isParent()) {
                        Bundle bundle = new Bundle();
                        bundle.putString("id", bean.getId());
                        bundle.putString("tittle", bean.getName());
                        bundle.putString("formType", formType);
                        if ("0".equals(type)){
                            bundle.putString("type", "0");
                            bundle.putString("itemId", itemId);
                        }
                        getToActivity(RepairItemThirdActivity.class, bundle);
                    } else {
                        // For a home-repair leaf, the presenter receives the order itemId and the
                        // chosen item id; any other type saves the item's JSON under sp_maintainId
                        // and closes the picker.
                        if ("0".equals(type)){
                            iRepairItemListPresenter.addMaintainItem(itemId, bean.getId());
                        }else {
                            SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "sp_maintainId", new Gson().toJson(bean));
                            back();
                        }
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
                // Closes only this level and sends no broadcast, leaving the first level open.
                finish();
                break;
        }
    }

    @Override
    public void showMessage(String err) {
      ToastUtil.show(RepairItemListActivity.this,err);
    }

    @Override
    public void onRequestStart(boolean isShowDialog) {
        // The dialog is shown only on request; onRequestEnd cancels it regardless of this flag.
        if(isShowDialog){
         AlertDialogUtil.showProgressDlg(RepairItemListActivity.this, R.drawable.frame_loading, true, "请稍后...", true);
        }
    }

    @Override
    public void onRequestEnd() {
       AlertDialogUtil.cancelDlg(RepairItemListActivity.this);
    }

    @Override
    public void back() {
        // For home repair the refresh broadcast goes out first; then both the first and second
        // levels are finished, so a choice made here dismisses the whole picker.
        if ("0".equals(type)){
            sendRefreshBroadCastReceiver();
        }
        ActivityTask.getInstance().finishActivity(RepairItemActivity.class);
        ActivityTask.getInstance().finishActivity(RepairItemListActivity.class);
    }
    
    /**
     *  入户维修发送广播通知 修改工种 详情界面更新数据
     * */
    @Override
    public void sendRefreshBroadCastReceiver(){
        // Uses the same action string as the other levels, so one receiver covers a selection made
        // at any depth.
        Intent intent = new Intent();
        intent.setAction("refresh_workerDetail");
        sendBroadcast(intent);
    }
}
