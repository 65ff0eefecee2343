/*
 * Walks through the new-order audit screen and the two pickers it opens. The audit screen gets
 * repair items and a checker from child screens, whose results the shadow delivers with result
 * codes 101 and 100. It takes a work-hour share and an audit result from pick lists, then posts
 * everything to auditForm. Submit checks the choices in order and reports only the first missing
 * one, without sending. The item picker loads a tree and returns the chosen ids and names, while
 * the checker picker returns a contact from a department list.
 */
package com.cn.zendalio.cyberway11.p4p5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.module.main.activity.CheckOrderItemActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.CheckerActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.ExamineOrderActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

/** Auditing a new order: its repair items, urgency, checker, fee share and result. */
public class ExamineOrderTest extends P4P5Base {
    /**
     * Opens form 9 with type 1 and an emergency level label. The label is shown as the urgency and
     * is sent as a code.
     */
    ExamineOrderActivity open() throws Exception {
        Intent i = new Intent().putExtra("id", "9").putExtra("type", "1").putExtra("emergencyLevel", "紧急");
        return open(ExamineOrderActivity.class, i);
    }

    @Test
    public void auditANewOrder() throws Exception {
        login(ALLOTER);
        ExamineOrderActivity a = open();
        assertEquals("紧急", text(a, R.id.tv_urgency));

        click(a, R.id.ll_item);
        Intent items = next(a, CheckOrderItemActivity.class);
        // Delivers two items at once; the ids 3,7 must reach the request unchanged as
        // maintainItemIds.
        shadowOf(a).receiveResult(items, 101, new Intent().putExtra("id", "3,7").putExtra("name", "换锁,修门"));
        click(a, R.id.ll_checker);
        // The checker result arrives with code 100, and its id c1 is later sent as checkerId.
        shadowOf(a).receiveResult(next(a), 100, new Intent().putExtra("id", "c1").putExtra("name", "王五"));
        assertEquals("王五", text(a, R.id.tv_checker));

        // The share list is fetched only when its row is clicked, so its answer is queued just
        // before that click.
        answerList("/maintainApp/workHourProportionList", "[\"0.8\"]");
        click(a, R.id.ll_proportion);
        assertTrue(sent("/maintainApp/workHourProportionList").contains("formId=9"));
        // Index 0 takes the only share offered, 0.8.
        pick(0);
        click(a, R.id.ll_check_result);
        // Index 1 of the result list must show the 通过并转调度中心 label, and the test expects it to be
        // sent as auditResultCode=2.
        pick(1);
        assertEquals("通过并转调度中心", text(a, R.id.tv_check_result));

        answer("/maintainApp/auditForm", "\"\"");
        click(a, R.id.bt_submit);
        String body = sent("/maintainApp/auditForm");
        // Every choice must appear in the body: form 9, both item ids, the level code, the result
        // code, the checker and the share.
        for (String p : new String[]{"id=9", "maintainItemIds=3,7", "emergencyLevel=1", "auditResultCode=2",
                "checkerId=c1", "workHourProportion=0.8"}) {
            assertTrue(body, body.contains(p));
        }
        assertEquals("审核成功", toast());
        assertTrue(a.isFinishing());
    }

    @Test
    public void submitReportsTheFirstMissingChoice() throws Exception {
        login(ALLOTER);
        ExamineOrderActivity a = open();
        click(a, R.id.bt_submit);
        // Items are checked first, so the checker prompt appears only once an item is set.
        assertEquals("请选择维修项目", toast());
        click(a, R.id.ll_item);
        shadowOf(a).receiveResult(next(a), 101, new Intent().putExtra("id", "3").putExtra("name", "换锁"));
        click(a, R.id.bt_submit);
        assertEquals("请选择验收人", toast());
        // Neither failed submit may have sent an audit request.
        assertNull(last("/maintainApp/auditForm"));
    }

    @Test
    public void pickTheRepairItems() throws Exception {
        login(ALLOTER);
        // One parent node with a single child; only the child's id and name must come back.
        answerList("/maintainApp/maintainItemTree", "[{\"id\":\"p\",\"name\":\"水电\",\"parent\":true,\"children\":[{\"id\":\"3\",\"name\":\"换锁\"}]}]");
        CheckOrderItemActivity a = open(CheckOrderItemActivity.class,
                new Intent().putExtra("type", "1"));
        String body = sent("/maintainApp/maintainItemTree");
        // The picker asks for itemType=0 and passes the type extra on as formType.
        assertTrue(body, body.contains("itemType=0") && body.contains("formType=1"));
        ViewGroup row = (ViewGroup) row(a, R.id.content, 0);
        // The parent's select row is clicked first, then the child's select row inside the
        // parent's ll_content container; the result then holds just the child, 3.
        row.findViewById(R.id.ll_select).performClick();
        ViewGroup child = (ViewGroup) ((LinearLayout) row.findViewById(R.id.ll_content)).getChildAt(0);
        child.findViewById(R.id.ll_select).performClick();
        click(a, R.id.bt_submit);
        ShadowActivity s = shadowOf(a);
        assertEquals(101, s.getResultCode());
        assertEquals("3", s.getResultIntent().getStringExtra("id"));
        assertEquals("换锁", s.getResultIntent().getStringExtra("name"));
    }

    @Test
    public void pickTheChecker() throws Exception {
        login(ALLOTER);
        // One department with one contact. The contact's userId is what the picker returns as id.
        answerList("/comm/appInterface/linkList", "[{\"id\":\"d1\",\"name\":\"工程部\",\"links\":[{\"userId\":\"c1\",\"userName\":\"王五\"}]}]");
        CheckerActivity a = open(CheckerActivity.class, null);
        sent("/comm/appInterface/linkList");
        ViewGroup dept = (ViewGroup) row(a, R.id.content, 0);
        // The department's contacts are reached through its more button, after which the first
        // contact row can be clicked.
        dept.findViewById(R.id.ll_more).performClick();
        ((LinearLayout) dept.findViewById(R.id.ll_checker)).getChildAt(0).performClick();
        assertEquals(100, shadowOf(a).getResultCode());
        assertEquals("c1", shadowOf(a).getResultIntent().getStringExtra("id"));
        // Picking a checker must finish the screen with result code 100.
        assertTrue(a.isFinishing());
    }
}
