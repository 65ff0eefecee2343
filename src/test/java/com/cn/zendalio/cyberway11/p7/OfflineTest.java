/*
 * Tests inspection done from the data stored on the device. UNDERLINE is a complete offline
 * package of forms, items, positions, devices, checks, parameters and records, and stored() writes
 * it for user u1 through DataSupportUtils.updateForm; DeviceManageTest reuses both. Each test
 * makes the sign-in endpoint fail with status 500 and passes an "underline" extra. It then walks
 * the task, item and device screens, checking that signing in, saving a device result and saving
 * the item all write to the local LitePal tables and report success. The second test also checks
 * that saving the item completes the form and that typed text and photos survive a reload.
 */
package com.cn.zendalio.cyberway11.p7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;

import com.cn.zendalio.cyberway11.AppTestBase;
import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.utils.DataSupportUtils;
import com.cn.zendalio.cyberway11.classes.module.work.activity.DeviceInspectionResultActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.XjRunTaskDetailActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.XjTaskDetailActivity;
import com.cn.zendalio.cyberway11.classes.module.work.bean.EquipmentResult;
import com.cn.zendalio.cyberway11.classes.module.work.bean.InspectionForm;
import com.cn.zendalio.cyberway11.classes.module.work.bean.InspectionFormItem;
import com.cn.zendalio.cyberway11.classes.module.work.bean.UnderLineBean;
import com.google.gson.Gson;

import org.junit.Test;
import org.litepal.crud.DataSupport;

import java.util.List;

/** An inspection done from the data stored on the device. */
public class OfflineTest extends AppTestBase {
    /**
     * The records are linked by id. Form f1 holds item i1, which points to item m1 at position p1
     * and, by way of link ie1, to device e1. Record r1 ties i1 and e1 to parameter pa1, whose
     * value 1.5 is what the device screen shows. The item's status 0 is shown as "未开始" (not
     * started).
     */
    static final String UNDERLINE = "{\"inspectionForms\":[{\"formId\":\"f1\",\"name\":\"一号楼巡检\",\"communityName\":\"花园小区\",\"workFormNo\":\"W1\",\"completeTime\":2,"
            + "\"inspectionStartDate\":\"1577836800000\",\"inspectionEndDate\":\"4070908800000\",\"endDate\":\"4070908800000\",\"inspectionUserName\":\"张三\",\"typeName\":\"日检\"}],"
            + "\"inspectionFormItems\":[{\"inspectionFormItemId\":\"i1\",\"inspectionFormId\":\"f1\",\"itemId\":\"m1\",\"hourQuota\":30,\"status\":0}],"
            + "\"eamItems\":[{\"eamItemId\":\"m1\",\"code\":\"SB1\",\"name\":\"水泵房\",\"itemContent\":\"检查水泵\",\"installPositionId\":\"p1\"}],"
            + "\"installPositions\":[{\"installPositionId\":\"p1\",\"code\":\"POS1\",\"name\":\"B1\"}],"
            + "\"inspectionFormItemEquipments\":[{\"inspectionFormItemEquipmentId\":\"ie1\",\"inspectionFormItemId\":\"i1\",\"equipmentId\":\"e1\"}],"
            + "\"equipments\":[{\"equipmentId\":\"e1\",\"code\":\"P-01\",\"name\":\"1号水泵\",\"categoryId\":\"c1\",\"installPositionId\":\"p1\"}],"
            + "\"equipmentCategorys\":[{\"equipmentCategoryId\":\"c1\",\"name\":\"水泵\"}],"
            + "\"itemChecks\":[{\"itemCheckId\":\"k1\",\"name\":\"阀门\",\"checkType\":1,\"defaultValue\":\"开\"}],"
            + "\"inspectionItemRecords\":[{\"inspectionItemRecordId\":\"ir1\",\"inspectionFormItemId\":\"i1\",\"itemCheckId\":\"k1\"}],"
            + "\"parameters\":[{\"parameterId\":\"pa1\",\"parameterTemplateId\":\"pt1\",\"paramType\":1,\"paramValue\":\"1.5\",\"validDown\":\"1\",\"validUp\":\"2\"}],"
            + "\"inspectionRecords\":[{\"inspectionRecordId\":\"r1\",\"inspectionFormItemId\":\"i1\",\"equipmentId\":\"e1\",\"parameterId\":\"pa1\",\"parameterName\":\"压力\"}]}";

    /**
     * Static, so other tests in the package can seed the same stored data after logging in.
     */
    static void stored() {
        DataSupportUtils.updateForm(new Gson().fromJson(UNDERLINE, UnderLineBean.class), "u1");
    }

