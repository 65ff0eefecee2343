/*
 * Fills and submits the new repair report form. Type, address, item and text are entered as the
 * app's own screens would hand them back, and the sent fields are then checked. Results from the
 * address, fault and recorder screens are delivered with receiveResult and their result codes. The
 * item arrives through shared preferences followed by a pause and resume. Other tests cover voice
 * and video attachments, the validation toasts that block sending, a server refusal, the address
 * picker's chain of lookups, and a clip arriving from the small video recorder.
 */
package com.cn.zendalio.cyberway11.p3p10;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.application.MApplication;
import com.cn.zendalio.cyberway11.classes.module.main.activity.AddRepairActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.MaintainTroubleAvtivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.RecodeActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.RepairAddressActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.RepairItemActivity;
import com.cn.zendalio.cyberway11.config.AppConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.SendSmallVideoActivity;
import com.mabeijianxi.smallvideorecord2.MediaRecorderActivity;

/** The new repair report: address, item, faults, text, photos, voice and video, then submit. */
public class RepairReportTest extends P3P10Base {
    private static final String SUBMIT = "/maintainApp/workerSubmitForm";

    /**
     * Logs in, seeds the reporter's name and phone in preferences and builds the form through
     * setup(). The controller is returned so tests can pause and resume the activity.
     */
    private ActivityController<AddRepairActivity> open() {
        login(USER);
        AppConfig.VIDEO_URL = "";
        MApplication.sharedPreferences.edit()
                .putString("sp_personInfo", "{\"name\":\"张三\",\"phone\":\"13800000000\"}").commit();
        return Robolectric.buildActivity(AddRepairActivity.class).setup();
    }

    /** Type, address, item and text, each entered as the app joins its screens. */
    private AddRepairActivity fill(ActivityController<AddRepairActivity> c) throws Exception {
        AddRepairActivity a = c.get();
        click(a, R.id.ll_type);
        // The second type entry is 公区维修. The address and item pickers then receive type 1 and
        // formType 1.
        pick(1);
        assertEquals("公区维修", text(a, R.id.tv_type));

        click(a, R.id.ll_address);
        Intent address = next(a, RepairAddressActivity.class);
        assertEquals("1", address.getStringExtra("type"));
        // The address screen answers with code 100. Since the room is empty, the shown address is
        // the project followed by the building.
        shadowOf(a).receiveResult(address, 100, new Intent().putExtra("pro_edt", "花园小区").putExtra("ld_edt", "1栋")
                .putExtra("room_edt", "").putExtra("communityId", "c1").putExtra("roomId", "").putExtra("ownerName", ""));
        assertEquals("花园小区1栋", text(a, R.id.address));

        click(a, R.id.ll_select_item);
        Intent item = next(a, RepairItemActivity.class);
        assertEquals("1", item.getStringExtra("formType"));
        // The picked item is written where the item picker stores it. The pause and resume that
        // follow come before the form shows the item name.
        MApplication.sharedPreferences.edit().putString("sp_maintainId",
                "{\"id\":\"m1\",\"name\":\"水管\",\"malfunctionList\":[{\"id\":\"f1\",\"name\":\"漏水\"}]}").commit();
        c.pause().resume();
        assertEquals("水管", text(a, R.id.tv_select_item));

        type(a, R.id.content, "厨房水管漏水");
        return a;
    }

