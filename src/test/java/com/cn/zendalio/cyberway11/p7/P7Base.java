package com.cn.zendalio.cyberway11.p7;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.AppTestBase;

import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.mockwebserver.RecordedRequest;

/** Helpers for the inspection, spot-check and run-task screens. */
public abstract class P7Base extends AppTestBase {
    static final String USER = "{\"id\":\"u1\",\"fullName\":\"张三\",\"roleTypes\":[\"maintainer\"]}";

    private final Map<String, RecordedRequest> seen = new HashMap<>();

    /** Waits for a new request to path; its form body, multipart body or query as text. */
    String sent(String path) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        RecordedRequest r;
        while (((r = last(path)) == null || r == seen.get(path)) && System.currentTimeMillis() < end) {
            settle();
        }
        settle();
        assertNotNull("no new request for " + path, r);
        assertNotSame("no new request for " + path, seen.get(path), r);
        seen.put(path, r);
        String type = r.getHeader("Content-Type");
        String body = r.getBody().readUtf8();
        if (type != null && type.startsWith("multipart")) {
            return body;
        }
        String query = r.getRequestUrl().encodedQuery();
        return URLDecoder.decode(body + "&" + (query == null ? "" : query), "UTF-8");
    }

    void click(Activity a, int id) throws Exception {
        a.findViewById(id).performClick();
        settle();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    /** Taps the first cell of a photo RecyclerView (the add-photo cell when none is chosen) and answers the picker with path. */
    void pickPhoto(Activity a, int recyclerId, String path) throws Exception {
        android.support.v7.widget.RecyclerView rv = a.findViewById(recyclerId);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View cell = rv.getChildAt(0);
        float x = cell.getLeft() + cell.getWidth() / 2f, y = cell.getTop() + cell.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 10, android.view.MotionEvent.ACTION_UP, x, y, 0));
        java.util.ArrayList<String> photos = new java.util.ArrayList<>();
        photos.add(path);
        shadowOf(a).receiveResult(next(a), Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", photos));
    }

    /** A small JPEG on disk. */
    static String jpeg() throws Exception {
        java.io.File f = java.io.File.createTempFile("p7photo", ".jpg");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(f)) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f.getAbsolutePath();
    }

    static View row(Activity a, int listId, int index) {
        return ((ViewGroup) a.findViewById(listId)).getChildAt(index);
    }
}
