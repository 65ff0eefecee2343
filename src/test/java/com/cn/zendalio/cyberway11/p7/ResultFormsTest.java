/*
 * Tests the two result forms. The device form loads a device's parameter records and will not
 * submit until each text parameter has a value and, for an abnormal result, a problem description.
 * It then posts the result and closes with result code 1. The item form loads the item's checks
 * and will not submit until each single-choice check has an option picked. Instead of posting, it
 * returns its results, photos and check result to the caller as extras under result code 1002.
 */
package com.cn.zendalio.cyberway11.p7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;

import com.cn.zendalio.cyberway11.AppTestBase;
import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.module.work.activity.DeviceInspectionResultActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.ItemInspectionResultActivity;

import org.junit.Test;

/** The result forms of a device and of an item. */
public class ResultFormsTest extends AppTestBase {
    @Test
    public void recordADeviceResult() throws Exception {
        login(USER);
        answer("/inspectionApp/equipmentRecord/get", "{\"id\":\"e1\",\"name\":\"1号水泵\",\"code\":\"P-01\",\"repairCount\":2,\"writerStatus\":0,"
                + "\"parameterRecords\":[{\"id\":\"r1\",\"parameterName\":\"压力\",\"paramValue\":\"\",\"normalLimit\":\"1~2\",\"normalValue\":\"1.5\",\"textType\":1}]}");
        answer("/inspectionApp/equipmentRecord/submit", "{\"equipmentResultId\":\"er1\"}");
        DeviceInspectionResultActivity a = open(DeviceInspectionResultActivity.class, new Intent()
                .putExtra("id", "e1").putExtra("inspectionFormItemId", "i1").putExtra("inspectionFormId", "f1"));
        assertTrue(sent("/inspectionApp/equipmentRecord/get").contains("equipmentId=e1"));
        assertEquals("1号水泵", text(a, R.id.sx_name_no));
        // repairCount 2 is shown as "2 条".
        assertEquals("2 条", text(a, R.id.tv_count));
        View param = row(a, R.id.run_lv, 0);
        assertEquals("压力", text(param, R.id.item_name));
        assertEquals("范围值：1~2", text(param, R.id.tv_normal_limit));

        click(a, R.id.submit);
        assertEquals("请输入检查项文本信息", toast());
        ((EditText) param.findViewById(R.id.item_edt)).setText("1.6");
        ((RadioButton) a.findViewById(R.id.act_cb2)).setChecked(true);
        assertEquals(View.VISIBLE, a.findViewById(R.id.problem_lv).getVisibility());
        click(a, R.id.submit);
        assertEquals("请输入问题描述", toast());
        type(a, R.id.report_content, "漏水");
        click(a, R.id.submit);
        String body = sent("/inspectionApp/equipmentRecord/submit");
        // Choosing act_cb2 is sent as checkResult=1, while the parameter values go as JSON inside
        // the form body.
        for (String p : new String[]{"id=e1", "inspectionFormItemId=i1", "inspectionFormId=f1", "checkResult=1", "questionContent=漏水", "\"paramValue\":\"1.6\""}) {
            assertTrue(body, body.contains(p));
        }
        assertEquals("提交成功", toast());
        // Result code 1 tells the opening screen that the result was submitted.
        assertEquals(1, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
    }

    @Test
    public void fillAnItemsChecksAndHandThemBack() throws Exception {
        login(USER);
        answer("/inspectionApp/inspectionItemRecord/get", "{\"itemCode\":\"SB1\",\"itemName\":\"水泵房\",\"writerStatus\":0,\"inspectionItemRecords\":"
                + "[{\"id\":\"c1\",\"itemId\":\"k1\",\"checkName\":\"阀门\",\"textType\":2,\"allOptions\":[{\"id\":\"o1\",\"content\":\"开\"},{\"id\":\"o2\",\"content\":\"关\"}]}]}");
        ItemInspectionResultActivity a = open(ItemInspectionResultActivity.class, new Intent()
                .putExtra("id", "i1").putExtra("inspectionFormId", "f1"));
        assertTrue(sent("/inspectionApp/inspectionItemRecord/get").contains("id=i1"));
        assertEquals("水泵房", text(a, R.id.sx_name));
        // The radio buttons sit in the first child of the row's item_lv.
        ViewGroup options = (ViewGroup) ((ViewGroup) row(a, R.id.lv, 0).findViewById(R.id.item_lv)).getChildAt(0);
        assertEquals(2, options.getChildCount());

        click(a, R.id.submit);
        assertEquals("请选择单选检查项信息", toast());
        ((RadioButton) options.getChildAt(1)).setChecked(true);
        addPhoto(a);
        click(a, R.id.submit);
        assertEquals(1002, shadowOf(a).getResultCode());
        Intent back = shadowOf(a).getResultIntent();
        assertEquals("submit", back.getStringExtra("type"));
        // No abnormal choice was made, so checkResult comes back as "0".
        assertEquals("0", back.getStringExtra("checkResult"));
        // The one added photo comes back in the photos list.
        assertEquals(1, back.getStringArrayListExtra("photos").size());
        assertTrue(back.getStringExtra("recordsJson"), back.getStringExtra("recordsJson").contains("\"content\":\"关\",\"selected\":true"));
        assertTrue(a.isFinishing());
    }
}
