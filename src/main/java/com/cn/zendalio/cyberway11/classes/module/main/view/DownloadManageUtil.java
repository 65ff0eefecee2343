/*
 * Downloads a file through the Android DownloadManager and reports its progress to a caller's
 * Handler. A caller builds an instance with a context, file name and URL, then calls downloadFile.
 * That call installs the handler, deletes any earlier file of that name and, unless the URL is
 * already queued, calls download to enqueue the request and register a ContentObserver. Each
 * provider change runs queryDownloadStatus, which reads the row for the stored id and posts
 * message 1 (pending), 3 (progress), 2 (success) or 4 (failure). The context, file name and URL
 * are static, so all instances share them.
 */
package com.cn.zendalio.cyberway11.classes.module.main.view;

import android.app.DownloadManager;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.widget.Toast;

import com.cn.zendalio.cyberway11.classes.genneral.utils.DeviceUtil;
import com.cn.zendalio.cyberway11.config.Constant;
import com.cn.zendalio.cyberway11.config.Constants;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 基于DownloadManager的文件下载工具
 */
public class DownloadManageUtil implements Serializable {
    /**
     * Download provider URI that download() watches with descendants included, so changes to
     * download rows fire DownloadChangeObserver.onChange; the rows themselves are read by id
     * through DownloadManager.query.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://downloads/my_downloads");
    /**
     * Static, like fileName and url below: the constructor and setters write through this, so the
     * latest assignment from any instance is what every instance and the static methods use.
     */
    private static Context context = null; /** the Context of Activity */
    private static String fileName= null;
    private static String url = null;
    private DownloadManager downloadManager;
    /**
     * Id returned by enqueue in download(); queryDownloadStatus filters on it, so it is 0 until
     * download() has run.
     */
    private long references;
    /** disable notification*/
    private boolean disableNotification = false;
    /**
     * Each download() call creates and registers a new observer here; queryDownloadStatus
     * unregisters it once the download reaches success or failure.
     */
    private DownloadChangeObserver downloadObserver = null;
    private File oldFile = null;
    /**
     *
     * <p>
     * Title: DownloadManageUtil
     * </p>
     * <p>
     * Description: constructor
     * </p>
     *
     * @param context
     * @param fileName
     * @param url
     */
    public DownloadManageUtil(Context context, String fileName, String url) {

        this.context = context;
        this.fileName = fileName;
        this.url = url;
    }
    /**
     *
     * <p>
     * Title: download
     * </p>
     * <p>
     * Description: 每次开始下载之前，注册该监听者,该监听者扮用于监听downloadManager所下载的文件的状况的类
     * </p>
     */
    public void download() {

        // When checkSdAvaliable reports no room, nothing is registered or enqueued and the call
        // returns silently.
        if (checkSdAvaliable()) {

            // The observer passes this handler to queryDownloadStatus, which sends status messages
            // to it, so setHandler must come first; downloadFile does this before calling
            // download.
            downloadObserver = new DownloadChangeObserver(getHandler());
            context.getContentResolver().registerContentObserver(CONTENT_URI,
                    true, downloadObserver);

            downloadManager = (DownloadManager) context
                    .getSystemService(Context.DOWNLOAD_SERVICE);

            Uri uri = Uri.parse(getUrl());
            DownloadManager.Request request = new DownloadManager.Request(uri);

            // The flag is read only here, so setDisableNotification must be called before
            // download() to take effect.
            if (isDisableNotification()) {
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
            } else {
                /**
                 * show the download notification, also after completion
                 * */
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            }


            // Creates the Constants.DOWNLOAD_PATH directory if absent; the request's destination
            // is the public FanHai/download folder set below.
            File dir = new File(Constants.DOWNLOAD_PATH);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            request.setDestinationInExternalPublicDir("/FanHai/download",
                    getFileName());
            // The returned id is what queryDownloadStatus uses to find this download's row.
            setReferences(downloadManager.enqueue(request));


        }
    }
    /**
     *
     * <p>
     * Title: downloadFile
     * </p>
     * <p>
     * Description: invocation at activity
     * </p>
     *
     * @param download
     * @param myhandler
     */
    public static void downloadFile(DownloadManageUtil download,
                                    Handler myhandler) {

        // Re-applies the shared static name and URL to the instance, then stores the handler that
        // download() hands to its observer.
        download.setFileName(fileName);
        download.setUrl(url);
        download.setHandler(myhandler);
        /***
         * delete old apk in external storage if this apk exists */
        final File oldFile = new File(Environment.getExternalStoragePublicDirectory("FanHai/download"), fileName);
        // The folder is the same public FanHai/download folder that download() writes to, so a
        // file from an earlier download of that name is removed first.
        if (oldFile != null && oldFile.exists())
            oldFile.delete();
        else
            download.setOldFile(null);

        /**
         * do not start download if this url is already in the download queue
         * */
        if (!checkInDownloadQueue(url)) {
            // The queue check compares against the COLUMN_URI of pending, running and paused
            // downloads, so a finished or failed earlier download of the same URL does not block a
            // new one.
            download.download();
        } else {
            // Only a toast is shown here; nothing is enqueued and no observer is registered.
            Toast.makeText(context, "文件正在下载，无需重复下载!", Toast.LENGTH_LONG)
                    .show();
        }
    }
    /**
     *
     * <p>
     * Title: checkSdAvaliable
     * </p>
     * <p>
     * Description: 检查是否有可用的存储空间
     * </p>
     *
     * @return
     */
    public boolean checkSdAvaliable() {

        boolean avaliable = false;
        // True when DeviceUtil reports the SD card enabled; otherwise the data partition must have
        // more than 5 MiB free, e.g. with 4096-byte blocks at least 1281 available blocks (1281 ×
        // 4096 = 5,246,976 > 5,242,880).
        if (DeviceUtil.isSdcardEnable()) {
            avaliable = true;

        } else {
            File path = Environment.getDataDirectory();
            StatFs stat = new StatFs(path.getPath());
            // Block size and count are longs, so their product does not overflow on large
            // partitions.
            long blockSize = stat.getBlockSize();
            long availableBlocks = stat.getAvailableBlocks();
            // TODO 容量判断待定
            if ((blockSize * availableBlocks) > 1024 * 1024 * 5) {
                avaliable = true;
            }
        }
        return avaliable;
    }
    /**
     * Returns the static name, which queryDownloadStatus overwrites with the local file path once
     * the provider reports one.
     */
    public String getFileName() {
        return fileName;
    }
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
    public String getUrl() {
        return url;
    }
    public void setUrl(String url) {
        this.url = url;
    }
    /**
     * Because the field is static, this changes the context for every instance and for the static
     * downloadFile and checkInDownloadQueue.
     */
    public void setContext(Context context) {
        this.context = context;
    }
    public Context getContext() {
        return context;
    }
    public DownloadManager getDownloadManager() {
        return downloadManager;
    }
    public long getReferences() {
        return references;
    }
    public void setReferences(long references) {
        this.references = references;
    }
    public boolean isDisableNotification() {
        return disableNotification;
    }
    public void setDisableNotification(boolean disableNotification) {
        this.disableNotification = disableNotification;
    }

