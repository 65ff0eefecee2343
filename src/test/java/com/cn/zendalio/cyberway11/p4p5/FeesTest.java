/*
 * Checks the fee screens: the cost breakdown with its bill push and QR button, the payment QR
 * screen, and a second fee screen that sums two typed fees. COST is a cost answer whose payStatus
 * is filled in by String.format, so one template yields both the open bill and the settled bill.
 * The breakdown shows server amounts with two decimals and a 元 suffix. Each request is matched by
 * the form id 9 taken from the intent.
 */
package com.cn.zendalio.cyberway11.p4p5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.module.main.activity.FeeListActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.FeeSanActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.QrcodeActivity;

import org.junit.Test;

/** An order's costs, pushing the bill, and the payment QR. */
public class FeesTest extends P4P5Base {
    /**
     * Material costs 25 x 2 = 50. The first labour row was cut from 60 to 48, while the second
     * kept its 20.
     */
    static final String COST = "{\"allCost\":\"80\",\"callOutCharge\":\"30\",\"reductionPrice\":\"12\",\"payStatus\":%d,"
            + "\"maiterialCostList\":[{\"name\":\"水龙头\",\"price\":\"25\",\"num\":\"2\",\"unit\":\"个\",\"total\":\"50\",\"priceUnit\":\"元\"}],"
            + "\"maintainItemList\":[{\"name\":\"换阀门\",\"workNum\":\"1\",\"orginalWorkPay\":60,\"workPay\":48,\"workMoney\":\"48\"},"
            + "{\"name\":\"疏通\",\"workNum\":\"1\",\"orginalWorkPay\":20,\"workPay\":20,\"workMoney\":\"20\"}]}";

    FeeListActivity open() throws Exception {
        // materialStatus is passed as an int, unlike the string extras used elsewhere.
        Intent i = new Intent().putExtra("workId", "9").putExtra("materialStatus", 1);
        return open(FeeListActivity.class, i);
    }

    @Test
    public void seeTheCostsAndPushTheBill() throws Exception {
        login(USER);
        // With payStatus 1 the bill must stay editable, so the id_over button is visible.
        answer("/maintainApp/formCost", String.format(COST, 1));
        FeeListActivity a = open();
        assertTrue(sent("/maintainApp/formCost").contains("formId=9"));
        // The strings 80 and 30 must be printed with two decimals, as 80.00元 and 30.00元.
        assertEquals("80.00元", text(a, R.id.total_fee_tv));
        assertEquals("30.00元", text(a, R.id.tv_call_charge));
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_tip).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.id_over).getVisibility());
        // The first of two labour rows was cut: the reduction shows.
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_reduce).getVisibility());
        assertEquals("12.00元", text(a, R.id.tv_reduce_money));

        // The QR button only opens the QR screen with the form id; pushing the bill below is a
        // separate request.
        click(a, R.id.create_qrcode_btn);
        Intent qr = next(a, QrcodeActivity.class);
        assertEquals("9", qr.getStringExtra("id"));

        answer("/maintainApp/appMaintainFromSaveReceivable", "\"\"");
        click(a, R.id.push_fee_btn);
        assertTrue(sent("/maintainApp/appMaintainFromSaveReceivable").contains("maintainFormId=9"));
        assertEquals("费用单推送成功", toast());
    }

    @Test
    public void aSettledBillCannotBeEdited() throws Exception {
        login(USER);
        // With payStatus 2 the id_over button must be hidden.
        answer("/maintainApp/formCost", String.format(COST, 2));
        FeeListActivity a = open();
        sent("/maintainApp/formCost");
        assertEquals(View.GONE, a.findViewById(R.id.id_over).getVisibility());
    }

    @Test
    public void showThePaymentQr() throws Exception {
        login(USER);
        // On opening, the screen asks for a code with methodName=alipayQRCode and must draw the
        // returned code into the image view.
        answer("/maintainApp/appMaintainFromSaveReceivable", "{\"QRCode\":\"https://pay.example/q1\",\"timeout_express\":120}");
        QrcodeActivity a = open(QrcodeActivity.class, new Intent().putExtra("id", "9"));
        String body = sent("/maintainApp/appMaintainFromSaveReceivable");
        assertTrue(body, body.contains("maintainFormId=9") && body.contains("isQRCode=1") && body.contains("methodName=alipayQRCode"));
        assertNotNull(((ImageView) a.findViewById(R.id.qrcodeIv)).getDrawable());

        answer("/maintainApp/appMaintainFromSaveReceivable", "{\"QRCode\":\"https://pay.example/q2\",\"timeout_express\":120}");
        // Tapping the pay method must request a code with weixinQRCode and change the title.
        click(a, R.id.pay_method);
        assertTrue(sent("/maintainApp/appMaintainFromSaveReceivable").contains("methodName=weixinQRCode"));
        assertEquals("微信支付", text(a, R.id.id_title));
    }

    @Test
    public void olderFeeScreenSumsAndPushes() throws Exception {
        login(USER);
        FeeSanActivity a = open(FeeSanActivity.class, new Intent().putExtra("workId", "9"));
        click(a, R.id.push_fee_btn);
        // With both fields empty the total is 0, and push must refuse with a toast.
        assertEquals("总计为0元", toast());
        type(a, R.id.time_fee, "20");
        type(a, R.id.repair_fee, "5.5");
        // 20 + 5.5 = 25.5. This total is shown without forced decimals, unlike the breakdown
        // screen's amounts.
        assertEquals("25.5元", text(a, R.id.tv_allcost));
        // A lone dot counts as 0, so the total becomes 0 + 5.5 = 5.5.
        type(a, R.id.time_fee, ".");
        assertEquals("5.5元", text(a, R.id.tv_allcost));
        type(a, R.id.time_fee, "20");
        answer("/maintainApp/appMaintainFromSaveReceivable", "\"\"");
        click(a, R.id.push_fee_btn);
        String body = sent("/maintainApp/appMaintainFromSaveReceivable");
        // The typed values go out as entered, workPay=20 and materielPay=5.5.
        assertTrue(body, body.contains("workPay=20") && body.contains("materielPay=5.5"));
    }
}
