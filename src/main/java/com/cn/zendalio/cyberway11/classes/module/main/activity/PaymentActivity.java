/*
 * Shows a payment amount and a QR code for a payment code received through the intent extras
 * "code", "totalMoney" and "payType". initPresenterComple reads those extras, shows the formatted
 * amount and calls createQR. createQR writes the QR image to a file on a worker thread and sends
 * message 0 to mHandler, which loads that file into ig_code. initView picks the title from
 * payType, and both the title menu and the commit button just close the screen.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.genneral.utils.ArithUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.QrcodeUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.Utility;
import com.cn.zendalio.cyberway11.classes.module.main.view.QRCodeWindow;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_payment)
public class PaymentActivity extends BaseActivity {

    @Id(R.id.tvw_account)
    private TextView tvw_account;

    @Id(R.id.id_title)
    private TextView tvw_title;

    @Id(R.id.ig_code)
    private ImageView ig_code;

    @Id(R.id.parent)
    private LinearLayout parent;


    @Click
    @Id(R.id.btn_commit)
    private Button btn_commit;

    QRCodeWindow mQRCodeWindow;
    /**
     * Result of the last QR image write, assigned on the worker thread in createQR.
     */
    boolean success = false;
    /**
     * Assigned by the worker thread before it sends message 0, and read by mHandler when that
     * message arrives, so the handler loads the file that was just written.
     */
    private String filePath;
    private String payType = "";


    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;

    private String code;

    private String totalMoney;

    @Override
    public void initPresenterComple() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            code = bundle.getString("code");
            totalMoney = bundle.getString("totalMoney");
            payType = bundle.getString("payType");

            // totalMoney is parsed with Double.valueOf, so a string such as "30.5" is passed to
            // ArithUtil.formate2 and shown after the ￥ sign.
            tvw_account.setText("￥" + ArithUtil.formate2(Double.valueOf(totalMoney)));

            createQR(code);

        }
    }

    @Override
    public void initView() {
        // Any payType other than these two strings leaves the title text unchanged.
        if (payType.equals("alipayQRCode")) {
            tvw_title.setText("支付宝支付");
        } else if (payType.equals("weixinQRCode")) {
            tvw_title.setText("微信支付");
        }
    }

    @Override
    public void onLick(View view) {
        switch (view.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.btn_commit:
                finish();
                break;
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, so the
     * ImageView is updated on that thread rather than on the worker thread.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Message 0 is the only message sent, and only by createQR after a successful
                // write.
                case 0:
                    ig_code.setImageBitmap(BitmapFactory.decodeFile(filePath));
                    break;

            }
        }
    };

    public void createQR(final String QRCode) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                String qrcodeString = QRCode;
                // 将二维码写入本地并获取文件路径
                filePath = Utility.rootPath(PaymentActivity.this) + "qr_" + System.currentTimeMillis() + ".jpg";
                // 是否已成功创建二维码, 如果已经创建,则发送到相应的Handler中去
                success = QrcodeUtil.createQRImage(PaymentActivity.this, qrcodeString, null, filePath);
                // If the write fails, no message is sent and ig_code keeps whatever image it
                // already had.
                if (success) {
                    mHandler.sendEmptyMessage(0);
                }
            }
        });
        // 开启线程
        thread.start();
    }
}
