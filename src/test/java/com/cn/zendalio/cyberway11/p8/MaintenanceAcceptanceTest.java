/*
 * Covers the maintenance acceptance (spot-check) flow in two independent tests. The first starts
 * on the list screen, whose request must carry status=3. A row click starts an intent with the
 * task id and type "1". That same intent opens the detail screen, which shows the check-mode title
 * and hides the status view. There an item with spotCheckStatus 10 reads "已完成" and opens the check
 * detail screen. The second test scores one item. Empty and over-ten scores are refused before any
 * request is sent; a valid score and description are then posted, and the reloaded item turns the
 * form read-only.
 */
package com.cn.zendalio.cyberway11.p8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.module.work.activity.DeviceMainTainDetailActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.DeviceMaintainCheckActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.DeviceMaintainCheckDetailActivity;

import org.junit.Test;

/** Maintenance acceptance: the task list, the task in check mode, scoring an item. */
public class MaintenanceAcceptanceTest extends P8Base {
    /**
     * Answered twice in the scoring test: the second answer replaces the first, so the reload
     * after submit sees the finished item.
     */
    static final String ITEM = "/maintainFormApp/maintainFormItem/get";
    static final String SUBMIT = "/maintainFormApp/maintainFormItem/spotCheck/submit";

    @Test
    public void openAnAcceptanceTaskInCheckMode() throws Exception {
        loginWorker();
        answerList("/maintainFormApp/maintainform/spotCheck/list", "[{\"id\":\"m1\",\"name\":\"水泵月保养\",\"communityName\":\"一期\"}]");
        DeviceMaintainCheckActivity list = open(DeviceMaintainCheckActivity.class, null);
        assertTrue(sent("/maintainFormApp/maintainform/spotCheck/list").contains("status=3"));
        row(list, R.id.content, 0).performClick();
        // The intent the list started is passed unchanged to open() below, so the detail screen
        // receives exactly the id and type extras checked here.
        Intent open = next(list);
        assertEquals("m1", open.getStringExtra("id"));
        assertEquals("1", open.getStringExtra("type"));

        // received is false here, yet the status view is expected to be GONE: in check mode (type
        // "1") the receive step is not offered.
        answer("/maintainFormApp/maintainform/get", "{\"id\":\"m1\",\"received\":false,\"spotChecker\":{\"name\":\"李四\"},"
                + "\"actuallyEndDate\":\"2024-05-30\",\"items\":[{\"maintainFormItemId\":\"i1\",\"itemName\":\"水泵\",\"spotCheckStatus\":10}]}");
        DeviceMainTainDetailActivity a = open(DeviceMainTainDetailActivity.class, open);
        sent("/maintainFormApp/maintainform/get");
        assertEquals("保养核查任务", text(a, R.id.id_title));
        assertEquals("李四", text(a, R.id.xj_person));
        assertEquals(View.GONE, a.findViewById(R.id.status).getVisibility());
        View item = row(a, R.id.lv, 0);
        assertEquals("已完成", text(item, R.id.status));
        item.performClick();
        next(a, DeviceMaintainCheckDetailActivity.class);
    }

    @Test
    public void scoreAnItemAtMostTen() throws Exception {
        loginWorker();
        // The item's deductionCriterias text is what the screen shows in tv_item_score.
        answer(ITEM, "{\"maintainFormItemId\":\"i1\",\"itemName\":\"水泵\",\"deductionCriterias\":\"漏油扣2分\",\"spotCheckStatus\":0}");
        DeviceMaintainCheckDetailActivity a = open(DeviceMaintainCheckDetailActivity.class,
                new Intent().putExtra("id", "i1").putExtra("tittle", "水泵"));
        assertTrue(sent(ITEM).contains("maintainFormItemId=i1"));
        assertEquals("漏油扣2分", text(a, R.id.tv_item_score));
        // First submit with an empty score field is refused with a toast.
        click(a, R.id.submit);
        assertEquals("请输入评分", toast());
        EditText score = a.findViewById(R.id.score_content);
        // "11" exceeds the limit of ten. No submit request is recorded and the button stays
        // enabled, so the limit is checked locally before sending.
        score.setText("11");
        click(a, R.id.submit);
        assertEquals("评分不能超过10分", toast());
        assertNull(last(SUBMIT));
        assertTrue(a.findViewById(R.id.submit).isEnabled());

        // "9.5" passes the check, so decimal scores up to ten are accepted.
        score.setText("9.5");
        type(a, R.id.report_content, "基本合格");
        // Both answers are registered before the click: the submit answer and the reloaded item
        // with status 10 and the submitted values.
        answer(SUBMIT, "\"\"");
        answer(ITEM, "{\"maintainFormItemId\":\"i1\",\"spotCheckStatus\":10,\"score\":\"9.5\",\"spotCheckDescription\":\"基本合格\"}");
        click(a, R.id.submit);
        // field(body, name) picks one named form field out of the sent body, so each of the three
        // values is matched exactly.
        String body = sent(SUBMIT);
        assertTrue(body, "i1".equals(field(body, "maintainFormItemId")) && "9.5".equals(field(body, "score"))
                && "基本合格".equals(field(body, "spotCheckDescription")));
        assertEquals("提交成功", toast());
        // Reading the item request again confirms the reload after success. After it the submit
        // button is gone and the score field is disabled.
        sent(ITEM);
        assertEquals(View.GONE, a.findViewById(R.id.submit).getVisibility());
        assertTrue(!score.isEnabled());
    }
}
