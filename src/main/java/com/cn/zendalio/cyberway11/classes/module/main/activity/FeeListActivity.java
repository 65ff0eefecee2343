/*
 * Fee-list screen for one work order. It reads workId, formType, type and materialStatus from the
 * extras and passes its layout containers to FeeListPresenter, which loads the list and calls back
 * into setFeeOrder, updateTotalFee, updateHourFee, reductionPrice, isShowEditBtn and
 * isShowBottomBtn. A receiver for "refresh_feelist" reloads the list; it is registered in
 * initPresenterComple and unregistered in onDestroy. Amounts are shown with two decimals and the
 * "元" suffix. The buttons open the QR code screen, open the material editor, or send the order
 * total through the presenter.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XScrollView;
import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IFeeListView;
import com.cn.zendalio.cyberway11.classes.module.main.bean.FeeOrder;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.FeeListPresenter;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IFeeListPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;

import java.text.DecimalFormat;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_fee_list)
public class FeeListActivity extends BaseActivity implements IFeeListView {


    @Id(R.id.id_title)
    private TextView id_title;

    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;//返回

    @Click
    @Id(R.id.id_over)
    TextView id_over;

    @Id(R.id.total_fee_tv)
    TextView total_fee_tv;

    @Click
    @Id(R.id.push_fee_btn)
    Button push_fee_btn;

    @Click
    @Id(R.id.create_qrcode_btn)
    Button create_qrcode_btn;    //生成二维码

    @Id(R.id.ll_hour)
    LinearLayout ll_hour;

    @Id(R.id.ll_hour_fee)
    LinearLayout ll_hour_fee;

    @Id(R.id.ll_maters_fee)
    LinearLayout ll_maters_fee;

    @Id(R.id.content_lv)
    LinearLayout content_lv;

    @Id(R.id.ll_button)
    LinearLayout ll_button;

    @Id(R.id.tv_tip)
    TextView tv_tip;

    @Id(R.id.xrefresh)
    private XRefreshView xRefreshView;

    @Id(R.id.xscrollView)
    private XScrollView xscrollView;

    /**
     * 上门费
     */
    @Id(R.id.rl_call_charge)    //父布局
    RelativeLayout rl_call_charge;

    @Id(R.id.ll_call_charge)
    LinearLayout ll_call_charge;

    @Id(R.id.tv_call_charge)
    TextView tv_call_charge;

    @Id(R.id.rl_reduce)
    RelativeLayout rl_reduce;

    @Id(R.id.tv_reduce_money)
    TextView tv_reduce_money;

    /**
     * Starts as "" and is replaced by the "workId" extra, which may be null. Every reload path
     * therefore checks it with StringUtil.isEmpty before calling the presenter.
     */
    private String workId = "";
    /**
     * Formats amounts to two decimals; for example "12.5" becomes "12.50".
     */
    DecimalFormat df = new DecimalFormat("0.00");

    /**
     * Forwarded as "type" to DoneWorkingReportActivity when back runs with type "1".
     */
    private String formType;
    private String type;

    /**
     * Set only through setFeeOrder by the presenter; until then the push button does nothing.
     */
    private FeeOrder mFeeOrder;

    IFeeListPresenter mIFeeListPresenter;
    private RefreshCastReceiver receiver;


    @Override
    public void initView() {
        id_title.setText("费用清单");
        id_over.setText("编辑");

        id_over.setVisibility(View.VISIBLE);

        xscrollView.setOnScrollListener(new XScrollView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(ScrollView view, int scrollState, boolean arriveBottom) {

            }

            @Override
            public void onScroll(int l, int t, int oldl, int oldt) {

            }
        });
    }

    @Override
    public void initPresenterComple() {
        // The receiver is registered before the presenter exists, and its onReceive calls the
        // presenter.
        registerReceiver();
       mIFeeListPresenter = new FeeListPresenter(this);
        // The presenter gets the containers it fills with fee rows, plus the refresh view.
        mIFeeListPresenter.initView(FeeListActivity.this,content_lv,ll_hour,ll_hour_fee,ll_maters_fee,xRefreshView) ;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            workId = bundle.getString("workId");
            formType = bundle.getString("formType");
            type = bundle.getString("type");
            // getInt returns 0 when the extra is missing, so the tip appears only when
            // materialStatus is exactly 1.
            if(bundle.getInt("materialStatus")==1){
                tv_tip.setVisibility(View.VISIBLE);
            }
            // The edit button starts visible here; the presenter can later hide it through
            // isShowEditBtn.
            id_over.setVisibility(View.VISIBLE);
                if (StringUtil.isEmpty(workId)) {
                    ToastUtil.show(FeeListActivity.this, "工单编号错误");
                } else {
                    mIFeeListPresenter.getFeeList(workId);
                }
        }
    }

    @Override
    public void refreshFeeList() {
        if (StringUtil.isEmpty(workId)) {
            ToastUtil.show(FeeListActivity.this, "工单编号错误");
        } else {
            mIFeeListPresenter.getFeeList(workId);
        }
    }

    /**
     * With type "1", back first opens DoneWorkingReportActivity with workId and formType. In every
     * case this screen then finishes.
     */
    @Override
    public void back() {

        if ("1".equals(type)) {
            Bundle bundle = new Bundle();
            bundle.putString("id", workId);
            bundle.putString("type", formType);
            getToActivity(DoneWorkingReportActivity.class, bundle);
        }
        finish();
    }

    /**
     * 减免金额
     *
     * @param reduceMoney
     */
    @Override
    public void reductionPrice(String reduceMoney) {


        // The reduction row appears only when the amount parses to more than zero; for example "3"
        // shows "3.00元", while empty or "0" hides the row. Double.valueOf throws
        // NumberFormatException on non-numeric text.
        if (!StringUtil.isEmpty(reduceMoney) && Double.valueOf(reduceMoney) > 0) {
            rl_reduce.setVisibility(View.VISIBLE);
            tv_reduce_money.setText(df.format(Double.valueOf(reduceMoney)) + "元");


        } else {
            rl_reduce.setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Opens QrcodeActivity with workId under "id".
            case R.id.create_qrcode_btn://生成二维码
                Bundle bundle = new Bundle();
                bundle.putString("id", workId);
                startActivityDefault(FeeListActivity.this, QrcodeActivity.class, bundle);
                break;
            case R.id.push_fee_btn:
                sendFeeOrderToYz();
                break;
            case R.id.id_title_menu:
                finish();
                break;
            // The "编辑" button opens UseMatersActivity for the same work order.
            case R.id.id_over:
                Bundle bundle1 = new Bundle();
                bundle1.putString("id", workId);
                startActivityDefault(FeeListActivity.this, UseMatersActivity.class, bundle1);
                break;
            default:
                break;


        }
    }



    @Override
    public void showMessage(String mession) {

        ToastUtil.show(FeeListActivity.this, mession);
    }

    @Override
    public void onRequestStart(boolean isShowDilalog) {
        if (isShowDilalog) {
            AlertDialogUtil.showProgressDlg(FeeListActivity.this,
                    R.drawable.frame_loading, true, "请稍后...", isShowDilalog);
        }
    }

    @Override
    public void onRequestEnd(Context context) {
        AlertDialogUtil.cancelDlg(FeeListActivity.this);
    }


    /**
     * 生成订单
     */
    public void sendFeeOrderToYz() {
        // Nothing happens while mFeeOrder is null. Otherwise the total from getAllCost and the
        // workId must both be non-empty before the presenter's sendYzFeeForm is called.
        String fee = "";
        if (mFeeOrder != null) {
            fee = mFeeOrder.getAllCost();
            if (StringUtil.isEmpty(workId) || StringUtil.isEmpty(fee)) {
                ToastUtil.show(FeeListActivity.this, "生成订单信息错误");
            } else {
                mIFeeListPresenter.sendYzFeeForm(workId,fee);
            }
        }
    }

    @Override
    public void setFeeOrder(FeeOrder feeOrder) {
        this.mFeeOrder = feeOrder;
    }

    @Override
    public void updateTotalFee(String totalFee) {
        // An empty total is treated as "0", so the label shows "0.00元".
        if (StringUtil.isEmpty(totalFee)) {
            totalFee = "0";
        }
        total_fee_tv.setText(df.format(Double.valueOf(totalFee)) + "元");
    }


    /**
     * Both call-charge rows are always made visible, even when the amount is empty and shows as
     * "0.00元".
     */
    @Override
    public void updateHourFee(String callOutCharge) {
        if (StringUtil.isEmpty(callOutCharge)) {
            callOutCharge = "0";
        }
        ll_call_charge.setVisibility(View.VISIBLE);
        rl_call_charge.setVisibility(View.VISIBLE);
        tv_call_charge.setText(df.format(Double.valueOf(callOutCharge)) + "元");
    }



    /**
     * The no-argument overload builds the filter for "refresh_feelist" and keeps the receiver so
     * it can be unregistered later.
     */
    public  void  registerReceiver(){
        IntentFilter filter = new IntentFilter();
        filter.addAction("refresh_feelist");
        receiver = new RefreshCastReceiver();
        registerReceiver(receiver, filter);
    }

    public void unregisterBrocastCastReceiver() {
        // The null check covers the case where registerReceiver never ran.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterBrocastCastReceiver();
    }

    /**
     * Inner class so that it can read workId and the presenter. It uses the same empty-id guard as
     * refreshFeeList.
     */
    class RefreshCastReceiver extends BroadcastReceiver {
        @Override

        public void onReceive(Context context, Intent intent) {

            if (StringUtil.isEmpty(workId)) {
                ToastUtil.show(FeeListActivity.this, "工单编号错误");
            } else {
                mIFeeListPresenter.getFeeList(workId);
            }

        }
    }

    /**
     * Called by the presenter to show or hide the "编辑" button.
     */
    @Override
    public  void isShowEditBtn( boolean flag){

        if(flag){
            id_over.setVisibility(View.VISIBLE);
        }else{
            id_over.setVisibility(View.GONE);
        }
    }


    /**
     * Called by the presenter to show or hide the bottom row that holds the QR code and push
     * buttons.
     */
    @Override
    public  void isShowBottomBtn(boolean flag){

        if(flag){
            ll_button.setVisibility(View.VISIBLE);
        }else{
            ll_button.setVisibility(View.GONE);
        }
    }

}
