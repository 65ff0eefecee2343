/*
 * Exercises the maintenance item screen and the device record screen. On open, the item screen
 * requests the item and its devices, the devices with isCompleted=false. Submitting and opening a
 * device are both refused until sign-in. Signing in reloads the item and devices, yet submit stays
 * refused while a device is unrecorded. Selecting the second tag reloads the devices with
 * isCompleted=true. Submit then checks, in this order, the result radio, a photo, and finally
 * posts a multipart body. The record screen builds one row per check record and validates text
 * rows, then single-choice rows, then the problem description.
 */
package com.cn.zendalio.cyberway11.p8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.module.work.activity.DeviceMainTainResultActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.DeviceMainTainTaskDetailActivity;

import org.junit.Test;

/** A maintenance item: sign in, record each device, submit the item. */
public class MaintenanceItemTest extends P8Base {
    static final String ITEM = "/maintainFormApp/maintainFormItem/get";
    static final String DEVICES = "/maintainFormApp/equipmentList/get";
    static final String RECORD = "/maintainFormApp/equipmentRecord/get";

    /**
     * isSign "0" is the unsigned item and "1" the signed one. The item i1 belongs to form m1,
     * which the device intent later carries.
     */
    static String item(String isSign) {
        return "{\"maintainFormId\":\"m1\",\"maintainFormItemId\":\"i1\",\"itemName\":\"水泵\",\"itemCode\":\"B-01\","
                + "\"writerStatus\":0,\"isSign\":\"" + isSign + "\"}";
    }

    /**
     * One device: writerStatus 0 leaves it unrecorded, while 10 makes its row read "已填写".
     */
    static String devices(int writerStatus) {
        return "[{\"equipmentId\":\"e1\",\"code\":\"P-1\",\"name\":\"1号泵\",\"writerStatus\":" + writerStatus
                + ",\"checkResult\":\"0\",\"equipmentH5\":\"/h5/e1\"}]";
    }

    @Test
    public void signInRecordDevicesAndSubmit() throws Exception {
        loginWorker();
        answer(ITEM, item("0"));
        answerList(DEVICES, devices(0));
        DeviceMainTainTaskDetailActivity a = open(DeviceMainTainTaskDetailActivity.class,
                new Intent().putExtra("id", "i1").putExtra("tittle", "水泵"));
        assertTrue(sent(ITEM).contains("maintainFormItemId=i1"));
        assertTrue(sent(DEVICES).contains("isCompleted=false"));
        assertEquals("B-01", text(a, R.id.item_no));
        assertEquals(View.VISIBLE, a.findViewById(R.id.status).getVisibility());
        // Both the submit button and the device row's rl_xj area give the same sign-in toast
        // before sign-in.
        click(a, R.id.submit);
        assertEquals("请先签到", toast());
        row(a, R.id.lv, 0).findViewById(R.id.rl_xj).performClick();
        assertEquals("请先签到", toast());

        // The sign answer and a signed item are registered before the click. The reload that
        // follows sign-in then sees isSign "1", and the status view goes away.
        answer("/maintainFormApp/maintainFormItem/sign", "\"\"");
        answer(ITEM, item("1"));
        click(a, R.id.status);
        assertTrue(sent("/maintainFormApp/maintainFormItem/sign").contains("id=i1"));
        // Sign-in is followed by a fresh request for the item and another for the device list.
        sent(ITEM);
        sent(DEVICES);
        assertEquals(View.GONE, a.findViewById(R.id.status).getVisibility());
        // The device still has writerStatus 0, so submit is refused with the all-devices toast.
        click(a, R.id.submit);
        assertEquals("请先完成所有设备检查", toast());

        // The record screen gets the device id, and the form and item ids under the extras
        // inspectionFormId and inspectionFormItemId.
        row(a, R.id.lv, 0).findViewById(R.id.rl_xj).performClick();
        Intent record = next(a, DeviceMainTainResultActivity.class);
        assertEquals("e1", record.getStringExtra("id"));
        assertEquals("m1", record.getStringExtra("inspectionFormId"));
        assertEquals("i1", record.getStringExtra("inspectionFormItemId"));

        // The device answer is replaced before the tag click. Row 1 of select_tag_view is the tag
        // whose request carries isCompleted=true.
        answerList(DEVICES, devices(10));
        row(a, R.id.select_tag_view, 1).performClick();
        assertTrue(sent(DEVICES).contains("isCompleted=true"));
        assertEquals("已填写", text(row(a, R.id.lv, 0), R.id.state));
        click(a, R.id.submit);
        // Next the result radio is required. Checking act_cb2 inside rv is what makes
        // maintainResult "1" in the submitted body.
        assertEquals("请选择检查项", toast());
        ((RadioButton) a.findViewById(R.id.rv).findViewById(R.id.act_cb2)).setChecked(true);
        click(a, R.id.submit);
        assertEquals("请选择照片", toast());
        // After addPhoto the multipart body contains a part named imagePaths, as the final
        // assertion checks.
        addPhoto(a);
        type(a, R.id.report_content, "叶轮磨损");
        answer("/maintainFormApp/maintainFormItem/submit", "\"\"");
        click(a, R.id.submit);
        String body = sent("/maintainFormApp/maintainFormItem/submit");
        assertTrue(body, "i1".equals(field(body, "maintainFormItemId")) && "1".equals(field(body, "maintainResult"))
                && "叶轮磨损".equals(field(body, "description")) && body.contains("name=\"imagePaths\""));
        assertEquals("提交成功", toast());
    }

