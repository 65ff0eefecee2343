package com.cn.zendalio.cyberway11.p3p10;

import static org.junit.Assert.assertNotNull;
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

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.mockwebserver.RecordedRequest;

/** Helpers for the repair and club screens: requests, clicks, pickers. */
public abstract class P3P10Base extends AppTestBase {
    static final String USER = "{\"id\":\"u1\",\"talkId\":\"t1\",\"roleTypes\":[\"maintainer\"],"
            + "\"communitys\":[{\"id\":\"c1\",\"name\":\"花园小区\"}]}";

    private final Map<String, RecordedRequest> seen = new HashMap<>();

    /** Waits for a new request to path; its body (query for GET), url-decoded. */
    String post(String path) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        RecordedRequest r;
        while (((r = last(path)) == null || r == seen.get(path)) && System.currentTimeMillis() < end) {
            settle();
        }
        settle();
        assertNotNull("no new request for " + path, r);
        seen.put(path, r);
        String body = r.getBody().readUtf8() + "&" + r.getRequestUrl().encodedQuery();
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

    /** Chooses row index in the option picker that is showing, and confirms it. */
    void pick(int index) throws Exception {
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((NumberPicker) find(root, NumberPicker.class, null)).setValue(index);
        find(root, Button.class, "确定").performClick();
        settle();
    }

    Dialog dialog() {
        return ShadowDialog.getLatestDialog();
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

    /** A form field of a request body, multipart or url-encoded; null when absent. */
    static String field(String body, String name) {
        int i = body.indexOf("name=\"" + name + "\"");
        if (i >= 0) {
            int s = body.indexOf("\r\n\r\n", i) + 4;
            return body.substring(s, body.indexOf("\r\n", s));
        }
        for (String kv : body.split("&")) {
            if (kv.startsWith(name + "=")) {
                return kv.substring(name.length() + 1);
            }
        }
        return null;
    }

    /** Text views anywhere under v, joined. */
    static String texts(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText() + "|";
        }
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                b.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return b.toString();
    }
}
