/*
 * Tests spot checks across three screens. The list asks for forms of status 0 and opens a form by
 * id. The form's item screen refuses to open items until the form is received, posts the receive,
 * and then opens an item's detail by its item id. The detail screen refuses to submit before
 * sign-in and hides the sign-in button once signed in. It then requires each text check to be
 * filled and, for an abnormal result, a description before posting the records.
 */
package com.cn.zendalio.cyberway11.p7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.cn.zendalio.cyberway11.AppTestBase;
import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.module.work.activity.XJCheckDetailActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.XJCheckItemListActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.XJCheckListActivity;

import org.junit.Test;

/** Spot checks: the forms, receiving one, an item's checks and their submit. */
public class SpotCheckTest extends AppTestBase {
    @Test
    public void listFormsThenReceiveOneAndOpenAnItem() throws Exception {
        login(USER);
        answer("/spotCheckApp/statusNumber", "{\"ready\":1,\"received\":0,\"completed\":0}");
        answerList("/spotCheckApp/spotCheckform/list", "[{\"id\":\"s1\",\"name\":\"配电房核查\",\"startDate\":\"2024-05-01\",\"endDate\":\"2024-05-31\",\"communityName\":\"花园小区\",\"statusLabel\":1}]");
        XJCheckListActivity list = open(XJCheckListActivity.class, null);
        // Opening the list asks for forms of status=0.
        assertTrue(sent("/spotCheckApp/spotCheckform/list").contains("status=0"));
        assertEquals("配电房核查", text(row(list, R.id.content, 0), R.id.tv_title));
        row(list, R.id.content, 0).performClick();
        Intent open = next(list);
        assertEquals("s1", open.getStringExtra("id"));

        // received false blocks opening items. Note that isSign is a string in these replies.
        answer("/spotCheckApp/spotCheckform/get", "{\"name\":\"配电房核查\",\"communityName\":\"花园小区\",\"received\":false,"
                + "\"items\":[{\"spotCheckFormItemId\":\"si1\",\"itemName\":\"配电柜\",\"status\":0,\"isSign\":\"0\"}]}");
        answer("/spotCheckApp/spotCheckform/receivedForm", "\"\"");
        XJCheckItemListActivity items = open(XJCheckItemListActivity.class, open);
        assertTrue(sent("/spotCheckApp/spotCheckform/get").contains("id=s1"));
        assertEquals("配电柜", text(row(items, R.id.lv, 0), R.id.tv_name));
        row(items, R.id.lv, 0).performClick();
        // Tapping an item before the form is received only shows a message, and no detail screen
        // is opened.
        assertEquals("请先领取任务", toast());
        click(items, R.id.status);
        // The receive request names the form by spotCheckFormId.
        assertTrue(sent("/spotCheckApp/spotCheckform/receivedForm").contains("spotCheckFormId=s1"));
        assertEquals("领取成功", toast());
        // After a successful receive, the same tap opens the detail with the item's
        // spotCheckFormItemId.
        row(items, R.id.lv, 0).performClick();
        Intent detail = next(items, XJCheckDetailActivity.class);
        assertEquals("si1", detail.getStringExtra("id"));
    }

    @Test
    public void signAndSubmitAnItemsChecks() throws Exception {
        login(USER);
        answer("/spotCheckApp/spotCheckFormItem/get", "{\"spotCheckFormItemId\":\"si1\",\"inspectionFormItemId\":\"i1\",\"itemName\":\"配电柜\",\"itemCode\":\"PD1\","
                + "\"isSign\":\"0\",\"status\":0,\"itemCheckResult\":0,\"spotCheckFormItemRecords\":[{\"checkName\":\"温度\",\"textType\":4}]}");
        answer("/spotCheckApp/spotCheckFormItem/sign", "\"\"");
        answer("/spotCheckApp/spotCheckFormItemRecord/submit", "\"\"");
        // The status extra is passed as an int.
        XJCheckDetailActivity a = open(XJCheckDetailActivity.class,
                new Intent().putExtra("id", "si1").putExtra("status", 0));
        assertTrue(sent("/spotCheckApp/spotCheckFormItem/get").contains("spotCheckFormItemId=si1"));
        assertEquals("配电柜", text(a, R.id.sx_name));
        click(a, R.id.submit);
        assertEquals("请先签到", toast());
        click(a, R.id.status);
        assertTrue(sent("/spotCheckApp/spotCheckFormItem/sign").contains("spotCheckFormItemId=si1"));
        // The sign-in button is hidden once signed in.
        assertEquals(View.GONE, a.findViewById(R.id.status).getVisibility());

        click(a, R.id.submit);
        assertEquals("请输入检查项", toast());
        ((EditText) row(a, R.id.lv, 0).findViewById(R.id.item_edt)).setText("36");
        ((RadioButton) a.findViewById(R.id.act_cb2)).setChecked(true);
        click(a, R.id.submit);
        assertEquals("请输入核查描述", toast());
        type(a, R.id.report_content, "温度偏高");
        click(a, R.id.submit);
        String body = sent("/spotCheckApp/spotCheckFormItemRecord/submit");
        // The description is sent together with the records.
        assertTrue(body, body.contains("si1") && body.contains("\"content\":\"36\"") && body.contains("温度偏高"));
        assertEquals("提交成功", toast());
        assertTrue(a.isFinishing());
    }
}
