/*
 * Collects form fields and files for a POST and picks the body type when the request is built.
 * With no file added, it sends a url-encoded form. Otherwise it sends a multipart form with the
 * fields first, then one part per file.
 */
package com.cn.zendalio.cyberwayframework2_0.classes.http.builder;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/** Form POST; with files it becomes a multipart upload that also carries the params. Null values are left out. */
public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {
    /**
     * Key and value pairs in insertion order; nulls are kept here and filtered out when the body
     * is built.
     */
    private final List<String[]> params = new ArrayList<String[]>();
    /**
     * Each entry holds part name, file name and file, in that order.
     */
    private final List<Object[]> files = new ArrayList<Object[]>();

    public PostFormBuilder addParams(String key, String val) {
        params.add(new String[]{key, val});
        return this;
    }

    /** Adds each file as a part named key, with the map key as its file name. */
    public PostFormBuilder files(String key, Map<String, File> files) {
        for (Map.Entry<String, File> e : files.entrySet()) {
            // The map's iteration order decides the order of the file parts.
            this.files.add(new Object[]{key, e.getKey(), e.getValue()});
        }
        return this;
    }

    @Override
    protected String method() {
        return "POST";
    }

    @Override
    protected RequestBody body() {
        // Even with no params an empty form body is returned, since okhttp rejects a POST without
        // a body.
        if (files.isEmpty()) {
            FormBody.Builder fb = new FormBody.Builder();
            for (String[] p : params) {
                if (p[0] != null && p[1] != null) {
                    fb.add(p[0], p[1]);
                }
            }
            return fb.build();
        }
        MultipartBody.Builder mb = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (String[] p : params) {
            if (p[0] != null && p[1] != null) {
                mb.addFormDataPart(p[0], p[1]);
            }
        }
        for (Object[] f : files) {
            String name = (String) f[1];
            // The type is guessed from the file name's extension, e.g. "a.jpg" gives image/jpeg;
            // unknown names fall back to application/octet-stream.
            String type = URLConnection.guessContentTypeFromName(name);
            mb.addFormDataPart((String) f[0], name,
                    RequestBody.create(MediaType.parse(type == null ? "application/octet-stream" : type), (File) f[2]));
        }
        return mb.build();
    }
}
