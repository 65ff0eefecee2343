/*
 * Tests a patrol report the user starts on their own. The fill helper walks the form through each
 * check in order (location, item, department before item, photo, problem description), so each
 * toast confirms the step that is still missing. The filled form is then either submitted at once,
 * leaving nothing stored on the device, or saved as a draft. A draft is listed on the offline
 * upload screen, can be reopened and saved again over the same record, and is sent when selected
 * and uploaded, after which the list is empty.
 */
package com.cn.zendalio.cyberway11.p6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.module.work.activity.FaqiCheckActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.OfflineUploadActivity;
import com.cn.zendalio.cyberway11.classes.module.work.bean.CruiseCheckTask;

import org.junit.Test;
import org.litepal.crud.DataSupport;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/** A patrol report of one's own: sent at once, or kept on the device and uploaded later. */
public class FaqiCheckTest extends P6Base {
    /**
     * The department and item lists are queued first because the form asks for departments on
     * opening and for items once a department is picked.
     */
    FaqiCheckActivity fill() throws Exception {
        answer(P + "itemDepartmentList", "{\"departmentList\":[{\"departName\":\"工程部\"}]}");
        answerList(P + "itemListByCommunity", "[{\"itemId\":\"i1\",\"itemName\":\"消防栓\"}]");
        FaqiCheckActivity a = open(FaqiCheckActivity.class, new Intent());
        assertTrue(sent(P + "itemDepartmentList").contains("communityId=c1"));
        assertEquals("花园小区", text(a, R.id.project));
        click(a, R.id.bt_submit);
        assertEquals("请输入位置", toast());
        type(a, R.id.ed_address, "3栋大堂");
        click(a, R.id.bt_submit);
        assertEquals("请选择事项名称", toast());
        click(a, R.id.ll_item_name);
        // Items can't be chosen until a department is.
        assertEquals("请先选择部门", toast());
        click(a, R.id.ll_department);
        pick(0);
        // The chosen department's name is sent when the item list is requested.
        assertTrue(sent(P + "itemListByCommunity").contains("departName=工程部"));
        click(a, R.id.ll_item_name);
        pick(0);
        assertEquals("消防栓", text(a, R.id.item_name));
        click(a, R.id.bt_submit);
        assertEquals("请选择图片", toast());
        addPhoto(a);
        click(a, R.id.act_cb2);
        // Choosing the problem result and a problem type makes a description required.
        click(a, R.id.checkbox2);
        click(a, R.id.bt_submit);
        assertEquals("请输入问题描述", toast());
        type(a, R.id.report_content, "灭火器过期");
        return a;
    }

    @Test
    public void reportAPatrolOfOnesOwn() throws Exception {
        loginInC1();
        FaqiCheckActivity a = fill();
        answer(P + "patrolBySelf", "\"\"");
        click(a, R.id.bt_submit);
        String body = sent(P + "patrolBySelf");
        // The report name is the user's name followed by today's date as yyyyMMdd.
        String name = "张三" + new SimpleDateFormat("yyyyMMdd").format(new Date());
        for (String f : new String[]{name, "i1", "灭火器过期", "3栋大堂", "checkAttachment", "name=\"questionType\""}) {
            assertTrue(f, body.contains(f));
        }
        assertEquals("任务提交成功", toast());
        assertTrue(a.isFinishing());
        // A report sent at once leaves no stored draft for u1.
        assertEquals(0, DataSupport.where("userId=?", "u1").find(CruiseCheckTask.class).size());
    }

    @Test
    public void keepADraftAndUploadItLater() throws Exception {
        loginInC1();
        FaqiCheckActivity a = fill();
        click(a, R.id.bt_save);
        assertEquals("保存成功", toast());
        assertTrue(a.isFinishing());
        List<CruiseCheckTask> drafts = DataSupport.where("userId=?", "u1").find(CruiseCheckTask.class);
        assertEquals(1, drafts.size());
        // The draft keeps the one photo added in fill.
        assertEquals(1, drafts.get(0).getFiles().size());

        OfflineUploadActivity u = open(OfflineUploadActivity.class, new Intent());
        assertEquals(1, rowCount(u, R.id.content));
        click(row(u, R.id.content, 0));
        // Clicking a stored draft gives the intent that reopens the form with the draft loaded.
        Intent again = next(u);
        FaqiCheckActivity d = open(FaqiCheckActivity.class, again);
        assertEquals("3栋大堂", text(d, R.id.ed_address));
        assertEquals("消防栓", text(d, R.id.item_name));
        // The problem section is visible again, showing the saved problem result was restored.
        assertEquals(View.VISIBLE, d.findViewById(R.id.problem_lv).getVisibility());
        // Switching to the normal result and saving again updates the same draft rather than
        // adding a second one.
        click(d, R.id.act_cb1);
        click(d, R.id.bt_save);
        assertEquals("保存成功", toast());
        drafts = DataSupport.where("userId=?", "u1").find(CruiseCheckTask.class);
        assertEquals(1, drafts.size());
        // The saved result is now 0.
        assertEquals(0, drafts.get(0).getCheckResult());

        ((CheckBox) row(u, R.id.content, 0).findViewById(R.id.act_select)).setChecked(true);
        answer(P + "underLine", "\"\"");
        click(u, R.id.bt_submit);
        String body = sent(P + "underLine");
        // The upload sends the selected drafts as objectList, holding the draft's checkId and its
        // description.
        assertTrue(body, body.contains("objectList") && body.contains(drafts.get(0).getCheckId()) && body.contains("灭火器过期"));
        assertEquals("上传成功", toast());
        // After a successful upload, the sent draft leaves the list and the empty view is shown.
        assertEquals(0, rowCount(u, R.id.content));
        assertEquals(View.VISIBLE, u.findViewById(R.id.no_data).getVisibility());
    }
}