    public void setOldFile(File oldFile) {
        this.oldFile = oldFile;
    }
    private Handler handler;
    public void setHandler(Handler handler) {
        this.handler = handler;
    }
    public Handler getHandler() {
        return handler;
    }
    /**
     *
     * <p>
     * Title:DownloadChangeObserver
     * </p>
     * <p>
     * Description: 监听downloadManager下载的文件的情况
     * </p>
     *
     */
    class DownloadChangeObserver extends ContentObserver {

        /**
         * Kept so onChange can pass this same handler on to queryDownloadStatus.
         */
        private Handler handler;
        public DownloadChangeObserver(Handler handler) {
            super(handler);
            this.handler = handler;
        }
        /**
         *
         * <p>
         * Title: onChange
         * </p>
         * <p>
         * Description: 当所监听的Uri发生改变时，就会回调此方法
         * </p>
         *
         * @param selfChange
         */
        @Override
        public void onChange(boolean selfChange) {

            // Runs on every change under CONTENT_URI and each time re-queries the current state of
            // the tracked id.
            queryDownloadStatus(handler);
        }
    }
    /**
     *
     * <p>
     * Title: queryDownloadStatus
     * </p>
     * <p>
     * Description: 用于查询downloadManager的状态，用于通知进度或者错误
     * </p>
     */
    private void queryDownloadStatus(Handler handler) {
        // Stays -1 for pending or unmatched statuses, so neither cleanup branch below runs for
        // them.
        int downloadStatus = -1;
        DownloadManager.Query query = new DownloadManager.Query();
        DownloadManager dowanloadmanager = (DownloadManager) context
                .getSystemService(Context.DOWNLOAD_SERVICE);
        // Only the row with the id that enqueue returned is read; if the cursor is empty, nothing
        // is posted.
        query.setFilterById(references);
        Cursor c = dowanloadmanager.query(query); //dowanloadmanager.query方法获取查询结果数据
        if (c != null && c.moveToFirst()) {
            int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
            int reasonIdx = c.getColumnIndex(DownloadManager.COLUMN_REASON);
            int titleIdx = c.getColumnIndex(DownloadManager.COLUMN_TITLE);
            int fileSizeIdx = c.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
            int bytesDLIdx = c.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
            int fileUriIdx = c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI);
            String fileUri = c.getString(fileUriIdx);
            String filename = "";
            // Above API 23 the path comes from the local URI and replaces the static fileName only
            // when that URI is non-null. On API 23 and below the local filename column is read and
            // always replaces it, even with null. filename stays empty when no path is known.
            if(Build.VERSION.SDK_INT>23){
                if (fileUri != null) {
                    fileName = Uri.parse(fileUri).getPath();
                    filename = fileName;
                }

            }else{
                int fileNameIdx = c.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME);
                fileName = c.getString(fileNameIdx);
                if (fileName != null) {
                    filename = fileName;
                }
            }

