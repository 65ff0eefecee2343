/*
 * Drives the inspection task detail screen against backend answers that each test registers before
 * opening it. The screen opens with an id extra, and the test checks that the id reaches the
 * detail request. It then checks the header fields and the first item row, and what a click on
 * that row or on the status view does. The tests show that items stay closed until the task is
 * received. Receiving is refused while the start time lies ahead. A status extra of "98" keeps
 * items closed even for a received task.
 */
package com.cn.zendalio.cyberway11.p7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.cn.zendalio.cyberway11.AppTestBase;
import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.module.work.activity.XjRunTaskDetailActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.XjTaskDetailActivity;

import org.junit.Test;

/** Receiving an inspection task and opening its items. */
public class TaskDetailTest extends AppTestBase {
    /**
     * Builds one unreceived task with a single item of status 0 and isSign "0". Only the
     * inspection start date varies: a past value lets the receive click go through, and a
     * far-future value gets the start-time toast. hourQuotas is given as the string "30", which
     * the screen shows as "30分钟".
     */
    static String detail(String start) {
        return "{\"id\":\"f1\",\"received\":false,\"name\":\"一号楼巡检\",\"communityName\":\"花园小区\",\"workFormNo\":\"W1\",\"completeTime\":\"2小时\","
                + "\"inspectionStartDate\":\"" + start + "\",\"inspectionEndDate\":\"2099-01-01\",\"hourQuotas\":\"30\",\"inspectionUser\":{\"name\":\"张三\"},"
                + "\"items\":[{\"id\":\"i1\",\"itemName\":\"水泵房\",\"status\":0,\"isSign\":\"0\"}]}";
    }

    @Test
    public void receiveTheTaskThenOpenAnItem() throws Exception {
        login(USER);
        // Both answers are registered before open(), because the detail request is already sent
        // while the screen starts.
        answer("/inspectionApp/inspectionform/get", detail("2020-01-01 08:00:00"));
        answer("/inspectionApp/inspectionform/receivedForm", "\"\"");
        XjTaskDetailActivity a = open(XjTaskDetailActivity.class,
                new Intent().putExtra("id", "f1").putExtra("status", "0"));
        assertTrue(sent("/inspectionApp/inspectionform/get").contains("id=f1"));
        assertEquals("一号楼巡检", text(a, R.id.task_name));
        assertEquals("张三", text(a, R.id.xj_person));
        assertEquals("30分钟", text(a, R.id.time_length));
        View item = row(a, R.id.lv, 0);
        assertEquals("水泵房", text(item, R.id.tv_name));
        assertEquals("未开始", text(item, R.id.status));

        // Before the task is received, the click only gives a toast. next(a) stays null, so no
        // screen was started.
        item.performClick();
        assertEquals("请先领取任务", toast());
        assertNull(next(a));

        // The status view acts as the receive button. The request must carry inspectionFormId=f1.
        // After the success answer the view is hidden, and only then does the same row start the
        // run screen with the item id.
        click(a, R.id.status);
        assertTrue(sent("/inspectionApp/inspectionform/receivedForm").contains("inspectionFormId=f1"));
        assertEquals("领取成功", toast());
        assertEquals(View.GONE, a.findViewById(R.id.status).getVisibility());
        row(a, R.id.lv, 0).performClick();
        Intent run = next(a, XjRunTaskDetailActivity.class);
        assertEquals("i1", run.getStringExtra("id"));
    }

    @Test
    public void cannotReceiveBeforeTheStartTime() throws Exception {
        login(USER);
        // Same task, but the start date lies far ahead. No receive answer is registered, and
        // last() being null proves the click sent no receive request at all.
        answer("/inspectionApp/inspectionform/get", detail("2099-01-01 08:00:00"));
        XjTaskDetailActivity a = open(XjTaskDetailActivity.class,
                new Intent().putExtra("id", "f1"));
        sent("/inspectionApp/inspectionform/get");
        click(a, R.id.status);
        assertEquals("未到开始时间", toast());
        assertNull(last("/inspectionApp/inspectionform/receivedForm"));
    }

    @Test
    public void expiredTaskDoesNotOpenItems() throws Exception {
        login(USER);
        // received is switched to true by plain text replacement, so only the status extra "98"
        // can be what blocks the item from opening.
        answer("/inspectionApp/inspectionform/get", detail("2020-01-01 08:00:00").replace("\"received\":false", "\"received\":true"));
        XjTaskDetailActivity a = open(XjTaskDetailActivity.class,
                new Intent().putExtra("id", "f1").putExtra("status", "98"));
        sent("/inspectionApp/inspectionform/get");
        row(a, R.id.lv, 0).performClick();
        assertEquals("已过期", toast());
        assertNull(next(a));
    }
}
