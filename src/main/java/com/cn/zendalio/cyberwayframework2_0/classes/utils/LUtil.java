/*
 * Logs at error level; String.valueOf turns a null message into "null".
 */
package com.cn.zendalio.cyberwayframework2_0.classes.utils;

import android.util.Log;

/** Log helper. */
public class LUtil {
    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
