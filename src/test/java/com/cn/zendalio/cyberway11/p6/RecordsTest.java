/*
 * Checks the patrol records screen. On start it loads the community's item list and the first page
 * of completed steps. It opens a detail only for a finished step and validates the date range
 * before searching. It also scans a place code to open that place's records.
 */
package com.cn.zendalio.cyberway11.p6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.module.main.activity.CaptureActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.CruiseRecodeActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.CruiseScanRecodeActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.CruiseTaskDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Patrol records: my completed steps with filters, and the records of a scanned place. */
public class RecordsTest extends P6Base {
    /**
     * Two steps: s1 with stepStatus 10, which opens a detail and shows as completed, and s3 with
     * stepStatus 0, which opens nothing.
     */
    static final String RECORDS = "[{\"stepId\":\"s1\",\"stepName\":\"大门\",\"completedTime\":\"2024-05-01 09:00\",\"stepStatus\":10},"
            + "{\"stepId\":\"s3\",\"stepName\":\"后门\",\"stepStatus\":0}]";

    @Test
    public void browseAndFilterMyRecords() throws Exception {
        loginInC1();
        answerList(P + "itemListByCommunity", "[{\"itemId\":\"i1\",\"itemName\":\"消防栓\"}]");
        answerList(P + "myCompletedlTaskStep", RECORDS);
        // Opening the screen issues both requests: items for community c1 and page 1 of completed
        // steps.
        CruiseRecodeActivity a = open(CruiseRecodeActivity.class, new Intent());
        assertTrue(sent(P + "itemListByCommunity").contains("communityId=c1"));
        assertTrue(sent(P + "myCompletedlTaskStep").contains("curPage=1"));
        assertEquals(2, rowCount(a, R.id.content));
        click(row(a, R.id.content, 1));
        assertNull(next(a));
        click(row(a, R.id.content, 0));
        Intent detail = next(a, CruiseTaskDetailActivity.class);
        assertEquals("s1", detail.getStringExtra("id"));

        click(a, R.id.ll_item);
        pick(0);
        assertEquals("消防栓", text(a, R.id.tv_item));
        // A start later than the end is rejected with a toast.
        type(a, R.id.start_time, "2024-05-02");
        type(a, R.id.end_time, "2024-05-01");
        click(a, R.id.search);
        assertEquals("请选择合法的开始结束时间", toast());
        // With the start moved before the end, the search sends the picked item i1 and both dates.
        type(a, R.id.start_time, "2024-04-01");
        click(a, R.id.search);
        String body = sent(P + "myCompletedlTaskStep");
        assertTrue(body, body.contains("itemId=i1") && body.contains("searchStart=2024-04-01") && body.contains("searchEnd=2024-05-01"));
    }

    @Test
    public void scanAPlaceAndSeeItsRecords() throws Exception {
        loginInC1();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CruiseRecodeActivity a = open(CruiseRecodeActivity.class, new Intent());
        // The right button opens the scanner, and result code 101 with a result extra stands for a
        // scanned code.
        click(a, R.id.id_right_bt);
        Intent scan = next(a, CaptureActivity.class);
        shadowOf(a).receiveResult(scan, 101, new Intent().putExtra("result", "QR-5"));
        Intent place = next(a, CruiseScanRecodeActivity.class);

        answerList(P + "placeCodeScanGetAll", RECORDS);
        CruiseScanRecodeActivity s = open(CruiseScanRecodeActivity.class, place);
        String body = sent(P + "placeCodeScanGetAll");
        // This endpoint pages with page=1 rather than curPage and sends the scanned code as
        // codeVal.
        assertTrue(body, body.contains("codeVal=QR-5") && body.contains("page=1"));
        assertEquals(2, rowCount(s, R.id.content));
        assertEquals("已完成", text(row(s, R.id.content, 0), R.id.status));
    }
}
