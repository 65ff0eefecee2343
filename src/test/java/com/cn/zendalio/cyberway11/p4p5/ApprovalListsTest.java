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

/** The approval lists, all orders with counts, closed orders and the housekeeper's orders. */
public class ApprovalListsTest extends P4P5Base {
    static final String ORDERS = "[{\"id\":\"31\",\"formType\":\"公区维修\",\"contentText\":\"电梯异响\"}]";

    String firstContent(android.app.Activity a) {
        LinearLayout content = a.findViewById(R.id.content);
        return text(content.getChildAt(0), R.id.content);
    }

    @Test
    public void ordersWaitingForAllotment() throws Exception {
        login(ALLOTER);
        answerList("/maintainApp/formListWaitAllot", ORDERS);
        WaitAllotOrderActivity a = open(WaitAllotOrderActivity.class,
                new Intent().putExtra("type", "0"));
        assertEquals("待分配工单", text(a, R.id.id_title));
        assertTrue(sent("/maintainApp/formListWaitAllot").contains("page=1"));
        assertEquals("电梯异响", firstContent(a));
        row(a, R.id.content, 0).performClick();
        assertEquals(2, next(a).getIntExtra("type", 0));
    }

    @Test
    public void handledOrdersEmptyShowsNoData() throws Exception {
        login(ALLOTER);
        answerList("/maintainApp/formListHandled", "[]");
        WaitAllotOrderActivity a = open(WaitAllotOrderActivity.class,
                new Intent().putExtra("type", "1"));
        sent("/maintainApp/formListHandled");
        assertEquals(View.VISIBLE, a.findViewById(R.id.no_data).getVisibility());
    }

    @Test
    public void allOrdersWithCountsByStatus() throws Exception {
        login(ALLOTER);
        answer("/maintainApp/managerFormListTotal", "{\"totalNum\":5,\"handledNum\":2,\"dealNum\":1,\"finishNum\":2}");
        answerList("/maintainApp/managerFormList", ORDERS);
        AllOrderActivity a = open(AllOrderActivity.class, null);
        sent("/maintainApp/managerFormListTotal");
        sent("/maintainApp/managerFormList");
        assertEquals("电梯异响", firstContent(a));
        ViewGroup tabs = a.findViewById(R.id.select_tag_view);
        assertEquals("全部(5)", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("待验收(2)", ((TextView) tabs.getChildAt(2)).getText().toString());

        tabs.getChildAt(3).performClick();
        assertTrue(sent("/maintainApp/managerFormList").contains("status=6,7,99"));
    }

    @Test
    public void closedOrdersAndTheHousekeepersOrders() throws Exception {
        login(ALLOTER);
        answerList("/maintainApp/managerFormList", ORDERS);
        ManageOrderListActivity a = open(ManageOrderListActivity.class,
                new Intent().putExtra("status", "7"));
        assertTrue(sent("/maintainApp/managerFormList").contains("status=7"));
        assertEquals("电梯异响", firstContent(a));

        answerList("/maintainApp/houseKeeperFormList", ORDERS);
        ManagerOrderListActivity m = open(ManagerOrderListActivity.class, null);
        sent("/maintainApp/houseKeeperFormList");
        assertEquals("电梯异响", firstContent(m));
        row(m, R.id.content, 0).performClick();
        assertEquals("31", next(m).getStringExtra("id"));
    }

    @Test
    public void oneDevicesOrders() throws Exception {
        login(ALLOTER);
        answer("/inspectionApp/formList", "{\"myFormList\":[{\"id\":\"41\",\"formType\":\"巡检\",\"contentText\":\"风机检查\"}]}");
        Intent i = new Intent().putExtra("equipmentId", "e1").putExtra("type", "1");
        ManageOrderListActivity a = open(ManageOrderListActivity.class, i);
        assertTrue(sent("/inspectionApp/formList").contains("equipmentId=e1"));
        assertEquals("风机检查", firstContent(a));
    }
}
