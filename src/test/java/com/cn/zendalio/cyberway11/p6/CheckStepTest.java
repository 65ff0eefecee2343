/*
 * Tests one patrol step carried out online. The step comes in as an intent extra; the screen
 * requires checking in at the point before anything can be submitted, then a photo, and when a
 * problem is chosen also an address and a description, each checked in turn with its own toast. A
 * full submit sends the step, the result, the problem type, the location, the community and the
 * user's details, and closes the screen. A step already arrived at needs no check-in, and a server
 * error on submit leaves the screen open for another try.
 */
package com.cn.zendalio.cyberway11.p6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.module.work.activity.CruiseCheckTaskActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.ProblemListActivity;
import com.cn.zendalio.cyberway11.classes.module.work.bean.CruiseCodeBean;

import org.junit.Test;

/** Doing one step online: check in at the point, record the result with photos and a problem, submit. */
public class CheckStepTest extends P6Base {
    /**
     * A step not yet checked in at (arrived false) with two problems already recorded.
     */
    static final String STEP = "{\"stepId\":\"s1\",\"stepName\":\"大门\",\"placeName\":\"东门\",\"itemCode\":\"X-1\","
            + "\"problemCount\":2,\"arrived\":false,\"stepStatus\":0}";

    CruiseCheckTaskActivity open() throws Exception {
        // Passes the step as a deserialized bean under the extra key step.
        return open(CruiseCheckTaskActivity.class, new Intent().putExtra("step", bean(STEP, CruiseCodeBean.Step.class)));
    }

    @Test
    public void checkInRecordAProblemWithPhotosAndSubmit() throws Exception {
        loginInC1();
        CruiseCheckTaskActivity a = open();
        assertEquals("大门", text(a, R.id.step_name));
        // The problem count from the step is shown in this bracketed form, here 2.
        assertEquals("(问题数：2条)", text(a, R.id.problem_num));
        click(a, R.id.submit);
        assertEquals("请先签到", toast());

        answer(P + "stepCheckIn", "\"\"");
        click(a, R.id.status);
        // Checking in sends the step id and then hides the check-in button.
        assertTrue(sent(P + "stepCheckIn").contains("stepId=s1"));
        assertEquals("签到成功", toast());
        assertEquals(View.GONE, a.findViewById(R.id.status).getVisibility());

        click(a, R.id.submit);
        assertEquals("请选择图片", toast());
        addPhoto(a);
        click(a, R.id.act_cb2);
        // Choosing the problem result reveals the problem fields.
        assertEquals(View.VISIBLE, a.findViewById(R.id.problem_lv).getVisibility());
        // The fourth problem box is expected to appear as questionType 4 in the submitted body.
        click(a, R.id.checkbox4);
        click(a, R.id.submit);
        assertEquals("维修地点不能为空", toast());
        type(a, R.id.address, "东门岗亭");
        click(a, R.id.submit);
        assertEquals("请输入问题描述", toast());
        type(a, R.id.report_content, "门禁损坏");

        answer(P + "taskStepSubmit", "\"\"");
        click(a, R.id.submit);
        String body = sent(P + "taskStepSubmit");
        // The body must contain the step, the result, problem type 4, the description, the
        // address, community c1, the logged-in user's name and phone, and the photo part.
        for (String f : new String[]{"stepId", "s1", "checkResult", "questionType", "4", "门禁损坏", "东门岗亭", "c1", "张三",
                "13800000000", "checkAttachment"}) {
            assertTrue(f, body.contains(f));
        }
        assertEquals("任务提交成功", toast());
        assertTrue(a.isFinishing());
    }

    @Test
    public void aStepWithoutProblemSendsNoProblemFields() throws Exception {
        loginInC1();
        CruiseCheckTaskActivity a = open(CruiseCheckTaskActivity.class, new Intent().putExtra("step",
                bean(STEP.replace("\"arrived\":false", "\"arrived\":true"), CruiseCodeBean.Step.class)));
        assertEquals(View.GONE, a.findViewById(R.id.status).getVisibility());
        addPhoto(a);
        // The submit reply is an error with code 3 and a message.
        answerError(P + "taskStepSubmit", 3, "步骤已提交");
        click(a, R.id.submit);
        String body = sent(P + "taskStepSubmit");
        // Without a problem result, the body has the result field but no problem type or address.
        assertTrue(body.contains("name=\"checkResult\"") && !body.contains("questionType") && !body.contains("address"));
        assertEquals("步骤已提交", toast());
        // On the error, the message is shown, the screen stays open and submit stays enabled for
        // another try.
        assertTrue(!a.isFinishing() && a.findViewById(R.id.submit).isEnabled());

        click(a, R.id.problem_num);
        Intent list = next(a, ProblemListActivity.class);
        assertEquals("s1", list.getStringExtra("stepId"));
        // The problem list is the only screen the click starts.
        assertNull(next(a));
    }
}
