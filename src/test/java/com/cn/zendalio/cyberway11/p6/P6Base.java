package com.cn.zendalio.cyberway11.p6;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.AppTestBase;
import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.application.MApplication;
import com.google.gson.Gson;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import me.iwf.photopicker.PhotoPicker;
import okhttp3.mockwebserver.RecordedRequest;

/** Helpers for the patrol screens: a logged-in user in community c1, requests, clicks, pickers, photos. */
public abstract class P6Base extends AppTestBase {
    static final String P = "/patrol/appInterface/";
    static final String USER = "{\"id\":\"u1\",\"fullName\":\"张三\",\"communitys\":[{\"id\":\"c1\",\"name\":\"花园小区\"},"
            + "{\"id\":\"c2\",\"name\":\"滨江小区\"}]}";

    private final Map<String, RecordedRequest> seen = new HashMap<>();

    void loginInC1() {
        login(USER);
        MApplication.sharedPreferences.edit().putString("sp_community", "{\"id\":\"c1\",\"name\":\"花园小区\"}")
                .putString("sp_personInfo", "{\"name\":\"张三\",\"phone\":\"13800000000\"}").commit();
    }

    <T extends Activity> T open(Class<T> c, Intent i) throws Exception {
        T a = Robolectric.buildActivity(c, i).setup().get();
        settle();
        return a;
    }

    static <T> T bean(String json, Class<T> c) {
        return new Gson().fromJson(json, c);
    }

    /** Waits for a new request to path; its body, url-decoded unless multipart. */
    String post(String path) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        RecordedRequest r;
        while (((r = last(path)) == null || r == seen.get(path)) && System.currentTimeMillis() < end) {
            settle();
        }
        settle();
        assertNotNull("no new request for " + path, r);
        seen.put(path, r);
        String body = r.getBody().readUtf8();
        return body.contains("Content-Disposition") ? body : URLDecoder.decode(body, "UTF-8");
    }

    void click(Activity a, int id) throws Exception {
        a.findViewById(id).performClick();
        settle();
    }

    String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    ViewGroup rows(Activity a, int id) {
        return (ViewGroup) a.findViewById(id);
    }

    /** Taps row i of a list drawn into the container id. */
    void tapRow(Activity a, int id, int i) throws Exception {
        rows(a, id).getChildAt(i).performClick();
        settle();
    }

    /** Chooses row index in the option picker that is showing, and confirms it. */
    void pick(int index) throws Exception {
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((NumberPicker) find(root, NumberPicker.class, null)).setValue(index);
        find(root, Button.class, "确定").performClick();
        settle();
    }

    /** Taps the add cell of the photo grid and returns one picked photo. */
    void addPhoto(Activity a) throws Exception {
        RecyclerView rv = a.findViewById(R.id.recycler_view);
        View cell = rv.getChildAt(rv.getChildCount() - 1);
        float x = cell.getLeft() + 1, y = cell.getTop() + 1;
        rv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(a).receiveResult(next(a), Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                PhotoPicker.KEY_SELECTED_PHOTOS, new ArrayList<>(Arrays.asList("/tmp/p6-photo.jpg"))));
        settle();
    }

    static View find(View v, Class<?> type, String text) {
        if (type.isInstance(v) && (text == null || text.equals(((TextView) v).getText().toString()))) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), type, text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }
}
