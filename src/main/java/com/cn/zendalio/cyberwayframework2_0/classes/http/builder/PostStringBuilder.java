/*
 * Sends one text as the POST body, as UTF-8 plain text unless mediaType replaces it.
 */
package com.cn.zendalio.cyberwayframework2_0.classes.http.builder;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/** POST of a text body, such as JSON. */
public class PostStringBuilder extends OkHttpRequestBuilder<PostStringBuilder> {
    private MediaType mediaType = MediaType.parse("text/plain; charset=utf-8");
    /**
     * Empty by default, so a POST without content() still carries a valid, empty body.
     */
    private String content = "";

    public PostStringBuilder mediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    public PostStringBuilder content(String content) {
        this.content = content;
        return this;
    }

    @Override
    protected String method() {
        return "POST";
    }

    @Override
    protected RequestBody body() {
        return RequestBody.create(mediaType, content);
    }
}
