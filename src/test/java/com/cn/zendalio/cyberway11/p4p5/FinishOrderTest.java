/*
 * Tests the worker's completion report and the checker's acceptance screen. The photos helper
 * supplies photos as a PhotoPicker result. Each screen checks its required inputs with a toast
 * before sending anything. The report posts multipart fields to handledForm, and the acceptance
 * check posts to check with checkPass and the photos as attachments. Both screens close after a
 * successful submit.
 */
package com.cn.zendalio.cyberway11.p4p5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.RadioButton;

import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.module.main.activity.DoneWorkingReportActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.OrderCheckActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

import me.iwf.photopicker.PhotoPicker;
import okhttp3.mockwebserver.RecordedRequest;

/** The worker's completion report, and the checker accepting or rejecting the finished order. */
public class FinishOrderTest extends P4P5Base {
    /**
     * Delivers the given paths as a successful PhotoPicker result under its own request code, then
     * calls settle before the test goes on.
     */
    void photos(Activity a, String... paths) throws Exception {
        Intent data = new Intent().putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, new ArrayList<>(Arrays.asList(paths)));
        shadowOf(a).callOnActivityResult(PhotoPicker.REQUEST_CODE, Activity.RESULT_OK, data);
        settle();
    }

    @Test
    public void householdRepairNeedsReceiptPhotos() throws Exception {
        login(USER);
        // For this order type the report must ask for receipt photos as well as completion photos.
        Intent i = new Intent().putExtra("id", "9").putExtra("type", "家政维修");
        DoneWorkingReportActivity a = open(DoneWorkingReportActivity.class, i);
        click(a, R.id.submit_btn);
        // Completion photos are checked first. Once one is added, the receipt-photo check fails
        // next, and no report is sent.
        assertEquals("请选择完工照片", toast());
        photos(a, "/tmp/done1.jpg");
        click(a, R.id.submit_btn);
        assertEquals("请选择确认单据照片", toast());
        assertNull(last("/maintainApp/handledForm"));
    }

    @Test
    public void fileTheCompletionReport() throws Exception {
        login(USER);
        // With this type, one completion photo and a text are enough to submit.
        Intent i = new Intent().putExtra("id", "9").putExtra("type", "公区维修");
        DoneWorkingReportActivity a = open(DoneWorkingReportActivity.class, i);
        photos(a, "/tmp/done1.jpg");
        type(a, R.id.done_report_content, "已修好");
        answer("/maintainApp/handledForm", "\"\"");
        click(a, R.id.submit_btn);
        String body = sent("/maintainApp/handledForm");
        // The body is multipart, so fields are matched by their form-data names, and the typed
        // text must appear as entered.
        assertTrue(body, body.contains("name=\"handleAttachments\"") && body.contains("已修好") && body.contains("name=\"passAudit\""));
        assertEquals("提交成功", toast());
        assertTrue(a.isFinishing());
    }

    @Test
    public void rejectAFinishedOrder() throws Exception {
        login(USER);
        OrderCheckActivity a = open(OrderCheckActivity.class, new Intent().putExtra("id", "9"));
        ((RadioButton) a.findViewById(R.id.act_cb2)).setChecked(true);
        // With the second radio button checked, a reason is required before submit.
        click(a, R.id.submit_btn);
        assertEquals("请输入原因", toast());
        type(a, R.id.done_report_content, "还在漏水");
        answer("/maintainApp/check", "\"\"");
        click(a, R.id.submit_btn);
        String body = sent("/maintainApp/check");
        // This choice goes out as checkPass=0, with the reason as remark.
        assertTrue(body, body.contains("checkPass=0") && body.contains("remark=还在漏水"));
        assertEquals("验收成功", toast());
    }

    @Test
    public void acceptAFinishedOrderWithPhotos() throws Exception {
        login(USER);
        OrderCheckActivity a = open(OrderCheckActivity.class, new Intent().putExtra("id", "9"));
        // With the default choice, the acceptance needs photos first.
        click(a, R.id.submit_btn);
        assertEquals("请选择验收通过后照片", toast());
        photos(a, "/tmp/ok1.jpg");
        answer("/maintainApp/check", "\"\"");
        click(a, R.id.submit_btn);
        // The raw request is fetched so that both the header and the multipart body can be
        // checked.
        RecordedRequest r = request("/maintainApp/check");
        assertEquals("token-1", r.getHeader("Access-Token"));
        String body = fields(r);
        // The first photo must be uploaded as topicIcon0.jpg rather than under its own name,
        // ok1.jpg.
        for (String part : new String[]{"name=\"formId\"", "name=\"checkPass\"", "name=\"attachment\"; filename=\"topicIcon0.jpg\""}) {
            assertTrue(body, body.contains(part));
        }
        assertEquals("验收成功", toast());
        assertTrue(a.isFinishing());
    }
}
