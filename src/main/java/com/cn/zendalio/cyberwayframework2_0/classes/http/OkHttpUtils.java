package com.cn.zendalio.cyberwayframework2_0.classes.http;

import android.os.Handler;
import android.os.Looper;

import com.cn.zendalio.cyberwayframework2_0.classes.http.builder.GetBuilder;
import com.cn.zendalio.cyberwayframework2_0.classes.http.builder.PostFormBuilder;
import com.cn.zendalio.cyberwayframework2_0.classes.http.builder.PostStringBuilder;

import okhttp3.OkHttpClient;

/** Entry to the request builders; one shared OkHttpClient, answers handed to the main thread. */
public class OkHttpUtils {
    private static final OkHttpClient client = new OkHttpClient();

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public static PostStringBuilder postString() {
        return new PostStringBuilder();
    }

    public static OkHttpClient getOkHttpClient() {
        return client;
    }

    /** Runs r on the main thread: at once when already there, otherwise posted in order. */
    public static void runOnMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }
}
