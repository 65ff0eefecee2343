/*
 * Tests the property-fee flow from room selection to payment. ScreeningRoomActivity builds a house
 * id through a community, building and house chain and passes it on. PayPropertyActivity loads the
 * fees for that house, and a month popup can narrow them. The selected bills go to
 * PaymentCenterActivity, which creates the receivable and then opens the QR screen or finishes for
 * an offline charge. Each screen is opened from the Intent that the previous one started, so the
 * extras passed between them are checked as well.
 */
package com.cn.zendalio.cyberway11.p2p9;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.module.main.activity.PayPropertyActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.PaymentActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.PaymentCenterActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.ScreeningRoomActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Pick a room, see its unpaid fees, filter them by month, select bills, create the payment and show its QR. */
public class FeePaymentTest extends P2P9Base {
    /**
     * One month with two unfinished fees: r1 at 100.5 and r2 at 20, so selecting both totals
     * 120.50.
     */
    static final String FEES = "{\"houseName\":\"1栋101\",\"objectList\":[{\"objectName\":\"2026-01\",\"feeList\":["
            + "{\"id\":\"r1\",\"objectName\":\"物业费\",\"amount\":\"100.5\",\"isFine\":\"0\",\"memo\":\"面积:80|单价:1.25\"},"
            + "{\"id\":\"r2\",\"objectName\":\"水费\",\"amount\":\"20\",\"isFine\":\"0\"}]}]}";
    static final String FEE_PATH = "/property/fee/feeReceivedApp/appGetFeeReceivableList";

    @Test
    public void pickARoomAndSeeItsFees() throws Exception {
        login(USER);
        answerList("/comm/appInterface/getBuilding", "[{\"id\":\"b1\",\"name\":\"1栋\"}]");
        answerList("/comm/appInterface/getHouse", "[{\"id\":\"h1\",\"name\":\"101\"}]");
        ScreeningRoomActivity a = open(ScreeningRoomActivity.class, null);
        // The checks run in chain order: submitting with nothing chosen asks for the project, and
        // a building can't be chosen before a community.
        click(a, R.id.bt_submit);
        assertEquals("请选择项目", toast());
        click(a, R.id.ld_edt);
        assertEquals("请选择小区", toast());

        // The first community is picked, and the building request that follows shows its id is c1,
        // so each pick feeds the next lookup.
        click(a, R.id.pro_edt);
        pick(0);
        assertEquals("花园小区", text(a, R.id.pro_edt));
        click(a, R.id.ld_edt);
        assertTrue(sent("/comm/appInterface/getBuilding").contains("cid=c1"));
        pick(0);
        assertEquals("1栋", text(a, R.id.ld_edt));
        click(a, R.id.room_no_edt);
        assertTrue(sent("/comm/appInterface/getHouse").contains("bid=b1"));
        pick(0);
        // The month typed here comes back as accountingDate in the fee request.
        type(a, R.id.tv_month, "2026-01");
        click(a, R.id.bt_submit);
        // Only the house id needs checking here, because the fee request below proves that the
        // month was passed as well.
        Intent i = next(a, PayPropertyActivity.class);
        assertEquals("h1", i.getStringExtra("houseId"));

        answer(FEE_PATH, FEES);
        PayPropertyActivity p = open(PayPropertyActivity.class, i);
        String body = sent(FEE_PATH);
        // Fees are asked for sorted by accountingDate and limited to the chosen month.
        assertTrue(body, body.contains("houseId=h1") && body.contains("orderByName=accountingDate")
                && body.contains("accountingDate=2026-01"));
        assertEquals("1栋101", text(p, R.id.tvw_house_name));
        // The first month group lists both fees, and 100.5 is shown padded to two decimals as
        // 100.50.
        LinearLayout group = (LinearLayout) row(p, R.id.content, 0).findViewById(R.id.sec_content);
        assertEquals(2, group.getChildCount());
        assertEquals("100.50", text(group.getChildAt(0), R.id.fee));
    }

    /**
     * Opens the fee screen for house h1 with an empty month and consumes the load request, so the
     * tests start with no request pending.
     */
    private PayPropertyActivity fees() throws Exception {
        answer(FEE_PATH, FEES);
        PayPropertyActivity p = open(PayPropertyActivity.class,
                new Intent().putExtra("houseId", "h1").putExtra("month", ""));
        sent(FEE_PATH);
        return p;
    }

