/*
 * Tests the to-do list screen against stubbed task-type and task-list answers. Opening the screen
 * sends the type list, then page 1 of the list with the APP_WG filter. The tasks become rows in
 * the content layout, and the no-data view shows only when the list is empty. A maintenance-form
 * row opens the order detail with its objectId, and a failing list call toasts the server's
 * message.
 */
package com.cn.zendalio.cyberway11.p2p9;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.module.main.activity.BacklogActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.MyWordOrderDetailActivity;

import org.junit.Test;

/** The to-do list: its types, its rows, and a row opening its order. */
public class BacklogTest extends P2P9Base {
    /**
     * A maintenance-form task: its objectType routes a click to the order detail screen, and its
     * objectId becomes the id extra.
     */
    static final String ROW = "{\"taskName\":\"漏水\",\"startTime\":\"2026-01-02 09:00\",\"emergencyLevel\":\"普通\","
            + "\"objectType\":\"com.cyberway.property.maintain.form.model.MaintainForm\",\"objectId\":\"f1\",\"businessType\":\"\"}";

    @Test
    public void seeAndOpenTheToDoList() throws Exception {
        login(USER);
        answerList("/flow/app/myTaskTypeList", "[{\"filterType\":\"APP_WG\",\"name\":\"工单\",\"size\":1}]");
        answerList("/flow/app/myTaskList", "[" + ROW + "]");
        BacklogActivity a = open(BacklogActivity.class, null);
        sent("/flow/app/myTaskTypeList");
        String body = sent("/flow/app/myTaskList");
        // Each field is checked by itself, so the order of fields in the body does not matter; the
        // body is the failure message.
        assertTrue(body, body.contains("filterType=APP_WG") && body.contains("page=1") && body.contains("size=10"));
        LinearLayout content = a.findViewById(R.id.content);
        assertEquals(1, content.getChildCount());
        assertEquals("漏水", text(content.getChildAt(0), R.id.tv_tittle));
        // With one row the no-data view stays gone.
        assertEquals(View.GONE, a.findViewById(R.id.no_data).getVisibility());

        content.getChildAt(0).performClick();
        Intent i = next(a, MyWordOrderDetailActivity.class);
        assertEquals("f1", i.getStringExtra("id"));
        // This objectType opens the detail with type 1.
        assertEquals(1, i.getIntExtra("type", 0));
    }

    @Test
    public void anEmptyListShowsNoData() throws Exception {
        login(USER);
        answerList("/flow/app/myTaskTypeList", "[]");
        answerList("/flow/app/myTaskList", "[]");
        BacklogActivity a = open(BacklogActivity.class, null);
        sent("/flow/app/myTaskList");
        assertEquals(View.VISIBLE, a.findViewById(R.id.no_data).getVisibility());
    }

    @Test
    public void aServerErrorIsShown() throws Exception {
        login(USER);
        answerList("/flow/app/myTaskTypeList", "[]");
        // A 500 answer with a message: the screen toasts that message unchanged.
        answerError("/flow/app/myTaskList", 500, "服务异常");
        open(BacklogActivity.class, null);
        sent("/flow/app/myTaskList");
        assertEquals("服务异常", toast());
    }
}
