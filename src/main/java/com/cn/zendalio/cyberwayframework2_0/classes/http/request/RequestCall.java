/*
 * Sends a built request with the shared OkHttp client and routes the outcome to a Callback.
 * Parsing runs on okhttp's worker thread; every other callback event is posted to the main thread.
 * onBefore always comes first, then onResponse or onError, each followed by onAfter.
 */
package com.cn.zendalio.cyberwayframework2_0.classes.http.request;

import com.cn.zendalio.cyberwayframework2_0.classes.http.OkHttpUtils;
import com.cn.zendalio.cyberwayframework2_0.classes.http.builder.OkHttpRequestBuilder;
import com.cn.zendalio.cyberwayframework2_0.classes.http.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/** A built request: execute sends it and reports onBefore, then onResponse or onError, then onAfter. */
public class RequestCall {
    private final OkHttpRequestBuilder builder;

    public RequestCall(OkHttpRequestBuilder builder) {
        this.builder = builder;
    }

    public void execute(Callback callback) {
        final Callback cb = callback;
        final int id = builder.getId();
        Request request = null;
        Exception failure = null;
        try {
            // A builder that can't make a request, such as one with a null url, does not throw to
            // the caller; the failure is held and reported after onBefore.
            request = builder.request();
        } catch (Exception e) {
            failure = e;
        }
        final Request req = request;
        // onBefore is queued on the main thread before sending, so with in-order posting it
        // reaches the callback ahead of any result.
        OkHttpUtils.runOnMain(new Runnable() {
            @Override
            public void run() {
                cb.onBefore(req, id);
            }
        });
        // On this path onBefore got a null request and onError gets a null call.
        if (failure != null) {
            fail(cb, null, failure, id);
            return;
        }
        OkHttpUtils.getOkHttpClient().newCall(req).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(cb, call, e, id);
            }

            @Override
            public void onResponse(final Call call, Response response) {
                try {
                    // A non-2xx status counts as failure: a 404 gives an IOException naming code
                    // 404, and the body is never parsed.
                    if (!response.isSuccessful()) {
                        fail(cb, call, new IOException("request failed, response code: " + response.code()), id);
                        return;
                    }
                    // Parsing runs here on okhttp's worker thread, off the main thread.
                    final Object result = cb.parseNetworkResponse(response, id);
                    OkHttpUtils.runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            cb.onResponse(result, id);
                            cb.onAfter(id);
                        }
                    });
                } catch (Exception e) {
                    fail(cb, call, e, id);
                } finally {
                    // Runs on every path, after parsing has read the body, so the connection is
                    // released even when parsing throws.
                    response.close();
                }
            }
        });
    }

    /**
     * onAfter always follows onError in the same main-thread task, so the two can't be split by
     * other posts.
     */
    private static void fail(final Callback cb, final Call call, final Exception e, final int id) {
        OkHttpUtils.runOnMain(new Runnable() {
            @Override
            public void run() {
                cb.onError(call, e, id);
                cb.onAfter(id);
            }
        });
    }
}
