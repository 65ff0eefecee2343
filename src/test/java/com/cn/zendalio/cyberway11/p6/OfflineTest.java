/*
 * Covers patrol work done without the server. The first test syncs down a task with two steps and
 * finds a step by scanning its place code. It then saves the check locally when stepCheckIn fails
 * and checks that the next sync uploads the saved step and leaves no steps stored. The second test
 * signs in to a step that has no place code and records a problem offline. It then reopens the
 * step to see the problem restored from local storage.
 */
package com.cn.zendalio.cyberway11.p6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.module.work.activity.CruiseCheckTaskActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.CruiseManageActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.CruiseTaskCodeActivity;
import com.cn.zendalio.cyberway11.classes.module.work.bean.Attachment;
import com.cn.zendalio.cyberway11.classes.module.work.bean.Task;
import com.cn.zendalio.cyberway11.classes.module.work.bean.TaskStep;

import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

/** Patrol without the server: sync the offline data down, scan and check a step on the device, sync it up later. */
public class OfflineTest extends P6Base {
    /**
     * One task t5 with two steps that share item i1: s5 has place code QR-5 and s6 has no place.
     * The patrol item maps i1 to code X-5, which the check screen shows as the item code.
     */
    static final String OFFLINE = "{\"tasks\":[{\"taskId\":\"t5\",\"name\":\"夜间巡航\",\"fullName\":\"张三\",\"communityId\":\"c1\","
            + "\"communityName\":\"花园小区\",\"taskType\":1,\"status\":10,\"startDate\":\"1714521600000\",\"endDate\":\"1714608000000\"}],"
            + "\"taskStep\":[{\"stepId\":\"s5\",\"taskId\":\"t5\",\"name\":\"大门\",\"placeName\":\"东门\",\"placeCode\":\"QR-5\","
            + "\"itemId\":\"i1\",\"status\":0},{\"stepId\":\"s6\",\"taskId\":\"t5\",\"name\":\"车库\",\"itemId\":\"i1\",\"status\":0}],"
            + "\"patrolItem\":[{\"itemId\":\"i1\",\"code\":\"X-5\"}],\"problem\":[],\"attachment\":[]}";

    CruiseManageActivity manage() throws Exception {
        return open(CruiseManageActivity.class, new Intent());
    }

