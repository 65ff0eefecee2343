/*
 * Walks the maintenance item tree and the repair report screens with canned answers. The tree
 * endpoint is asked once per level, each time with the id of the row clicked above it. At the
 * third level the chosen item is saved to shared preferences and all three pickers close. When an
 * order id is given instead, the item is posted to that order and a refresh broadcast follows. The
 * other tests cover the fault checklist's result, the report list and its status tabs, and a
 * report's detail with urge, cancel and video playback.
 */
package com.cn.zendalio.cyberway11.p3p10;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.VideoView;

import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.application.MApplication;
import com.cn.zendalio.cyberway11.classes.module.main.activity.AddRepairActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.MaintainTroubleAvtivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.MyRepairActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.MyRepairDetailActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.RepairItemActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.RepairItemListActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.RepairItemThirdActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.VideoShowActivity;
import com.cn.zendalio.cyberway11.config.AppConfig;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

/** The repair item picker, its fault list, my reports and a report's detail. */
public class RepairItemsAndMyRepairsTest extends P3P10Base {
    /**
     * The same path serves every tree level, so each level's answer is set just before that level
     * opens.
     */
    private static final String TREE = "/maintainApp/maintainItemTree";
    private static final String DETAIL = "/maintainApp/workerFormDetail";

    @Test
    public void pickARepairItemThroughTheThreeLevels() throws Exception {
        login(USER);
        answerList(TREE, "[{\"id\":\"a\",\"name\":\"水电\",\"parent\":true}]");
        RepairItemActivity l1 = open(RepairItemActivity.class,
                new Intent().putExtra("formType", "1"));
        String body = sent(TREE);
        // The first level asks for parentId ROOT and passes on the formType from its intent.
        assertEquals("ROOT", field(body, "parentId"));
        assertEquals("1", field(body, "formType"));
        row(l1, R.id.ll_repair_item, 0).performClick();
        Intent i2 = next(l1, RepairItemListActivity.class);

        answerList(TREE, "[{\"id\":\"b\",\"name\":\"水管\",\"parent\":true}]");
        RepairItemListActivity l2 = open(RepairItemListActivity.class, i2);
        // The second level asks for children of a, and its title is the name of the row clicked
        // above.
        assertEquals("a", field(sent(TREE), "parentId"));
        assertEquals("水电", text(l2, R.id.id_title));
        row(l2, R.id.ll_repair_item, 0).performClick();
        Intent i3 = next(l2, RepairItemThirdActivity.class);

        answerList(TREE, "[{\"id\":\"c\",\"name\":\"换水管\",\"formType\":1,"
                + "\"malfunctionList\":[{\"id\":\"f1\",\"name\":\"漏水\"},{\"id\":\"f2\",\"name\":\"堵塞\"}]}]");
        RepairItemThirdActivity l3 = open(RepairItemThirdActivity.class, i3);
        assertEquals("b", field(sent(TREE), "parentId"));
        // The row joins the item name with the label for formType 1. Splitting on the pipe keeps
        // only the first text view.
        assertEquals("换水管  公区维修", texts(row(l3, R.id.ll_repair_item, 0)).split("\\|")[0]);
        row(l3, R.id.ll_repair_item, 0).performClick();
        // Picking a third-level item stores its JSON under sp_maintainId, and all three pickers
        // finish.
        assertTrue(MApplication.sharedPreferences.getString("sp_maintainId", "").contains("\"id\":\"c\""));
        assertTrue(l1.isFinishing() && l2.isFinishing() && l3.isFinishing());

        // The checkboxes are ticked as row 1 (f2) first, then row 0 (f1). The returned ids and
        // names follow that order, giving f2,f1 and 堵塞,漏水 with result code 11.
        MaintainTroubleAvtivity t = open(MaintainTroubleAvtivity.class, null);
        ((CheckBox) row(t, R.id.ll_repair_item, 1).findViewById(R.id.act_select)).setChecked(true);
        ((CheckBox) row(t, R.id.ll_repair_item, 0).findViewById(R.id.act_select)).setChecked(true);
        click(t, R.id.bt_submit);
        assertEquals(11, shadowOf(t).getResultCode());
        assertEquals("f2,f1", shadowOf(t).getResultIntent().getStringExtra("id"));
        assertEquals("堵塞,漏水", shadowOf(t).getResultIntent().getStringExtra("name"));
    }

    @Test
    public void anItemAddedToAnOrderRefreshesTheOrderDetail() throws Exception {
        login(USER);
        answerList(TREE, "[{\"id\":\"c\",\"name\":\"换水管\"}]");
        RepairItemActivity l1 = open(RepairItemActivity.class, new Intent()
                .putExtra("type", "0").putExtra("itemId", "o9").putExtra("formType", "0"));
        // Type 0 is sent as itemType 0 on the tree request.
        assertEquals("0", field(sent(TREE), "itemType"));
        answer("/maintainApp/addMaintainItem", "\"\"");
        // With an itemId given, clicking an item posts it to order o9 rather than opening a deeper
        // level.
        row(l1, R.id.ll_repair_item, 0).performClick();
        String body = sent("/maintainApp/addMaintainItem");
        assertEquals("o9", field(body, "id"));
        assertEquals("c", field(body, "maintainItemId"));
        assertEquals("添加成功", toast());
        // The first broadcast after adding is refresh_workerDetail, and the picker closes.
        assertEquals("refresh_workerDetail", shadowOf(RuntimeEnvironment.getApplication())
                .getBroadcastIntents().get(0).getAction());
        assertTrue(l1.isFinishing());
    }

