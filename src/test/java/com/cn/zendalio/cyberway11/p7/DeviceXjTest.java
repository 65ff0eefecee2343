/*
 * Tests the device inspection screen and the device check screen's title. The inspection screen
 * loads a form by its "id" extra and fills both its header and its work items tab from that reply.
 * Each test logs in, stubs the form reply, opens the screen, and then checks the request and the
 * views.
 */
package com.cn.zendalio.cyberway11.p7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.RadioButton;

import com.cn.zendalio.cyberway11.AppTestBase;
import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.module.main.activity.DeviceCheckActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.DeviceXjActivity;

import org.junit.Test;

/** The device inspection tabs and the device check list open. */
public class DeviceXjTest extends AppTestBase {
    @Test
    public void deviceInspectionShowsTheDeviceAndItsTask() throws Exception {
        login(USER);
        answer("/inspectionApp/inspectionform/get", "{\"equipmentName\":\"1号水泵\",\"equipmentCode\":\"P-01\",\"installPositionName\":\"B1\","
                + "\"principalfullName\":\"李四\",\"content\":\"检查水泵运行\"}");
        DeviceXjActivity a = open(DeviceXjActivity.class, new Intent().putExtra("id", "f1"));
        assertTrue(sent("/inspectionApp/inspectionform/get").contains("id=f1"));
        assertEquals("1号水泵", text(a, R.id.xj_name));
        assertEquals("李四", text(a, R.id.personName));
        assertEquals("检查水泵运行", text(a, R.id.content_tv));
    }

    /** On the work items tab, tapping a second result leaves only that one chosen. */
    @Test
    public void workItemsChooseOneResult() throws Exception {
        login(USER);
        answer("/inspectionApp/inspectionform/get", "{\"equipmentName\":\"1号水泵\","
                + "\"checkResults\":[{\"name\":\"正常\"},{\"name\":\"异常\"}]}");
        DeviceXjActivity a = open(DeviceXjActivity.class, new Intent().putExtra("id", "f1"));
        // The request made on opening is read first, so the later check concerns the request made
        // after switching tabs.
        sent("/inspectionApp/inspectionform/get");
        // Row 1 of the tag view is the work items tab. Its list shows one radio row per
        // checkResults entry, which is two here.
        click(row(a, R.id.select_tag_view, 1));
        assertTrue(sent("/inspectionApp/inspectionform/get").contains("id=f1"));
        assertEquals(2, rowCount(a, R.id.check_item_lv));
        RadioButton first = row(a, R.id.check_item_lv, 0).findViewById(R.id.rb);
        RadioButton second = row(a, R.id.check_item_lv, 1).findViewById(R.id.rb);
        // Tapping first and then second checks that the rows behave as one group: the second tap
        // clears the first.
        click(first);
        click(second);
        assertFalse(first.isChecked());
        assertTrue(second.isChecked());
    }

    @Test
    public void deviceCheckOpens() throws Exception {
        login(USER);
        // No extras are passed, so the title comes from the screen alone.
        DeviceCheckActivity a = open(DeviceCheckActivity.class, null);
        assertEquals("设备巡检", text(a, R.id.id_title));
    }
}
