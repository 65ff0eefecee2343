/*
 * Tests the list of received charges, asking for an electronic invoice from a row, and the invoice
 * list screen. open(String...) serves the given records as one page, opens the screen and checks
 * the first-page request. record builds one record with amount 12.5 and the given id, bill type,
 * payment date, status and receipt QR. A row's invoice button is refused on the spot for some bill
 * types and for old payment dates. Otherwise the button sends a request, and the answer decides:
 * one code shows a popup, and codes joined by commas open the invoice list.
 */
package com.cn.zendalio.cyberway11.p2p9;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.module.main.activity.ChargeRecordActivity;
import com.cn.zendalio.cyberway11.classes.module.main.bean.PaymentRecodeBean;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.CheckInvoiceListActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;

/** Completed charges, asking for an e-invoice, and a record's invoices with the QR. */
public class ChargeRecordTest extends P2P9Base {
    /**
     * Today's date in the yyyy-MM-dd form the records use, so the 90-day limit does not refuse
     * these rows.
     */
    static final String TODAY = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

    static String record(String id, String billType, String date, String status, String qr) {
        return "{\"id\":\"" + id + "\",\"feeItemNames\":\"物业费\",\"status\":\"" + status + "\",\"type\":\"1\","
                + "\"receiptQrcode\":\"" + qr + "\",\"billNo\":\"B" + id + "\",\"paymentDate\":\"" + date + "\","
                + "\"houseName\":\"1栋101\",\"methodType\":\"微信\",\"amount\":\"12.5\",\"billType\":\"" + billType + "\"}";
    }

    private ChargeRecordActivity open(String... records) throws Exception {
        answer("/eleInvoice/getFeeReceivedList", "{\"dataList\":[" + String.join(",", records) + "]}");
        ChargeRecordActivity a = open(ChargeRecordActivity.class, null);
        String body = sent("/eleInvoice/getFeeReceivedList");
        // The list asks for billType 1, page 1 and newest first.
        assertTrue(body, body.contains("billType=1") && body.contains("cur=1") && body.contains("orderByType=desc"));
        return a;
    }

    @Test
    public void seeChargesAndAskForAnEInvoice() throws Exception {
        login(USER);
        ChargeRecordActivity a = open(record("p1", "1", TODAY, "0", ""));
        // Status 0 shows as no electronic invoice issued yet.
        assertEquals("未开电子票", text(row(a, R.id.content, 0), R.id.status));
        // Amount 12.5 is shown with a yuan sign and two decimals: ￥12.50.
        assertEquals("￥12.50", text(row(a, R.id.content, 0), R.id.tv_pay_money_msg));

        answer("/eleInvoice/sendRequest", "\"CODE-1\"");
        row(a, R.id.content, 0).findViewById(R.id.rl_button).performClick();
        // The request names the record by its id, sent as receivedId.
        assertTrue(sent("/eleInvoice/sendRequest").contains("receivedId=p1"));
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        assertEquals("申请电子发票", text(pop.getContentView(), R.id.tv_title));
        pop.getContentView().findViewById(R.id.btn_close).performClick();
        // Closing the popup sends the list request again.
        sent("/eleInvoice/getFeeReceivedList");

        unreadablePageIsAskedForAgain(a, "/eleInvoice/getFeeReceivedList");
        // Two rows are expected once that exchange is done.
        assertEquals(2, rowCount(a, R.id.content));
    }

    @Test
    public void severalCodesOpenTheInvoiceList() throws Exception {
        login(USER);
        ChargeRecordActivity a = open(record("p1", "1", TODAY, "0", ""));
        // The answer A,B holds two codes, so instead of a popup the invoice list opens with the
        // raw codes and type apply.
        answer("/eleInvoice/sendRequest", "\"A,B\"");
        row(a, R.id.content, 0).findViewById(R.id.rl_button).performClick();
        sent("/eleInvoice/sendRequest");
        Intent i = next(a, CheckInvoiceListActivity.class);
        assertEquals("A,B", i.getStringExtra("code"));
        assertEquals("apply", i.getStringExtra("type"));
    }

    @Test
    public void invoiceRules() throws Exception {
        login(USER);
        // Bill type 5 is refused as a deposit fee and type 4 as a prepaid offset fee, and the 2020
        // payment date is past the 90-day window. None of these three sends a request; only the
        // fourth record, type 1 paid today, does.
        ChargeRecordActivity a = open(record("p1", "5", TODAY, "0", ""), record("p2", "4", TODAY, "0", ""),
                record("p3", "1", "2020-01-01", "0", ""), record("p4", "1", TODAY, "0", ""));
        row(a, R.id.content, 0).findViewById(R.id.rl_button).performClick();
        assertEquals("押金类费用不能开具电子发票", toast());
        row(a, R.id.content, 1).findViewById(R.id.rl_button).performClick();
        assertEquals("预缴充抵类费用不能开具电子发票", toast());
        row(a, R.id.content, 2).findViewById(R.id.rl_button).performClick();
        assertEquals("已超过90天开票有效期", toast());
        settle();
        assertNull(last("/eleInvoice/sendRequest"));

        // A failing answer with code 7 and a message toasts that message.
        answerError("/eleInvoice/sendRequest", 7, "开票失败");
        row(a, R.id.content, 3).findViewById(R.id.rl_button).performClick();
        sent("/eleInvoice/sendRequest");
        assertEquals("开票失败", toast());
    }

    @Test
    public void aRecordsInvoicesWithTheQr() throws Exception {
        login(USER);
        // Built directly and passed as an extra; with the code extra empty, the QR value A,B gives
        // two invoice rows.
        PaymentRecodeBean bean = new PaymentRecodeBean();
        bean.id = "p1";
        bean.status = "1";
        bean.receiptQrcode = "A,B";
        CheckInvoiceListActivity a = open(CheckInvoiceListActivity.class, new Intent()
                .putExtra("bean", bean).putExtra("type", "apply").putExtra("code", ""));
        assertEquals("申请电子发票", text(a, R.id.id_title));
        LinearLayout content = a.findViewById(R.id.content);
        assertEquals(2, content.getChildCount());
        // Rows are numbered from 1, so the second row reads 第2张发票.
        assertEquals("第2张发票", text(content.getChildAt(1), R.id.tv_invoice));
        content.getChildAt(1).findViewById(R.id.rl_button).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());

        // Status 2 with a PDF path and type check open the same screen for viewing invoices, with
        // a matching title and popup.
        bean.status = "2";
        bean.pdfPath = "http://pdf/1";
        CheckInvoiceListActivity c = open(CheckInvoiceListActivity.class, new Intent()
                .putExtra("bean", bean).putExtra("type", "check").putExtra("code", ""));
        assertEquals("查看电子发票", text(c, R.id.id_title));
        row(c, R.id.content, 0).findViewById(R.id.rl_button).performClick();
        pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("查看电子发票", text(pop.getContentView(), R.id.tv_title));
    }
}
