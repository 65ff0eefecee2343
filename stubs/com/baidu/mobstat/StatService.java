// Stand-in for Baidu Mobstat: usage statistics are not recorded.
package com.baidu.mobstat;

import android.app.Activity;
import android.content.Context;

public class StatService {
    public static void setDebugOn(boolean debug) {
    }

    public static void setOn(Context context, int flags) {
    }

    public static void start(Context context) {
    }

    public static void onPageStart(Context context, String page) {
    }

    public static void onPageEnd(Context context, String page) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }
}
