/*
 * Covers repair acceptance. The list request carries status=3, and each row shows the start date.
 * A row click starts an intent with type "1", which opened as-is puts the task screen in
 * acceptance mode, and an item row there starts the check detail screen. On the check detail
 * screen the acceptance result is required first, then a description. A server error shows its
 * message and leaves submit enabled, so the same form can be sent again.
 */
package com.cn.zendalio.cyberway11.p8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.RadioButton;

import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.module.work.activity.DeviceRepairCheckActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.DeviceRepairCheckDetailActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.RepairTaskDetailActivity;

import org.junit.Test;

/** Repair acceptance: the task list, the task in check mode, the result of an item. */
public class RepairAcceptanceTest extends P8Base {
    static final String ITEM = "/repairFormApp/repairFormItem/get";
    static final String SUBMIT = "/repairFormApp/repairFormItem/spotCheck/submit";

    @Test
    public void openARepairAcceptanceTask() throws Exception {
        loginWorker();
        // startDate is what the list row shows in plan_type.
        answerList("/repairFormApp/repairform/spotCheck/list", "[{\"id\":\"r1\",\"name\":\"水泵维修\",\"startDate\":\"2024-06-01\"}]");
        DeviceRepairCheckActivity list = open(DeviceRepairCheckActivity.class, null);
        assertEquals("维修验收任务", text(list, R.id.id_title));
        assertTrue(sent("/repairFormApp/repairform/spotCheck/list").contains("status=3"));
        assertEquals("2024-06-01", text(row(list, R.id.content, 0), R.id.plan_type));
        row(list, R.id.content, 0).performClick();
        Intent open = next(list);
        assertEquals("1", open.getStringExtra("type"));

        // An item with spotCheckStatus 0 still opens the check detail screen in acceptance mode.
        answer("/repairFormApp/repairform/get", "{\"id\":\"r1\",\"received\":false,"
                + "\"items\":[{\"repairFormItemId\":\"ri1\",\"itemName\":\"更换叶轮\",\"spotCheckStatus\":0}]}");
        RepairTaskDetailActivity a = open(RepairTaskDetailActivity.class, open);
        sent("/repairFormApp/repairform/get");
        assertEquals("维修验收任务", text(a, R.id.id_title));
        row(a, R.id.lv, 0).performClick();
        next(a, DeviceRepairCheckDetailActivity.class);
    }

    @Test
    public void rejectARepairWithAReason() throws Exception {
        loginWorker();
        answer(ITEM, "{\"repairFormItemId\":\"ri1\",\"itemName\":\"更换叶轮\",\"spotCheckStatus\":0}");
        DeviceRepairCheckDetailActivity a = open(DeviceRepairCheckDetailActivity.class,
                new Intent().putExtra("id", "ri1").putExtra("tittle", "更换叶轮"));
        assertTrue(sent(ITEM).contains("repairFormItemId=ri1"));
        // Validation order: first the result radio, then the description.
        click(a, R.id.submit);
        assertEquals("请选择验收结果", toast());
        ((RadioButton) a.findViewById(R.id.act_cb2)).setChecked(true);
        click(a, R.id.submit);
        assertEquals("请输入验收描述", toast());

        type(a, R.id.report_content, "仍有异响");
        // The error answer has code 1 and a message. That message becomes the toast, and submit
        // stays enabled.
        answerError(SUBMIT, 1, "无权验收");
        click(a, R.id.submit);
        sent(SUBMIT);
        assertEquals("无权验收", toast());
        assertTrue(a.findViewById(R.id.submit).isEnabled());

        // The retry succeeds. act_cb2 is sent as spotCheckResult "1" together with the
        // description.
        answer(SUBMIT, "\"\"");
        click(a, R.id.submit);
        String body = sent(SUBMIT);
        assertTrue(body, "ri1".equals(field(body, "repairFormItemId")) && "1".equals(field(body, "spotCheckResult"))
                && "仍有异响".equals(field(body, "spotCheckDescription")));
        assertEquals("提交成功", toast());
    }
}
