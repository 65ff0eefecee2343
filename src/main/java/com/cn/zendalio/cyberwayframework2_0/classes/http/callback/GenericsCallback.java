/*
 * Parses an answer body into clz with the serializer a subclass chooses, passing the request's
 * JSON filter and id along.
 */
package com.cn.zendalio.cyberwayframework2_0.classes.http.callback;

import com.cn.zendalio.cyberwayframework2_0.classes.filter.JSONFilter;

import okhttp3.Response;

/** Callback whose answer text is turned into clz by the subclass's serializer. */
public abstract class GenericsCallback<T> extends Callback<T> {
    protected Class<T> clz;
    protected JSONFilter jsonFilter;

    public GenericsCallback(Class<T> clz, JSONFilter jsonFilter) {
        this.clz = clz;
        this.jsonFilter = jsonFilter;
    }

    public abstract IGenericsSerializator getGenericsSerializator();

    @Override
    public T parseNetworkResponse(Response response, int id) throws Exception {
        // The whole body is read as one string; RequestCall closes the response afterwards, and a
        // read failure propagates to onError.
        return getGenericsSerializator().transform(response.body().string(), clz, jsonFilter, id);
    }
}
