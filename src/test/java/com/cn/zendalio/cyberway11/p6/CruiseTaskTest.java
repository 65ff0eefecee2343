/*
 * Tests the worker's patrol task list. Opened with a state, the screen asks for the matching
 * status, page 1, and the per-status counts for community c1, and writes those counts into its
 * tabs. Clicking a task row opens the task with its id and status, and clicking another tab
 * requests that tab's status. When the list request fails, the tasks stored on the device for the
 * user are shown instead and open in offline mode.
 */
package com.cn.zendalio.cyberway11.p6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;

import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.utils.CruiseDataSupportUtils;
import com.cn.zendalio.cyberway11.classes.module.work.activity.CruiseTaskActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.CruiseTaskCodeActivity;
import com.cn.zendalio.cyberway11.classes.module.work.bean.CruiseUnderLineBean;

import org.junit.Test;

/** My patrol tasks by status, and the stored offline tasks when the list can't be had. */
public class CruiseTaskTest extends P6Base {
    /**
     * One task, t1, whose status value is 10; the same list also serves the audit tests.
     */
    static final String TASKS = "[{\"taskId\":\"t1\",\"taskName\":\"一号巡航\",\"startTime\":\"2024-05-01 08:00\","
            + "\"endTime\":\"2024-05-01 18:00\",\"taskType\":1,\"communityName\":\"花园小区\",\"status\":10}]";

    @Test
    public void seeMyTasksByStatusWithCounts() throws Exception {
        loginInC1();
        answerList(P + "myPatrolTask", TASKS);
        answer(P + "statusNumber", "{\"ready\":2,\"processing\":1,\"closed\":0,\"overdue\":3,\"completed\":5}");
        // State 1 is expected to map to status=10 in the list request.
        CruiseTaskActivity a = open(CruiseTaskActivity.class, new Intent().putExtra("state", 1));
        String body = sent(P + "myPatrolTask");
        assertTrue(body, body.contains("status=10") && body.contains("communityId=c1") && body.contains("curPage=1"));
        assertTrue(sent(P + "statusNumber").contains("communityId=c1"));
        ViewGroup tabs = (ViewGroup) a.findViewById(R.id.select_tag_view);
        // The second tab shows the processing count from the counts reply and the fifth shows the
        // completed count, each in parentheses.
        assertEquals("进行中(1)", ((android.widget.TextView) tabs.getChildAt(1)).getText().toString());
        assertEquals("已完成(5)", ((android.widget.TextView) tabs.getChildAt(4)).getText().toString());
        assertEquals(1, rowCount(a, R.id.content));
        // Status 10 is shown with the planned-task wording.
        assertEquals("计划", text(row(a, R.id.content, 0), R.id.status));

        click(row(a, R.id.content, 0));
        Intent task = next(a, CruiseTaskCodeActivity.class);
        assertEquals("t1", task.getStringExtra("id"));
        // The task screen receives the task's status value, 10, rather than the screen's state.
        assertEquals(10, task.getIntExtra("state", -1));

        tabs.getChildAt(4).performClick();
        // The fifth tab requests status=40.
        assertTrue(sent(P + "myPatrolTask").contains("status=40"));
    }

    @Test
    public void withoutTheServerTheStoredOfflineTasksAreShown() throws Exception {
        loginInC1();
        // Stores one offline task, t9, for user u1 in community c1 before the screen opens.
        CruiseDataSupportUtils.updateForm(bean("{\"tasks\":[{\"taskId\":\"t9\",\"name\":\"离线巡航\",\"communityId\":\"c1\","
                + "\"communityName\":\"花园小区\",\"taskType\":2,\"startDate\":\"1714521600000\",\"endDate\":\"1714608000000\"}]}",
                CruiseUnderLineBean.class), "u1");
        // The list request fails with 500, so the screen falls back to the stored tasks.
        answerError(P + "myPatrolTask", 500, "网络错误");
        CruiseTaskActivity a = open(CruiseTaskActivity.class, new Intent());
        sent(P + "myPatrolTask");
        assertEquals(1, rowCount(a, R.id.content));
        assertEquals("离线巡航", text(row(a, R.id.content, 0), R.id.tv_title));
        click(row(a, R.id.content, 0));
        Intent task = next(a);
        assertEquals("t9", task.getStringExtra("id"));
        // A stored task is opened with the underline extra set, unlike server tasks.
        assertEquals("underLine", task.getStringExtra("underline"));
    }
}
