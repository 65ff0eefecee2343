/*
 * Tests the main shell and its three tab fragments, all built from one menu stub. The setup logs
 * in and stubs the menu, the profile, the task counts and new messages, then opens MainActivity
 * and takes its menu request. The home grid comes from the APP_SHORTCUT group of MENU, the work
 * tab's titled groups from APP_NAV, and the me tab's rows from APP_USER. tab() finds a fragment by
 * its class-name tag and gives null when it is missing or hidden, which is how tab switches are
 * checked. open(View) clears earlier started activities before clicking, so what it returns was
 * started by that click.
 */
package com.cn.zendalio.cyberway11.p1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.module.main.activity.BacklogActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.CaptureActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.ContactActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.MainActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.MyWorkOrderActivity;
import com.cn.zendalio.cyberway11.classes.module.main.fragement.MainFragment;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.MessageActivity;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.ModifyPassowdActivity;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.PersonInfoActivity;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.SettingActivity;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.fragment.PersonalCenterFragment;
import com.cn.zendalio.cyberway11.classes.module.work.activity.CruiseTaskActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.H5Activity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.XjListActivity;
import com.cn.zendalio.cyberway11.classes.module.work.fragment.WorkFragment;
import com.cn.zendalio.cyberway11.config.AppConfig;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import okhttp3.mockwebserver.RecordedRequest;

/** The shell: its three tabs and what each tab shows and opens. */
public class TabsTest extends P1Base {
    /**
     * The five shortcut nodes fill the home grid four to a row in order. Node x takes the third
     * cell of the first row and 工单调度 the fourth, and the second row holds only 新增维修单. The 工单
     * group's three nodes sit two to a row. Under 巡检, both finished entries share one row.
     */
    static final String MENU = "[{\"code\":\"APP_SHORTCUT\",\"nodes\":["
            + "{\"code\":\"maintenance_home_entry_survey\",\"text\":\"问卷调查\"},{\"code\":\"maintenance_home_entry_call\",\"text\":\"花名册\"},"
            + "{\"code\":\"x\",\"text\":\"其他\"},{\"code\":\"maintenance_home_entry_receiveOrder\",\"text\":\"工单调度\"},"
            + "{\"code\":\"maintenance_home_entry_repair\",\"text\":\"新增维修单\"}]},"
            + "{\"code\":\"APP_NAV\",\"nodes\":[{\"text\":\"工单\",\"nodes\":[{\"code\":\"maintenance_job_row_order_entry_handling\",\"text\":\"待处理订单\"},"
            + "{\"code\":\"maintenance_job_row_performance_task\",\"text\":\"绩效任务\"},{\"code\":\"maintenance_job_row_other_entry_material\",\"text\":\"物料申请\"}]},"
            + "{\"text\":\"巡检\",\"nodes\":[{\"code\":\"maintenance_job_row_inspection_entry_finish\",\"text\":\"已处理设备巡检\"},"
            + "{\"code\":\"maintenance_job_row_patrol_entry_finish\",\"text\":\"已处理巡查\"}]}]},"
            + "{\"code\":\"APP_USER\",\"nodes\":[{\"code\":\"maintenance_user_entry_modifyPassword\",\"text\":\"修改密码\"},"
            + "{\"code\":\"maintenance_user_entry_setting\",\"text\":\"设置\"},{\"code\":\"maintenance_user_entry_about\",\"text\":\"关于\"},"
            + "{\"code\":\"maintenance_user_entry_mymassage\",\"text\":\"我的消息\"}]}]";
    /**
     * Shell under test, opened fresh by the setup for each test.
     */
    MainActivity main;

    @Before
    public void open() throws Exception {
        login(USER);
        answerList("/web/appmenu/list", MENU);
        answer("/comm/appInterface/mgrUserInfo", "{\"name\":\"张三\",\"deptName\":\"工程部\",\"online\":true}");
        answer("/flow/app/myTaskCount", "{\"receiveFormCount\":3,\"waitHandleFormCount\":2}");
        answer("/messageApp/hasNewMsg", "{\"hasNew\":true,\"count\":150}");
        main = open(MainActivity.class, null);
        // Takes the menu request so the tabs are built from MENU before any test looks at them.
        request("/web/appmenu/list");
    }

    View tab(Class<?> type) {
        Fragment f = main.getSupportFragmentManager().findFragmentByTag(type.getName());
        // A hidden fragment counts as absent, so after a switch only the chosen tab gives a view.
        return f == null || f.isHidden() ? null : f.getView();
    }

    Intent open(View v) throws Exception {
        shadowOf(main).clearNextStartedActivities();
        click(v);
        // Null when the click started nothing; tests use this to show that an entry does nothing.
        return next(main);
    }

