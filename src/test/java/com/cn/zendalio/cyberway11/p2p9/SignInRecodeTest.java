/*
 * Tests the clock-record list. The first page is loaded with no date range. A search needs a start
 * time and then sends the range as epoch milliseconds. An empty answer clears the rows and shows
 * the no-data view.
 */
package com.cn.zendalio.cyberway11.p2p9;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.LinearLayout;

import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.module.work.activity.SignInRecodeActivity;

import org.junit.Test;

import java.text.SimpleDateFormat;

/** Clock records for a date range. */
public class SignInRecodeTest extends P2P9Base {

    @Test
    public void seeClockRecordsForADateRange() throws Exception {
        login(USER);
        answerList("/comm/appInterface/clockRecord", "[{\"address\":\"南山区\",\"time\":\"2026-01-02 08:58\"}]");
        SignInRecodeActivity a = open(SignInRecodeActivity.class, null);
        String first = sent("/comm/appInterface/clockRecord");
        // The first load is page 1 with start sent empty, the "&" showing nothing follows the "=".
        assertTrue(first, first.contains("cur=1") && first.contains("start=&") );
        LinearLayout content = a.findViewById(R.id.content);
        assertEquals("南山区", text(content.getChildAt(0), R.id.address));
        unreadablePageIsAskedForAgain(a, "/comm/appInterface/clockRecord");

        click(a, R.id.search);
        // Searching before picking a start time is stopped with a toast and sends nothing.
        assertEquals("请选择开始时间", toast());
        type(a, R.id.start_time, "2026-01-01");
        type(a, R.id.end_time, "2026-01-31");
        answerList("/comm/appInterface/clockRecord", "[]");
        click(a, R.id.search);
        // The expected start and end are these dates at midnight in the default time zone as epoch
        // milliseconds, parsed the same way here.
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        String body = sent("/comm/appInterface/clockRecord");
        assertTrue(body, body.contains("start=" + f.parse("2026-01-01").getTime())
                && body.contains("end=" + f.parse("2026-01-31").getTime()));
        // The same content view is cleared in place rather than replaced.
        assertEquals(0, content.getChildCount());
        assertEquals(android.view.View.VISIBLE, a.findViewById(R.id.no_data).getVisibility());
    }
}
