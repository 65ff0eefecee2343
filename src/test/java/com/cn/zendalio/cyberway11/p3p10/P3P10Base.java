package com.cn.zendalio.cyberway11.p3p10;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.AppTestBase;

import org.robolectric.shadows.ShadowDialog;

/** Helpers for the repair and club screens: the dialog, the texts of a view. */
public abstract class P3P10Base extends AppTestBase {
    Dialog dialog() {
        return ShadowDialog.getLatestDialog();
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
