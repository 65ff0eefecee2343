/*
 * Checks the task step screen opened with task t1, where the state extra and the received flag
 * decide what a step tap does. An unreceived task must be received first; after that, unfinished
 * steps open the check screen and finished ones open their detail. The audit type loads from
 * another endpoint and labels steps by inspection result. An expired state blocks a step tap, and
 * a scanned place code is resolved by the server into the step to check.
 */
package com.cn.zendalio.cyberway11.p6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.module.main.activity.CaptureActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.CruiseCheckTaskActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.CruiseTaskCodeActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.CruiseTaskDetailActivity;
import com.cn.zendalio.cyberway11.classes.module.work.bean.CruiseCodeBean;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** A task's steps: receive the task, then open a step to check or, when done, its detail. */
public class TaskStepsTest extends P6Base {
    /**
     * The %s sets received; s1 is unfinished with no inspection, and s2 is finished with
     * inspectResult 9.
     */
    static final String STEPS = "{\"taskName\":\"一号巡航\",\"checkUser\":\"张三\",\"startTime\":\"08:00\",\"endTime\":\"18:00\","
            + "\"communityName\":\"花园小区\",\"startDate\":0,\"received\":%s,\"stepList\":["
            + "{\"stepId\":\"s1\",\"stepName\":\"大门\",\"placeName\":\"东门\",\"stepStatus\":0,\"inspectResult\":0},"
            + "{\"stepId\":\"s2\",\"stepName\":\"车库\",\"stepStatus\":10,\"inspectResult\":9}]}";

    /**
     * Every test opens the same task, so the id extra t1 is added here and each test adds only the
     * state and type.
     */
    CruiseTaskCodeActivity open(Intent i) throws Exception {
        return open(CruiseTaskCodeActivity.class, i.putExtra("id", "t1"));
    }

    @Test
    public void receiveATaskAndOpenItsSteps() throws Exception {
        loginInC1();
        answer(P + "taskStepList", String.format(STEPS, false));
        CruiseTaskCodeActivity a = open(new Intent().putExtra("state", 0));
        assertTrue(sent(P + "taskStepList").contains("taskId=t1"));
        assertEquals("一号巡航", text(a, R.id.tv_title));
        assertEquals(2, rowCount(a, R.id.content));
        assertEquals("未开始", text(row(a, R.id.content, 0), R.id.status));
        // Before receiving, the header button reads receive, and a step tap only shows a toast.
        assertEquals("领取", text(a, R.id.status));

        click(row(a, R.id.content, 0));
        assertEquals("请先领取任务", toast());
        assertNull(next(a));

        answer(P + "receivedTask", "\"\"");
        answer(P + "taskStepList", String.format(STEPS, true));
        // Receiving sends taskId=t1 and hides the header button on success.
        click(a, R.id.status);
        assertTrue(sent(P + "receivedTask").contains("taskId=t1"));
        assertEquals("领取成功", toast());
        assertEquals(View.GONE, a.findViewById(R.id.status).getVisibility());

        // Step s1, with stepStatus 0, opens the check screen with the whole step as a serializable
        // extra; s2, with stepStatus 10, opens the detail by id.
        click(row(a, R.id.content, 0));
        Intent check = next(a, CruiseCheckTaskActivity.class);
        assertEquals("s1", ((CruiseCodeBean.Step) check.getSerializableExtra("step")).getStepId());
        click(row(a, R.id.content, 1));
        Intent detail = next(a, CruiseTaskDetailActivity.class);
        assertEquals("s2", detail.getStringExtra("id"));
    }

    @Test
    public void anAuditTaskListsItsStepsWithTheirResults() throws Exception {
        loginInC1();
        answer(P + "listStep", String.format(STEPS, true));
        // The audit type reads listStep instead of taskStepList and titles the screen as a patrol
        // check.
        CruiseTaskCodeActivity a = open(new Intent().putExtra("type", "audit").putExtra("state", 10));
        assertTrue(sent(P + "listStep").contains("taskId=t1"));
        assertEquals("巡航核查", text(a, R.id.id_title));
        // inspectResult 0 shows as not checked, and 9 shows as failed.
        assertEquals("未核查", text(row(a, R.id.content, 0), R.id.status));
        assertEquals("不合格", text(row(a, R.id.content, 1), R.id.status));
    }

    @Test
    public void anExpiredTaskOpensNoStep() throws Exception {
        loginInC1();
        answer(P + "taskStepList", String.format(STEPS, true));
        // State 50 makes a step tap show the expired toast and start nothing.
        CruiseTaskCodeActivity a = open(new Intent().putExtra("state", 50));
        sent(P + "taskStepList");
        click(row(a, R.id.content, 0));
        assertEquals("任务已过期", toast());
        assertNull(next(a));
    }

    @Test
    public void scanAPointOfAReceivedTask() throws Exception {
        loginInC1();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        answer(P + "taskStepList", String.format(STEPS, true));
        CruiseTaskCodeActivity a = open(new Intent().putExtra("state", 10));
        sent(P + "taskStepList");
        click(a, R.id.id_right_bt);
        Intent scan = next(a, CaptureActivity.class);
        answer(P + "placeCodeScan", "{\"stepId\":\"s1\",\"stepName\":\"大门\",\"stepStatus\":0}");
        // The scanned code goes to placeCodeScan with the task id, and the step in the reply opens
        // the check screen.
        shadowOf(a).receiveResult(scan, 101, new Intent().putExtra("result", "QR-1"));
        String body = sent(P + "placeCodeScan");
        assertTrue(body, body.contains("taskId=t1") && body.contains("codeVal=QR-1"));
        Intent check = next(a, CruiseCheckTaskActivity.class);
        assertEquals("s1", ((CruiseCodeBean.Step) check.getSerializableExtra("step")).getStepId());
    }
}
