/*
 * Checks the repair task list and receiving a repair task. State 0 lists open tasks with
 * isComplate=false from page 1, and a row starts the repair task screen with the task id. On that
 * screen items stay closed until the task is received. A failed receive shows the server message
 * and keeps the status view enabled. A successful one reloads the task, hides the status view, and
 * lets the item row start the repair item screen.
 */
package com.cn.zendalio.cyberway11.p8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.module.work.activity.DeviceRepairDetailActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.MaintainTaskActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.RepairTaskDetailActivity;

import org.junit.Test;

/** The repair task list and receiving a repair task. */
public class RepairTasksTest extends P8Base {
    static final String LIST = "/repairFormApp/repairform/list";
    static final String GET = "/repairFormApp/repairform/get";

    @Test
    public void seeRepairTasksToHandle() throws Exception {
        loginWorker();
        answerList(LIST, "[{\"id\":\"r1\",\"name\":\"水泵维修\",\"type\":\"故障\",\"communityName\":\"二期\",\"endDate\":\"2024-06-01\"}]");
        // State 0 makes the list request carry isComplate=false.
        MaintainTaskActivity a = open(MaintainTaskActivity.class,
                new Intent().putExtra("state", 0));
        assertEquals("维修任务", text(a, R.id.id_title));
        String body = sent(LIST);
        assertTrue(body, body.contains("isComplate=false") && body.contains("curPage=1"));
        View row = row(a, R.id.content, 0);
        assertEquals("水泵维修", text(row, R.id.tittle));
        assertEquals("二期", text(row, R.id.tv_location));
        row.performClick();
        Intent open = next(a, RepairTaskDetailActivity.class);
        assertEquals("r1", open.getStringExtra("id"));
    }

    @Test
    public void receiveARepairTask() throws Exception {
        loginWorker();
        answer(GET, "{\"id\":\"r1\",\"received\":false,\"name\":\"水泵维修\",\"repairUser\":{\"name\":\"王五\"},"
                + "\"items\":[{\"repairFormItemId\":\"ri1\",\"itemName\":\"更换叶轮\",\"status\":0,\"isSign\":\"0\"}]}");
        RepairTaskDetailActivity a = open(RepairTaskDetailActivity.class,
                new Intent().putExtra("id", "r1"));
        assertTrue(sent(GET).contains("id=r1"));
        assertEquals("王五", text(a, R.id.xj_person));
        // Item status 0 with isSign "0" reads "未开始", matching the inspection item.
        assertEquals("未开始", text(row(a, R.id.lv, 0), R.id.status));
        row(a, R.id.lv, 0).performClick();
        assertEquals("请先领取任务", toast());

        // Error code 1 with a message: the message becomes the toast, and the status view stays
        // enabled for a retry.
        answerError("/repairFormApp/repairform/receivedForm", 1, "任务已被领取");
        click(a, R.id.status);
        sent("/repairFormApp/repairform/receivedForm");
        assertEquals("任务已被领取", toast());
        assertTrue(a.findViewById(R.id.status).isEnabled());

        // Both answers are registered before the retry. After the success toast the task is
        // requested again, and this time it comes back received.
        answer("/repairFormApp/repairform/receivedForm", "\"\"");
        answer(GET, "{\"id\":\"r1\",\"received\":true,\"items\":[{\"repairFormItemId\":\"ri1\",\"itemName\":\"更换叶轮\",\"status\":0,\"isSign\":\"0\"}]}");
        click(a, R.id.status);
        assertTrue(sent("/repairFormApp/repairform/receivedForm").contains("repairFormId=r1"));
        assertEquals("领取成功", toast());
        sent(GET);
        assertEquals(View.GONE, a.findViewById(R.id.status).getVisibility());
        row(a, R.id.lv, 0).performClick();
        // After receiving, the row starts the repair item screen with the item's repairFormItemId.
        Intent open = next(a, DeviceRepairDetailActivity.class);
        assertEquals("ri1", open.getStringExtra("id"));
    }
}
