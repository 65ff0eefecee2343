/*
 * Checks the maintenance task list and receiving a maintenance task. The list screen reads the
 * state extra: 1 requests finished tasks with isComplate=true, and a missing intent requests
 * isComplate=false. Each list request asks for page 1 with 10 rows. An empty list hides the list
 * view and shows the no-data view. On the detail screen items stay closed until the task is
 * received through the status view. After that, the item row starts the item screen with the item
 * id and name.
 */
package com.cn.zendalio.cyberway11.p8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.module.main.activity.DeviceMaintainActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.DeviceMainTainDetailActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.DeviceMainTainTaskDetailActivity;

import org.junit.Test;

/** The maintenance task list and receiving a task. */
public class MaintenanceTasksTest extends P8Base {
    static final String LIST = "/maintainFormApp/maintainform/list";
    static final String GET = "/maintainFormApp/maintainform/get";

    @Test
    public void seeFinishedMaintenanceTasks() throws Exception {
        loginWorker();
        // Each row shows the task name in tittle and the community name in tv_location.
        answerList(LIST, "[{\"id\":\"m1\",\"name\":\"水泵月保养\",\"type\":\"月度\",\"communityName\":\"一期\",\"endDate\":\"2024-05-31\"}]");
        DeviceMaintainActivity a = open(DeviceMaintainActivity.class,
                new Intent().putExtra("state", 1));
        String body = sent(LIST);
        assertTrue(body, body.contains("isComplate=true") && body.contains("curPage=1") && body.contains("pageSize=10"));
        View row = row(a, R.id.content, 0);
        assertEquals("水泵月保养", text(row, R.id.tittle));
        assertEquals("一期", text(row, R.id.tv_location));
        row.performClick();
        assertEquals("m1", next(a).getStringExtra("id"));
    }

    @Test
    public void noTasksShowsNoData() throws Exception {
        loginWorker();
        answerList(LIST, "[]");
        DeviceMaintainActivity a = open(DeviceMaintainActivity.class, null);
        assertTrue(sent(LIST).contains("isComplate=false"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.no_data).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.content).getVisibility());
    }

    @Test
    public void receiveATaskBeforeOpeningItsItems() throws Exception {
        loginWorker();
        // hourQuotas is a number here and a string in the inspection test, and both show "30分钟".
        // Item status 0 reads "进行中" with isSign "1", whereas the inspection item with isSign "0"
        // reads "未开始", so the label depends on isSign.
        answer(GET, "{\"id\":\"m1\",\"received\":false,\"name\":\"水泵月保养\",\"hourQuotas\":30,"
                + "\"execUser\":{\"name\":\"张三\"},\"items\":[{\"maintainFormItemId\":\"i1\",\"itemName\":\"水泵\",\"status\":0,\"isSign\":\"1\"}]}");
        DeviceMainTainDetailActivity a = open(DeviceMainTainDetailActivity.class,
                new Intent().putExtra("id", "m1"));
        assertTrue(sent(GET).contains("id=m1"));
        assertEquals("保养任务", text(a, R.id.id_title));
        assertEquals("30分钟", text(a, R.id.time_length));
        assertEquals("张三", text(a, R.id.xj_person));
        View item = row(a, R.id.lv, 0);
        assertEquals("进行中", text(item, R.id.status));
        item.performClick();
        assertEquals("请先领取任务", toast());

        // The receive answer is registered only now, just before the click that sends
        // maintainFormId=m1.
        answer("/maintainFormApp/maintainform/receivedForm", "\"\"");
        click(a, R.id.status);
        assertTrue(sent("/maintainFormApp/maintainform/receivedForm").contains("maintainFormId=m1"));
        assertEquals("领取成功", toast());
        assertEquals(View.GONE, a.findViewById(R.id.status).getVisibility());
        row(a, R.id.lv, 0).performClick();
        // The item screen gets the item id and the item name under the extra "tittle".
        Intent open = next(a, DeviceMainTainTaskDetailActivity.class);
        assertEquals("i1", open.getStringExtra("id"));
        assertEquals("水泵", open.getStringExtra("tittle"));
    }
}
