package com.cn.zendalio.cyberway11.fwt;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.cn.zendalio.cyberway11.AppTestBase;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Helpers for the framework-rule tests: the loading dialog and started screens. */
abstract class FwtBase extends AppTestBase {
    /** A loading dialog was shown and is gone again. */
    boolean loadingEnded() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && !d.isShowing();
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
