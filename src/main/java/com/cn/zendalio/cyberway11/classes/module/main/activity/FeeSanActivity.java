/*
 * Shows a fee form for one work order, in which a time fee and a repair fee are summed live into a
 * total label that then drives two actions. The work order id comes from the launching intent's
 * "workId" extra. Each text watcher rereads both fields and maps blanks to "0". It then stores the
 * sum in all and the two fee strings in tFee and rFee. The QR button passes the id and total to
 * QrcodeActivity, while the push button hands the id and both fee strings to the presenter, but
 * only when the total is above zero.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.genneral.utils.ArithUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IFeeSanView;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.FeeSanPresenter;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IFeeSanPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;

/**
 *  费用清单：计算总费用，生成二维码或推送费用单
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_fee_san)
public class FeeSanActivity extends BaseActivity implements IFeeSanView {

    @Id(R.id.id_title)
    private TextView id_title;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;//返回

    @Id(R.id.time_fee)
    EditText time_fee;
    @Id(R.id.repair_fee)
    EditText repair_fee;
    @Id(R.id.tv_allcost)
    TextView tv_allcost;

    @Click
    @Id(R.id.create_qrcode_btn)
    Button create_qrcode_btn;
    @Click
    @Id(R.id.push_fee_btn)
    Button push_fee_btn;

    /**
     * Created in initPresenterComple and used only by sendFeeOrderToYz.
     */
    private IFeeSanPresenter iFeeSanPresenter;
    /**
     * Last computed total; it starts at 0, so a push before any typing is refused.
     */
    private double all = 0.00;
    /**
     * Both stay null until the first watcher runs, and either watcher then sets both together, so
     * they hold text whenever all is above zero.
     */
    private String rFee, tFee;
    /**
     * Defaults to "" so the field has a value when the intent carries no extras.
     */
    private String workId = "";

    @Override
    public void initView() {
        id_title.setText("费用清单");
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            workId = bundle.getString("workId");
            // An empty id only shows a toast; the screen stays open and the same id is still sent
            // on.
            if (StringUtil.isEmpty(workId)) {
                ToastUtil.show(this, "工单编号错误");
            }
        }
        initData();
    }

    @Override
    public void initPresenterComple() {
        iFeeSanPresenter = new FeeSanPresenter(this);
    }

    private void initData() {
        time_fee.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The other field is reread each time, so the total reflects both current values
                // whichever one changed. Example: time "12.5" with repair blank gives rFee "0",
                // all 12.5 and the label "12.5元".
                rFee = repair_fee.getText().toString().trim();
                tFee = s.toString().trim();
                if (StringUtil.isEmpty(rFee)) {
                    rFee = "0";
                }
                if (StringUtil.isEmpty(s.toString().trim())) {
                    tFee = "0";
                }
                // Text that is not a number, such as ".", counts as 0 through parseFee, while the
                // fee string keeps the typed text.
                all = ArithUtil.add(parseFee(rFee), parseFee(tFee));
                tv_allcost.setText(all + "元");
            }
        });
        // Mirror of the time-fee watcher with the two fields' roles swapped.
        repair_fee.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                tFee = time_fee.getText().toString().trim();
                rFee = s.toString().trim();
                if (StringUtil.isEmpty(tFee)) {
                    tFee = "0";
                }
                if (StringUtil.isEmpty(s.toString().trim())) {
                    rFee = "0";
                }
                all = ArithUtil.add(parseFee(rFee), parseFee(tFee));
                tv_allcost.setText(all + "元");
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;

            case R.id.create_qrcode_btn:
                Bundle bundle = new Bundle();
                bundle.putString("id", workId);
                if (!StringUtil.isEmpty(all + "")) {
                    bundle.putString("fee", all + "");
                } else {
                    bundle.putString("fee", "test");
                }
                // The extras are "id" and "fee", where fee is the double's string form, for
                // example "12.5".
                startActivityDefault(this, QrcodeActivity.class, bundle);
                break;
            case R.id.push_fee_btn:
                sendFeeOrderToYz();
                break;
            default:
                break;
        }

    }

    /**
     * Returns 0 for anything Double.valueOf rejects, so partial input like "-" or "." does not
     * throw out of a watcher.
     */
    private static double parseFee(String fee) {
        try {
            return Double.valueOf(fee);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void sendFeeOrderToYz() {
        // Example: with both fields blank, all is 0, so only the toast "总计为0元" appears and no
        // request is made.
        if (all > 0) {
            iFeeSanPresenter.sendYzFeeForm(workId, tFee, rFee);
        } else {
            showMessage("总计为0元");
        }
    }

    @Override
    public void showMessage(String mession) {
        ToastUtil.show(this, mession);
    }

    @Override
    public void onRequestStart(boolean isShowDilalog) {
        // With a false flag no progress dialog opens, but onRequestEnd still calls cancelDlg.
        if (isShowDilalog) {
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true,
                    "请稍后...", isShowDilalog);
        }
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }
}
