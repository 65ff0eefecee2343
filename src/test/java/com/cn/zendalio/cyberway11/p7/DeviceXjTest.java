package com.cn.zendalio.cyberway11.p7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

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

    @Test
    public void deviceCheckOpens() throws Exception {
        login(USER);
        DeviceCheckActivity a = open(DeviceCheckActivity.class, null);
        assertEquals("设备巡检", text(a, R.id.id_title));
    }
}
