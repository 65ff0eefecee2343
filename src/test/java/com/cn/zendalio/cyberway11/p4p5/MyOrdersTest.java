/*
 * Tests the worker's own order list: the screen is opened with a state, and the request it sends
 * carries the matching status and first page. The queued reply's single order is drawn as a row,
 * and the row opens the order's detail. A second test hosts the check-list fragment in a bare
 * activity and checks that its status argument is passed straight into the list request. Each test
 * logs in and queues the list reply before the screen or fragment is created, because the request
 * goes out as soon as it starts.
 */
package com.cn.zendalio.cyberway11.p4p5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.LinearLayout;

import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.module.main.activity.MyWorkOrderActivity;
import com.cn.zendalio.cyberway11.classes.module.work.fragment.WorkCheckListFragement;

import org.junit.Test;

/** My orders by status, and opening one. */
public class MyOrdersTest extends P4P5Base {
    /**
     * One order whose isAddWorker is true, so its row should show the extra-worker marker that is
     * checked below.
     */
    static final String ORDERS = "[{\"id\":\"21\",\"formType\":\"家政维修\",\"contentText\":\"灯坏了\",\"isAddWorker\":true}]";

    @Test
    public void myPendingOrdersOpenTheDetail() throws Exception {
        login(USER);
        answerList("/maintainApp/workerFormList", ORDERS);
        // A state of 1 is expected to become status=0 in the request, so the screen maps its state
        // to a different status value instead of sending it on unchanged.
        Intent i = new Intent().putExtra("state", 1);
        MyWorkOrderActivity a = open(MyWorkOrderActivity.class, i);
        String body = sent("/maintainApp/workerFormList");
        assertTrue(body, body.contains("status=0") && body.contains("page=1"));
        // The rows sit in the content layout inside the lv view, so the lookup goes through lv
        // first.
        LinearLayout list = (LinearLayout) ((LinearLayout) a.findViewById(R.id.lv)).findViewById(R.id.content);
        assertEquals("灯坏了", text(list.getChildAt(0), R.id.content));
        // 0 is View.VISIBLE; the marker shows because the order has isAddWorker set to true.
        assertEquals(0, list.getChildAt(0).findViewById(R.id.zy_tv).getVisibility());

        list.getChildAt(0).performClick();
        Intent detail = next(a);
        assertEquals("21", detail.getStringExtra("id"));
        // A row opened from this list hands the detail screen type 3 along with the order id.
        assertEquals(3, detail.getIntExtra("type", 0));
    }

    @Test
    public void checkListTabLoadsItsStatus() throws Exception {
        login(USER);
        answerList("/maintainApp/workerFormList", ORDERS);
        FragmentActivity host = open(FragmentActivity.class, null);
        WorkCheckListFragement f = new WorkCheckListFragement();
        Bundle b = new Bundle();
        b.putString("status", "2");
        f.setArguments(b);
        // commitNow attaches the fragment at once, so its view exists and its request has gone out
        // before the assertions below run.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        assertTrue(sent("/maintainApp/workerFormList").contains("status=2"));
        // The queued reply holds one order, so the fragment's content layout should hold exactly
        // one row.
        assertEquals(1, ((LinearLayout) f.getView().findViewById(R.id.content)).getChildCount());
    }
}
