/*
 * Exercises the repair item screen and the device result screen. The item and its devices load on
 * open, the devices with isCompleted=false. Submitting is refused until sign-in, which reloads the
 * item and devices. After that, a device opens the result screen, and submit needs the result, a
 * photo and the overall description. The result screen either posts a record or, when opened with
 * xjStatus 10, shows the stored record read-only.
 */
package com.cn.zendalio.cyberway11.p8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;

import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.module.work.activity.DeviceRepairDetailActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.DeviceRepairResultActivity;

import org.junit.Test;

/** A repair item: sign in, record the device, submit the item. */
public class RepairItemTest extends P8Base {
    static final String ITEM = "/repairFormApp/repairFormItem/get";
    static final String DEVICES = "/repairFormApp/equipmentList/get";

    /**
     * isSign "0" is unsigned and "1" signed. The item ri1 belongs to form r1, which the device
     * intent later carries.
     */
    static String item(String isSign) {
        return "{\"repairFormId\":\"r1\",\"repairFormItemId\":\"ri1\",\"itemName\":\"更换叶轮\",\"writerStatus\":0,\"isSign\":\"" + isSign + "\"}";
    }

    @Test
    public void signInAndSubmitARepairItem() throws Exception {
        loginWorker();
        answer(ITEM, item("0"));
        // The device is already recorded: writerStatus 10 reads "已填写", and checkResult "1" checks
        // act_cb2 in its row.
        answerList(DEVICES, "[{\"equipmentId\":\"e1\",\"name\":\"1号泵\",\"writerStatus\":10,\"checkResult\":\"1\"}]");
        DeviceRepairDetailActivity a = open(DeviceRepairDetailActivity.class,
                new Intent().putExtra("id", "ri1").putExtra("tittle", "更换叶轮"));
        assertTrue(sent(ITEM).contains("repairFormItemId=ri1"));
        assertTrue(sent(DEVICES).contains("isCompleted=false"));
        View device = row(a, R.id.lv, 0);
        assertEquals("已填写", text(device, R.id.state));
        assertTrue(((RadioButton) device.findViewById(R.id.act_cb2)).isChecked());
        // Submit is refused before sign-in even though every device is recorded.
        click(a, R.id.submit);
        assertEquals("请先签到", toast());

        answer("/repairFormApp/repairFormItem/sign", "\"\"");
        answer(ITEM, item("1"));
        click(a, R.id.status);
        assertTrue(sent("/repairFormApp/repairFormItem/sign").contains("id=ri1"));
        sent(ITEM);
        sent(DEVICES);
        // The form id r1 is passed to the result screen under the extra inspectionFormId.
        row(a, R.id.lv, 0).findViewById(R.id.rl_xj).performClick();
        Intent record = next(a, DeviceRepairResultActivity.class);
        assertEquals("r1", record.getStringExtra("inspectionFormId"));

        ((RadioButton) a.findViewById(R.id.rv).findViewById(R.id.act_cb2)).setChecked(true);
        // The result and photo are set before the first submit, so the only toast left is for the
        // missing overall description.
        addPhoto(a);
        click(a, R.id.submit);
        assertEquals("请输入总体说明", toast());
        type(a, R.id.report_content, "待配件");
        answer("/repairFormApp/repairFormItem/submit", "\"\"");
        click(a, R.id.submit);
        String body = sent("/repairFormApp/repairFormItem/submit");
        // act_cb2 in rv is sent as repairResult "1", and the photo as an imagePaths part.
        assertTrue(body, "ri1".equals(field(body, "repairFormItemId")) && "1".equals(field(body, "repairResult"))
                && "待配件".equals(field(body, "description")) && body.contains("name=\"imagePaths\""));
        assertEquals("提交成功", toast());
    }

    @Test
    public void recordTheRepairedDevice() throws Exception {
        loginWorker();
        // A record with no check records and writerStatus 0, so the screen is editable.
        answer("/repairFormApp/equipmentRecord/get", "{\"name\":\"1号泵\",\"code\":\"P-1\",\"writerStatus\":0}");
        Intent i = new Intent().putExtra("id", "e1").putExtra("inspectionFormId", "r1")
                .putExtra("inspectionFormItemId", "ri1").putExtra("xjStatus", 0);
        DeviceRepairResultActivity a = open(DeviceRepairResultActivity.class, i);
        String body = sent("/repairFormApp/equipmentRecord/get");
        // The intent's inspectionFormId and inspectionFormItemId are sent as repairFormId and
        // repairFormItemId.
        assertTrue(body, body.contains("equipmentId=e1") && body.contains("repairFormId=r1") && body.contains("repairFormItemId=ri1"));
        assertEquals("设备维修结果", text(a, R.id.id_title));
        assertEquals("1号泵", text(a, R.id.sx_name_no));

        answer("/repairFormApp/equipmentRecord/submit", "\"\"");
        // Submitting with no choice sends checkResult "0" and no reporterName. The maintenance
        // record, with checkResult "1", did add the reporter fields.
        click(a, R.id.submit);
        body = sent("/repairFormApp/equipmentRecord/submit");
        assertTrue(body, "0".equals(field(body, "checkResult")) && "e1".equals(field(body, "equipmentId")) && !body.contains("reporterName"));
        assertEquals("提交成功", toast());
        assertTrue(a.isFinishing());
    }

    @Test
    public void aRecordedDeviceIsReadOnly() throws Exception {
        loginWorker();
        answer("/repairFormApp/equipmentRecord/get", "{\"name\":\"1号泵\",\"writerStatus\":10,\"checkResult\":\"1\","
                + "\"questionContent\":\"漏油\",\"equipmentImages\":[{\"filePath\":\"/img/1.jpg\"}]}");
        // xjStatus 10 opens the screen read-only: submit is hidden, and the stored result, text
        // and one image are shown.
        Intent i = new Intent().putExtra("id", "e1").putExtra("inspectionFormId", "r1").putExtra("xjStatus", 10);
        DeviceRepairResultActivity a = open(DeviceRepairResultActivity.class, i);
        sent("/repairFormApp/equipmentRecord/get");
        assertEquals(View.GONE, a.findViewById(R.id.submit).getVisibility());
        assertTrue(((RadioButton) a.findViewById(R.id.act_cb2)).isChecked());
        assertEquals("漏油", text(a, R.id.tv_content));
        assertEquals(1, ((android.widget.GridView) a.findViewById(R.id.gridview)).getAdapter().getCount());
    }
}