    /**
     * Writes a three-byte file in the app's cache directory and returns it for use as a recorded
     * clip.
     */
    private static File file(String name) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[]{1, 2, 3});
        }
        return f;
    }

    @Test
    public void reportARepairWithAddressItemFaultsTextAndPhotos() throws Exception {
        ActivityController<AddRepairActivity> c = open();
        AddRepairActivity a = fill(c);
        // The reporter name comes from the preferences seeded in open().
        assertEquals("张三", text(a, R.id.name));

        click(a, R.id.ll_select_trouble);
        Intent trouble = next(a, MaintainTroubleAvtivity.class);
        // Code 11 matches what the fault checklist sets, with its id and name extras.
        shadowOf(a).receiveResult(trouble, 11, new Intent().putExtra("id", "f1").putExtra("name", "漏水"));
        assertEquals("漏水", text(a, R.id.tv_select_trouble));

        click(a, R.id.img_photo);
        // One photo gives one row in the attachment strip.
        pickPhoto(a);
        assertEquals(1, rowCount(a, R.id.llt_add_img));

        answer(SUBMIT, "\"\"");
        click(a, R.id.submit);
        String body = sent(SUBMIT);
        assertEquals("c1", field(body, "communityId"));
        // houseId is absent because the address result carried an empty roomId. emergencyLevel
        // defaults to 0.
        assertNull(field(body, "houseId"));
        assertEquals("花园小区1栋", field(body, "address"));
        assertEquals("张三", field(body, "reporterName"));
        assertEquals("13800000000", field(body, "reporterPhone"));
        assertEquals("厨房水管漏水", field(body, "contentText"));
        assertEquals("m1", field(body, "maintainItemId"));
        assertEquals("f1", field(body, "malfunctionIds"));
        assertEquals("漏水", field(body, "malfunctionNames"));
        assertEquals("0", field(body, "emergencyLevel"));
        // The photo is uploaded as a multipart part named imageAttachment with an indexed file
        // name.
        assertTrue(body.contains("name=\"imageAttachment\"; filename=\"topicIcon0.jpg\""));
        assertEquals("提交成功", toast());
        assertTrue(a.isFinishing());
    }

    @Test
    public void recordAndAttachAVoiceNoteAndAVideo() throws Exception {
        // Permissions are granted before the form is built, for audio, storage and camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        ActivityController<AddRepairActivity> c = open();
        AddRepairActivity a = fill(c);

        a.findViewById(R.id.img_voice).performLongClick();
        // The long click and a down and up 900 ms apart make one voice recording, which adds one
        // attachment row.
        a.findViewById(R.id.img_voice).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        a.findViewById(R.id.img_voice).dispatchTouchEvent(MotionEvent.obtain(0, 900, MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals(1, rowCount(a, R.id.llt_add_img));
        // The recording path is read from a private field. Its parent directory and an empty file
        // are then created so the path exists when the form submits.
        Field voice = AddRepairActivity.class.getDeclaredField("voicPath");
        voice.setAccessible(true);
        File recorded = new File((String) voice.get(a));
        assertTrue(recorded.getName().endsWith(".amr"));
        recorded.getParentFile().mkdirs();
        new FileOutputStream(recorded).close();

        click(a, R.id.img_video);
        Intent recode = next(a, RecodeActivity.class);
        // The recorder's code 1004 with a videoPath adds a second row.
        shadowOf(a).receiveResult(recode, 1004, new Intent().putExtra("videoPath", file("v.mp4").getPath()));
        assertEquals(2, rowCount(a, R.id.llt_add_img));

        answer(SUBMIT, "\"\"");
        click(a, R.id.submit);
        String body = sent(SUBMIT);
        // The voice note is recorded as .amr but uploaded under audioAttachment with an .mp3 file
        // name. The clip goes under videoAttachment.
        assertTrue(body.contains("name=\"audioAttachment\"; filename=\"topicIcon0.mp3\""));
        assertTrue(body.contains("name=\"videoAttachment\"; filename=\"topicIcon0.mp4\""));
        assertEquals("提交成功", toast());
    }

    @Test
    public void recodeActivityHandsBackTheClip() throws Exception {
        RecodeActivity r = open(RecodeActivity.class, null);
        r.findViewById(R.id.tvw_press).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // Real time must pass between the press and the release for a clip to be produced.
        Thread.sleep(200);
        r.findViewById(R.id.tvw_press).dispatchTouchEvent(MotionEvent.obtain(0, 200, MotionEvent.ACTION_UP, 0, 0, 0));
        // Releasing hands back code 1004 with an .mp4 path and closes the recorder.
        assertEquals(1004, shadowOf(r).getResultCode());
        assertTrue(shadowOf(r).getResultIntent().getStringExtra("videoPath").endsWith(".mp4"));
        assertTrue(r.isFinishing());
    }

    @Test
    public void missingOrWrongFieldsAreReportedAndNothingIsSent() throws Exception {
        ActivityController<AddRepairActivity> c = open();
        AddRepairActivity a = c.get();
        click(a, R.id.submit);
        // An empty form fails on the address first, and the submit button stays enabled.
        assertEquals("维修地点不能为空", toast());
        assertTrue(a.findViewById(R.id.submit).isEnabled());

        click(a, R.id.ll_address);
        // The address picker cannot be opened before a type is chosen.
        assertEquals("请先选择维修类型", toast());
        click(a, R.id.ll_type);
        pick(0);
        click(a, R.id.ll_address);
        // This result has no ownerName and an empty room, so submitting stops at the room prompt.
        shadowOf(a).receiveResult(next(a), 100, new Intent().putExtra("pro_edt", "花园小区").putExtra("ld_edt", "1栋")
                .putExtra("room_edt", "").putExtra("communityId", "c1").putExtra("roomId", ""));
        click(a, R.id.submit);
        assertEquals("房间号不能为空", toast());

        // fill() reuses the same controller, so the same activity is filled again.
        a = fill(c);
        click(a, R.id.ll_phone);
        type(a, R.id.ed_phone, "12345");
        click(a, R.id.submit);
        // A five-digit phone is rejected as invalid, and no submit request is recorded.
        assertEquals("联系电话不合法", toast());
        assertNull(last(SUBMIT));
    }

    @Test
    public void aRefusedReportStaysOpenWithTheServerMessage() throws Exception {
        AddRepairActivity a = fill(open());
        // Error code 1 carries the message that the form is expected to show as a toast.
        answerError(SUBMIT, 1, "项目已停用");
        click(a, R.id.submit);
        sent(SUBMIT);
        assertEquals("项目已停用", toast());
        // After a refusal the form stays open and the submit button is enabled again.
        assertFalse(a.isFinishing());
        assertTrue(a.findViewById(R.id.submit).isEnabled());
    }

    @Test
    public void pickTheAddressProjectBuildingRoomAndOwner() throws Exception {
        login(USER);
        RepairAddressActivity a = open(RepairAddressActivity.class,
                new Intent().putExtra("type", "0"));
        click(a, R.id.ld_edt);
        // Choosing a building before a project only raises the project prompt.
        assertEquals("请选择小区", toast());
        click(a, R.id.pro_edt);
        pick(0);
        assertEquals("花园小区", text(a, R.id.pro_edt));
        answerList("/comm/appInterface/getBuilding", "[{\"id\":\"b1\",\"name\":\"1栋\"}]");
        click(a, R.id.ld_edt);
        // The building request carries the picked project's id c1 as cid, and the house request
        // carries b1 as bid.
        assertEquals("c1", field(sent("/comm/appInterface/getBuilding"), "cid"));
        pick(0);
        answerList("/comm/appInterface/getHouse", "[{\"id\":\"h1\",\"name\":\"101\"}]");
        click(a, R.id.room_no_edt);
        assertEquals("b1", field(sent("/comm/appInterface/getHouse"), "bid"));
        // Picking a house triggers the owner lookup with houseId h1. The owner's name is then
        // shown.
        answer("/comm/appInterface/getOnwer", "{\"id\":\"o1\",\"name\":\"李四\"}");
        pick(0);
        assertEquals("h1", field(sent("/comm/appInterface/getOnwer"), "houseId"));
        assertEquals("李四", text(a, R.id.tv_company));
        click(a, R.id.bt_submit);
        Intent result = shadowOf(a).getResultIntent();
        // Submitting returns code 100 with the building, room, community, house id and owner as
        // extras.
        assertEquals(100, shadowOf(a).getResultCode());
        assertEquals("1栋", result.getStringExtra("ld_edt"));
        assertEquals("101", result.getStringExtra("room_edt"));
        assertEquals("c1", result.getStringExtra("communityId"));
        assertEquals("h1", result.getStringExtra("roomId"));
        assertEquals("李四", result.getStringExtra("ownerName"));
    }

    @Test
    public void aClipFromTheSmallVideoRecorderReachesTheForm() throws Exception {
        ActivityController<AddRepairActivity> c = open();
        // The form is paused while the small video screen runs with a clip path. After it resumes,
        // the form shows one attachment row, and no result intent is delivered.
        c.pause();
        Robolectric.buildActivity(SendSmallVideoActivity.class, new Intent()
                .putExtra(MediaRecorderActivity.VIDEO_URI, file("s.mp4").getPath())).setup();
        c.resume();
        assertEquals(1, ((ViewGroup) c.get().findViewById(R.id.llt_add_img)).getChildCount());
    }
}