    @Test
    public void checkAStepOfflineAndUploadItWithTheNextSync() throws Exception {
        loginInC1();
        answer(P + "offlineDataSubmit", "\"\"");
        answer(P + "offlineData", OFFLINE);
        CruiseManageActivity m = manage();
        // Tapping sync sends the submit request as well as the download, and the download reply
        // stores t5 for user u1.
        click(m, R.id.id_over);
        sent(P + "offlineDataSubmit");
        sent(P + "offlineData");
        assertEquals("同步成功", toast());
        List<Task> tasks = DataSupport.where("userId=? and taskId=?", "u1", "t5").find(Task.class);
        assertEquals(1, tasks.size());

        // With the underline extra, the screen lists the two synced steps of t5 without any
        // taskStepList reply being set up.
        CruiseTaskCodeActivity list = open(CruiseTaskCodeActivity.class, new Intent().putExtra("id", "t5")
                .putExtra("state", 10).putExtra("bean", tasks.get(0)).putExtra("underline", "underLine"));
        assertEquals("夜间巡航", text(list, R.id.tv_title));
        assertEquals(2, rowCount(list, R.id.content));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(list, R.id.id_right_bt);
        // Result code 101 with a result extra stands for a scanner reply; QR-X matches no stored
        // place code, so the not-found toast appears.
        shadowOf(list).receiveResult(next(list), 101, new Intent().putExtra("result", "QR-X"));
        assertEquals("找不到对应的信息", toast());
        click(list, R.id.id_right_bt);
        // QR-5 matches the place code of step s5, so the check screen is started with id s5.
        shadowOf(list).receiveResult(next(list), 101, new Intent().putExtra("result", "QR-5"));
        Intent i = next(list, CruiseCheckTaskActivity.class);
        assertEquals("s5", i.getStringExtra("id"));

        // stepCheckIn fails with 500, yet submitting still ends in the save-success toast, with
        // the step stored on the device.
        answerError(P + "stepCheckIn", 500, "无网络");
        CruiseCheckTaskActivity a = open(CruiseCheckTaskActivity.class, i);
        assertEquals("大门", text(a, R.id.step_name));
        assertEquals("X-5", text(a, R.id.itemCode));
        assertEquals(View.GONE, a.findViewById(R.id.status).getVisibility());

        addPhoto(a);
        click(a, R.id.submit);
        sent(P + "stepCheckIn");
        assertEquals("保存成功", toast());
        // The saved step has status 10, isSave "1", a positive check-in time, and one attachment
        // owned by s5 from the added photo.
        TaskStep step = DataSupport.where("userId=? and stepId=?", "u1", "s5").find(TaskStep.class).get(0);
        assertEquals(10, step.getStatus());
        assertEquals("1", step.getIsSave());
        assertTrue(step.getCheckInTime() > 0);
        assertEquals(1, DataSupport.where("userId=? and ownerObjectId=?", "u1", "s5").find(Attachment.class).size());

        // A file created under Pictures before the second sync must still exist after it.
        File own = new File(Environment.getExternalStorageDirectory(), "Pictures/own.jpg");
        own.getParentFile().mkdirs();
        assertTrue(own.createNewFile());
        // The second download returns no tasks, so after this sync no task steps remain stored for
        // u1.
        answer(P + "offlineData", "{\"tasks\":[]}");
        click(m, R.id.id_over);
        // The upload body must carry the saved step s5 with status 10 and isSave "1", plus the
        // task name.
        String body = sent(P + "offlineDataSubmit");
        assertTrue(body, body.contains("\"stepId\":\"s5\"") && body.contains("\"status\":10") && body.contains("\"isSave\":\"1\""));
        assertTrue(body.contains("夜间巡航"));
        sent(P + "offlineData");
        assertEquals(0, DataSupport.where("userId=?", "u1").find(TaskStep.class).size());
        assertTrue(own.exists());
    }

    @Test
    public void anOfflineStepWithAProblemIsStoredWithIt() throws Exception {
        loginInC1();
        answer(P + "offlineDataSubmit", "\"\"");
        answer(P + "offlineData", OFFLINE);
        click(manage(), R.id.id_over);
        sent(P + "offlineData");

        answerError(P + "stepCheckIn", 500, "无网络");
        // Opened by step and task id in local mode; s6 has no place code, so no scan is involved.
        CruiseCheckTaskActivity a = open(CruiseCheckTaskActivity.class, new Intent().putExtra("id", "s6")
                .putExtra("taskId", "t5").putExtra("underline", "underLine"));
        // Sign-in calls stepCheckIn, which fails, yet the screen still reports sign-in success and
        // hides the button.
        click(a, R.id.status);
        sent(P + "stepCheckIn");
        assertEquals("签到成功", toast());
        assertEquals(View.GONE, a.findViewById(R.id.status).getVisibility());
        addPhoto(a);
        click(a, R.id.act_cb2);
        click(a, R.id.checkbox2);
        type(a, R.id.report_content, "地面积水");
        click(a, R.id.tv_save);
        assertEquals("保存成功", toast());
        List<com.cn.zendalio.cyberway11.classes.module.work.bean.Problem> problems = DataSupport.where("userId=? and taskStepId=?", "u1", "s6")
                .find(com.cn.zendalio.cyberway11.classes.module.work.bean.Problem.class);
        assertEquals(1, problems.size());
        // The stored problem has an empty problemId and is linked to s6 through taskStepId.
        assertEquals("", problems.get(0).getProblemId());

        // Reopening the same step shows the problem list and restores the report text from the
        // stored problem.
        CruiseCheckTaskActivity again = open(CruiseCheckTaskActivity.class, new Intent().putExtra("id", "s6")
                .putExtra("taskId", "t5").putExtra("underline", "underLine"));
        assertEquals(View.VISIBLE, again.findViewById(R.id.problem_lv).getVisibility());
        assertEquals("地面积水", text(again, R.id.report_content));
    }
}
