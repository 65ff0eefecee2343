/*
 * Tests the message centre and the notices. MessageActivity lists message types, or notice
 * categories after switching its tag view. A row opens MessageDetailActivity or
 * NoticeDetailActivity with the row's keys as extras. The detail screens page their lists, open
 * the linked object or H5 page, and can mark a whole type as read. Every request is answered by
 * path in advance and its body is checked through sent.
 */
package com.cn.zendalio.cyberway11.p2p9;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.module.main.activity.MyWordOrderDetailActivity;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.MessageActivity;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.MessageDetailActivity;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.NoticeDetailActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.H5Activity;

import org.junit.Test;

/** Message types, a type's messages and marking them read; notice categories and a notice. */
public class MessageTest extends P2P9Base {

    @Test
    public void readMessageTypesAndOpenOne() throws Exception {
        login(USER);
        // An unread count of 150 is shown capped as "99+", and the second type has no content
        // text.
        answerList("/messageApp/appMessageType", "[{\"businessType\":\"1002\",\"businessTypeName\":\"工单\","
                + "\"content\":\"新工单\",\"unreadCount\":\"150\"},"
                + "{\"businessType\":\"1001\",\"businessTypeName\":\"通知\",\"unreadCount\":\"0\"}]");
        MessageActivity a = open(MessageActivity.class, null);
        sent("/messageApp/appMessageType");
        LinearLayout list = a.findViewById(R.id.ll_msglist);
        assertEquals(2, list.getChildCount());
        assertEquals("工单", text(list.getChildAt(0), R.id.tittle));
        assertEquals("99+", text(list.getChildAt(0), R.id.num));
        assertEquals("通知", text(list.getChildAt(1), R.id.tittle));
        // A type without content hides its content line instead of showing an empty one.
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.content).getVisibility());

        list.getChildAt(0).performClick();
        Intent i = next(a, MessageDetailActivity.class);
        assertEquals("1002", i.getStringExtra("businessType"));
        // The title passed on is the type name with "消息" appended, so 工单 becomes 工单消息.
        assertEquals("工单消息", i.getStringExtra("tittle"));
    }

    @Test
    public void readATypesMessagesAndMarkThemRead() throws Exception {
        login(USER);
        // The message is unread, and its objType names a maintenance form, so tapping it should
        // lead to the work-order detail with objId as the id.
        answerList("/messageApp/appAllMessageByType", "[{\"id\":\"m1\",\"title\":\"工单已派\",\"lastTime\":\"2026-01-02\","
                + "\"readed\":\"false\",\"objType\":\"com.cyberway.property.maintain.form.model.MaintainForm\",\"objId\":\"f1\"}]");
        answer("/messageApp/appMessageDetail", "{}");
        answer("/messageApp/batchReaded", "{}");
        Intent in = new Intent().putExtra("businessType", "1002").putExtra("count", "1").putExtra("tittle", "工单消息");
        MessageDetailActivity a = open(MessageDetailActivity.class, in);
        String body = sent("/messageApp/appAllMessageByType");
        // The list starts at page 1 (cur=1) for the business type passed in.
        assertTrue(body, body.contains("businessType=1002") && body.contains("cur=1"));
        ListView list = a.findViewById(R.id.lvw_list);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("工单消息", text(a, R.id.id_title));
        unreadablePageIsAskedForAgain(a, "/messageApp/appAllMessageByType");

        // A tap first reports the message with its id to the detail endpoint, then navigates.
        list.performItemClick(null, 0, 0);
        assertTrue(sent("/messageApp/appMessageDetail").contains("id=m1"));
        Intent i = next(a, MyWordOrderDetailActivity.class);
        assertEquals("f1", i.getStringExtra("id"));

        // The mark-all-read control shows while there are unread messages. Confirming it sends the
        // type code as businessCode, reloads the list and hides the control.
        assertEquals(View.VISIBLE, a.findViewById(R.id.id_over).getVisibility());
        click(a, R.id.id_over);
        confirmDialog();
        assertTrue(sent("/messageApp/batchReaded").contains("businessCode=1002"));
        sent("/messageApp/appAllMessageByType");
        assertEquals(View.GONE, a.findViewById(R.id.id_over).getVisibility());
    }

    @Test
    public void readNoticeCategoriesAndANotice() throws Exception {
        login(USER);
        // An empty message-type list keeps the first tab empty, so the rows read below come from
        // the notice tab.
        answerList("/messageApp/appMessageType", "[]");
        answerList("/comm/appInterface/myNoticeCategory", "[{\"categoryName\":\"通知\",\"communityId\":\"c1\","
                + "\"noticeCategoryId\":\"n1\",\"content\":\"\",\"unreadCount\":\"0\"}]");
        MessageActivity a = open(MessageActivity.class, null);
        // Switching the tag to 通知公告 loads the notice categories in place of message types.
        clickText(a.findViewById(R.id.select_tag_view), "通知公告");
        sent("/comm/appInterface/myNoticeCategory");
        LinearLayout list = a.findViewById(R.id.ll_msglist);
        assertEquals("通知", text(list.getChildAt(0), R.id.tittle));
        list.getChildAt(0).performClick();
        Intent i = next(a, NoticeDetailActivity.class);

        answerList("/comm/appInterface/noticeList", "[{\"title\":\"停水通知\",\"lastTime\":\"2026-01-03\",\"noticeId\":\"9\"}]");
        answer("/comm/appInterface/noticeDetail", "{\"title\":\"停水通知\",\"detailUrl\":\"http://h5/notice/9\"}");
        NoticeDetailActivity n = open(NoticeDetailActivity.class, i);
        String body = sent("/comm/appInterface/noticeList");
        // The notice list is keyed by the category row's communityId and noticeCategoryId, plus
        // the fixed appType.
        assertTrue(body, body.contains("communityId=c1") && body.contains("noticeCategoryId=n1") && body.contains("appType=wuguanApp"));
        LinearLayout notices = n.findViewById(R.id.ll_msglist);
        assertEquals("停水通知", text(notices.getChildAt(0), R.id.tittle));
        // Tapping a notice fetches its detail by noticeId and opens the detailUrl in the H5
        // screen.
        notices.getChildAt(0).performClick();
        assertTrue(sent("/comm/appInterface/noticeDetail").contains("noticeId=9"));
        Intent h5 = next(n, H5Activity.class);
        assertEquals("http://h5/notice/9", h5.getStringExtra("url"));
    }

    /**
     * An empty notice list shows the no-data view. Only the title extra is given, so no category
     * ids are needed to reach it.
     */
    @Test
    public void noNoticesShowsNoData() throws Exception {
        login(USER);
        answerList("/comm/appInterface/noticeList", "[]");
        NoticeDetailActivity n = open(NoticeDetailActivity.class,
                new Intent().putExtra("tittle", "通知"));
        sent("/comm/appInterface/noticeList");
        assertEquals(View.VISIBLE, n.findViewById(R.id.no_data).getVisibility());
    }
}
