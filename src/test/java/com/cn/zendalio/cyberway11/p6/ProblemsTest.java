package com.cn.zendalio.cyberway11.p6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.module.work.activity.CruiseProblemActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.CruiseProblemDetailActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.ProblemListActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.SolveRecodeActivity;

import org.junit.Test;

/** Patrol problems: the list by status, assigning, completing, their handling records, and a step's problems. */
public class ProblemsTest extends P6Base {
    static final String PROBLEM = "{\"problemId\":\"p1\",\"taskStepName\":\"大门\",\"submitTime\":\"2024-05-01\","
            + "\"communityName\":\"花园小区\",\"placeName\":\"东门\",\"type\":\"紧急问题\",\"status\":1}";
    static final String DETAIL = "{\"stepDetail\":{\"itemName\":\"消防栓\",\"itemCode\":\"X-1\",\"communityId\":\"c1\","
            + "\"checkUser\":\"张三\",\"checkTime\":\"2024-05-01\",\"checkResult\":1,\"problemType\":2,\"problemDescription\":\"门禁损坏\"},"
            + "\"problemDetail\":{\"status\":1,\"handlePersonId\":\"%s\"},"
            + "\"solveList\":[{\"solvePerson\":\"李四\",\"solveResult\":1,\"solveDescription\":\"已修好\"}]}";

    CruiseProblemDetailActivity detail(String handler) throws Exception {
        answer(P + "problemDetail", String.format(DETAIL, handler));
        answerList(P + "getDepartmentList", "[{\"departId\":\"d1\",\"departName\":\"工程部\"}]");
        answerList(P + "getUserList", "[{\"userId\":\"u7\",\"userName\":\"王五\"}]");
        CruiseProblemDetailActivity a = open(CruiseProblemDetailActivity.class, new Intent().putExtra("id", "p1").putExtra("status", 1));
        assertTrue(post(P + "problemDetail").contains("problemId=p1"));
        return a;
    }

    @Test
    public void problemsByStatus() throws Exception {
        loginInC1();
        answerList(P + "myTaskProblem", "[" + PROBLEM + "]");
        CruiseProblemActivity a = open(CruiseProblemActivity.class, new Intent());
        String body = post(P + "myTaskProblem");
        assertTrue(body, body.contains("status=0") && body.contains("communityId=c1") && body.contains("curPage=1"));
        assertEquals("花园小区东门", ((TextView) rows(a, R.id.content).getChildAt(0).findViewById(R.id.tv_location)).getText().toString());
        tapRow(a, R.id.content, 0);
        Intent d = next(a);
        assertEquals(CruiseProblemDetailActivity.class.getName(), d.getComponent().getClassName());
        assertEquals("p1", d.getStringExtra("id"));
        ((ViewGroup) a.findViewById(R.id.select_tag_view)).getChildAt(2).performClick();
        assertTrue(post(P + "myTaskProblem").contains("status=9"));
    }

    @Test
    public void assignAProblemToADepartmentUser() throws Exception {
        loginInC1();
        CruiseProblemDetailActivity a = detail("u1");
        assertTrue(post(P + "getDepartmentList").contains("communityId=c1"));
        assertEquals("紧急问题", text(a, R.id.tv_problem));
        assertEquals("1条", text(a, R.id.tv_recode_num));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_finished).getVisibility());

        click(a, R.id.ll_appoint);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_dept).getVisibility());
        click(a, R.id.bt_submit);
        assertEquals("请选择指派人", toast());
        click(a, R.id.ll_dept);
        pick(0);
        assertTrue(post(P + "getUserList").contains("departId=d1"));
        assertEquals("工程部", text(a, R.id.tv_dept));
        click(a, R.id.ll_user);
        pick(0);
        assertEquals("王五", text(a, R.id.tv_user));
        ((EditText) a.findViewById(R.id.edt_content)).setText("请尽快处理");
        answer(P + "problemAppoint", "\"\"");
        click(a, R.id.bt_submit);
        String body = post(P + "problemAppoint");
        assertTrue(body, body.contains("p1") && body.contains("u7") && body.contains("请尽快处理"));
        assertEquals("问题指派成功", toast());
        assertTrue(a.isFinishing());
    }

    @Test
    public void completeAProblemAndSeeItsRecords() throws Exception {
        loginInC1();
        CruiseProblemDetailActivity a = detail("u1");
        click(a, R.id.bt_submit);
        assertEquals("请输入处理意见", toast());
        ((EditText) a.findViewById(R.id.edt_content)).setText("已更换门禁");
        answer(P + "problemCompeleted", "\"\"");
        click(a, R.id.bt_submit);
        String body = post(P + "problemCompeleted");
        assertTrue(body, body.contains("p1") && body.contains("已更换门禁") && !body.contains("appointUserId"));
        assertEquals("问题完成成功", toast());

        click(a, R.id.ll_recode);
        SolveRecodeActivity s = open(SolveRecodeActivity.class, next(a));
        assertEquals(1, rows(s, R.id.content).getChildCount());
        assertEquals("处理完成", ((TextView) rows(s, R.id.content).getChildAt(0).findViewById(R.id.tv_result)).getText().toString());
    }

    @Test
    public void onlyTheHandlerMayActOnAProblem() throws Exception {
        loginInC1();
        CruiseProblemDetailActivity a = detail("u9");
        assertEquals(View.GONE, a.findViewById(R.id.ll_finished).getVisibility());
    }

    @Test
    public void theProblemsAlreadyReportedForAStep() throws Exception {
        loginInC1();
        answer(P + "sameThingProblemList", "{\"problems\":[" + PROBLEM + "]}");
        ProblemListActivity a = open(ProblemListActivity.class, new Intent().putExtra("stepId", "s1"));
        assertTrue(post(P + "sameThingProblemList").contains("stepId=s1"));
        assertEquals(1, rows(a, R.id.content).getChildCount());
        tapRow(a, R.id.content, 0);
        assertEquals("p1", next(a).getStringExtra("id"));
    }
}
