package com.cn.zendalio.cyberway11.fwt;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.AppTestBase;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;

import okhttp3.mockwebserver.RecordedRequest;

/** Helpers for the framework-rule tests: clicks, texts, toasts, bodies and started screens. */
abstract class FwtBase extends AppTestBase {
    static final String USER = "{\"id\":\"u1\",\"fullName\":\"张三\",\"roleTypes\":[\"maintainer\"]}";

    void click(Activity a, int id) throws Exception {
        a.findViewById(id).performClick();
        settle();
    }

    void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** A loading dialog was shown and is gone again. */
    boolean loadingEnded() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && !d.isShowing();
    }

    static String form(RecordedRequest r) throws Exception {
        return URLDecoder.decode(r.getBody().readUtf8(), "UTF-8");
    }

    /** Whether a screen of class c was started since the last call (drains the started list). */
    boolean started(Class<?> c) {
        boolean found = false;
        Intent i;
        while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            found |= i.getComponent() != null && i.getComponent().getClassName().equals(c.getName());
        }
        return found;
    }
}
