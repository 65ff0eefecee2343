/*
 * Base receiver for one request's events, optionally tied to the presenter that screen hooks are
 * forwarded to. Subclasses must parse the response and handle success and error. The before, after
 * and progress hooks do nothing unless overridden.
 */
package com.cn.zendalio.cyberwayframework2_0.classes.http.callback;

import com.cn.zendalio.cyberwayframework2_0.classes.http.abstracts.INetWorkAbstract;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/** Events of one request: parseNetworkResponse runs in the background, the others on the main thread. */
public abstract class Callback<T> {
    /**
     * Null when built with the no-argument constructor, so subclasses reading it must allow for
     * that.
     */
    protected INetWorkAbstract netWorkAbstract;

    public Callback() {
    }

    public Callback(INetWorkAbstract netWorkAbstract) {
        this.netWorkAbstract = netWorkAbstract;
    }

    public void onBefore(Request request, int id) {
    }

    public void onAfter(int id) {
    }

    public void inProgress(float progress, long total, int id) {
    }

    /**
     * Throwing here makes RequestCall report the exception through onError instead of onResponse.
     */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
