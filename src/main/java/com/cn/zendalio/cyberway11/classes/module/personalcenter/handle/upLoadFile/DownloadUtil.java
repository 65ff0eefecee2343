/*
 * Downloads a URL into a directory on OkHttp's background thread and reports progress, success or
 * failure to a listener. get hands out a shared instance whose single OkHttpClient serves its
 * downloads. download enqueues the request, and the callback streams the body into a file named
 * after the URL's last path segment. Every listener method runs on the OkHttp worker thread, so UI
 * code must post back to the main thread.
 */
package com.cn.zendalio.cyberway11.classes.module.personalcenter.handle.upLoadFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 文件下载（单例），回调在下载线程中执行
 */
public class DownloadUtil {

    private static DownloadUtil downloadUtil;
    private final OkHttpClient okHttpClient = new OkHttpClient();

    /**
     * Creates the instance on the first call and returns that same one afterwards.
     */
    public static DownloadUtil get() {
        if (downloadUtil == null) {
            downloadUtil = new DownloadUtil();
        }
        return downloadUtil;
    }

    public void download(final String url, final String saveDir, final OnDownloadListener listener) {
        okHttpClient.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onDownloadFailed();
            }

            @Override
            public void onResponse(Call call, Response response) {
                byte[] buf = new byte[2048];
                try {
                    if (!response.isSuccessful()) {
                        // A non-2xx answer becomes an IOException that carries the status code, so
                        // it ends in onDownloadFailed like any other error.
                        throw new IOException("" + response.code());
                    }
                    File dir = new File(saveDir);
                    dir.mkdirs();
                    // The text after the last slash becomes the file name, so ".../files/app.apk"
                    // gives "app.apk". A URL without a slash gives index 0, and the whole URL is
                    // used.
                    File file = new File(dir, url.substring(url.lastIndexOf("/") + 1));
                    InputStream is = response.body().byteStream();
                    FileOutputStream fos = new FileOutputStream(file);
                    try {
                    long total = response.body().contentLength();
                    long sum = 0;
                    int len;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // contentLength is -1 when the server sends no length, so progress is
                        // reported only when the length is known. For example, 1024 of 4096 bytes
                        // gives 25.
                        if (total > 0) {
                            listener.onDownloading((int) (sum * 100 / total));
                        }
                    }
                    fos.flush();
                    } finally {
                    fos.close();
                    }
                    is.close();
                    listener.onDownloadSuccess(file);
                } catch (Exception e) {
                    listener.onDownloadFailed();
                } finally {
                    // Closing the response in every case releases its connection back to the
                    // client.
                    response.close();
                }
            }
        });
    }

    public interface OnDownloadListener {
        void onDownloadSuccess(File file);

        void onDownloading(int progress);

        void onDownloadFailed();
    }
}
