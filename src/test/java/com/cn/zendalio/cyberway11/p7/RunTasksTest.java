/*
 * Tests equipment run tasks. The list asks for incomplete tasks starting at page 1 and opens a
 * task's detail by id. The detail screen shows the task's content and devices, requires a fault
 * description when the fault choice is made, and posts the result. A task opened with
 * currentStatus true shows its stored situation read-only. DETAIL is the detail reply shared by
 * the detail tests.
 */
package com.cn.zendalio.cyberway11.p7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;

import com.cn.zendalio.cyberway11.AppTestBase;
import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.module.work.activity.RunTaskActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.RunTaskDetailActivity;

import org.junit.Test;

/** Equipment run tasks: the list, a task's content and devices, and its fault report. */
public class RunTasksTest extends AppTestBase {
    /**
     * Holds one device under runEquipmentResults and no runStatus or runSituation; the read-only
     * test inserts those two fields before "name".
     */
    static final String DETAIL = "{\"id\":\"rt1\",\"name\":\"冷水机组运行\",\"completeTime\":\"2小时\",\"runStartDate\":\"2024-05-01\",\"leadUser\":\"张三\","
            + "\"runContent\":\"记录运行参数\",\"runEquipmentResults\":[{\"equipmentName\":\"1号冷机\",\"equipmentCode\":\"L-01\",\"installPositionName\":\"B2\",\"principalName\":\"李四\"}]}";

    @Test
    public void listTasksAndOpenOne() throws Exception {
        login(USER);
        answerList("/equipmentApp/runform/list", "[{\"id\":\"rt1\",\"name\":\"冷水机组运行\",\"type\":\"日常\",\"complateTime\":\"2024-05-01\",\"statusLabel\":1,\"currentStatus\":false}]");
        RunTaskActivity a = open(RunTaskActivity.class, null);
        String body = sent("/equipmentApp/runform/list");
        // isComplate=0 asks for tasks that are not yet complete.
        assertTrue(body, body.contains("isComplate=0") && body.contains("curPage=1"));
        assertEquals("冷水机组运行", text(row(a, R.id.content, 0), R.id.tittle));
        row(a, R.id.content, 0).performClick();
        Intent open = next(a, RunTaskDetailActivity.class);
        assertEquals("rt1", open.getStringExtra("id"));
    }

    @Test
    public void reportAFault() throws Exception {
        login(USER);
        answer("/equipmentApp/runform/get", DETAIL);
        answer("/equipmentApp/runform/submit", "\"\"");
        RunTaskDetailActivity a = open(RunTaskDetailActivity.class,
                new Intent().putExtra("id", "rt1").putExtra("currentStatus", false));
        assertTrue(sent("/equipmentApp/runform/get").contains("id=rt1"));
        settle();
        assertEquals("冷水机组运行", text(a, R.id.task_name));
        assertEquals("记录运行参数", text(a, R.id.content_tv));

        ((RadioButton) a.findViewById(R.id.act_cb2)).setChecked(true);
        click(a, R.id.submit);
        assertEquals("请输入故障描述", toast());
        type(a, R.id.report_content, "压缩机异响");
        click(a, R.id.submit);
        String body = sent("/equipmentApp/runform/submit");
        // The description is sent as runSituation.
        assertTrue(body, body.contains("id=rt1") && body.contains("status=0") && body.contains("runSituation=压缩机异响"));
        assertEquals("提交成功", toast());
        assertTrue(a.isFinishing());
        // The screen finishes with result code 0.
        assertEquals(0, shadowOf(a).getResultCode());
    }

    @Test
    public void finishedTaskIsReadOnly() throws Exception {
        login(USER);
        // runStatus false with a stored runSituation, which the read-only screen shows in the
        // description field.
        answer("/equipmentApp/runform/get", DETAIL.replace("\"name\"", "\"runStatus\":false,\"runSituation\":\"已修复\",\"name\""));
        RunTaskDetailActivity a = open(RunTaskDetailActivity.class,
                new Intent().putExtra("id", "rt1").putExtra("currentStatus", true));
        sent("/equipmentApp/runform/get");
        settle();
        assertEquals("已修复", text(a, R.id.report_content));
        // The submit button is hidden and the choices are disabled, so nothing can be changed.
        assertEquals(View.GONE, a.findViewById(R.id.submit).getVisibility());
        assertTrue(!a.findViewById(R.id.act_cb1).isEnabled());
    }
}