    @Test
    public void recordOneDevice() throws Exception {
        loginWorker();
        // Two check records: textType 1 becomes a text row, and textType 2 becomes a single-choice
        // row built from allOptions.
        answer(RECORD, "{\"name\":\"1号泵\",\"code\":\"P-1\",\"writerStatus\":0,\"maintainCheckRecords\":["
                + "{\"maintainItemCheckId\":\"c1\",\"maintainItemCheckName\":\"油位\",\"textType\":1},"
                + "{\"maintainItemCheckId\":\"c2\",\"maintainItemCheckName\":\"噪音\",\"textType\":2,\"allOptions\":[{\"content\":\"无\"},{\"content\":\"有\"}]}]}");
        // xjStatus 0 opens the screen editable. The three ids are sent as equipmentId,
        // maintainFormId and maintainFormItemId.
        Intent i = new Intent().putExtra("id", "e1").putExtra("inspectionFormId", "m1")
                .putExtra("inspectionFormItemId", "i1").putExtra("xjStatus", 0).putExtra("h5Str", "/h5/e1");
        DeviceMainTainResultActivity a = open(DeviceMainTainResultActivity.class, i);
        String body = sent(RECORD);
        assertTrue(body, body.contains("equipmentId=e1") && body.contains("maintainFormId=m1") && body.contains("maintainFormItemId=i1"));
        assertEquals("P-1", text(a, R.id.sx_no));
        LinearLayout records = a.findViewById(R.id.run_lv);
        // run_lv gets one child per check record, here 2.
        assertEquals(2, records.getChildCount());
        assertEquals("油位", text(records.getChildAt(0), R.id.item_name));

        click(a, R.id.submit);
        assertEquals("请输入检查项文本信息", toast());
        ((EditText) records.getChildAt(0).findViewById(R.id.item_edt)).setText("正常 ");
        // The text is set with a trailing space. The body later holds "正常" without it, so the text
        // is trimmed before sending.
        click(a, R.id.submit);
        assertEquals("请选择单选检查项信息", toast());
        // The choice row's options are a RadioGroup that is the first child of item_lv. Checking
        // index 1 marks the second option as selected in the body. Checking act_cb2 sets
        // checkResult "1", which makes a problem description required.
        RadioGroup options = (RadioGroup) ((LinearLayout) records.getChildAt(1).findViewById(R.id.item_lv)).getChildAt(0);
        ((RadioButton) options.getChildAt(1)).setChecked(true);
        ((RadioButton) a.findViewById(R.id.act_cb2)).setChecked(true);
        click(a, R.id.submit);
        assertEquals("请输入问题描述", toast());

        type(a, R.id.report_content, "漏油");
        answer("/maintainFormApp/equipmentRecord/submit", "\"\"");
        click(a, R.id.submit);
        body = sent("/maintainFormApp/equipmentRecord/submit");
        // The reporter name and phone come from the person info saved by loginWorker. The stored
        // phone has a trailing space and is expected without it.
        assertTrue(body, "1".equals(field(body, "checkResult")) && "漏油".equals(field(body, "questionContent"))
                && "张三".equals(field(body, "reporterName")) && "13800000000".equals(field(body, "reporterPhone")));
        assertTrue(body, body.contains("\"maintainItemCheckId\":\"c1\"") && body.contains("\"content\":\"正常\"")
                && body.contains("{\"content\":\"有\",\"selected\":true}"));
        assertEquals("提交成功", toast());
        // A successful submit finishes the record screen.
        assertTrue(a.isFinishing());
    }
}
