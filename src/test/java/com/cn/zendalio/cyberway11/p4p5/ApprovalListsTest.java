/*
 * Drives the order-list screens through Robolectric against queued server answers, checking which
 * list request each screen sends, what its first row shows and where a row click leads. Each test
 * logs in as ALLOTER and queues the answer for a path before opening the screen, because the
 * request for that path is checked right after the screen opens. The test then searches the sent
 * request text for the expected query fields. ORDERS supplies a one-row list whose contentText the
 * list assertions compare, and orders(n) repeats that row to fill pages. The housekeeper test also
 * pages by pulling up, and reloads by pausing and resuming the same screen instance.
 */
package com.cn.zendalio.cyberway11.p4p5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.module.main.activity.ManageOrderListActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.ManagerOrderListActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.AllOrderActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.WaitAllotOrderActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The approval lists, all orders with counts, closed orders and the housekeeper's orders. */
public class ApprovalListsTest extends P4P5Base {
    /**
     * One order row. orders(n) slices off its brackets so the same object can be repeated, and
     * firstContent expects its contentText, 电梯异响, in the first row.
     */
    static final String ORDERS = "[{\"id\":\"31\",\"formType\":\"公区维修\",\"contentText\":\"电梯异响\"}]";

    /**
     * Reads the content text of the first row in the screen's content container. getChildAt(0)
     * gives null for an empty list, so call this only after a non-empty answer.
     */
    String firstContent(android.app.Activity a) {
        LinearLayout content = a.findViewById(R.id.content);
        return text(content.getChildAt(0), R.id.content);
    }

    @Test
    public void ordersWaitingForAllotment() throws Exception {
        login(ALLOTER);
        answerList("/maintainApp/formListWaitAllot", ORDERS);
        // The type extra is a string here. The test expects "0" to show the waiting-for-allotment
        // title and to query formListWaitAllot starting at page 1.
        WaitAllotOrderActivity a = open(WaitAllotOrderActivity.class,
                new Intent().putExtra("type", "0"));
        assertEquals("待分配工单", text(a, R.id.id_title));
        assertTrue(sent("/maintainApp/formListWaitAllot").contains("page=1"));
        assertEquals("电梯异响", firstContent(a));
        // Clicking the first row must start a screen whose int extra type is 2.
        row(a, R.id.content, 0).performClick();
        assertEquals(2, next(a).getIntExtra("type", 0));
    }

    @Test
    public void handledOrdersEmptyShowsNoData() throws Exception {
        login(ALLOTER);
        answerList("/maintainApp/formListHandled", "[]");
        // Type "1" switches the same screen to the handled list, and an empty array must reveal
        // the no-data view.
        WaitAllotOrderActivity a = open(WaitAllotOrderActivity.class,
                new Intent().putExtra("type", "1"));
        sent("/maintainApp/formListHandled");
        assertEquals(View.VISIBLE, a.findViewById(R.id.no_data).getVisibility());
    }

    @Test
    public void allOrdersWithCountsByStatus() throws Exception {
        login(ALLOTER);
        // The totals are queued together with the list because both paths are checked right after
        // the screen opens; the tab labels are built from these counts.
        answer("/maintainApp/managerFormListTotal", "{\"totalNum\":5,\"handledNum\":2,\"dealNum\":1,\"finishNum\":2}");
        answerList("/maintainApp/managerFormList", ORDERS);
        AllOrderActivity a = open(AllOrderActivity.class, null);
        sent("/maintainApp/managerFormListTotal");
        sent("/maintainApp/managerFormList");
        assertEquals("电梯异响", firstContent(a));
        ViewGroup tabs = a.findViewById(R.id.select_tag_view);
        // Tab 0 must show the total of 5, and tab 2 a count of 2.
        assertEquals("全部(5)", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("待验收(2)", ((TextView) tabs.getChildAt(2)).getText().toString());

        // Tab 3 stands for several statuses at once, sent as the comma-separated filter 6,7,99.
        tabs.getChildAt(3).performClick();
        assertTrue(sent("/maintainApp/managerFormList").contains("status=6,7,99"));
    }

    @Test
    public void closedOrdersAndTheHousekeepersOrders() throws Exception {
        login(ALLOTER);
        answerList("/maintainApp/managerFormList", ORDERS);
        // The status extra must reach the list query unchanged, as status=7.
        ManageOrderListActivity a = open(ManageOrderListActivity.class,
                new Intent().putExtra("status", "7"));
        assertTrue(sent("/maintainApp/managerFormList").contains("status=7"));
        assertEquals("电梯异响", firstContent(a));

        answerList("/maintainApp/houseKeeperFormList", orders(10));
        // Built with a controller rather than open so that the test can pause and resume this same
        // instance later.
        ActivityController<ManagerOrderListActivity> c = Robolectric.buildActivity(ManagerOrderListActivity.class).setup();
        ManagerOrderListActivity m = c.get();
        assertTrue(sent("/maintainApp/houseKeeperFormList").contains("page=1"));
        assertEquals("电梯异响", firstContent(m));
        // A failing answer is queued for page 2. The test expects the page counter not to advance
        // after the failure, so the retry below asks for page 2 again.
        answerError("/maintainApp/houseKeeperFormList", 1, "网络异常");
        pullUp(m.findViewById(R.id.xrefresh));
        assertTrue(sent("/maintainApp/houseKeeperFormList").contains("page=2"));
        // The retry succeeds with 2 rows, which must be appended to the first 10 to give the 12
        // rows checked below.
        answerList("/maintainApp/houseKeeperFormList", orders(2));
        pullUp(m.findViewById(R.id.xrefresh));
        assertTrue(sent("/maintainApp/houseKeeperFormList").contains("page=2"));
        assertEquals(12, rowCount(m, R.id.content));
        row(m, R.id.content, 0).performClick();
        // The row's id goes into the next screen's intent as a string, here 31 from ORDERS.
        assertEquals("31", next(m).getStringExtra("id"));
        answerList("/maintainApp/houseKeeperFormList", orders(10));
        // Pausing and resuming must reload from page 1 and replace the rows, so the count falls
        // back to 10 rather than growing to 22.
        c.pause().resume();
        assertTrue(sent("/maintainApp/houseKeeperFormList").contains("page=1"));
        assertEquals(10, rowCount(m, R.id.content));
    }

    /**
     * Builds a JSON array of n copies of the ORDERS object. The append of ORDERS from index 1 to
     * length-1 drops its outer brackets, and a comma goes before every copy but the first. For
     * example, n=2 gives [{...},{...}], and n=0 gives [].
     */
    static String orders(int n) {
        StringBuilder list = new StringBuilder("[");
        for (int i = 0; i < n; i++) {
            list.append(i == 0 ? "" : ",").append(ORDERS, 1, ORDERS.length() - 1);
        }
        return list + "]";
    }

    @Test
    public void oneDevicesOrders() throws Exception {
        login(ALLOTER);
        // This path wraps its rows in a myFormList object instead of a bare array, so answer is
        // used here rather than answerList.
        answer("/inspectionApp/formList", "{\"myFormList\":[{\"id\":\"41\",\"formType\":\"巡检\",\"contentText\":\"风机检查\"}]}");
        // With an equipmentId extra, the same screen must query inspection orders for that device.
        Intent i = new Intent().putExtra("equipmentId", "e1").putExtra("type", "1");
        ManageOrderListActivity a = open(ManageOrderListActivity.class, i);
        assertTrue(sent("/inspectionApp/formList").contains("equipmentId=e1"));
        assertEquals("风机检查", firstContent(a));
    }
}
