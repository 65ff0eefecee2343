package com.cn.zendalio.cyberway11.p2p9;

import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.AppTestBase;

import org.robolectric.shadows.ShadowDialog;

/** Helpers for the P2/P9 screens: clicking a text, confirming a dialog. */
public abstract class P2P9Base extends AppTestBase {
    /** Clicks the view showing text under root. */
    void clickText(View root, String text) throws Exception {
        View v = find(root, TextView.class, text);
        assertNotNull("no view with " + text, v);
        click(v);
    }

    /** Confirms the two-button dialog that is showing. */
    void confirmDialog() throws Exception {
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
    }
}
