/*
 * Tests the screen for one inspection item, which loads the item by id and lists its devices.
 * item() builds the item reply with the sign-in flag and the device's written status as
 * parameters, so a test can stub the states before and after each step. open() opens the screen
 * and reads the load request. The first test covers sign-in gating before a device can be opened
 * and before the results screen can be opened. The second covers submitting the item with the
 * results returned from the results screen and with photos.
 */
package com.cn.zendalio.cyberway11.p7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.cn.zendalio.cyberway11.AppTestBase;
import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.module.work.activity.DeviceInspectionResultActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.ItemInspectionResultActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.XjRunTaskDetailActivity;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;

/** One inspection item: sign in, its devices, its results and the submit. */
public class RunItemTest extends AppTestBase {
    /**
     * isSign 1 means signed in. A deviceWriter of 0 shows the device as "未填写" (not written), while
     * 10 lets the item results screen open.
     */
    static String item(int isSign, int deviceWriter) {
        return "{\"id\":\"i1\",\"inspectionFormId\":\"f1\",\"itemName\":\"水泵房\",\"itemCode\":\"SB1\",\"itemInstallPosition\":\"B1\",\"isSign\":" + isSign
                + ",\"status\":0,\"writerStatus\":0,\"equipments\":[{\"id\":\"e1\",\"code\":\"P-01\",\"name\":\"1号水泵\",\"categoryName\":\"水泵\","
                + "\"installPosition\":\"B1\",\"writerStatus\":" + deviceWriter + ",\"equipmentResult\":\"0\",\"equipmentH5\":\"/h5/e1\"}]}";
    }

    XjRunTaskDetailActivity open() throws Exception {
        XjRunTaskDetailActivity a = open(XjRunTaskDetailActivity.class,
                new Intent().putExtra("id", "i1").putExtra("tittle", "水泵房"));
        // The load request sent on creation is read here, so each caller continues after the item
        // has been requested.
        sent("/inspectionApp/inspectionFormItem/get");
        return a;
    }

    @Test
    public void signInThenOpenADevice() throws Exception {
        login(USER);
        answer("/inspectionApp/inspectionFormItem/get", item(0, 0));
        answer("/inspectionApp/inspectionFormItem/scanSign", "\"\"");
        XjRunTaskDetailActivity a = open();
        assertEquals("SB1", text(a, R.id.item_no));
        View device = row(a, R.id.lv, 0);
        assertEquals("1号水泵", text(device, R.id.device_name));
        assertEquals("未填写", text(device, R.id.state));
        device.findViewById(R.id.rl_xj).performClick();
        assertEquals("请先签到", toast());

        // The reload that follows sign-in gets isSign 1, which hides the sign-in button.
        answer("/inspectionApp/inspectionFormItem/get", item(1, 0));
        click(a, R.id.status);
        assertTrue(sent("/inspectionApp/inspectionFormItem/scanSign").contains("id=i1"));
        // The screen reloads the item after signing in.
        sent("/inspectionApp/inspectionFormItem/get");
        assertEquals(View.GONE, a.findViewById(R.id.status).getVisibility());
        row(a, R.id.lv, 0).findViewById(R.id.rl_xj).performClick();
        Intent open = next(a, DeviceInspectionResultActivity.class);
        assertEquals("e1", open.getStringExtra("id"));
        assertEquals("i1", open.getStringExtra("inspectionFormItemId"));
        assertEquals("f1", open.getStringExtra("inspectionFormId"));

        // The device is still unwritten (deviceWriter 0), so opening the item results is refused.
        click(a, R.id.rv);
        assertEquals("请先完成所有设备检查", toast());
    }

    @Test
    public void submitTheItemWithItsResultsAndPhoto() throws Exception {
        login(USER);
        // The item was written before with an abnormal result.
        answer("/inspectionApp/inspectionFormItem/get", item(1, 10).replace("\"writerStatus\":0,\"equipments\"",
                "\"writerStatus\":10,\"itemCheckResult\":\"1\",\"equipments\""));
        answer("/inspectionApp/inspectionItemRecord/submit", "\"\"");
        XjRunTaskDetailActivity a = open();
        // Submit is refused until check results have come back from the results screen.
        click(a, R.id.submit);
        assertEquals("请填写检查项参数", toast());

        click(a, R.id.rv);
        Intent results = next(a, ItemInspectionResultActivity.class);
        Intent back = new Intent().putExtra("type", "submit").putExtra("id", "i1")
                .putExtra("checkResult", "0").putExtra("recordsJson", "[{\"itemId\":\"k1\",\"content\":\"开\"}]");
        // The results arrive as the item results screen returns them: request code 1002 and an
        // empty photo list.
        shadowOf(a).receiveResult(results, 1002, back.putStringArrayListExtra("photos", new ArrayList<String>()));
        assertEquals("已填写", text(a, R.id.xj_state));
        click(a, R.id.submit);
        // Results alone are not enough; a photo is also required.
        assertEquals("请选择照片", toast());

        addPhoto(a);
        // A photo taken on the result screen comes back with its results and is sent too.
        shadowOf(a).receiveResult(results, 1002, back.putStringArrayListExtra("photos", new ArrayList<>(Arrays.asList(photoFile().getPath()))));
        // Back from the result screen the item reloads, and the new normal result stays.
        ReflectionHelpers.callInstanceMethod(a, "onResume");
        sent("/inspectionApp/inspectionFormItem/get");
        click(a, R.id.submit);
        String body = sent("/inspectionApp/inspectionItemRecord/submit");
        assertTrue(body, body.contains("name=\"id\"") && body.contains("i1") && body.contains("\"itemId\":\"k1\"")
                && body.split("name=\"imagePaths\"", -1).length == 3);
        assertEquals("0", field(body, "checkResult"));
        assertEquals("提交成功", toast());
        assertTrue(a.isFinishing());
        // The screen finishes with result code 0.
        assertEquals(0, shadowOf(a).getResultCode());
    }
}
