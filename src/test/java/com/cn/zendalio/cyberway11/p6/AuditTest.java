/*
 * Tests the audit side of patrols. The audit list loads tasks for community c1 filtered by
 * inspection result, and opens each task in audit mode with an overdue flag that follows the
 * selected tab. The step detail, opened in audit mode, shows how the check went and requires a
 * verdict, a photo and, for a failing verdict, a description before submitting. Opened without the
 * audit type, the same detail hides the judging and description sections.
 */
package com.cn.zendalio.cyberway11.p6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.module.work.activity.CruiseAuditActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.CruiseTaskCodeActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.CruiseTaskDetailActivity;

import org.junit.Test;

/** Auditing patrol work: the audit list by result, and a step's detail judged pass or fail. */
public class AuditTest extends P6Base {
    /**
     * A step whose check found a problem (checkResult 1) with problemType 2, used to test how
     * results and problem types are worded.
     */
    static final String DETAIL = "{\"stepName\":\"大门\",\"placeName\":\"东门\",\"itemCode\":\"X-1\",\"checkResult\":1,\"problemType\":2,"
            + "\"problemStatus\":\"处理中\",\"problemDescription\":\"门禁损坏\",\"handerName\":\"李四\",\"inspectResult\":0,\"attachments\":[\"a.jpg\"]}";

    @Test
    public void theAuditListOpensTasksInAuditMode() throws Exception {
        loginInC1();
        answerList(P + "listPatrolTask", CruiseTaskTest.TASKS);
        CruiseAuditActivity a = open(CruiseAuditActivity.class, new Intent());
        String body = sent(P + "listPatrolTask");
        // The default tab asks for inspectResult=0, page 1 of community c1.
        assertTrue(body, body.contains("inspectResult=0") && body.contains("pageNo=1") && body.contains("communityId=c1"));
        assertEquals(1, rowCount(a, R.id.content));
        click(row(a, R.id.content, 0));
        Intent task = next(a, CruiseTaskCodeActivity.class);
        // Tasks opened from this list are marked with type audit and, on the default tab, are not
        // overdue.
        assertEquals("audit", task.getStringExtra("type"));
        assertFalse(task.getBooleanExtra("overdue", true));

        // The fourth tab switches the request to inspectResult=-1, and tasks opened from it are
        // flagged overdue.
        row(a, R.id.select_tag_view, 3).performClick();
        assertTrue(sent(P + "listPatrolTask").contains("inspectResult=-1"));
        click(row(a, R.id.content, 0));
        assertTrue(next(a).getBooleanExtra("overdue", false));
    }

    @Test
    public void judgeAStepPassOrFail() throws Exception {
        loginInC1();
        answer(P + "taskStepDetail", DETAIL);
        CruiseTaskDetailActivity a = open(CruiseTaskDetailActivity.class, new Intent().putExtra("id", "s1").putExtra("type", "audit"));
        assertTrue(sent(P + "taskStepDetail").contains("stepId=s1"));
        // checkResult 1 is shown as the problem wording and problemType 2 as the urgent-problem
        // wording.
        assertEquals("有问题", text(a, R.id.tv_result));
        assertEquals("紧急问题", text(a, R.id.tv_problem));
        assertEquals("处理中", text(a, R.id.tv_deal_status));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_audit).getVisibility());

        // The failing verdict is chosen first: it needs a photo and then a description, checked in
        // that order.
        click(a, R.id.act_cb2);
        click(a, R.id.bt_submit);
        assertEquals("请上传照片", toast());
        addPhoto(a);
        click(a, R.id.bt_submit);
        assertEquals("请输入核查描述", toast());

        // Switching to the passing verdict removes the need for a description, since submitting
        // below then succeeds with only the photo and the score.
        click(a, R.id.act_cb1);
        EditText score = a.findViewById(R.id.edt_score);
        score.setText("101");
        // The score field does not keep 101: it is left as "10".
        assertEquals("10", score.getText().toString());
        score.setText("90");
        answer(P + "auditStep", "\"\"");
        click(a, R.id.bt_submit);
        String body = sent(P + "auditStep");
        // The request carries pass, not noPass, along with the score of 90 and the audit photo.
        assertTrue(body, body.contains("pass") && !body.contains("noPass") && body.contains("90") && body.contains("stepSpotCheckImg"));
        assertEquals("提交成功", toast());
        assertTrue(a.isFinishing());
    }

    @Test
    public void aStepOutsideAnAuditShowsNoJudging() throws Exception {
        loginInC1();
        // Same step, but with checkResult 0, opened without the audit type.
        answer(P + "taskStepDetail", DETAIL.replace("\"checkResult\":1", "\"checkResult\":0"));
        CruiseTaskDetailActivity a = open(CruiseTaskDetailActivity.class, new Intent().putExtra("id", "s1"));
        sent(P + "taskStepDetail");
        assertEquals("正常", text(a, R.id.tv_result));
        assertEquals(View.GONE, a.findViewById(R.id.ll_audit).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.ll_desc).getVisibility());
    }
}
