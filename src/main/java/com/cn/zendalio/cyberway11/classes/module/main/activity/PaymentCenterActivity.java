/*
 * Totals a list of fee items passed in the intent extra "fee_list", lets the user choose one of
 * three payment types, and asks a presenter for a payment code. The commit button does not submit
 * directly: it opens a reminder dialog, and the dialog's OK listener calls btn_commit_onClick,
 * which joins the fee ids and calls createCode with the chosen type. The presenter reports back
 * through the IPaymentCenterView callbacks. onRequestStart and onRequestEnd show and hide a
 * progress dialog, and getToActivity opens PaymentActivity with the code, type and total, then
 * closes this screen. The dialog field is shared by showDialog and both dialog listeners.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.genneral.utils.ArithUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.DialogUtil;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IPaymentCenterView;
import com.cn.zendalio.cyberway11.classes.module.main.bean.HouseFeeObjListBean;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.PaymentCenterPresenter;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IPaymentCenterPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_payment_center)
public class PaymentCenterActivity extends BaseActivity implements IPaymentCenterView {

    @Click
    @Id(R.id.ivw_yh)
    private ImageView ivw_yh;

    @Click
    @Id(R.id.ivw_weixin)
    private ImageView ivw_weixin;

    @Click
    @Id(R.id.ivw_zhifubao)
    private ImageView ivw_zhifubao;

    @Id(R.id.tvw_account)
    private TextView tvw_account;

    @Id(R.id.id_title)
    private TextView tvw_title;

    @Click
    @Id(R.id.btn_commit)
    private Button btn_commit;

    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;

    /**
     * A copy of the list from the extras, and the source of both the total and the ids that are
     * submitted.
     */
    private List<HouseFeeObjListBean> fee_list;
    /**
     * Sum of every fee in fee_list, later passed to PaymentActivity as the total.
     */
    private double all_fee  = 0;

    /**
     * Holds "alipayQRCode", "weixinQRCode" or "offline". It is sent to createCode and also
     * forwarded to PaymentActivity as payType.
     */
    private String type;

    IPaymentCenterPresenter iPaymentCenterPresenter;

    @Override
    public void initPresenterComple() {
        // The activity is passed twice, once as the context and once as the view that receives the
        // callbacks.
        iPaymentCenterPresenter = new PaymentCenterPresenter(this, this);
    }

    @Override
    public void initView() {
        tvw_title.setText("支付中心");

        initData();

    }


    private void initData() {
        // Default payment type, used when the user confirms without touching any of the three
        // icons.
        type = "alipayQRCode";

        fee_list = new ArrayList<>();

        List<HouseFeeObjListBean> tmp_list = (List<HouseFeeObjListBean>) getIntent().getExtras().getSerializable("fee_list");

        // Without a "fee_list" extra, the list stays empty, all_fee stays 0 and the amount label
        // is not set.
        if (tmp_list != null) {
            fee_list.addAll(tmp_list);

            for (HouseFeeObjListBean bean : fee_list) {
                // Each bean.fee string is parsed and added to the running total, so fees "10.5"
                // and "20" give 0 + 10.5 + 20 = 30.5.
                all_fee = ArithUtil.add(Double.valueOf(all_fee), Double.valueOf(bean.fee));
            }
            tvw_account.setText("￥" + ArithUtil.formate2(all_fee));

        }

    }

    @Override
    public void onLick(View view) {
        switch (view.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.btn_commit:

                showDialog();

                break;
            case R.id.ivw_zhifubao:
                zhifu_select_onClick(view);
                break;
            case R.id.ivw_weixin:
                zhifu_select_onClick(view);
                break;
            // The ivw_yh icon is handled by the final else branch in zhifu_select_onClick.
            case R.id.ivw_yh:
                zhifu_select_onClick(view);
                break;
        }
    }


    private void btn_commit_onClick() {
        String feeReceivableIds = "";

        if (fee_list != null && fee_list.size() != 0) {

            for (HouseFeeObjListBean bean : fee_list) {
                // Every id is prefixed with a comma and the first character is then removed, so
                // ids a and b give ",a,b" and then "a,b".
                feeReceivableIds += "," + bean.objectId;
            }
            feeReceivableIds = feeReceivableIds.substring(1, feeReceivableIds.length());


            iPaymentCenterPresenter.createCode(feeReceivableIds, type);
        } else {
            // An empty list shows a toast and skips the presenter request.
            ToastUtil.show(this, "请选择账单");
        }
    }

    /**
     * Turns on one icon and turns off the other two, so exactly one of them shows checkbox_on. Any
     * view other than the first two icons selects "offline".
     */
    private void zhifu_select_onClick(View view) {
        if (view.getId() == R.id.ivw_zhifubao) {
            select_change_img(true, ivw_zhifubao);
            select_change_img(false, ivw_weixin);
            select_change_img(false, ivw_yh);
            type = "alipayQRCode";
        } else if (view.getId() == R.id.ivw_weixin) {
            select_change_img(true, ivw_weixin);
            select_change_img(false, ivw_zhifubao);
            select_change_img(false, ivw_yh);
            type = "weixinQRCode";
        } else {
            select_change_img(true, ivw_yh);
            select_change_img(false, ivw_zhifubao);
            select_change_img(false, ivw_weixin);
            type = "offline";
        }
    }

    private void select_change_img(boolean flag, ImageView imageView) {
        if (flag) {
            imageView.setImageResource(R.drawable.checkbox_on);
        } else {
            imageView.setImageResource(R.drawable.checkbox_off);
        }
    }

    @Override
    public void onRequestStart(boolean b) {
        if (b) {
            // The progress dialog is shown only when b is true, but onRequestEnd cancels it either
            // way.
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true,  "请稍后...", true);
        }
    }

    @Override
    public void onRequestEnd(Context mContext) {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void getToActivity(String str) {
        Bundle bundle = new Bundle();
        bundle.putString("code",str);
        bundle.putString("payType",type);
        // String.valueOf turns 30.5 into "30.5", which PaymentActivity parses back with
        // Double.valueOf.
        bundle.putString("totalMoney",String.valueOf(all_fee));
        getToActivity(PaymentActivity.class,bundle);
        // Closing this screen means going back from PaymentActivity does not return here.
        finish();
    }

    @Override
    public void finishActivity() {
        finish();
    }

    /**
     * Built lazily and reset to null whenever either button closes it, so the next commit builds a
     * fresh dialog.
     */
    public Dialog dialog = null;

    public void showDialog() {
        if (dialog == null) {
            dialog = DialogUtil.showNoramlUpdateCustomDialog(this, "温馨提示", "请提醒业主，如需开具发票，需在90天有效期内申请，逾期不再提供开票服务！", "取消", "确定", cancelClickListener,
                    new OKListener(PaymentCenterActivity.class, true));
        }
        showDialog(dialog);
    }


    private void showDialog(Dialog dialog) {
        if (dialog == null) {
            return;
        }
        // Calling show only when the dialog is hidden means repeated commit taps do not show it
        // again.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }


    View.OnClickListener cancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clearing the field after cancelling makes showDialog create a new dialog on the next
            // commit.
            if (dialog != null && dialog.isShowing()) {
                dialog.cancel();
                dialog = null;
            }
        }
    };

    class OKListener implements View.OnClickListener {

        public Class<? extends BaseActivity> activity;

        boolean isFinish;

        public OKListener(Class<? extends BaseActivity> activity, boolean isFinish) {
            this.activity = activity;
            this.isFinish = isFinish;
        }

        @Override
        public void onClick(View v) {
            // The request is started before the dialog closes. When fee_list is empty, only the
            // toast appears and the dialog still closes.
            btn_commit_onClick();
            if (dialog != null && dialog.isShowing()) {
                dialog.cancel();
                dialog = null;
            }
        }
    }

}
