package com.cn.zendalio.cyberwayframework2_0.classes.http.builder;

import okhttp3.RequestBody;

/** GET request; its query is already in the url. */
public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {

    @Override
    protected String method() {
        return "GET";
    }

    @Override
    protected RequestBody body() {
        return null;
    }
}