    @Test
    public void filterTheFeesByMonth() throws Exception {
        login(USER);
        PayPropertyActivity p = fees();
        // The month answer is registered before the button is clicked because the click sends the
        // query straight away.
        answerList("/property/fee/feeReceivedApp/appQueryFeeCondition", "[{\"id\":\"h1\",\"monthList\":[\"2026年01月\",\"2026年02月\"]}]");
        assertEquals(View.VISIBLE, p.findViewById(R.id.id_right_btn).getVisibility());
        click(p, R.id.id_right_btn);
        sent("/property/fee/feeReceivedApp/appQueryFeeCondition");
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        GridView grid = pop.getContentView().findViewById(R.id.gvw_month);
        assertEquals(2, grid.getAdapter().getCount());
        // Choosing the second cell, 2026年01月 → 2026年02月, and confirming reloads with
        // accountingDate=2026-02, so the display label is turned back into the yyyy-MM form.
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.llt_bg).performClick();
        pop.getContentView().findViewById(R.id.btn_confirm).performClick();
        String body = sent(FEE_PATH);
        assertTrue(body, body.contains("houseId=h1") && body.contains("accountingDate=2026-02"));
    }

    @Test
    public void selectBillsCreateThePaymentAndShowItsQr() throws Exception {
        login(USER);
        PayPropertyActivity p = fees();
        // Confirming with nothing selected is refused with a toast.
        click(p, R.id.btn_confirm);
        assertEquals("请选择账单", toast());
        click(p, R.id.ivw_all_select);
        // Select-all adds 100.5 + 20 = 120.50.
        assertEquals("120.50", text(p, R.id.tvw_count));
        click(p, R.id.btn_confirm);
        Intent i = next(p, PaymentCenterActivity.class);
        // Both selected fees go along as a serializable list, and the payment screen totals it
        // again.
        assertEquals(2, ((List<?>) i.getSerializableExtra("fee_list")).size());

        PaymentCenterActivity c = open(PaymentCenterActivity.class, i);
        assertEquals("￥120.50", text(c, R.id.tvw_account));
        answer("/eleInvoice/wgSaveReceivable", "{\"QRCode\":\"https://pay.example/q1\"}");
        click(c, R.id.btn_commit);
        // The commit asks for confirmation first, so no request exists until the dialog's confirm
        // button is clicked.
        confirmDialog();
        String body = sent("/eleInvoice/wgSaveReceivable");
        // The ids of the selected fees are joined with a comma in list order, and QR payment with
        // Alipay is the default method.
        assertTrue(body, body.contains("receivableId=r1,r2") && body.contains("methodName=alipayQRCode")
                && body.contains("businessType=wgApp_Fee"));
        Intent pay = next(c, PaymentActivity.class);
        assertEquals("https://pay.example/q1", pay.getStringExtra("code"));
        // The payment centre finishes itself once it has handed the QR link on.
        assertTrue(c.isFinishing());

        PaymentActivity q = open(PaymentActivity.class, pay);
        assertEquals("支付宝支付", text(q, R.id.id_title));
        assertEquals("￥120.50", text(q, R.id.tvw_account));
        // The QR image may only be set after work off the main thread, so the loop keeps settling
        // until a drawable appears or five seconds pass.
        long end = System.currentTimeMillis() + 5000;
        while (((ImageView) q.findViewById(R.id.ig_code)).getDrawable() == null && System.currentTimeMillis() < end) {
            settle();
        }
        assertNotNull(((ImageView) q.findViewById(R.id.ig_code)).getDrawable());
    }

    @Test
    public void anOfflineChargeClosesTheScreen() throws Exception {
        login(USER);
        PayPropertyActivity p = fees();
        click(p, R.id.ivw_all_select);
        click(p, R.id.btn_confirm);
        // next(p) is used without a class because only the Intent is needed to open the payment
        // centre.
        PaymentCenterActivity c = open(PaymentCenterActivity.class, next(p));
        answer("/eleInvoice/wgSaveReceivable", "{\"QRCode\":\"\"}");
        // Choosing the offline option switches the method to offline, and an empty QRCode then
        // ends in a success toast and closes the screen.
        click(c, R.id.ivw_yh);
        click(c, R.id.btn_commit);
        confirmDialog();
        assertTrue(sent("/eleInvoice/wgSaveReceivable").contains("methodName=offline"));
        assertEquals("收费成功", toast());
        assertTrue(c.isFinishing());
    }

    @Test
    public void aFailedFeeListHidesTheBill() throws Exception {
        login(USER);
        // A 500 answer's message is shown as the toast, and the bill content is hidden instead of
        // left empty.
        answerError(FEE_PATH, 500, "房屋不存在");
        PayPropertyActivity p = open(PayPropertyActivity.class,
                new Intent().putExtra("houseId", "h9"));
        sent(FEE_PATH);
        assertEquals("房屋不存在", toast());
        assertEquals(View.GONE, p.findViewById(R.id.content).getVisibility());
    }
}