    @Test
    public void signInAndSaveADeviceResultOffline() throws Exception {
        login(USER);
        stored();
        // The sign-in request fails here, so the later "签到成功" toast and the stored start time show
        // that signing in works offline despite the failed request.
        answerError("/inspectionApp/inspectionFormItem/scanSign", 500, "offline");
        InspectionForm form = DataSupport.where("formId=?", "f1").find(InspectionForm.class).get(0);
        // The stored form is passed as "bean" and the extra "underline" selects offline mode. The
        // task rows are built from stored items, and no form request is sent.
        XjTaskDetailActivity task = open(XjTaskDetailActivity.class, new Intent()
                .putExtra("id", "f1").putExtra("bean", form).putExtra("underline", "underLine"));
        assertEquals("一号楼巡检", text(task, R.id.task_name));
        assertEquals("水泵房", text(row(task, R.id.lv, 0), R.id.tv_name));
        assertEquals("未开始", text(row(task, R.id.lv, 0), R.id.status));
        assertNull(last("/inspectionApp/inspectionform/get"));
        row(task, R.id.lv, 0).performClick();
        Intent open = next(task);
        // The task screen passes the offline flag on to the item screen.
        assertEquals("underLine", open.getStringExtra("underline"));

        // The device row comes from the stored link between item i1 and device e1.
        XjRunTaskDetailActivity item = open(XjRunTaskDetailActivity.class, open);
        assertEquals("B1", text(item, R.id.item_address));
        assertEquals("1号水泵", text(row(item, R.id.lv, 0), R.id.device_name));
        click(item, R.id.status);
        // The sign-in request is still sent, and its failure does not stop the sign in from being
        // stored.
        sent("/inspectionApp/inspectionFormItem/scanSign");
        assertEquals("签到成功", toast());
        InspectionFormItem local = DataSupport.where("inspectionFormItemId=?", "i1").find(InspectionFormItem.class).get(0);
        assertTrue(local.getStartTime() != null && !local.getStartTime().isEmpty());
        row(item, R.id.lv, 0).findViewById(R.id.rl_xj).performClick();
        Intent device = next(item);
        // The device screen receives the offline flag as well.
        assertEquals("underline", device.getStringExtra("underline"));

        DeviceInspectionResultActivity d = open(DeviceInspectionResultActivity.class, device);
        assertEquals("1号水泵", text(d, R.id.sx_name_no));
        // The parameter row is filled with the stored value of pa1.
        assertEquals("1.5", text(row(d, R.id.run_lv, 0), R.id.item_edt));
        assertEquals(View.VISIBLE, d.findViewById(R.id.bt_save).getVisibility());
        ((RadioButton) d.findViewById(R.id.act_cb3)).setChecked(true);
        click(d, R.id.bt_save);
        assertEquals("保存成功", toast());
        List<EquipmentResult> results = DataSupport.where("equipmentId=? and inspectionFormItemId=?", "e1", "i1").find(EquipmentResult.class);
        assertEquals(1, results.size());
    }

    @Test
    public void saveAnItemOfflineCompletesTheForm() throws Exception {
        login(USER);
        stored();
        answerError("/inspectionApp/inspectionFormItem/scanSign", 500, "offline");
        // A device result already saved on the device, so the item shows its device as saved and
        // the item itself can be completed.
        EquipmentResult device = new EquipmentResult();
        device.setEquipmentId("e1");
        device.setInspectionFormItemId("i1");
        device.setResult("0");
        device.setUserId("u1");
        device.save();
        // Opened directly by item id and form id, with the offline flag set.
        XjRunTaskDetailActivity item = open(XjRunTaskDetailActivity.class, new Intent()
                .putExtra("id", "i1").putExtra("inspectionFormId", "f1").putExtra("underline", "underline"));
        assertEquals("已保存", text(row(item, R.id.lv, 0), R.id.state));
        click(item, R.id.bt_save);
        // Saving the item before signing in is refused.
        assertEquals("请先签到", toast());
        click(item, R.id.status);
        // rv opens the item results screen. Its reply is faked with request code 1002 and the
        // extras that screen returns on submit, here with an empty records list and no photos.
        click(item, R.id.rv);
        org.robolectric.Shadows.shadowOf(item).receiveResult(next(item), 1002, new Intent().putExtra("type", "submit")
                .putExtra("id", "i1").putExtra("checkResult", "0").putExtra("recordsJson", "[]")
                .putStringArrayListExtra("photos", new java.util.ArrayList<String>()));
        // Now signed in and with results present, the save writes the item: checkResult "0" and
        // status 10 on the item, and status 4 on form f1.
        click(item, R.id.bt_save);
        assertEquals("保存成功", toast());
        InspectionFormItem saved = DataSupport.where("inspectionFormItemId=?", "i1").find(InspectionFormItem.class).get(0);
        assertEquals("0", saved.getCheckResult());
        assertEquals(10, saved.getStatus());
        assertEquals(4, DataSupport.where("formId=?", "f1").find(InspectionForm.class).get(0).getStatus());

        // The saved item stays open for changes: the item reloading when the photo picker returns
        // keeps the typed text, and the photo is saved.
        type(item, R.id.report_content, "阀门松动");
        addPhoto(item);
        // onResume is called directly to stand for the screen coming back from the photo picker,
        // which reloads the item.
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(item, "onResume");
        assertEquals("阀门松动", text(item, R.id.report_content));
        click(item, R.id.bt_save);
        saved = DataSupport.where("inspectionFormItemId=?", "i1").find(InspectionFormItem.class).get(0);
        // The second save stores the added photo's path, which ends in .jpg.
        assertTrue(saved.getImagePaths(), saved.getImagePaths().endsWith(".jpg"));
    }
}
