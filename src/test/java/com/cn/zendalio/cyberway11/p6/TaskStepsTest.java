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
    static final String STEPS = "{\"taskName\":\"一号巡航\",\"checkUser\":\"张三\",\"startTime\":\"08:00\",\"endTime\":\"18:00\","
            + "\"communityName\":\"花园小区\",\"startDate\":0,\"received\":%s,\"stepList\":["
            + "{\"stepId\":\"s1\",\"stepName\":\"大门\",\"placeName\":\"东门\",\"stepStatus\":0,\"inspectResult\":0},"
            + "{\"stepId\":\"s2\",\"stepName\":\"车库\",\"stepStatus\":10,\"inspectResult\":9}]}";

    CruiseTaskCodeActivity open(Intent i) throws Exception {
        return open(CruiseTaskCodeActivity.class, i.putExtra("id", "t1"));
    }

    @Test
    public void receiveATaskAndOpenItsSteps() throws Exception {
        loginInC1();
        answer(P + "taskStepList", String.format(STEPS, false));
        CruiseTaskCodeActivity a = open(new Intent().putExtra("state", 0));
        assertTrue(post(P + "taskStepList").contains("taskId=t1"));
        assertEquals("一号巡航", text(a, R.id.tv_title));
        assertEquals(2, rows(a, R.id.content).getChildCount());
        assertEquals("未开始", ((android.widget.TextView) rows(a, R.id.content).getChildAt(0).findViewById(R.id.status)).getText().toString());
        assertEquals("领取", text(a, R.id.status));

        tapRow(a, R.id.content, 0);
        assertEquals("请先领取任务", toast());
        assertNull(next(a));

        answer(P + "receivedTask", "\"\"");
        answer(P + "taskStepList", String.format(STEPS, true));
        click(a, R.id.status);
        assertTrue(post(P + "receivedTask").contains("taskId=t1"));
        assertEquals("领取成功", toast());
        assertEquals(View.GONE, a.findViewById(R.id.status).getVisibility());

        tapRow(a, R.id.content, 0);
        Intent check = next(a);
        assertEquals(CruiseCheckTaskActivity.class.getName(), check.getComponent().getClassName());
        assertEquals("s1", ((CruiseCodeBean.Step) check.getSerializableExtra("step")).getStepId());
        tapRow(a, R.id.content, 1);
        Intent detail = next(a);
        assertEquals(CruiseTaskDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("s2", detail.getStringExtra("id"));
    }

    @Test
    public void anAuditTaskListsItsStepsWithTheirResults() throws Exception {
        loginInC1();
        answer(P + "listStep", String.format(STEPS, true));
        CruiseTaskCodeActivity a = open(new Intent().putExtra("type", "audit").putExtra("state", 10));
        assertTrue(post(P + "listStep").contains("taskId=t1"));
        assertEquals("巡航核查", text(a, R.id.id_title));
        assertEquals("未核查", ((android.widget.TextView) rows(a, R.id.content).getChildAt(0).findViewById(R.id.status)).getText().toString());
        assertEquals("不合格", ((android.widget.TextView) rows(a, R.id.content).getChildAt(1).findViewById(R.id.status)).getText().toString());
    }

    @Test
    public void anExpiredTaskOpensNoStep() throws Exception {
        loginInC1();
        answer(P + "taskStepList", String.format(STEPS, true));
        CruiseTaskCodeActivity a = open(new Intent().putExtra("state", 50));
        post(P + "taskStepList");
        tapRow(a, R.id.content, 0);
        assertEquals("任务已过期", toast());
        assertNull(next(a));
    }

    @Test
    public void scanAPointOfAReceivedTask() throws Exception {
        loginInC1();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        answer(P + "taskStepList", String.format(STEPS, true));
        CruiseTaskCodeActivity a = open(new Intent().putExtra("state", 10));
        post(P + "taskStepList");
        click(a, R.id.id_right_bt);
        Intent scan = next(a);
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        answer(P + "placeCodeScan", "{\"stepId\":\"s1\",\"stepName\":\"大门\",\"stepStatus\":0}");
        shadowOf(a).receiveResult(scan, 101, new Intent().putExtra("result", "QR-1"));
        String body = post(P + "placeCodeScan");
        assertTrue(body, body.contains("taskId=t1") && body.contains("codeVal=QR-1"));
        Intent check = next(a);
        assertEquals(CruiseCheckTaskActivity.class.getName(), check.getComponent().getClassName());
        assertEquals("s1", ((CruiseCodeBean.Step) check.getSerializableExtra("step")).getStepId());
    }
}
