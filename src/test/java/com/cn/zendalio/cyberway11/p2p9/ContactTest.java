/*
 * Tests the department contact directory: it loads departments with a first member list, switches
 * departments, then runs searches. The responses are canned by path, and each request body is read
 * back through sent. The people list is only read after settle has let pending UI work run. An
 * empty search result clears the department list and shows a toast.
 */
package com.cn.zendalio.cyberway11.p2p9;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;

import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.module.main.activity.ContactActivity;

import org.junit.Test;

/** The staff directory by department, and a search. */
public class ContactTest extends P2P9Base {
    /**
     * Two departments: d1 has one member and d2 has two, so switching to d2 should double the
     * people list.
     */
    static final String DEPTS = "[{\"id\":\"d1\",\"name\":\"工程部\",\"links\":[{\"userId\":\"u7\",\"userName\":\"李四\",\"mobileTel\":\"13800000000\"}]},"
            + "{\"id\":\"d2\",\"name\":\"客服部\",\"links\":[{\"userId\":\"u8\",\"userName\":\"王五\",\"mobileTel\":\"13900000000\"},"
            + "{\"userId\":\"u9\",\"userName\":\"赵六\"}]}]";

    @Test
    public void browseAndSearchContacts() throws Exception {
        login(USER);
        answerList("/comm/appInterface/linkList", DEPTS);
        ContactActivity a = open(ContactActivity.class, null);
        // The first load is the unfiltered one, so it carries the name parameter with no value.
        assertTrue(sent("/comm/appInterface/linkList").contains("name="));
        ListView depts = a.findViewById(R.id.listview);
        assertEquals(2, depts.getAdapter().getCount());
        // The member list of the first department fills in after the departments, so it is read
        // only after settle.
        settle();
        ListView people = a.findViewById(R.id.lvw_list);
        assertEquals(1, people.getAdapter().getCount());
        assertEquals("李四", text(people.getAdapter().getView(0, null, people), R.id.typeName));

        // Position 1 selects d2, whose two members replace the single one from d1.
        depts.performItemClick(null, 1, 1);
        settle();
        people = a.findViewById(R.id.lvw_list);
        assertEquals(2, people.getAdapter().getCount());

        // The padding spaces check that the search trims the input, because the body must hold
        // "name=王五" with nothing in between.
        search(a, " 王五 ");
        assertTrue(sent("/comm/appInterface/linkList").contains("name=王五"));

        answerList("/comm/appInterface/linkList", "[]");
        search(a, "不存在的人");
        sent("/comm/appInterface/linkList");
        // An empty answer empties the department adapter as well, not just the member list.
        assertEquals(0, depts.getAdapter().getCount());
        assertEquals("暂无联系人", toast());
    }

    /**
     * Enter is sent as a key-down on the focused field, and the shadow is told which view has
     * focus so the key reaches the search handler.
     */
    static void search(ContactActivity a, String name) {
        EditText search = a.findViewById(R.id.et_search);
        search.setText(name);
        search.requestFocus();
        shadowOf(a).setCurrentFocus(search);
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }
}
