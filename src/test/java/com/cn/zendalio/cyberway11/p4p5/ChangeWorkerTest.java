/*
 * Covers replacing the worker on an order and the worker picker the change screen opens. The
 * change screen checks its inputs in order, worker first and then reason. It shows a toast for the
 * first missing one and sends nothing until both are set. The picker's answer comes back through
 * the Robolectric shadow with result code 101. The picker itself must return a worker id and name
 * with that same code once a worker is tapped.
 */
package com.cn.zendalio.cyberway11.p4p5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.module.main.activity.ChangePresonActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.SelectWorkerActivity;

import org.junit.Test;

/** Changing an order's worker with a reason, and picking a worker by trade. */
public class ChangeWorkerTest extends P4P5Base {
    @Test
    public void changeTheWorker() throws Exception {
        login(ALLOTER);
        Intent i = new Intent().putExtra("id", "9").putExtra("type", "0");
        ChangePresonActivity a = open(ChangePresonActivity.class, i);
        assertEquals("更换维修工", text(a, R.id.id_title));
        // With nothing chosen, submit must stop at the worker check.
        click(a, R.id.bt_submit);
        assertEquals("请选择维修工", toast());

        click(a, R.id.ll_name);
        Intent pick = next(a, SelectWorkerActivity.class);
        // Delivers a picker result as if the picker had returned. The id w1 is kept for the
        // request, and the name fills the worker label.
        shadowOf(a).receiveResult(pick, 101, new Intent().putExtra("id", "w1").putExtra("name", "李四"));
        assertEquals("李四", text(a, R.id.tv_name));
        click(a, R.id.bt_submit);
        // The worker is now set, so the next missing input is the reason.
        assertEquals("请输入更换原因", toast());

        type(a, R.id.edt_content, "请假");
        answer("/maintainApp/changeWorker", "\"\"");
        click(a, R.id.bt_submit);
        String body = sent("/maintainApp/changeWorker");
        // The id extra goes out as formId, the picked worker as workerId, and the typed text as
        // reason.
        assertTrue(body, body.contains("formId=9") && body.contains("workerId=w1") && body.contains("reason=请假"));
        assertEquals("更换成功", toast());
        // A successful change must close the screen.
        assertTrue(a.isFinishing());
    }

    @Test
    public void pickAWorkerByTrade() throws Exception {
        login(ALLOTER);
        // Two trades, each with its own worker list; only the second trade holds w2.
        answerList("/maintainApp/workerListForAllot", "[{\"tradeName\":\"水电\",\"workerList\":[{\"id\":\"w1\",\"name\":\"李四\",\"onWork\":true}]},"
                + "{\"tradeName\":\"木工\",\"workerList\":[{\"id\":\"w2\",\"name\":\"赵六\"}]}]");
        SelectWorkerActivity a = open(SelectWorkerActivity.class,
                new Intent().putExtra("formId", "9"));
        assertTrue(sent("/maintainApp/workerListForAllot").contains("formId=9"));
        settle();
        ListView trades = a.findViewById(R.id.listview);
        // Clicking trade 1, the second trade, must switch the worker list to that trade's workers.
        trades.performItemClick(trades.getAdapter().getView(1, null, trades), 1, 1);
        settle();
        ListView workers = a.findViewById(R.id.lvw_list);
        // Tapping the add icon on the first worker row, now w2, selects that worker.
        workers.getAdapter().getView(0, null, workers).findViewById(R.id.add_iv).performClick();
        // The picker returns result code 101, the same code that changeTheWorker delivers to the
        // change screen.
        assertEquals(101, shadowOf(a).getResultCode());
        assertEquals("w2", shadowOf(a).getResultIntent().getStringExtra("id"));
        assertEquals("赵六", shadowOf(a).getResultIntent().getStringExtra("name"));
    }
}
