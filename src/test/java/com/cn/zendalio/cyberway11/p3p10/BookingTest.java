/*
 * Tests a coach's bookings and bookable time slots. OppointRecodeActivity lists the bookings, and
 * each row's buttons send an approve, start, cancel, refuse, end or confirm request, each of which
 * reloads the list. OppointTimeActivity loads the weekly plan and saves the whole plan as one json
 * field, either when a slot is added or on submit. The list response is registered once, so every
 * reload shows the same four rows.
 */
package com.cn.zendalio.cyberway11.p3p10;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.NumberPicker;

import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.module.work.activity.OppointRecodeActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.OppointTimeActivity;

import org.junit.Test;

/** A coach's booking records and bookable time slots. */
public class BookingTest extends P3P10Base {
    /**
     * LIST is the booking-list path and SLOTS the save path for the weekly plan.
     */
    private static final String LIST = "/clubApp/coachAuditList";
    private static final String SLOTS = "/clubApp/configCoachPlanTime";

    /**
     * Returns the first child inside a row's status area, where the action buttons live.
     */
    private static View row(Activity a, int i) {
        return ((ViewGroup) row(a, R.id.content, i).findViewById(R.id.status_content)).getChildAt(0);
    }

    private OppointRecodeActivity open() throws Exception {
        login(USER);
        // There are four bookings in different states. a1 can be approved, a2 can start a lesson,
        // a3 has started and can be ended, and a4 has ended and can be confirmed.
        answer(LIST, "{\"payList\":[{\"id\":\"a1\",\"bespeakId\":\"b1\",\"memberName\":\"王五\",\"status\":0},"
                + "{\"id\":\"a2\",\"bespeakId\":\"b2\",\"memberName\":\"赵六\",\"status\":1,\"bespeakStatus\":0},"
                + "{\"id\":\"a3\",\"bespeakId\":\"b3\",\"memberName\":\"钱七\",\"status\":1,\"bespeakStatus\":1,"
                + "\"realStartDate\":\"2024-05-06 09:00:00\"},"
                + "{\"id\":\"a4\",\"bespeakId\":\"b4\",\"memberName\":\"孙八\",\"status\":2,\"bespeakStatus\":1,"
                + "\"realStartDate\":\"2024-05-06 09:00:00\",\"realEndDate\":\"2024-05-06 10:00:00\"}]}");
        OppointRecodeActivity a = open(OppointRecodeActivity.class,
                new Intent().putExtra("state", 0));
        // State 0 asks for the list with isEnd=false.
        assertEquals("false", field(sent(LIST), "isEnd"));
        assertEquals(4, rowCount(a, R.id.content));
        return a;
    }

    @Test
    public void approveStartAndCancelBookings() throws Exception {
        OppointRecodeActivity a = open();
        // A JSON empty string is enough of a success answer for these actions.
        answer("/clubApp/auditApprove", "\"\"");
        row(a, 0).findViewById(R.id.agree).performClick();
        String body = sent("/clubApp/auditApprove");
        assertEquals("a1", field(body, "auditId"));
        assertEquals("yes", field(body, "flag"));
        // Each action is followed by a list reload, which is consumed here so that the next
        // sent(LIST) matches the next action.
        sent(LIST);

        answer("/clubApp/startCoachLesson", "\"\"");
        assertEquals("开始上课", text(row(a, 1), R.id.agree));
        row(a, 1).findViewById(R.id.agree).performClick();
        assertEquals("b2", field(sent("/clubApp/startCoachLesson"), "bespeakId"));
        sent(LIST);

        // Cancelling needs the dialog's confirmation, so its answer may be registered after the
        // click.
        row(a, 0).findViewById(R.id.cancel).performClick();
        answer("/clubApp/cancelBespeak", "\"\"");
        dialog().findViewById(R.id.confirm_tv).performClick();
        assertEquals("b1", field(sent("/clubApp/cancelBespeak"), "bespeakId"));
        sent(LIST);

        // A refusal dialog that is dismissed sends nothing, so the next auditApprove body belongs
        // to a4, refused with its cause.
        row(a, 0).findViewById(R.id.refuse).performClick();
        dialog().cancel();
        row(a, 3).findViewById(R.id.refuse).performClick();
        ((EditText) dialog().findViewById(R.id.comment_content_edt)).setText("时间冲突");
        dialog().findViewById(R.id.submit_tv).performClick();
        body = sent("/clubApp/auditApprove");
        assertEquals("a4", field(body, "auditId"));
        assertEquals("no", field(body, "flag"));
        assertEquals("时间冲突", field(body, "cause"));
    }