    static String cls(Intent i) {
        return i.getComponent().getClassName();
    }

    @Test
    public void reachEachTab() throws Exception {
        // Opening the shell also sends the update check and a config request whose body starts
        // with a code field.
        assertEquals("appType=Android&appName=wuguan", sent("/comm/appInterface/appUpdate"));
        assertTrue(sent("/web/config/get").startsWith("code="));
        assertTrue(tab(MainFragment.class) != null);
        // Each switch leaves only the chosen tab visible, so the tab just left gives null.
        click(main, R.id.act_main_work);
        assertNull(tab(MainFragment.class));
        assertEquals("工作", text(tab(WorkFragment.class), R.id.id_title));
        click(main, R.id.act_main_preson);
        assertNull(tab(WorkFragment.class));
        assertEquals("我的", text(tab(PersonalCenterFragment.class), R.id.id_title));
        click(main, R.id.act_main_first);
        assertTrue(tab(MainFragment.class) != null);
    }

    @Test
    public void homeShowsHeaderCountsAndFiveTodoRows() throws Exception {
        StringBuilder rows = new StringBuilder("[");
        // Six tasks are served, numbered 0 to 5; the home list shows five, so the last one shown
        // is 任务4 and 任务5 is left out.
        for (int i = 0; i < 6; i++) {
            rows.append(i == 0 ? "" : ",").append("{\"taskName\":\"任务").append(i).append("\",\"startTime\":\"2024-01-0")
                    .append(i + 1).append("\",\"emergencyLevel\":\"普通\",\"businessType\":\"performanceExamResultSelf\","
                    + "\"objectType\":\"com.cyberway.property.performance.model.PerformanceExamResult\"}");
        }
        answerList("/flow/app/myTaskList", rows + "]");
        // Resuming the home fragment makes it load the to-do list with the stub just set.
        main.getSupportFragmentManager().findFragmentByTag(MainFragment.class.getName()).onResume();
        RecordedRequest r = request("/flow/app/myTaskList");
        // The home list asks for page 1 of size 10 with the APP_WG filter.
        assertEquals("page=1&size=10&filterType=APP_WG", fields(r));
        assertEquals("token-1", r.getHeader("Access-Token"));
        assertEquals("type=worker", sent("/flow/app/myTaskCount"));
        View home = tab(MainFragment.class);
        assertEquals("张三", text(home, R.id.name));
        assertEquals("工程部", text(home, R.id.department));
        // online true makes the sign button offer clocking out (下班打卡).
        assertEquals("下班打卡", text(home, R.id.tv_sign));
        // A new-message count of 150 is capped in the badge as 99+.
        assertEquals("99+", text(home, R.id.badgeView));
        ViewGroup list = home.findViewById(R.id.ll_backlog_item);
        assertEquals(5, list.getChildCount());
        assertEquals("任务4", text(list.getChildAt(4), R.id.tv_tittle));
        // A performanceExamResultSelf task opens the H5 screen titled 我的绩效 on the self-check list
        // page.
        Intent h5 = open(list.getChildAt(0));
        assertEquals("我的绩效", h5.getStringExtra("titleName"));
        assertEquals(AppConfig.baseURL + "/static/h5/check/self-list.html", h5.getStringExtra("url"));
        // The fourth cell of the first grid row is the receiveOrder entry; its badge shows
        // receiveFormCount, 3.
        View receive = ((ViewGroup) home.findViewById(R.id.ll_content)).getChildAt(0).findViewById(R.id.ll4);
        assertEquals("3", text(receive, R.id.grab_order_bv));
        assertEquals(View.VISIBLE, receive.findViewById(R.id.grab_order_bv).getVisibility());
    }

