/*
 * Shows the top level of a repair-item picker and sends each tap either one level deeper or to a
 * final choice. initPresenterComple reads type, itemId and formType from the launching intent,
 * creates the presenter, hands it the refresh view and asks it for the item list; the presenter
 * answers through initRepairItem, which rebuilds the rows. A type of "0" takes the home-repair
 * path, where a leaf item is passed to the presenter together with the order's itemId. Any other
 * value, including a missing one, stores the chosen item as JSON in shared preferences and closes
 * the picker. Parent rows open RepairItemListActivity with the same context.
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
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IRepairItemView;
import com.cn.zendalio.cyberway11.classes.module.main.bean.RepairItem;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.RepairItemPresenter;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IRepairItemPresenter;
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
public class RepairItemActivity extends BaseActivity implements IRepairItemView {

   
    @Id(R.id.id_head_bg)
    private LinearLayout   id_head_bg;
    @Id(R.id.id_title_menu)
    @Click
    private ImageView ivw_left;
    @Id(R.id.id_title)
    private TextView tvw_title;
    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;
    private  IRepairItemPresenter iRepairItemPresenter;
    private String type;
    private String itemId;
    @Id(R.id.ll_repair_item)
    private LinearLayout ll_repair_item;
    private String formType;

    @Override
    public void initView() {
        // Paints the header with the main background colour and sets a white title meaning "choose
        // repair item".
        id_head_bg.setBackgroundResource(R.color.main_bg);
        tvw_title.setText("选择维修项目");
        tvw_title.setTextColor(Color.parseColor("#FFFFFF"));
    }

    @Override
    public void initPresenterComple() {
        // Extras may be absent; then type, itemId and formType stay null and the list is requested
        // with null arguments.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            type = bundle.getString("type");  //     类型         为 入户维修 
            itemId = bundle.getString("itemId");
            formType = bundle.getString("formType");
        }

        // The presenter receives this view so it can call back into initRepairItem, showMessage
        // and the request hooks; it must exist before the two calls that follow.
        iRepairItemPresenter = new RepairItemPresenter(this);
        iRepairItemPresenter.initXrfreshView(xrefresh);
        iRepairItemPresenter.getRepairItemList(type,formType);
    }
    
    /**
     * 等到维修的 项目
     * */
    @Override
    public void initRepairItem(final List<RepairItem> repairItem) {
        LayoutInflater inflater = LayoutInflater.from(this);
        // Clearing first makes a repeated call replace the rows instead of appending to them; an
        // empty list leaves the container blank, and the list itself must not be null.
        ll_repair_item.removeAllViews();
        for (int i = 0; i < repairItem.size(); i++) {
            // With a null root, the row layout's own layout_* attributes are not applied by a
            // parent.
            View view = inflater.inflate(R.layout.repair_item_list, null);
            TextView name = (TextView) view.findViewById(R.id.tv_name);
            ImageView more = (ImageView) view.findViewById(R.id.more);
            // Captured as final so each row's click listener keeps its own item rather than
            // reading the loop index later.
            final RepairItem bean = repairItem.get(i);
            // The arrow icon marks rows that have children and open another level when tapped.
            if (bean.isParent()) {
                more.setVisibility(View.VISIBLE);
            } else {
                more.setVisibility(View.GONE);
            }
            name.setText(bean.getName());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (bean.isParent()) {
                        Bundle bundle = new Bundle();
                        bundle.putString("tittle", bean.getName());
                        bundle.putString("id", bean.getId());
                        bundle.putString("formType",formType);
                        // The home-repair type and order id are forwarded only when type is "0".
                        // Otherwise the next screen gets no type, reads null, and so also takes
                        // the non-"0" branch, which keeps the public-area behaviour across levels.
                        if ("0".equals(type)){
                            bundle.putString("type", "0");
                            bundle.putString("itemId", itemId);
                        }
                        getToActivity(RepairItemListActivity.class, bundle);
                    } else {    //点击具体的维修项目 
                        if ("0".equals(type)){  //  入户维修
                            iRepairItemPresenter.addMaintainItem(itemId, bean.getId());  //对应item Id   具体的维修项目ID  
                        }else {  // 公区维修  
                            // On the public-area path the selection is handed back through shared
                            // preferences under sp_maintainId as Gson JSON, not as an activity
                            // result, and back() then closes the picker.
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
    public void showMessage(String err) {
        ToastUtil.show(this, err);
    }

    @Override
    public void onRequestStart(boolean isShowDialog) {
        // The loading dialog appears only when the presenter asks for it, while onRequestEnd
        // cancels without checking this flag.
        if (isShowDialog) {
            AlertDialogUtil.showProgressDlg(this,R.drawable.frame_loading,true,"请稍后...",true);
        }
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void back() {
        // For home repair the detail screen is told to refresh before closing; only this first
        // level is open here, so only it is finished.
        if ("0".equals(type)){
            sendRefreshBroadCastReceiver();
        }
        ActivityTask.getInstance().finishActivity(RepairItemActivity.class);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The title-bar button closes just this screen with finish(), which skips the refresh
            // broadcast that back() sends.
            case R.id.id_title_menu:
                finish();
                break;
        }
    }
    
    /**
     * 入户维修 发送广播通知 维修的工种 详情界面更新数据 
     * */
    @Override
    public void sendRefreshBroadCastReceiver(){
        // The broadcast carries only the action "refresh_workerDetail" and no extras.
        Intent intent = new Intent();
        intent.setAction("refresh_workerDetail");
        sendBroadcast(intent);
    }
}
