/*
 * Drives the patrol management screen end to end under Robolectric. The first test hands five menu
 * nodes to the screen as an intent extra. It checks that the nodes fill rows two cells at a time
 * and that each cell launches its screen, then carries a community switch through the picker's
 * result. The second test stores a task first, makes the upload fail, and checks that the stored
 * data survives while the download still runs.
 */
package com.cn.zendalio.cyberway11.p6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.application.MApplication;
import com.cn.zendalio.cyberway11.classes.genneral.utils.CruiseDataSupportUtils;
import com.cn.zendalio.cyberway11.classes.module.main.bean.Menu;
import com.cn.zendalio.cyberway11.classes.module.work.activity.CruiseAuditActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.CruiseManageActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.FaqiCheckActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.OfflineUploadActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.SwitchCommunityActivity;
import com.cn.zendalio.cyberway11.classes.module.work.bean.CruiseUnderLineBean;
import com.cn.zendalio.cyberway11.classes.module.work.bean.Task;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** The patrol menu from the server's nodes, and switching the community. */
public class ManageTest extends P6Base {
    /**
     * Five nodes in this order: at two cells per row they fill rows 0 and 1 and the first cell of
     * row 2, which is why the test expects three rows and an invisible second cell in the last
     * one.
     */
    static final String NODES = "[{\"code\":\"maintenance_home_entry_patrol_start_cruise\",\"text\":\"开始巡航\"},"
            + "{\"code\":\"maintenance_home_entry_patrol_cruise_audit\",\"text\":\"巡航审核\"},"
            + "{\"code\":\"maintenance_home_entry_patrol_offline_upload\",\"text\":\"离线上传\"},"
            + "{\"code\":\"maintenance_home_entry_patrol_community_switch\",\"text\":\"切换小区\"},"
            + "{\"code\":\"maintenance_home_entry_patrol_my_task\",\"text\":\"我的任务\"}]";

    /**
     * Clicks the given cell of a menu row and resolves the activity class named by the next
     * started intent, so each assertion can compare classes directly.
     */
    Class<?> tap(CruiseManageActivity a, int row, int id) throws Exception {
        row(a, R.id.ll_content, row).findViewById(id).performClick();
        return Class.forName(next(a).getComponent().getClassName());
    }

    @Test
    public void theMenuOpensThePatrolScreensAndSwitchesTheCommunity() throws Exception {
        loginInC1();
        ArrayList<Menu.ChildNode> nodes = new Gson().fromJson(NODES, new TypeToken<ArrayList<Menu.ChildNode>>() {
        }.getType());
        // The nodes travel under the patrol entry extra key, while the community title shown comes
        // from what loginInC1 stored.
        CruiseManageActivity a = open(CruiseManageActivity.class, new Intent().putExtra("maintenance_home_entry_patrol", nodes));
        assertEquals("花园小区", text(a, R.id.id_item));
        assertEquals(3, rowCount(a, R.id.ll_content));
        assertEquals(View.INVISIBLE, row(a, R.id.ll_content, 2).findViewById(R.id.ll2).getVisibility());
        assertEquals(FaqiCheckActivity.class, tap(a, 0, R.id.ll1));
        assertEquals(CruiseAuditActivity.class, tap(a, 0, R.id.ll2));
        // Row 1 holds the offline upload and community switch cells, and row 2 holds only the task
        // cell.
        assertEquals(OfflineUploadActivity.class, tap(a, 1, R.id.ll1));

        Intent switchIt = next(a);
        row(a, R.id.ll_content, 1).findViewById(R.id.ll2).performClick();
        switchIt = next(a);
        assertEquals(SwitchCommunityActivity.class.getName(), switchIt.getComponent().getClassName());
        SwitchCommunityActivity s = open(SwitchCommunityActivity.class, switchIt);
        assertEquals(2, rowCount(s, R.id.content));
        assertEquals(View.VISIBLE, row(s, R.id.content, 0).findViewById(R.id.img_choose).getVisibility());
        click(row(s, R.id.content, 1));
        // Choosing row 1 ends the picker with result code 100, the same code that is passed back
        // to the manage screen below.
        assertEquals(100, shadowOf(s).getResultCode());
        assertTrue(s.isFinishing());

        // Feeding that result back makes the manage screen show the chosen community and store it
        // under sp_community with id c2.
        shadowOf(a).receiveResult(switchIt, 100, shadowOf(s).getResultIntent());
        assertEquals("滨江小区", text(a, R.id.id_item));
        assertTrue(MApplication.sharedPreferences.getString("sp_community", "").contains("\"c2\""));
    }

    @Test
    public void aFailedUploadKeepsTheStoredDataAndSyncsAgain() throws Exception {
        loginInC1();
        // Task t8 is stored for user u1 before the screen opens, so a later count of two means t8
        // was kept and t9 was added.
        CruiseDataSupportUtils.updateForm(bean("{\"tasks\":[{\"taskId\":\"t8\",\"name\":\"早班巡航\"}]}", CruiseUnderLineBean.class), "u1");
        answerError(P + "offlineDataSubmit", 500, "上传失败");
        answer(P + "offlineData", "{\"tasks\":[{\"taskId\":\"t9\",\"name\":\"晚班巡航\"}]}");
        CruiseManageActivity a = open(CruiseManageActivity.class, new Intent());
        click(a, R.id.id_over);
        sent(P + "offlineDataSubmit");
        sent(P + "offlineData");
        assertTrue(ShadowToast.showedToast("上传失败"));
        assertEquals(2, DataSupport.where("userId=?", "u1").find(Task.class).size());
        // The sync button must be enabled again after the failure so that the sync can be
        // repeated.
        assertTrue(a.findViewById(R.id.id_over).isEnabled());
    }
}
