/*
 * Tests the two shared order lists: the pool, whose rows can be grabbed or ignored, and the list
 * of orders asking for extra workers, whose rows can be joined. Each test logs in and queues the
 * list reply before opening the screen, then reads the request to check that the first page was
 * asked for. Grabbing sends the order id and then opens that order's detail. An ignored order
 * stays hidden even after the screen is opened again and the server lists it again, so the ignored
 * ids are kept beyond a single screen instance.
 */
package com.cn.zendalio.cyberway11.p4p5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.LinearLayout;

import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.module.main.activity.MyWordOrderDetailActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.WorkOrderListActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.ZyWorkOrderListActivity;

import org.junit.Test;

/** The order pool: grab an order; orders asking for extra workers: join one. */
public class WorkOrderPoolTest extends P4P5Base {
    /**
     * One order with id 11, whose description and address are the fields the rows show.
     */
    static final String ORDERS = "[{\"id\":\"11\",\"formType\":\"公区维修\",\"emergencyLevel\":\"紧急\","
            + "\"maintainItem\":\"水管\",\"contentText\":\"漏水\",\"address\":\"1栋101\"}]";

    @Test
    public void grabAnOrderFromThePool() throws Exception {
        login(USER);
        answerList("/maintainApp/receiveFormList", ORDERS);
        WorkOrderListActivity a = open(WorkOrderListActivity.class, null);
        assertTrue(sent("/maintainApp/receiveFormList").contains("page=1"));
        LinearLayout content = a.findViewById(R.id.content);
        assertEquals(1, content.getChildCount());
        assertEquals("漏水", text(content.getChildAt(0), R.id.content));

        answer("/maintainApp/receiveForm", "\"\"");
        content.getChildAt(0).findViewById(R.id.receive_btn).performClick();
        // The receive request sends only after the reply is queued, and it carries the pool
        // order's id.
        assertTrue(sent("/maintainApp/receiveForm").contains("id=11"));
        // After a successful grab, the detail of the grabbed order is opened.
        Intent detail = next(a, MyWordOrderDetailActivity.class);
        assertEquals("11", detail.getStringExtra("id"));
    }

    @Test
    public void joinAnOrderAskingForWorkers() throws Exception {
        login(USER);
        answerList("/maintainApp/addWorkerFormList", ORDERS);
        ZyWorkOrderListActivity a = open(ZyWorkOrderListActivity.class, null);
        assertTrue(sent("/maintainApp/addWorkerFormList").contains("page=1"));
        LinearLayout content = a.findViewById(R.id.content);
        assertEquals("1栋101", text(content.getChildAt(0), R.id.address));

        answer("/maintainApp/allowAddWorker", "\"\"");
        // An empty list is queued for the reload that follows joining.
        answerList("/maintainApp/addWorkerFormList", "[]");
        content.getChildAt(0).findViewById(R.id.receive_btn).performClick();
        assertTrue(sent("/maintainApp/allowAddWorker").contains("id=11"));
    }

    @Test
    public void ignoredOrderStaysHidden() throws Exception {
        login(USER);
        answerList("/maintainApp/receiveFormList", ORDERS);
        WorkOrderListActivity a = open(WorkOrderListActivity.class, null);
        sent("/maintainApp/receiveFormList");
        LinearLayout content = a.findViewById(R.id.content);
        content.getChildAt(0).findViewById(R.id.ignore_btn).performClick();
        // Ignoring removes the row at once, without any request being queued for it.
        assertEquals(0, content.getChildCount());

        answerList("/maintainApp/receiveFormList", ORDERS);
        // A new instance of the screen gets the same order from the server again.
        a = open(WorkOrderListActivity.class, null);
        sent("/maintainApp/receiveFormList");
        // The ignored order is still filtered out, so the ignore outlives the first screen.
        assertEquals(0, rowCount(a, R.id.content));
    }
}
