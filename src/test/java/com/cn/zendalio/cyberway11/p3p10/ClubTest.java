/*
 * Drives the club screens under Robolectric: a menu built from serialized child nodes, the
 * join-application list, its detail and family members, the audit form that approves or rejects,
 * and the health-record form with its member picker. Each test logs in and sets answers for the
 * endpoints it will reach. It then opens each screen from the intent the previous screen started,
 * and checks the request fields, toasts and finishing state that follow.
 */
package com.cn.zendalio.cyberway11.p3p10;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.module.main.bean.Menu;
import com.cn.zendalio.cyberway11.classes.module.work.activity.ClubApplyDetailActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.ClubAuditActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.ClubExamineActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.HchActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.HealthRecordActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.MemberListActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.OppointRecodeActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.OppointTimeActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.SubMemberActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;

import java.util.ArrayList;

/** The club menu, join applications and their audit, and health records. */
public class ClubTest extends P3P10Base {
    /**
     * The applicant has status 1, gender 1, card type 3, price 880 and one family member of gender
     * 0. The detail test expects these shown as 男, 家庭卡, 880.00元 and 女, and the reject test
     * rewrites the status to 3.
     */
    private static final String APPLY = "{\"id\":\"j1\",\"clubId\":\"k1\",\"status\":\"1\",\"name\":\"王五\",\"gender\":\"1\","
            + "\"mobilePhone\":\"139\",\"price\":\"880\",\"cardType\":\"3\",\"subMemberInfo\":[{\"userName\":\"王小五\",\"gender\":0}]}";

