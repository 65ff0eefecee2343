/*
 * Holds what every request shares (url, id, headers) and turns it into an okhttp Request only when
 * request() is called. Subclasses supply just the method name and body through method() and
 * body().
 */
package com.cn.zendalio.cyberwayframework2_0.classes.http.builder;

import com.cn.zendalio.cyberwayframework2_0.classes.http.request.RequestCall;

import okhttp3.Headers;
import okhttp3.Request;

/** Common part of the request builders: url, id and headers. */
public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder> {
    protected String url;
    protected int id;
    protected Headers.Builder headers = new Headers.Builder();

    public T url(String url) {
        this.url = url;
        // The unchecked cast to the subclass type keeps chained calls able to reach subclass
        // methods.
        return (T) this;
    }

    public T id(int id) {
        this.id = id;
        return (T) this;
    }

    public T addHeader(String key, String val) {
        // Headers.Builder.add keeps earlier values, so a repeated key sends several headers.
        headers.add(key, val);
        return (T) this;
    }

    public RequestCall build() {
        return new RequestCall(this);
    }

    public int getId() {
        return id;
    }

    /** Builds the okhttp request; called by RequestCall when it is executed. */
    public Request request() {
        // The url is not checked before this; a null or malformed url throws here, and RequestCall
        // reports that as an error.
        return new Request.Builder().url(url).headers(headers.build()).method(method(), body()).build();
    }

    protected abstract String method();

    protected abstract okhttp3.RequestBody body();
}