    @Test
    public void homeMenuEntriesAndIcons() throws Exception {
        View home = tab(MainFragment.class);
        ViewGroup grid = home.findViewById(R.id.ll_content);
        // Five shortcut nodes at four per row give two rows, and the second row's second cell is
        // hidden.
        assertEquals(2, grid.getChildCount());
        assertEquals("问卷调查", text(grid.getChildAt(0), R.id.tv1));
        assertEquals(View.INVISIBLE, grid.getChildAt(1).findViewById(R.id.ll2).getVisibility());
        Intent survey = open(grid.getChildAt(0).findViewById(R.id.ll1));
        assertEquals(H5Activity.class.getName(), cls(survey));
        assertEquals(AppConfig.baseURL + "/survey/app/moblist", survey.getStringExtra("url"));
        assertEquals(ContactActivity.class.getName(), cls(open(grid.getChildAt(0).findViewById(R.id.ll2))));
        // The third cell holds node x, whose code matches no entry, so clicking it starts nothing.
        assertNull(open(grid.getChildAt(0).findViewById(R.id.ll3)));
        assertEquals(MessageActivity.class.getName(), cls(open(home.findViewById(R.id.ivw_msg))));
        assertEquals(BacklogActivity.class.getName(), cls(open(home.findViewById(R.id.ll_backlog))));
        // Without the camera permission, scanning only requests permissions, and CAMERA is the
        // second one asked for; once both are granted, the same click opens the scanner.
        assertNull(open(home.findViewById(R.id.ivw_scan)));
        assertEquals(Manifest.permission.CAMERA, shadowOf(main).getLastRequestedPermission().requestedPermissions[1]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertEquals(CaptureActivity.class.getName(), cls(open(home.findViewById(R.id.ivw_scan))));
    }

    @Test
    public void workTabEntries() throws Exception {
        click(main, R.id.act_main_work);
        // Showing the work tab fetches the counts again with type=worker.
        assertEquals("type=worker", sent("/flow/app/myTaskCount"));
        ViewGroup group = tab(WorkFragment.class).findViewById(R.id.ll_content);
        assertEquals("工单", text(group.getChildAt(0), R.id.tv));
        ViewGroup cells = group.getChildAt(0).findViewById(R.id.ll_child_content);
        // Three 工单 entries at two per row give two rows.
        assertEquals(2, cells.getChildCount());
        View first = cells.getChildAt(0);
        assertEquals("待处理订单", text(first, R.id.tv1));
        // The handling entry's badge shows waitHandleFormCount, 2.
        assertEquals("2", text(first, R.id.badgeView1));
        assertEquals(View.VISIBLE, first.findViewById(R.id.badgeView1).getVisibility());
        Intent orders = open(first.findViewById(R.id.ll1));
        assertEquals(MyWorkOrderActivity.class.getName(), cls(orders));
        // Handling orders open the order list at state 1.
        assertEquals(1, orders.getIntExtra("state", -1));
        Intent h5 = open(first.findViewById(R.id.ll2));
        assertEquals(AppConfig.baseURL + "/static/h5/check/other-list.html", h5.getStringExtra("url"));
        assertEquals(View.INVISIBLE, cells.getChildAt(1).findViewById(R.id.ll2).getVisibility());
        // The material entry starts nothing, and the empty cell next to it is hidden.
        assertNull(open(cells.getChildAt(1).findViewById(R.id.ll1)));
        // The processed tasks: the tab 已完成 of each list.
        View done = ((ViewGroup) group.getChildAt(1).findViewById(R.id.ll_child_content)).getChildAt(0);
        Intent inspections = open(done.findViewById(R.id.ll1));
        assertEquals(XjListActivity.class.getName(), cls(inspections));
        // Finished inspections open their list at state 2.
        assertEquals(2, inspections.getIntExtra("state", -1));
        Intent patrols = open(done.findViewById(R.id.ll2));
        assertEquals(CruiseTaskActivity.class.getName(), cls(patrols));
        // Finished patrols open theirs at state 4.
        assertEquals(4, patrols.getIntExtra("state", -1));
    }

    @Test
    public void meTabEntries() throws Exception {
        click(main, R.id.act_main_preson);
        View me = tab(PersonalCenterFragment.class);
        assertEquals("张三", text(me, R.id.name));
        assertEquals("工程部", text(me, R.id.job));
        ViewGroup rows = me.findViewById(R.id.ll_content);
        assertEquals("修改密码", text(rows.getChildAt(0), R.id.tv));
        assertEquals(ModifyPassowdActivity.class.getName(), cls(open(rows.getChildAt(0).findViewById(R.id.ll))));
        assertEquals(SettingActivity.class.getName(), cls(open(rows.getChildAt(1).findViewById(R.id.ll))));
        Intent about = open(rows.getChildAt(2).findViewById(R.id.ll));
        // The about row opens the H5 screen with its menu text as the title and the staff about
        // page.
        assertEquals("关于", about.getStringExtra("titleName"));
        assertEquals(AppConfig.baseURL + "/comm/h5/about?doc=staff", about.getStringExtra("url"));
        // The messages row opens the chat module's main screen, named by a class string from
        // another package.
        assertEquals("jiguang.chat.activity.MainActivity", cls(open(rows.getChildAt(3).findViewById(R.id.ll))));
        assertEquals(PersonInfoActivity.class.getName(), cls(open(me.findViewById(R.id.ll_person_info))));
        // None of these entries finishes the shell.
        assertFalse(main.isFinishing());
    }
}
