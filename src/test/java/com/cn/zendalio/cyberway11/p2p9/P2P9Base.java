package com.cn.zendalio.cyberway11.p2p9;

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

/** Helpers for the P2/P9 screens: a user, new requests, views, pickers. */
public abstract class P2P9Base extends AppTestBase {
    static final String USER = "{\"id\":\"u1\",\"fullName\":\"张三\",\"talkId\":\"t1\",\"talkPwd\":\"p\","
            + "\"roleTypes\":[\"maintainer\"],\"communitys\":[{\"id\":\"c1\",\"name\":\"花园小区\"}]}";

    private final Map<String, RecordedRequest> seen = new HashMap<>();

    /** Waits for a new request to path; its form body or query, decoded. */
    String sent(String path) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        RecordedRequest r;
        while (((r = last(path)) == null || r == seen.get(path)) && System.currentTimeMillis() < end) {
            settle();
        }
        settle();
        assertNotNull("no new request for " + path, r);
        seen.put(path, r);
        String q = "GET".equals(r.getMethod()) ? r.getRequestUrl().encodedQuery() : r.getBody().readUtf8();
        return q == null ? "" : URLDecoder.decode(q, "UTF-8");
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

    /** Clicks the view showing text under root. */
    void clickText(View root, String text) throws Exception {
        View v = find(root, TextView.class, text);
        assertNotNull("no view with " + text, v);
        v.performClick();
        settle();
    }

    /** Chooses row index in the option picker that is showing, and confirms it. */
    void pick(int index) throws Exception {
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((NumberPicker) find(root, NumberPicker.class, null)).setValue(index);
        find(root, Button.class, "确定").performClick();
        settle();
    }

    /** Confirms the two-button dialog that is showing. */
    void confirmDialog() throws Exception {
        Dialog d = ShadowDialog.getLatestDialog();
        clickText(d.getWindow().getDecorView(), "确定");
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
