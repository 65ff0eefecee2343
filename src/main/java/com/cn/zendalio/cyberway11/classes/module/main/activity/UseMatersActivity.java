/*
 * Shows and saves the materials actually used on a work order, identified by the "id" extra.
 * initPresenterComple creates the presenter, hands it the containers it fills, reads id, and then
 * either requests the fee list or shows an error toast. The presenter reports back through
 * updateCallOutCharge, which stores the call-out charge and reveals its row, and updateTotalFee,
 * which adds that stored charge to the given total. Saving passes id to changeMatresList, and
 * sendRefreshBroadCastReceiver broadcasts the "refresh_feelist" action.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.genneral.utils.ArithUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IUseMatresView;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.UseMatresPresenter;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IUseMatresPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;

import java.text.DecimalFormat;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_use_maters)
public class UseMatersActivity extends BaseActivity implements IUseMatresView {

    @Id(R.id.id_title)
    private TextView id_title;

    @Id(R.id.content_lv)
    LinearLayout content_lv;

    @Id(R.id.ll_hour)
    LinearLayout ll_hour;

    @Id(R.id.ll_hour_fee)
    LinearLayout ll_hour_fee;

    @Id(R.id.ll_maters_fee)
    LinearLayout ll_maters_fee;

    @Id(R.id.rl_call_charge)
    RelativeLayout rl_call_charge;

    @Id(R.id.ll_call_charge)
    LinearLayout ll_call_charge;

    @Id(R.id.total_fee_tv)
    TextView total_fee_tv;

    @Id(R.id.tv_call_charge)
    TextView tv_call_charge;

    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;

    @Click
    @Id(R.id.save_btn)
    Button save_btn;

    IUseMatresPresenter mIUseMatresPresenter;

    /**
     * The work order id from the intent extras; it stays null when there are no extras.
     */
    String id;

    /**
     * Formats amounts to two decimals, so 12.5 becomes "12.50".
     */
    DecimalFormat df = new DecimalFormat("0.00");

    /**
     * Holds the last value given to updateCallOutCharge. updateTotalFee reads it and treats it as
     * "0" until then, so a total that arrives before the charge leaves the charge out.
     */
    private String callOutCharge;

    @Override
    public void initView() {

        id_title.setText("实际用料");
    }

    @Override
    public void initPresenterComple() {
        mIUseMatresPresenter = new UseMatresPresenter(this);
        // The containers are handed over before getFeeList so the presenter already has them when
        // results arrive.
        mIUseMatresPresenter.initView(this,content_lv,ll_hour,ll_hour_fee,ll_maters_fee);
        Intent intent = getIntent();
        Bundle b = intent.getExtras();
        if (b!=null){
            id = b.getString("id");
        }
        // With a missing or empty id, no request is made and only a toast is shown.
        if (!StringUtil.isEmpty(id)){
            mIUseMatresPresenter.getFeeList(id);
        }else {
            showMessage("工单编号错误");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.save_btn:
                mIUseMatresPresenter.changeMatresList(id);
                break;
        }
    }

    @Override
    public void showMessage(String mession) {
        ToastUtil.show(this,mession);
    }

    @Override
    public void onRequestStart(boolean isShowDialog) {
        // The dialog is shown only on request, but onRequestEnd cancels it either way.
        if (isShowDialog) {
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", isShowDialog);
        }
    }

    @Override
    public void onRequestEnd(Context context) {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void updateTotalFee(String totalFee) {

        // Empty inputs default to "0"; non-numeric text would make Double.valueOf throw
        // NumberFormatException. For example, a charge of "30" and a total of "12.5" are summed by
        // ArithUtil.add to 42.5 and shown as "42.50元".
        if (StringUtil.isEmpty(callOutCharge)){
            callOutCharge = "0";
        }

        if (StringUtil.isEmpty(totalFee)){
            totalFee= "0";
        }
        double total = ArithUtil.add(Double.valueOf(callOutCharge),Double.valueOf(totalFee));

        total_fee_tv.setText(df.format(total)+"元");
    }

    @Override
    public void updateCallOutCharge(String callOutCharge) {

        // This reassigns the parameter, which shadows the field; the next line copies it into the
        // field.
        if (StringUtil.isEmpty(callOutCharge))
            callOutCharge = "0";

        this.callOutCharge = callOutCharge;
        rl_call_charge.setVisibility(View.VISIBLE);
        ll_call_charge.setVisibility(View.VISIBLE);
        // For example, "30" is shown as "30.00元".
        tv_call_charge.setText(df.format(Double.valueOf(callOutCharge))+"元");
    }

    @Override
    public void sendRefreshBroadCastReceiver() {
        Intent intent = new Intent();
        // The broadcast carries only the action and no extras.
        intent.setAction("refresh_feelist");
        sendBroadcast(intent);
    }
}
