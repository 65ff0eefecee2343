/*
 * Lists a house's property fees by due date, lets the user select fees, shows their total and
 * confirms payment. The presenter owns the pull-to-refresh view and the list inside content, and
 * it calls back into this activity through the view interface. totalFee passes in fee items to add
 * up and keep for confirmation, init and initheart set labels, initAllCheck syncs the select-all
 * box, and getList reloads. The select-all state lives in the ivw_all_select tag under
 * R.id.id_second, and onResume resets it and clears the selection before each refresh.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.genneral.utils.ArithUtil;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IPayPropertyView;
import com.cn.zendalio.cyberway11.classes.module.main.bean.HouseFeeObjListBean;
import com.cn.zendalio.cyberway11.classes.module.main.bean.PayPropertyBean;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.PayPropertyPresenter;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IPayPropertyPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 物业费通知单
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_pay_property)
public class PayPropertyActivity extends BaseActivity implements IPayPropertyView {
    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;

    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;

    @Id(R.id.id_title)
    private TextView tvw_title;

    @Id(R.id.id_head_bg)
    private LinearLayout id_head_bg;

    @Id(R.id.nav_arrow)
    @Click
    private ImageView nav_arrow;

    @Click
    @Id(R.id.id_right_btn)
    private ImageView id_right_btn;

    @Id(R.id.tvw_house_name)
    private TextView tvw_house_name;

    @Click
    @Id(R.id.ivw_arrow)
    private ImageView ivw_arrow;

    @Id(R.id.content)
    private LinearLayout content;

    @Id(R.id.tvw_count)
    private TextView tvw_count;

    @Click
    @Id(R.id.ivw_all_select)
    private ImageView ivw_all_select;

    @Click
    @Id(R.id.btn_confirm)
    private Button btn_confirm;

    @Id(R.id.rlt_head_house)
    private RelativeLayout rlt_head_house;


    /**
     * True while the fee list in content is shown. initImg hides the list when this is true and
     * shows it when false, then flips the value.
     */
    private boolean flag = true;

    private String projectName;
    private String houseId;
    private String storiedBuilding;
    private String month;
    private IPayPropertyPresenter iPayPropertyPresenter;
    /**
     * Sum of the amounts last passed to totalFee; confirming is allowed only when it is above
     * zero.
     */
    private double all_fee = 0.00;
    /**
     * Rebuilt by getFeeList on every totalFee call and passed to the presenter when the user
     * confirms.
     */
    private List<HouseFeeObjListBean> fee_all_list = new ArrayList<>();

    @Override
    public void initPresenterComple() {
        // Of these extras, houseId and month feed the presenter's refresh setup in initView.
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            projectName = bundle.getString("projectName");
            storiedBuilding = bundle.getString("storiedBuilding");
            houseId = bundle.getString("houseId");
            month = bundle.getString("month");
        }
        // This activity is passed as both of the first two arguments, together with the content
        // layout the presenter fills.
        iPayPropertyPresenter = new PayPropertyPresenter(this, this, content);
    }

    @Override
    public void initView() {
        id_head_bg.setBackgroundResource(R.color.main_bg);
        ivw_left.setVisibility(View.VISIBLE);
        tvw_title.setText("按应收日期");
        nav_arrow.setVisibility(View.VISIBLE);
        iPayPropertyPresenter.initXrfreshView(xrefresh, houseId, month);
        tvw_title.setTextColor(Color.parseColor("#FFFFFF"));
        id_right_btn.setVisibility(View.VISIBLE);
        id_right_btn.setImageResource(R.drawable.ico_nav_filter);
        // Seeds the select-all tag. The click handler casts this tag to boolean, so it must be set
        // before the first tap.
        ivw_all_select.setTag(R.id.id_second, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the screen reloads the list and clears any previous selection, both in
        // the presenter and in the select-all icon and tag.
        xrefresh.startRefresh();
        ivw_all_select.setImageResource(R.drawable.checkbox_off);
        ivw_all_select.setTag(R.id.id_second, false);
        iPayPropertyPresenter.cancel_all();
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
    public void showErrmsg(String err) {
        ToastUtil.show(this, err);
    }

    @Override
    public void getList(String house_id, String orderByName, String accountingDate) {
        iPayPropertyPresenter.loadData(house_id, orderByName, accountingDate);
    }

    @Override
    public void init(String name) {
        tvw_house_name.setText(name);
    }

    @Override
    public void initAllCheck(boolean flag) {
        iPayPropertyPresenter.select_change_img(flag, ivw_all_select);
    }

    @Override
    public void totalFee(List<PayPropertyBean.ObjectList.FeeList> list) {
        if (list != null) {
            all_fee = 0.00;
            for (PayPropertyBean.ObjectList.FeeList bean : list) {
                // Totals with ArithUtil.add instead of plain double addition. For example, amounts
                // 12.5 and 7.25 give an all_fee of 19.75, which formate2 then formats for the
                // label. A null list skips this recalculation.
                all_fee = ArithUtil.add(Double.valueOf(all_fee), Double.valueOf(bean.amount));
            }
            tvw_count.setText(ArithUtil.formate2(all_fee));
        }
        // Always runs, so fee_all_list is rebuilt from the same list that was just totalled.
        getFeeList(list);
    }

    @Override
    public void initheart(String tittle) {
        tvw_title.setText(tittle);
    }

    @Override
    public void hideLayout() {
        // Hides both the house header and the fee list.
        rlt_head_house.setVisibility(View.GONE);
        content.setVisibility(View.GONE);
    }

    @Override
    public void onLick(View view) {
        switch (view.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.nav_arrow:
                iPayPropertyPresenter.showTypeDialog();
                break;
            case R.id.id_right_btn:
                iPayPropertyPresenter.showFilter(view);
                break;
            case R.id.ivw_arrow:
                initImg();
                break;
            case R.id.ivw_all_select:
                // A local value read from the tag, not the flag field. The old state and the icon
                // go to select_change_img. Then true (all selected) cancels everything, and false
                // selects everything.
                boolean flag = (boolean) view.getTag(R.id.id_second);
                iPayPropertyPresenter.select_change_img(flag, ivw_all_select);
                if (flag) {
                    //已选择
                    iPayPropertyPresenter.cancel_all();
                } else {
                    iPayPropertyPresenter.select_all();
                }
                break;
            case R.id.btn_confirm:
                comfirmOrder();
                break;
        }
    }

    /**
     * 合计费用进入下一个页
     */
    private void comfirmOrder() {
        // A total of zero, for example from an empty fee list, shows "请选择账单" instead of
        // confirming.
        if (all_fee > 0) {
            iPayPropertyPresenter.confirm(fee_all_list);
        } else {
            ToastUtil.show(this, "请选择账单");
        }
    }

    private void initImg() {
        if (flag) {
            content.setVisibility(View.GONE);
            ivw_arrow.setImageResource(R.drawable.ico_list_arrow_gray_off);
        } else {
            content.setVisibility(View.VISIBLE);
            ivw_arrow.setImageResource(R.drawable.ico_list_arrow_gray_on);
        }
        flag = !flag;
    }

    public void getFeeList(List<PayPropertyBean.ObjectList.FeeList> list) {
        fee_all_list.clear();
        if (list != null) {
            for (PayPropertyBean.ObjectList.FeeList bean : list) {
                // Maps each fee item to the confirmation bean: isFine becomes type, amount becomes
                // fee, objectName becomes feeName, and id becomes objectId.
                HouseFeeObjListBean listBean = new HouseFeeObjListBean();
                listBean.type = bean.isFine;
                listBean.fee = bean.amount;
                listBean.feeName = bean.objectName;
                listBean.objectId = bean.id;
                fee_all_list.add(listBean);
            }
        }
    }
}
