/*
 * Opens two picker screens directly and checks their requests and results. The person picker needs
 * a department first and returns the chosen user, and the task list picker opens the task screen
 * for the tapped entry.
 */
package com.cn.zendalio.cyberway11.p6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.module.work.activity.CruiseTaskCodeActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.SelectCruiseListActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.SelectUploadPersonActivity;

import org.junit.Test;

/** The two pickers nothing opens yet: a reporting person, and one task from a given list. */
public class PickersTest extends P6Base {
    @Test
    public void pickADepartmentAndAReportingPerson() throws Exception {
        loginInC1();
        answerList(P + "getDepartmentList", "[{\"departId\":\"d1\",\"departName\":\"工程部\"}]");
        answerList(P + "getUserList", "[{\"userId\":\"u7\",\"userName\":\"王五\"}]");
        SelectUploadPersonActivity a = open(SelectUploadPersonActivity.class, new Intent());
        // Choosing a person before a department only shows a toast asking for the department
        // first.
        click(a, R.id.pro_person_tv);
        assertEquals("请先选择部门", toast());
        click(a, R.id.pro_depart_tv);
        assertTrue(sent(P + "getDepartmentList").contains("communityId=c1"));
        // Picking department d1 makes the person request filter by departId=d1.
        pick(0);
        click(a, R.id.pro_person_tv);
        assertTrue(sent(P + "getUserList").contains("departId=d1"));
        pick(0);
        click(a, R.id.submit_btn);
        // The result intent carries the picked user's id u7 and name, and the picker finishes.
        Intent result = shadowOf(a).getResultIntent();
        assertEquals("u7", result.getStringExtra("uploadPersonIdString"));
        assertEquals("王五", result.getStringExtra("uploadPersonName"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void pickATaskFromTheGivenList() throws Exception {
        loginInC1();
        // The list comes in as the bean extra with no reply set up, and its single entry opens the
        // task screen with id t1.
        SelectCruiseListActivity a = open(SelectCruiseListActivity.class, new Intent().putExtra("bean", CruiseTaskTest.TASKS));
        assertEquals(1, rowCount(a, R.id.content));
        click(row(a, R.id.content, 0));
        Intent task = next(a, CruiseTaskCodeActivity.class);
        assertEquals("t1", task.getStringExtra("id"));
    }
}
