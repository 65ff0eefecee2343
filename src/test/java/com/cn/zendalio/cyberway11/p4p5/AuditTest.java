/*
 * Exercises the approval screen in its three modes and the repair-item list that opens it. The
 * type extra selects the mode: the tests use "0" for returns, "1" for hang-ups and "2" for repair
 * items, and each mode posts to its own audit path. A result is chosen by clicking the result row
 * and then calling pick(index); index 0 sends auditResult=true and index 1 sends false. A
 * rejection needs an opinion before anything is sent, and the server answer is queued just before
 * the submit click that uses it.
 */
package com.cn.zendalio.cyberway11.p4p5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.LinearLayout;

import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.module.main.activity.AuditActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.MaintainItemAuditActivity;

import org.junit.Test;

/** Approving or rejecting a return, a hang-up or a repair item. */
public class AuditTest extends P4P5Base {
    /**
     * Opens the approval screen for form 9 in the given mode, so that each test passes only the
     * type.
     */
    AuditActivity open(String type) throws Exception {
        Intent i = new Intent().putExtra("formId", "9").putExtra("type", type);
        return open(AuditActivity.class, i);
    }

    @Test
    public void rejectAReturnWithAnOpinion() throws Exception {
        login(ALLOTER);
        AuditActivity a = open("0");
        assertEquals("退单审核", text(a, R.id.id_title));
        click(a, R.id.ll_audit_result);
        // Index 1 of the result picker is the rejection, shown as 拒绝.
        pick(1);
        assertEquals("拒绝", text(a, R.id.tv_result));
        // Submitting a rejection with no opinion must only raise the toast asking for one.
        click(a, R.id.bt_submit);
        assertEquals("请输入审核意见", toast());

        type(a, R.id.edt_content, "继续维修");
        // An empty JSON string is the success answer after which the screen must show its success
        // toast.
        answer("/maintainApp/auditReturnForm", "\"\"");
        click(a, R.id.bt_submit);
        String body = sent("/maintainApp/auditReturnForm");
        // Form 9 goes out as id, the rejection as auditResult=false, and the typed opinion as
        // reason.
        assertTrue(body, body.contains("id=9") && body.contains("auditResult=false") && body.contains("reason=继续维修"));
        assertEquals("审核成功", toast());
    }

    @Test
    public void approveAHangUp() throws Exception {
        login(ALLOTER);
        AuditActivity a = open("1");
        click(a, R.id.ll_audit_result);
        // An approval needs no opinion, so submit goes straight to the hang-up audit path.
        pick(0);
        answer("/maintainApp/auditHangupForm", "\"\"");
        click(a, R.id.bt_submit);
        assertTrue(sent("/maintainApp/auditHangupForm").contains("auditResult=true"));
    }

    @Test
    public void repairItemsWaitingForAuditOpenTheAudit() throws Exception {
        login(ALLOTER);
        answerList("/maintainApp/maintainFormItemList", "[{\"id\":\"i5\",\"formNo\":\"F9\",\"maintainItemName\":\"换锁\",\"status\":0}]");
        MaintainItemAuditActivity list = open(MaintainItemAuditActivity.class, null);
        // The list must ask only for items with filterStatus=0.
        assertTrue(sent("/maintainApp/maintainFormItemList").contains("filterStatus=0"));
        LinearLayout content = list.findViewById(R.id.content);
        assertEquals("换锁", text(content.getChildAt(0), R.id.tv_title));
        content.getChildAt(0).performClick();
        Intent audit = next(list);
        // A row click passes a string type of 2. The approval screen opened from this same intent
        // must then show the repair-item title.
        assertEquals("2", audit.getStringExtra("type"));

        AuditActivity a = open(AuditActivity.class, audit);
        assertEquals("维修项目审核", text(a, R.id.id_title));
        click(a, R.id.ll_audit_result);
        pick(0);
        answer("/maintainApp/auditMaintainItem", "\"\"");
        click(a, R.id.bt_submit);
        String body = sent("/maintainApp/auditMaintainItem");
        // The row id, i5, goes out as itemId together with the approval.
        assertTrue(body, body.contains("itemId=i5") && body.contains("auditResult=true"));
    }
}