    @Test
    public void endALessonAndConfirmOneWithAPhoto() throws Exception {
        OppointRecodeActivity a = open();
        // On a started lesson the refuse button ends it, and its dialog takes a remark and a
        // photo.
        View end = row(a, 2).findViewById(R.id.refuse);
        assertEquals(View.VISIBLE, end.getVisibility());
        end.performClick();
        Dialog d = dialog();
        ((EditText) d.findViewById(R.id.comment_content_edt)).setText("完成");
        d.findViewById(R.id.add_iv).performClick();
        pickPhoto(a);
        answer("/clubApp/endCoachLesson", "\"\"");
        d.findViewById(R.id.submit_tv).performClick();
        String body = sent("/clubApp/endCoachLesson");
        assertEquals("b3", field(body, "bespeakId"));
        assertEquals("完成", field(body, "remark"));
        sent(LIST);

        // The three-argument row helper returns the whole row, where the confirm control lives
        // outside the status area.
        View confirm = row(a, R.id.content, 3).findViewById(R.id.tv_confirm);
        assertEquals(View.VISIBLE, confirm.getVisibility());
        confirm.performClick();
        d = dialog();
        d.findViewById(R.id.submit_tv).performClick();
        // Confirming without a photo is refused with a toast, and the photo is then picked in the
        // same dialog.
        assertEquals("请选择照片", toast());
        d.findViewById(R.id.add_iv).performClick();
        pickPhoto(a);
        answer("/clubApp/confirmPrivateBespeakByCoach", "\"\"");
        d.findViewById(R.id.submit_tv).performClick();
        body = sent("/clubApp/confirmPrivateBespeakByCoach");
        assertEquals("b4", field(body, "bespeakId"));
        // The photo travels as a multipart part named confirmPhoto.
        assertTrue(body.contains("name=\"confirmPhoto\""));
    }

    @Test
    public void setACoachsBookableTimeSlots() throws Exception {
        login(USER);
        // Tuesday comes before Monday in the JSON, yet the screen lists Monday first, so the order
        // comes from the weekday and not the response.
        answer("/clubApp/loadCoachPlanTime", "{\"tuesday\":{\"time\":[],\"checked\":false},"
                + "\"monday\":{\"time\":[\"08:00-10:00\"],\"checked\":true}}");
        OppointTimeActivity a = open(OppointTimeActivity.class, null);
        sent("/clubApp/loadCoachPlanTime");
        ViewGroup days = a.findViewById(R.id.content);
        assertTrue(texts(days.getChildAt(0)).startsWith("周一"));
        assertTrue(texts(days.getChildAt(1)).startsWith("周二"));

        days.getChildAt(1).findViewById(R.id.add_iv).performClick();
        View root = dialog().getWindow().getDecorView();
        // The time picker's columns are the siblings of its first NumberPicker. The first two are
        // set, and the saved plan must then hold Tuesday's slot 09:00-11:00.
        ViewGroup cols = (ViewGroup) find(root, NumberPicker.class, null).getParent();
        ((NumberPicker) cols.getChildAt(0)).setValue(18);
        ((NumberPicker) cols.getChildAt(1)).setValue(11);
        answer(SLOTS, "\"\"");
        find(root, Button.class, "确定").performClick();
        String body = sent(SLOTS);
        // Adding a slot saves the whole plan at once, and Tuesday stays unchecked, then the plan
        // is reloaded.
        assertTrue(body, field(body, "json").contains("\"tuesday\":{\"time\":[\"09:00-11:00\"],\"checked\":false}"));
        sent("/clubApp/loadCoachPlanTime");

        days = a.findViewById(R.id.content);
        GridView monday = days.getChildAt(0).findViewById(R.id.gvw_list);
        // Deleting Monday's only slot leaves an empty list, and tapping Tuesday's check turns it
        // on. Submit sends both, then shows a toast and closes.
        monday.getAdapter().getView(0, null, monday).findViewById(R.id.iv_del).performClick();
        days.getChildAt(1).findViewById(R.id.iv).performClick();
        click(a, R.id.submit);
        String json = field(sent(SLOTS), "json");
        assertTrue(json, json.contains("\"monday\":{\"time\":[],\"checked\":true}"));
        assertTrue(json, json.contains("\"tuesday\":{\"time\":[],\"checked\":true}"));
        assertEquals("预约时间段保存成功", toast());
        assertTrue(a.isFinishing());
    }
}
