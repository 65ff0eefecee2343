/*
 * Tests the inspection task list. On opening, it asks for tasks of status 0 in pages of ten and
 * shows each task's name and community. Tapping a task opens its detail with the task id and the
 * status. An empty reply shows the no data view. Scanning a position code that matches two tasks
 * sends the user to a chooser screen, and the row picked there passes on that task's id. TASK is
 * the one task JSON from which both the list reply and the scan reply are built.
 */
package com.cn.zendalio.cyberway11.p7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.cn.zendalio.cyberway11.AppTestBase;
import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.module.work.activity.SelectTaskListActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.XjListActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.XjTaskDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Inspection tasks by status, and finding one by scanning a position's code. */
public class InspectionTasksTest extends AppTestBase {
    /**
     * A single task as the list endpoint returns it. The scan test copies it with id f2 and a
     * second building name, so the chooser has two rows that can be told apart.
     */
    static final String TASK = "{\"id\":\"f1\",\"name\":\"一号楼巡检\",\"type\":\"日检\",\"complateTime\":\"2024-05-01\",\"communityName\":\"花园小区\",\"statusLabel\":1}";

    @Test
    public void listsTasksOfTheChosenStatus() throws Exception {
        login(USER);
        // Counts per status. The list request that follows still asks for currentStatus=0.
        answer("/inspectionApp/statusNumber", "{\"ready\":2,\"received\":1,\"completed\":3}");
        answerList("/inspectionApp/inspectionform/list", "[" + TASK + "]");
        XjListActivity a = open(XjListActivity.class, null);
        String body = sent("/inspectionApp/inspectionform/list");
        assertTrue(body, body.contains("currentStatus=0") && body.contains("curPage=1") && body.contains("pageSize=10"));
        assertEquals("一号楼巡检", text(row(a, R.id.content, 0), R.id.tv_title));
        assertEquals("花园小区", text(row(a, R.id.content, 0), R.id.tv_location));
        row(a, R.id.content, 0).performClick();
        Intent detail = next(a, XjTaskDetailActivity.class);
        assertEquals("f1", detail.getStringExtra("id"));
        // The status is passed as the string "0", matching the currentStatus=0 of the list
        // request.
        assertEquals("0", detail.getStringExtra("status"));
    }

    @Test
    public void scanningAPositionWithSeveralTasksLetsTheUserChoose() throws Exception {
        login(USER);
        // Camera and storage are granted up front so that the scan button starts the scanner
        // instead of asking for permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The plain list is stubbed empty, so only the scan reply supplies tasks in this test.
        answerList("/inspectionApp/inspectionform/list", "[]");
        answerList("/inspectionApp/inspectionform/listByQrcode", "[" + TASK + "," + TASK.replace("f1", "f2").replace("一号楼", "二号楼") + "]");
        XjListActivity a = open(XjListActivity.class, null);
        settle();
        click(a, R.id.id_right_bt);
        Intent scan = next(a);
        // The scanner's reply comes back with request code 100 and the scanned text under
        // "result". The screen sends that text as installPositionId.
        shadowOf(a).receiveResult(scan, 100, new Intent().putExtra("result", "pos-7"));
        assertTrue(sent("/inspectionApp/inspectionform/listByQrcode").contains("installPositionId=pos-7"));
        // With two matching tasks the screen opens the chooser rather than a task detail, and the
        // chooser intent is reused to open it.
        Intent choose = next(a, SelectTaskListActivity.class);

        SelectTaskListActivity s = open(SelectTaskListActivity.class, choose);
        assertEquals(2, rowCount(s, R.id.content));
        // Row 1 is the copy with id f2, so the id in the next intent shows that the tapped row
        // decides which task opens.
        row(s, R.id.content, 1).performClick();
        assertEquals("f2", next(s).getStringExtra("id"));
    }

    @Test
    public void emptyListShowsNoData() throws Exception {
        login(USER);
        answerList("/inspectionApp/inspectionform/list", "[]");
        XjListActivity a = open(XjListActivity.class, null);
        sent("/inspectionApp/inspectionform/list");
        assertEquals(android.view.View.VISIBLE, a.findViewById(R.id.no_data).getVisibility());
    }
}
