/*
 * Wraps another request body and reports upload progress. writeTo routes the delegate's bytes
 * through a counting sink. Each counted chunk calls the subclass's loading with the bytes so far,
 * the total, and whether the two match.
 */
package com.cn.zendalio.cyberway11.classes.module.personalcenter.handle.upLoadFile;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * 带上传进度的请求体
 */
public abstract class FileRequestBody extends RequestBody {

    private RequestBody requestBody;

    public FileRequestBody(RequestBody requestBody) {
        this.requestBody = requestBody;
    }

    public abstract void loading(long current, long total, boolean done);

    @Override
    public MediaType contentType() {
        return requestBody.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return requestBody.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // The total comes from the delegate; if it is -1 (unknown), done is never true. For 10000
        // bytes written as 8192 then 1808, loading sees (8192,10000,false) and then
        // (10000,10000,true).
        final long total = contentLength();
        BufferedSink bufferedSink = Okio.buffer(new ForwardingSink(sink) {
            long current = 0;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                current += byteCount;
                loading(current, total, current == total);
            }
        });
        requestBody.writeTo(bufferedSink);
        // Pushes out the bytes still held in the buffer, and that is when the last loading call
        // happens.
        bufferedSink.flush();
    }
}