    /** Sets the date picker that is showing to the day and confirms it. */
    private void date(int year, int month, int day) throws Exception {
        // The cast holds only while the latest dialog is the picker opened by the caller's click.
        // DatePicker months are zero-based, so date(2098, 0, 1) reaches the request as 2098-01-01.
        DatePickerDialog d = (DatePickerDialog) dialog();
        d.updateDate(year, month, day);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    @Test
    public void openTheClubMenu() throws Exception {
        login(USER);
        // There are four child nodes under the club key, and the activity lays them out two to a
        // row, as the first row's joined text shows.
        ArrayList<Menu.ChildNode> nodes = new Gson().fromJson("[{\"code\":\"maintenance_home_entry_club_apply_check\",\"text\":\"申请审核\"},"
                + "{\"code\":\"maintenance_home_entry_club_health_file\",\"text\":\"健康档案\"},"
                + "{\"code\":\"maintenance_home_entry_club_bespeak_time_set\",\"text\":\"时间设置\"},"
                + "{\"code\":\"maintenance_home_entry_club_bespeak_check\",\"text\":\"预约审核\"}]",
                new TypeToken<ArrayList<Menu.ChildNode>>() {}.getType());
        Bundle b = new Bundle();
        b.putSerializable("maintenance_home_entry_club", nodes);
        HchActivity a = open(HchActivity.class, new Intent().putExtras(b));
        // texts() puts a pipe after each text view, so two entries give the two-part string.
        assertEquals("申请审核|健康档案|", texts(row(a, R.id.ll_content, 0)));
        Class<?>[] opens = {ClubExamineActivity.class, HealthRecordActivity.class, OppointTimeActivity.class, OppointRecodeActivity.class};
        // Each index maps to a row and a cell: i=0 gives row 0 and ll1, i=1 gives row 0 and ll2,
        // i=2 gives row 1 and ll1, and i=3 gives row 1 and ll2. The started component must match
        // opens[i] in that order.
        for (int i = 0; i < 4; i++) {
            row(a, R.id.ll_content, i / 2).findViewById(i % 2 == 0 ? R.id.ll1 : R.id.ll2).performClick();
            assertEquals(opens[i].getName(), next(a).getComponent().getClassName());
        }
    }

    @Test
    public void seeAnApplicationWithItsFamilyAndApproveIt() throws Exception {
        login(USER);
        answerList("/clubApp/joinClubList", "[" + APPLY + "]");
        ClubExamineActivity list = open(ClubExamineActivity.class, null);
        String body = sent("/clubApp/joinClubList");
        // The list is first requested with filterStatus 0, and its row shows the name, then the
        // phone.
        assertEquals("0", field(body, "filterStatus"));
        assertEquals("王五|139|", texts(row(list, R.id.content, 0)));
        row(list, R.id.content, 0).performClick();
        // The detail is opened from the intent the row click started, so its extras reach it as
        // they do in the app.
        Intent open = next(list, ClubApplyDetailActivity.class);

        ClubApplyDetailActivity detail = open(ClubApplyDetailActivity.class, open);
        assertEquals("男", text(detail, R.id.tv_sex));
        assertEquals("家庭卡", text(detail, R.id.tv_card_type));
        assertEquals("880.00元", text(detail, R.id.tv_buy_price));
        click(detail, R.id.ll_people);
        SubMemberActivity family = open(SubMemberActivity.class, next(detail));
        // The family member's gender 0 is shown as 女, right after the name.
        assertTrue(texts(row(family, R.id.content, 0)).startsWith("王小五|女|"));
        click(family, R.id.id_title_menu);
        assertTrue(family.isFinishing());

        click(detail, R.id.bt_submit);
        answerList("/clubApp/advisorList", "[{\"id\":\"ad1\",\"name\":\"顾问甲\"}]");
        // Approving opens the audit screen. That screen fetches advisors for the application's
        // club, so clubId k1 comes from the bean passed along.
        ClubAuditActivity audit = open(ClubAuditActivity.class, next(detail));
        assertEquals("k1", field(sent("/clubApp/advisorList"), "clubId"));
        // Submitting with no advisor picked only raises the prompt to choose one.
        click(audit, R.id.bt_submit);
        assertEquals("请选择会籍顾问", toast());
        click(audit, R.id.ll_name);
        pick(0);
        assertEquals("顾问甲", text(audit, R.id.tv_name));
        click(audit, R.id.ll_active_date);
        date(2098, 0, 1);
        click(audit, R.id.ll_end_date);
        date(2099, 0, 1);
        // The audit answer is set before the click so the submit finds it.
        answer("/clubApp/joinClubAudit", "\"\"");
        click(audit, R.id.bt_submit);
        body = sent("/clubApp/joinClubAudit");
        assertEquals("j1", field(body, "id"));
        assertEquals("true", field(body, "pass"));
        assertEquals("ad1", field(body, "advisorId"));
        assertEquals("2098-01-01", field(body, "activateDate"));
        assertEquals("2099-01-01", field(body, "endDate"));
        assertEquals("审核成功", toast());
        // A successful approval closes both the audit screen and the detail screen that opened it.
        assertTrue(audit.isFinishing() && detail.isFinishing());
    }

    @Test
    public void rejectAnApplicationOnlyWithAReason() throws Exception {
        login(USER);
        Bundle b = new Bundle();
        // Replacing the status value that precedes the name key turns status 1 into 3, and no
        // other field is touched.
        b.putSerializable("bean", new Gson().fromJson(APPLY.replace("\"1\",\"name\"", "\"3\",\"name\""),
                com.cn.zendalio.cyberway11.classes.module.work.bean.ClubExamineBean.class));
        ClubAuditActivity audit = open(ClubAuditActivity.class, new Intent().putExtras(b));
        // Choosing disagree makes a reason mandatory. Without one, only a toast appears and no
        // audit request is recorded.
        click(audit, R.id.img_disagree);
        click(audit, R.id.bt_submit);
        assertEquals("请输入拒绝原因", toast());
        assertNull(last("/clubApp/joinClubAudit"));
        type(audit, R.id.edt_content, "资料不全");
        answer("/clubApp/joinClubAudit", "\"\"");
        click(audit, R.id.bt_submit);
        String body = sent("/clubApp/joinClubAudit");
        assertEquals("false", field(body, "pass"));
        assertEquals("资料不全", field(body, "remark"));
        // A rejection sends pass false with the typed remark and the bean's status 3. It carries
        // no endDate, since no date was picked.
        assertEquals("3", field(body, "status"));
        assertNull(field(body, "endDate"));
    }

    @Test
    public void addAMembersHealthRecord() throws Exception {
        login(USER);
        HealthRecordActivity a = open(HealthRecordActivity.class, null);
        // Submitting before a member is chosen stops at the member prompt.
        click(a, R.id.submit);
        assertEquals("请选择会员名称", toast());

        click(a, R.id.ll_name);
        Intent pickMember = next(a);
        answerList("/clubApp/memberList", "[{\"memberId\":\"mb1\",\"memberName\":\"赵六\",\"mobilePhone\":\"137\"}]");
        MemberListActivity members = open(MemberListActivity.class, pickMember);
        // The member list starts at pageNo 1, and a search sends the typed memberName.
        assertEquals("1", field(sent("/clubApp/memberList"), "pageNo"));
        type(members, R.id.edt_name, "赵");
        click(members, R.id.tv_search);
        assertEquals("赵", field(sent("/clubApp/memberList"), "memberName"));
        row(members, R.id.content, 0).performClick();
        // Clicking a member sets result code 101. Robolectric does not pass results between
        // activities by itself, so the test delivers it to the form through receiveResult.
        assertEquals(101, shadowOf(members).getResultCode());
        shadowOf(a).receiveResult(pickMember, 101, shadowOf(members).getResultIntent());
        assertEquals("赵六", text(a, R.id.tv_name));

        type(a, R.id.edt_age, "35");
        type(a, R.id.edt_weight, "70");
        click(a, R.id.ll_test_time);
        // Month 4 is May in DatePicker terms, hence checkTime 2024-05-06.
        date(2024, 4, 6);
        answer("/clubApp/addHealth", "\"\"");
        click(a, R.id.submit);
        String body = sent("/clubApp/addHealth");
        assertEquals("mb1", field(body, "memberId"));
        assertEquals("35", field(body, "age"));
        // The weight 70 is sent under the key wight.
        assertEquals("70", field(body, "wight"));
        assertEquals("2024-05-06", field(body, "checkTime"));
        assertEquals("提交成功", toast());
        assertTrue(a.isFinishing());
    }
}
