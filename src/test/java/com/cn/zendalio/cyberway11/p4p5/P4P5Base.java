package com.cn.zendalio.cyberway11.p4p5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.AppTestBase;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.RecordedRequest;

/** Helpers for the work-order and material screens: users, requests, pickers. */
public abstract class P4P5Base extends AppTestBase {
    static final String WORKER = "{\"id\":\"u1\",\"roleTypes\":[\"maintainer\"]}";
    static final String ALLOTER = "{\"id\":\"u2\",\"roleTypes\":[\"alloter\"]}";

    private final java.util.Map<String, RecordedRequest> seen = new java.util.HashMap<>();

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

    /** Chooses row index in the option picker that is showing, and confirms it. */
    void pick(int index) throws Exception {
        Dialog d = ShadowDialog.getLatestDialog();
        View root = d.getWindow().getDecorView();
        ((NumberPicker) find(root, NumberPicker.class, null)).setValue(index);
        find(root, Button.class, "确定").performClick();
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
