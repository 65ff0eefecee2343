/*
 * Shows short or long toasts through one private helper that skips null and empty messages, so
 * callers need not check the text first.
 */
package com.cn.zendalio.cyberwayframework2_0.classes.utils;

import android.content.Context;
import android.widget.Toast;

/** Toasts; an empty message shows nothing. */
public class ToastUtil {
    public static void show(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showLong(Context context, String msg) {
        show(context, msg, Toast.LENGTH_LONG);
    }

    private static void show(Context context, String msg, int duration) {
        if (msg == null || msg.length() == 0) {
            return;
        }
        Toast.makeText(context, msg, duration).show();
    }
}
