package com.cn.zendalio.cyberway11.p1;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.AppTestBase;
import com.cn.zendalio.cyberway11.classes.genneral.application.MApplication;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;

import okhttp3.mockwebserver.RecordedRequest;

/** Helpers for the start, shell and account screens: the user, screens, requests. */
public abstract class P1Base extends AppTestBase {
    static final String USER = "{\"id\":\"u1\",\"fullName\":\"张三\",\"roleType\":\"maintainer\",\"accessToken\":\"token-1\","
            + "\"talkId\":\"t1\",\"talkPwd\":\"tp\",\"communitys\":[{\"id\":\"c1\",\"name\":\"一号院\"}]}";

    <T extends Activity> T start(Class<T> type, Intent intent) throws Exception {
        T a = Robolectric.buildActivity(type, intent == null ? new Intent() : intent).setup().get();
        settle();
        return a;
    }

    /** The request that reached path, its answer delivered; fails if none came. */
    RecordedRequest req(String path) throws Exception {
        RecordedRequest r = request(path);
        assertNotNull("no request for " + path, r);
        return r;
    }

    /** Form body (POST) or query (GET) of a request, decoded. */
    static String fields(RecordedRequest r) throws Exception {
        String s = "GET".equals(r.getMethod()) ? r.getRequestUrl().encodedQuery() : r.getBody().readUtf8();
        return URLDecoder.decode(s == null ? "" : s, "UTF-8");
    }

    void click(View v) throws Exception {
        v.performClick();
        settle();
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    static String sp(String key) {
        return MApplication.sharedPreferences.getString(key, null);
    }
}
