/*
 * Shows a payment QR code for the order id passed in the intent, switching between the
 * "alipayQRCode" and "weixinQRCode" types. The presenter fetches a code and hands it to createQR.
 * createQR renders it to an image file, shows it and starts a countdown. When the countdown ends
 * it posts a handler message that fetches the current type again. The pay flag records which type
 * is active, and the switch button stays disabled while a switch request is pending.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.genneral.utils.QrcodeUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.Utility;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IqrcodeView;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.QrcodePresenter;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IqrcodePresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;

/**
 * 显示支付宝二维码页面
 */


@Head(R.layout.activity_head)
@Layout(R.layout.activity_qrcode)
public class QrcodeActivity extends BaseActivity implements IqrcodeView {
    @Id(R.id.qrcodeIv)
    private ImageView qrcodeIv;
    @Click
    @Id(R.id.pay_method)
    private Button pay_method;
    @Id(R.id.id_title)
    private TextView id_title;
    IqrcodePresenter mIqrcodePresenter;
    /**
     * false means the Alipay code is active, true the WeChat code; the handler and timers read it
     * to pick the refresh type.
     */
    private boolean pay = false;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;
    String orderId = "";
    /**
     * Countdown length in seconds; createQR replaces it with the value the server returns.
     */
    private int time = 120;
    /**
     * Built during field initialisation on the thread that creates the activity, so the refresh
     * fetches run on that thread's looper.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // 1：刷新支付宝二维码，2：刷新微信二维码
                case 1:
                    mIqrcodePresenter.getQrcode(orderId, "alipayQRCode");
                    break;
                case 2:
                    mIqrcodePresenter.getQrcode(orderId, "weixinQRCode");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The first length comes from the initial time of 120: 120 × 1000 = 120000 ms, ticking each
     * second. createQR rebuilds the timer with the time given for each code.
     */
    CountDownTimer timer = new CountDownTimer(time * 1000, 1000) {
        @Override
        public void onTick(long l) {
        }

        @Override
        public void onFinish() {
            if (pay) {
                mHandler.sendEmptyMessage(2);
            } else {
                mHandler.sendEmptyMessage(1);
            }
        }
    };

    @Override
    public void initView() {
        id_title.setText("支付宝支付");//支付宝支付

    }

    @Override
    public void initPresenterComple() {
        mIqrcodePresenter = new QrcodePresenter(this);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // Without extras orderId stays empty, and the check below shows an error toast instead
            // of requesting a code.
            orderId = bundle.getString("id");
        }

        if (!StringUtil.isEmpty(orderId)) {
            mIqrcodePresenter.getQrcode(orderId, "alipayQRCode");
        } else {
            ToastUtil.show(this, "生成订单信息错误");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.pay_method:
                // The button stays disabled until createQR or showMessage re-enables it, which
                // blocks a second switch while one is in flight.
                pay_method.setEnabled(false);
                if (pay) {
                    pay_method.setText("切换到微信二维码");
                    id_title.setText("支付宝支付");
                    mIqrcodePresenter.getQrcode(orderId, "alipayQRCode");
                } else {
                    pay_method.setText("切换到支付宝二维码");
                    id_title.setText("微信支付");
                    mIqrcodePresenter.getQrcode(orderId, "weixinQRCode");
                }
                // The flag flips after the request is sent, so it names the type just requested.
                pay = !pay ? true : false;
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a pending countdown so no refresh message is posted after the screen is gone.
        timer.cancel();
    }

    @Override
    public void createQR(String QRCode, int time) {
        this.time = time;
        // Cancelling the old timer leaves only one refresh pending at a time.
        timer.cancel();
        // A non-positive time falls back to 120 s, for example 0 gives 120 × 1000L = 120000 ms.
        // The long literal keeps the product in long arithmetic.
        timer = new CountDownTimer((time > 0 ? time : 120) * 1000L, 1000) {
            @Override
            public void onTick(long l) {
            }

            @Override
            public void onFinish() {
                if (pay) {
                    mHandler.sendEmptyMessage(2);
                } else {
                    mHandler.sendEmptyMessage(1);
                }
            }
        };
        timer.start();
        pay_method.setEnabled(true);

        // A timestamp in the name gives each code its own file under the app's root path.
        final String filePath = Utility.rootPath(this) + "qr_" + System.currentTimeMillis() + ".jpg";

        boolean success = QrcodeUtil.createQRImage(QRCode, 800, 800, null, filePath);
        // On a failed render the previous image stays on screen.
        if (success) {
            // Posts the image update to the UI thread, whatever thread called createQR.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    qrcodeIv.setImageBitmap(BitmapFactory.decodeFile(filePath));
                }
            });
        }

    }

    @Override
    public void showMessage(String mession) {
        ToastUtil.show(this, mession);
        // A disabled button means a switch was pending and its request failed. The flag and labels
        // are reverted to match the code still shown, for example pay goes true on the tap and
        // back to false here.
        if (!pay_method.isEnabled()) {
            pay = !pay;
            pay_method.setText(pay ? "切换到支付宝二维码" : "切换到微信二维码");
            id_title.setText(pay ? "微信支付" : "支付宝支付");
        }
        pay_method.setEnabled(true);
    }

    @Override
    public void onRequestStart(boolean isShowDilalog) {
        if (isShowDilalog) {
            AlertDialogUtil.showProgressDlg(this,
                    R.drawable.frame_loading, true,
                    "请稍后...", isShowDilalog);
        }
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }
}
