package com.cn.zendalio.cyberway11.p8;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.AppTestBase;
import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.application.MApplication;

import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import me.iwf.photopicker.PhotoPicker;
import okhttp3.mockwebserver.RecordedRequest;

/** Helpers for the maintenance and repair task screens. */
public abstract class P8Base extends AppTestBase {
    static final String WORKER = "{\"id\":\"u1\",\"roleTypes\":[\"maintainer\"]}";

    private final java.util.Map<String, RecordedRequest> seen = new java.util.HashMap<>();

    void loginWorker() {
        login(WORKER);
        MApplication.sharedPreferences.edit()
                .putString("sp_personInfo", "{\"name\":\"张三\",\"phone\":\"13800000000 \"}").commit();
    }

    /** Waits for a new request to path and returns its body as text. */
    String post(String path) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        RecordedRequest r;
        while (((r = last(path)) == null || r == seen.get(path)) && System.currentTimeMillis() < end) {
            settle();
        }
        settle();
        assertNotNull("no new request for " + path, r);
        assertNotSame("no new request for " + path, seen.get(path), r);
        seen.put(path, r);
        String body = r.getBody().readUtf8();
        String type = r.getHeader("Content-Type");
        return type != null && type.startsWith("multipart") ? body : java.net.URLDecoder.decode(body, "UTF-8");
    }

    /** The field name=value is in body (multipart or form). */
    static boolean part(String body, String name, String value) {
        return ("&" + body + "&").contains("&" + name + "=" + value + "&") || body.contains("name=\"" + name + "\"\r\nContent-Length: " + value.getBytes().length + "\r\n\r\n" + value + "\r\n")
                || body.contains("name=\"" + name + "\"\r\n\r\n" + value + "\r\n");
    }

    void click(Activity a, int id) throws Exception {
        a.findViewById(id).performClick();
        settle();
    }

    String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    View row(Activity a, int containerId, int i) {
        return ((LinearLayout) a.findViewById(containerId)).getChildAt(i);
    }

    /** Taps the add cell of the photo list and answers the picker with one picture. */
    void addPhoto(Activity a) throws Exception {
        RecyclerView rv = a.findViewById(R.id.recycler_view);
        rv.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 500, rv.getMeasuredHeight());
        View cell = rv.getChildAt(rv.getChildCount() - 1);
        float x = cell.getLeft() + 1, y = cell.getTop() + 1;
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        Intent picker = shadowOf(a).getNextStartedActivityForResult().intent;
        File f = new File(a.getFilesDir(), "p" + System.nanoTime() + ".jpg");
        FileOutputStream out = new FileOutputStream(f);
        out.write(new byte[]{1, 2, 3});
        out.close();
        ArrayList<String> paths = new ArrayList<>();
        paths.add(f.getPath());
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, paths));
        settle();
    }
}