    @Test
    public void seeMyReports() throws Exception {
        login(USER);
        answerList("/maintainApp/workerReportFormList", "[{\"id\":\"r1\",\"formType\":\"公区维修\",\"reportTime\":"
                + "\"2024-01-01 10:00:00\",\"emergencyLevel\":\"普通\",\"maintainItem\":\"水管\",\"contentText\":\"厨房漏水\",\"address\":\"1栋\"}]");
        MyRepairActivity a = open(MyRepairActivity.class, null);
        String body = sent("/maintainApp/workerReportFormList");
        // The list opens on status 0, page 1. With one row returned, the empty view stays hidden.
        assertEquals("0", field(body, "status"));
        assertEquals("1", field(body, "page"));
        assertTrue(texts(row(a, R.id.content, 0)).contains("厨房漏水"));
        assertEquals(View.GONE, a.findViewById(R.id.no_data).getVisibility());

        // The second status tab asks again with status 1.
        row(a, R.id.select_tag_view, 1).performClick();
        assertEquals("1", field(sent("/maintainApp/workerReportFormList"), "status"));

        row(a, R.id.content, 0).performClick();
        Intent detail = next(a, MyRepairDetailActivity.class);
        // The row click carries the report id as formId to the detail screen.
        assertEquals("r1", detail.getStringExtra("formId"));
        // The title-bar action opens a new report form.
        click(a, R.id.id_over);
        next(a, AddRepairActivity.class);
    }

    @Test
    public void openAReportUrgeItAndCancelIt() throws Exception {
        login(USER);
        answer(DETAIL, "{\"sourceStatus\":0,\"formType\":\"公区维修\",\"emergencyLevel\":\"紧急\",\"formNo\":\"B001\","
                + "\"address\":\"1栋\",\"contentText\":\"厨房漏水\",\"reporterName\":\"张三\",\"reporterPhone\":\"138\","
                + "\"logs\":[{\"oper\":\"提交报修\",\"handler\":\"张三\",\"handlerMobileTel\":\"138\",\"logTime\":\"2024-01-01\"}]}");
        MyRepairDetailActivity a = open(MyRepairDetailActivity.class,
                new Intent().putExtra("formId", "r1"));
        assertEquals("r1", field(sent(DETAIL), "id"));
        assertEquals("B001", text(a, R.id.order_number));
        // With sourceStatus 0 the person row is visible, and the one log entry gives one process
        // row.
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_personName).getVisibility());
        assertEquals(1, rowCount(a, R.id.llt_repair_process));

        answer("/maintainApp/urgeOrder", "\"\"");
        click(a, R.id.bt_urge);
        // Urging sends the report's id as formId.
        assertEquals("r1", field(sent("/maintainApp/urgeOrder"), "formId"));

        click(a, R.id.btn_cancel);
        Dialog d = dialog();
        // Confirming with an empty reason only raises the reason prompt.
        d.findViewById(R.id.submit_tv).performClick();
        assertEquals("请输入撤单原因", toast());
        click(a, R.id.btn_cancel);
        // The cancel button is clicked again and the latest dialog fetched anew, so the reason is
        // typed into the dialog now showing.
        d = dialog();
        ((EditText) d.findViewById(R.id.comment_content_edt)).setText("不修了");
        answer("/maintainApp/cancelOrder", "\"\"");
        d.findViewById(R.id.submit_tv).performClick();
        String body = sent("/maintainApp/cancelOrder");
        assertEquals("r1", field(body, "formId"));
        assertEquals("不修了", field(body, "reason"));
        assertEquals("撤销成功", toast());
        // A successful cancel sends the id and reason, shows the success toast and closes the
        // detail.
        assertTrue(a.isFinishing());
    }

    @Test
    public void playAReportsVideo() throws Exception {
        login(USER);
        answer(DETAIL, "{\"sourceStatus\":1,\"emergencyLevel\":\"普通\",\"logs\":[],\"videoAttachment\":[{\"filePath\":\"/upload/v1.mp4\"}]}");
        MyRepairDetailActivity a = open(MyRepairDetailActivity.class,
                new Intent().putExtra("formId", "r1"));
        sent(DETAIL);
        // With sourceStatus 1 the cancel button is hidden.
        assertEquals(View.GONE, a.findViewById(R.id.btn_cancel).getVisibility());
        click(a, R.id.video);
        Intent play = next(a, VideoShowActivity.class);
        VideoShowActivity v = open(VideoShowActivity.class, play);
        ShadowVideoView video = shadowOf((VideoView) v.findViewById(R.id.video_view));
        // The played URI is the base URL followed by the attachment's filePath. START state shows
        // playback was begun.
        assertEquals(AppConfig.baseURL + "/upload/v1.mp4", video.getVideoURIString());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }
}
