/*
 * Exercises the patrol problem screens against canned replies. The detail helper fills the handler
 * id into the problem detail reply and opens the detail screen, so each test decides whether the
 * logged-in user u1 is the handler. The tests cover the status-filtered list, assigning to a
 * department user, and completing with an opinion. They also cover the handling records reached
 * from the detail and the problems already reported for a step.
 */
package com.cn.zendalio.cyberway11.p6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.module.work.activity.CruiseProblemActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.CruiseProblemDetailActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.ProblemListActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.SolveRecodeActivity;

import org.junit.Test;

/** Patrol problems: the list by status, assigning, completing, their handling records, and a step's problems. */
public class ProblemsTest extends P6Base {
    /**
     * A problem at status 1; the list shows its community and place names joined into one location
     * text.
     */
    static final String PROBLEM = "{\"problemId\":\"p1\",\"taskStepName\":\"大门\",\"submitTime\":\"2024-05-01\","
            + "\"communityName\":\"花园小区\",\"placeName\":\"东门\",\"type\":\"紧急问题\",\"status\":1}";
    /**
     * The %s receives the handler's user id. The single solveList entry gives a record count of
     * one, and solveResult 1 shows as completed on the records screen.
     */
    static final String DETAIL = "{\"stepDetail\":{\"itemName\":\"消防栓\",\"itemCode\":\"X-1\",\"communityId\":\"c1\","
            + "\"checkUser\":\"张三\",\"checkTime\":\"2024-05-01\",\"checkResult\":1,\"problemType\":2,\"problemDescription\":\"门禁损坏\"},"
            + "\"problemDetail\":{\"status\":1,\"handlePersonId\":\"%s\"},"
            + "\"solveList\":[{\"solvePerson\":\"李四\",\"solveResult\":1,\"solveDescription\":\"已修好\"}]}";

    /**
     * Registers the detail, department and user replies before opening, because the screen
     * requests the detail and departments on start; it returns once the detail request carried
     * problemId=p1.
     */
    CruiseProblemDetailActivity detail(String handler) throws Exception {
        answer(P + "problemDetail", String.format(DETAIL, handler));
        answerList(P + "getDepartmentList", "[{\"departId\":\"d1\",\"departName\":\"工程部\"}]");
        answerList(P + "getUserList", "[{\"userId\":\"u7\",\"userName\":\"王五\"}]");
        CruiseProblemDetailActivity a = open(CruiseProblemDetailActivity.class, new Intent().putExtra("id", "p1").putExtra("status", 1));
        assertTrue(sent(P + "problemDetail").contains("problemId=p1"));
        return a;
    }

    @Test
    public void problemsByStatus() throws Exception {
        loginInC1();
        answerList(P + "myTaskProblem", "[" + PROBLEM + "]");
        CruiseProblemActivity a = open(CruiseProblemActivity.class, new Intent());
        String body = sent(P + "myTaskProblem");
        // The first page asks for status 0 in community c1.
        assertTrue(body, body.contains("status=0") && body.contains("communityId=c1") && body.contains("curPage=1"));
        assertEquals("花园小区东门", text(row(a, R.id.content, 0), R.id.tv_location));
        click(row(a, R.id.content, 0));
        Intent d = next(a, CruiseProblemDetailActivity.class);
        assertEquals("p1", d.getStringExtra("id"));
        // The third status tag reloads the list with status=9.
        row(a, R.id.select_tag_view, 2).performClick();
        assertTrue(sent(P + "myTaskProblem").contains("status=9"));
    }

    @Test
    public void assignAProblemToADepartmentUser() throws Exception {
        loginInC1();
        CruiseProblemDetailActivity a = detail("u1");
        assertTrue(sent(P + "getDepartmentList").contains("communityId=c1"));
        assertEquals("紧急问题", text(a, R.id.tv_problem));
        assertEquals("1条", text(a, R.id.tv_recode_num));
        // With u1 as the handler, the action area is shown.
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_finished).getVisibility());

        click(a, R.id.ll_appoint);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_dept).getVisibility());
        // Submitting in assign mode with no person chosen only shows a toast.
        click(a, R.id.bt_submit);
        assertEquals("请选择指派人", toast());
        click(a, R.id.ll_dept);
        // Picking the department shows its name and requests that department's users with
        // departId=d1.
        pick(0);
        assertTrue(sent(P + "getUserList").contains("departId=d1"));
        assertEquals("工程部", text(a, R.id.tv_dept));
        click(a, R.id.ll_user);
        pick(0);
        assertEquals("王五", text(a, R.id.tv_user));
        type(a, R.id.edt_content, "请尽快处理");
        answer(P + "problemAppoint", "\"\"");
        click(a, R.id.bt_submit);
        String body = sent(P + "problemAppoint");
        // The assign body names problem p1, user u7 and the typed note, and on success the screen
        // finishes.
        assertTrue(body, body.contains("p1") && body.contains("u7") && body.contains("请尽快处理"));
        assertEquals("问题指派成功", toast());
        assertTrue(a.isFinishing());
    }

    @Test
    public void completeAProblemAndSeeItsRecords() throws Exception {
        loginInC1();
        CruiseProblemDetailActivity a = detail("u1");
        // Outside assign mode the submit button completes the problem, and an empty opinion is
        // refused with a toast.
        click(a, R.id.bt_submit);
        assertEquals("请输入处理意见", toast());
        type(a, R.id.edt_content, "已更换门禁");
        answer(P + "problemCompeleted", "\"\"");
        click(a, R.id.bt_submit);
        String body = sent(P + "problemCompeleted");
        // The complete body must not carry appointUserId.
        assertTrue(body, body.contains("p1") && body.contains("已更换门禁") && !body.contains("appointUserId"));
        assertEquals("问题完成成功", toast());

        click(a, R.id.ll_recode);
        SolveRecodeActivity s = open(SolveRecodeActivity.class, next(a));
        assertEquals(1, rowCount(s, R.id.content));
        assertEquals("处理完成", text(row(s, R.id.content, 0), R.id.tv_result));
    }

    @Test
    public void onlyTheHandlerMayActOnAProblem() throws Exception {
        loginInC1();
        // With u9 as the handler, the logged-in user u1 gets no action area.
        CruiseProblemDetailActivity a = detail("u9");
        assertEquals(View.GONE, a.findViewById(R.id.ll_finished).getVisibility());
    }

    @Test
    public void theProblemsAlreadyReportedForAStep() throws Exception {
        loginInC1();
        answer(P + "sameThingProblemList", "{\"problems\":[" + PROBLEM + "]}");
        // The step's problems are requested with stepId=s1 and read from the problems field of the
        // reply, and a row opens that problem by id.
        ProblemListActivity a = open(ProblemListActivity.class, new Intent().putExtra("stepId", "s1"));
        assertTrue(sent(P + "sameThingProblemList").contains("stepId=s1"));
        assertEquals(1, rowCount(a, R.id.content));
        click(row(a, R.id.content, 0));
        assertEquals("p1", next(a).getStringExtra("id"));
    }
}