            String title = c.getString(titleIdx);
            // The total size column is -1 while the size is unknown, which keeps the progress
            // branch below from posting.
            int fileSize = c.getInt(fileSizeIdx);
            int bytesDL = c.getInt(bytesDLIdx);
            c.getInt(reasonIdx);
            StringBuilder sb = new StringBuilder();
            sb.append(title).append("\n");
            sb.append("Downloaded ").append(bytesDL).append(" / ").append(fileSize);
            // Handler message codes: 1 for pending with args 0,0; 3 for running with bytes
            // downloaded and total as arg1 and arg2; 2 for success; 4 for failure. A paused
            // download posts nothing.
            switch (status) {
                case DownloadManager.STATUS_PAUSED:
                    downloadStatus = Constant.DOWNLOAD_PAUSE;
                    break;
                case DownloadManager.STATUS_FAILED:
                    downloadStatus = Constant.DOWNLOAD_FAILD;
                    handler.sendMessage(handler.obtainMessage(4));
                    break;
                case DownloadManager.STATUS_SUCCESSFUL:
                    downloadStatus = Constant.DOWNLOAD_SUCCESS;
                    handler.sendMessage(handler.obtainMessage(2));
                    break;
                case DownloadManager.STATUS_RUNNING:
                    downloadStatus = Constant.DOWNLOAD_RUNNING;
                    // Progress is posted only while bytesDL is below the total. For example,
                    // 512000 of 2048000 bytes sends obtainMessage(3, 512000, 2048000); an equal
                    // count or an unknown total of -1 sends nothing.
                    if (bytesDL < fileSize) {
                        if (handler != null) {
                            handler.sendMessage(handler.obtainMessage(3, bytesDL, fileSize));
                        }
                    }

                    break;
                case DownloadManager.STATUS_PENDING:
                    // Pending leaves downloadStatus at -1, so the observer stays registered and
                    // keeps watching.
                    if (handler != null) {
                        handler.sendMessage(handler.obtainMessage(1, 0, 0));
                    }
            }
            /**
             * 对于下载中的文件，长度小于1 说明这个过程发生了错误，返回的文件长度小于1
             *
             * */
            if (downloadStatus == Constant.DOWNLOAD_FAILD) {

                // Unregistering stops further onChange calls once the download has ended; it
                // removes the observer that download() last registered on this instance.
                context.getContentResolver().unregisterContentObserver(downloadObserver);
                File newFile = new File(filename);
                // A File built from the empty filename, or one with no content, reports length 0,
                // so zero-length results are deleted; delete just returns false when nothing
                // exists at that path.
                if (newFile != null && newFile.length() < 1) {
                    newFile.delete();
                }
            }
            // Success gets the same cleanup as failure: stop observing and drop a zero-length
            // file.
            if (downloadStatus == Constant.DOWNLOAD_SUCCESS) {

                context.getContentResolver().unregisterContentObserver(downloadObserver);
                File newFile = new File(filename);
                if (newFile != null && newFile.length() < 1) {
                    newFile.delete();
                }
            }
        }
        // The cursor is closed whether or not it held a row.
        if (c != null) {
            c.close();
        }
    }

    /**
     * check is in now download queue
     */
    public static boolean checkInDownloadQueue(String url) {

        // The status flags are OR-ed, so one query returns downloads in any of the three
        // unfinished states.
        DownloadManager.Query myDownloadQuery = new DownloadManager.Query();
        //only downloads that are pending, running or paused
        myDownloadQuery.setFilterByStatus(DownloadManager.STATUS_PENDING | DownloadManager.STATUS_RUNNING | DownloadManager.STATUS_PAUSED); //Query the download manager about downloads that have been requested.
        // Uses the static context, so an instance must have been constructed, or setContext
        // called, before this static check.
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        Cursor myDownload = downloadManager.query(myDownloadQuery);
        List<String> urlList = new ArrayList<>();
        // Collects the remote URI of each matching download; an empty cursor leaves the list empty
        // and the method returns false.
        if (myDownload != null && myDownload.moveToFirst()) {
            do {
                int fileUriIdx = myDownload.getColumnIndex(DownloadManager.COLUMN_URI);

                String fileUri = myDownload.getString(fileUriIdx);
                urlList.add(fileUri);


            } while (myDownload.moveToNext());
        }
        myDownload.close();
        // An exact string match via List.contains, so the same resource under a differently
        // spelled URL counts as not queued.
        return urlList.contains(url);
    }
}
