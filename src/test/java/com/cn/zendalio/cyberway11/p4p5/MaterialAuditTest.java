/*
 * Covers the material approval list, the request detail screen in three modes, and a waiting
 * screen that makes no requests. The detail screen loads the order from workerFormDetail and takes
 * its mode from the type extra: "0" approves, "1" revokes an approval and "addWorkerAudit" answers
 * extra-worker requests. Approving and revoking go through a dialog read with
 * ShadowDialog.getLatestDialog after each button click, so the dialog reference must be fetched
 * again whenever the button is clicked again. The remark typed into that dialog is sent with the
 * decision.
 */
package com.cn.zendalio.cyberway11.p4p5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.module.main.activity.AddPersonActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.CheckMaterialOrderActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.CheckMaterialOrderDetailActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.WaitCheckOrderActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Approving and revoking material requests, and answering extra-worker requests. */
public class MaterialAuditTest extends P4P5Base {
    /**
     * An order with one material and no repair items. Its row label joins the name and spec model
     * with a dash.
     */
    static final String ORDER = "{\"id\":\"9\",\"formNo\":\"F9\",\"formType\":\"家政维修\",\"maintainItemList\":[],"
            + "\"materialArray\":[{\"name\":\"水龙头\",\"specModel\":\"DN15\",\"num\":\"2\",\"price\":\"25\",\"priceUnit\":\"元\"}]}";

    CheckMaterialOrderDetailActivity open(String type) throws Exception {
        Intent i = new Intent().putExtra("id", "9").putExtra("type", type);
        return open(CheckMaterialOrderDetailActivity.class, i);
    }

    @Test
    public void materialRequestsWaitingForApproval() throws Exception {
        login(ALLOTER);
        answerList("/maintainApp/materialFormAuditList", "[{\"id\":\"9\",\"formType\":\"家政维修\",\"contentText\":\"换水龙头\"}]");
        CheckMaterialOrderActivity a = open(CheckMaterialOrderActivity.class, null);
        sent("/maintainApp/materialFormAuditList");
        LinearLayout content = a.findViewById(R.id.content);
        // A row click must open the detail screen with the row's id.
        content.getChildAt(0).performClick();
        Intent detail = next(a, CheckMaterialOrderDetailActivity.class);
        assertEquals("9", detail.getStringExtra("id"));

        answerList("/maintainApp/materialFormCancelAuditList", "[]");
        // Tab 1 switches the list to revoke requests, which use their own path.
        row(a, R.id.select_tag_view, 1).performClick();
        sent("/maintainApp/materialFormCancelAuditList");
    }

    @Test
    public void approveAMaterialRequest() throws Exception {
        login(ALLOTER);
        answer("/maintainApp/workerFormDetail", ORDER);
        CheckMaterialOrderDetailActivity a = open("0");
        // The detail request must ask for material info, with showMaterialInfo=true.
        assertTrue(sent("/maintainApp/workerFormDetail").contains("showMaterialInfo=true"));
        assertEquals("水龙头-DN15", text(row(a, R.id.content, 0)
                , R.id.item));

        click(a, R.id.bt_audit);
        Dialog d = ShadowDialog.getLatestDialog();
        // Choosing the second option and then backing out must send nothing; the dialog is opened
        // again below.
        d.findViewById(R.id.act_cb2).performClick();
        d.findViewById(R.id.back_tv).performClick();
        click(a, R.id.bt_audit);
        // The dialog is read again after the second click, so the remark goes into the one now
        // showing.
        d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.comment_content_edt)).setText("同意领用");
        answer("/maintainApp/auditFormMaterial", "\"\"");
        d.findViewById(R.id.submit_tv).performClick();
        String body = sent("/maintainApp/auditFormMaterial");
        // With the default option the approval goes out as pass=true, with the typed remark.
        assertTrue(body, body.contains("formId=9") && body.contains("pass=true") && body.contains("remark=同意领用"));
        assertEquals("审核成功", toast());
        assertTrue(a.isFinishing());
    }

    @Test
    public void revokeAnApprovalNeedsAReason() throws Exception {
        login(ALLOTER);
        answer("/maintainApp/workerFormDetail", ORDER);
        CheckMaterialOrderDetailActivity a = open("1");
        sent("/maintainApp/workerFormDetail");
        click(a, R.id.bt_cancel_audit);
        // Submitting without a reason must only raise a toast.
        ShadowDialog.getLatestDialog().findViewById(R.id.submit_tv).performClick();
        assertEquals("请输入反审核理由", toast());

        click(a, R.id.bt_cancel_audit);
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.comment_content_edt)).setText("数量有误");
        answer("/maintainApp/cancelAuditFormMaterial", "\"\"");
        d.findViewById(R.id.submit_tv).performClick();
        assertTrue(sent("/maintainApp/cancelAuditFormMaterial").contains("remark=数量有误"));
        assertEquals("反审核成功", toast());
    }

    @Test
    public void answerAnExtraWorkerRequest() throws Exception {
        login(ALLOTER);
        // Both the order and the extra-worker list are queued before opening, because this mode
        // requests both.
        answer("/maintainApp/workerFormDetail", "{\"id\":\"9\",\"formType\":\"家政维修\",\"maintainItemList\":[]}");
        answer("/maintainApp/newAddWorkerList", "{\"auditWorkerArray\":[{\"id\":\"aw1\",\"workerReason\":\"人手不够\"}]}");
        CheckMaterialOrderDetailActivity a = open("addWorkerAudit");
        sent("/maintainApp/workerFormDetail");
        // The extra-worker list is requested with the order id, as id=9.
        assertTrue(sent("/maintainApp/newAddWorkerList").contains("id=9"));
        LinearLayout row = (LinearLayout) row(a, R.id.content, 0);
        assertEquals("人手不够", text(row, R.id.tv_reason_detail));

        // Approving a request must open the add-person screen with the request id aw1 as workerId.
        row.findViewById(R.id.bt_audit).performClick();
        Intent add = next(a, AddPersonActivity.class);
        assertEquals("aw1", add.getStringExtra("workerId"));

        row.findViewById(R.id.bt_refuse).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.comment_content_edt)).setText("暂不需要");
        // Both the save and the reloaded, now empty, list are queued before the push, since the
        // test expects the list to be requested again after the save.
        answer("/maintainApp/newAddWorkerSave", "\"\"");
        answer("/maintainApp/newAddWorkerList", "{\"auditWorkerArray\":[]}");
        d.findViewById(R.id.push_btn).performClick();
        String body = sent("/maintainApp/newAddWorkerSave");
        // A refusal goes out as auditResultSelect=1 with the request id and the remark.
        assertTrue(body, body.contains("workerId=aw1") && body.contains("auditResultSelect=1") && body.contains("remark=暂不需要"));
        sent("/maintainApp/newAddWorkerList");
        assertEquals("操作成功", toast());
    }

    @Test
    public void waitCheckOrderScreenOpens() throws Exception {
        login(ALLOTER);
        WaitCheckOrderActivity a = open(WaitCheckOrderActivity.class, null);
        assertEquals("待审核物料单", text(a, R.id.id_title));
        // The agree button here only raises a toast, and no request may reach the server.
        click(a, R.id.bt_agress);
        assertEquals("同意", toast());
        assertEquals(0, server.getRequestCount());
    }
}
