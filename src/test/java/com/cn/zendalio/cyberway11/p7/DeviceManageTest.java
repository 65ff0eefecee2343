/*
 * Tests the equipment menu screen, which is opened with a list of menu nodes parsed from JSON. Its
 * single entry must lead to the inspection task list. Its sync button must upload the inspection
 * results stored on the device and then replace the stored forms with the server's reply. The sync
 * test seeds storage through OfflineTest.stored(), marks item i1 as checked, and stubs both the
 * save and the reload endpoints before opening the screen, so the requests and the stored tables
 * can be inspected afterwards.
 */
package com.cn.zendalio.cyberway11.p7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.cn.zendalio.cyberway11.AppTestBase;
import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.module.main.bean.Menu;
import com.cn.zendalio.cyberway11.classes.module.work.activity.DeviceManageActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.XjListActivity;
import com.cn.zendalio.cyberway11.classes.module.work.bean.InspectionForm;
import com.cn.zendalio.cyberway11.classes.module.work.bean.InspectionFormItem;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.litepal.crud.DataSupport;

import java.util.ArrayList;
import java.util.List;

/** The equipment menu, and syncing the offline inspection data. */
public class DeviceManageTest extends AppTestBase {
    DeviceManageActivity open() throws Exception {
        // The extra must be an ArrayList of ChildNode, so the TypeToken makes Gson build typed
        // nodes rather than plain maps. The label in this JSON is the text the entry row is
        // expected to show.
        ArrayList<Menu.ChildNode> nodes = new Gson().fromJson("[{\"code\":\"maintenance_home_entry_equipment_inspection_task\",\"text\":\"巡检任务\"}]",
                new TypeToken<ArrayList<Menu.ChildNode>>() {}.getType());
        return open(DeviceManageActivity.class,
                new Intent().putExtra("maintenance_home_entry_equipment", nodes));
    }

    @Test
    public void menuEntryOpensItsScreen() throws Exception {
        login(USER);
        DeviceManageActivity a = open();
        assertEquals("巡检任务", text(a, R.id.tv1));
        a.findViewById(R.id.ll1).performClick();
        next(a, XjListActivity.class);
    }

    @Test
    public void syncUploadsTheStoredResultsThenReloads() throws Exception {
        login(USER);
        OfflineTest.stored();
        InspectionFormItem done = new InspectionFormItem();
        done.setCheckResult("1");
        // updateAll writes checkResult "1" into every stored item that matches the condition,
        // which here is only i1 from the seeded data. The upload body is then expected to carry
        // that value.
        done.updateAll("inspectionFormItemId=?", "i1");
        answer("/inspectionApp/inspectionform/underLineSave", "\"\"");
        // The reload reply is the seeded package with form f1 renamed f2. Finding only f2
        // afterwards shows that the sync replaces the stored forms rather than adding to them.
        answer("/inspectionApp/inspectionform/underLineInfo", OfflineTest.UNDERLINE.replace("\"f1\"", "\"f2\""));
        DeviceManageActivity a = open();
        assertEquals(View.VISIBLE, a.findViewById(R.id.id_over).getVisibility());
        click(a, R.id.id_over);
        String body = sent("/inspectionApp/inspectionform/underLineSave");
        assertTrue(body, body.contains("\"formId\":\"f1\"") && body.contains("\"checkResult\":\"1\""));
        assertTrue(sent("/inspectionApp/inspectionform/underLineInfo").contains("currentStatus=2"));
        assertEquals("同步成功", toast());
        // A single form for user u1, and it is f2, so f1 was removed by the reload.
        List<InspectionForm> forms = DataSupport.where("inspectionUserId=?", "u1").find(InspectionForm.class);
        assertEquals(1, forms.size());
        assertEquals("f2", forms.get(0).getFormId());
    }
}
