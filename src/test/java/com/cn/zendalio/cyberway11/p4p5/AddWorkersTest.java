/*
 * Covers adding an assisting worker to an order. Workers are listed by trade from a request keyed
 * by the order's formId. Tapping add puts a worker into a chosen list whose count and total appear
 * on the screen. Each chosen worker's hour share is typed into a dialog list and sent on submit.
 * Shares of 30 pass, while 100 is refused before any save request.
 */
package com.cn.zendalio.cyberway11.p4p5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.module.main.activity.AddPersonActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Adding an assisting worker to an order with his share of the hours. */
public class AddWorkersTest extends P4P5Base {
    @Test
    public void addAnAssistingWorker() throws Exception {
        login(ALLOTER);
        answerList("/maintainApp/workerListForAdd", "[{\"tradeName\":\"水电\",\"workerList\":[{\"id\":\"w1\",\"name\":\"李四\",\"skillLevel\":\"高级\"}]}]");
        Intent i = new Intent().putExtra("formId", "9").putExtra("workerId", "aw1");
        AddPersonActivity a = open(AddPersonActivity.class, i);
        assertTrue(sent("/maintainApp/workerListForAdd").contains("formId=9"));
        settle();
        // Submitting with nobody chosen only raises the prompt to add staff first.
        click(a, R.id.submit);
        assertEquals("请先申请增员", toast());

        ListView workers = a.findViewById(R.id.lvw_list);
        // The adapter's row view is built directly so its add button can be clicked.
        workers.getAdapter().getView(0, null, workers).findViewById(R.id.add_iv).performClick();
        // One added worker sets the badge to 1 and the total to 共1人.
        assertEquals("1", text(a, R.id.badgeView));
        assertEquals("共1人", text(a, R.id.total_fee_tv));

        click(a, R.id.iv);
        // The chosen workers are listed in the latest dialog, where each row shows the worker id
        // and takes a share.
        Dialog pop = ShadowDialog.getLatestDialog();
        ListView chosen = pop.findViewById(R.id.listView);
        View row = chosen.getChildAt(0);
        assertEquals("w1", text(row, R.id.process_tv));
        ((EditText) row.findViewById(R.id.item_pro_process_tv)).setText("30");

        answer("/maintainApp/newAddWorkerSave", "\"\"");
        click(a, R.id.submit);
        String body = sent("/maintainApp/newAddWorkerSave");
        // The save body is form-encoded and carries the order id, the worker from the intent, the
        // chosen worker, the share and audit result 0.
        for (String p : new String[]{"id=9", "workerId=aw1", "maintainWorkerId=w1", "performance=30", "auditResultSelect=0"}) {
            assertTrue(body, body.contains(p));
        }
        assertEquals("审核成功", toast());
        assertTrue(a.isFinishing());
    }

    @Test
    public void hourShareMustBeBelowAHundred() throws Exception {
        login(ALLOTER);
        answerList("/maintainApp/workerListForAdd", "[{\"tradeName\":\"水电\",\"workerList\":[{\"id\":\"w1\",\"name\":\"李四\"}]}]");
        Intent i = new Intent().putExtra("formId", "9").putExtra("workerId", "aw1");
        AddPersonActivity a = open(AddPersonActivity.class, i);
        sent("/maintainApp/workerListForAdd");
        settle();
        ListView workers = a.findViewById(R.id.lvw_list);
        workers.getAdapter().getView(0, null, workers).findViewById(R.id.add_iv).performClick();
        click(a, R.id.iv);
        ListView chosen = ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        ((EditText) chosen.getChildAt(0).findViewById(R.id.item_pro_process_tv)).setText("100");
        click(a, R.id.submit);
        assertEquals("请分配正确的工时比例", toast());
        assertEquals(null, last("/maintainApp/newAddWorkerSave"));
    }
}
