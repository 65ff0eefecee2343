/*
 * Answers false at once when the runtime permission is missing; otherwise a worker thread makes a
 * short 8 kHz recording and posts the result to the main thread. A generation counter and the
 * checking flag decide whether that answer still counts, so a newer start or a stopCheck drops
 * older results. The recorder in use is kept in audioRecord so stopCheck can release it from
 * another thread, with release synchronized on this object.
 */
package com.cn.zendalio.cyberway11.classes.genneral.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;

/**
 * Finds out whether audio may be recorded: the runtime permission, then a short test recording
 * (some systems refuse the microphone without saying so). The answer goes to isPermit on the main thread.
 */
public class RecordAudioPermissionDetect {
    private final Context context;
    private final OnPermitRecordListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Recorder of the latest test, set by the worker and cleared by release; volatile because
     * stopCheck reads it from the caller's thread.
     */
    private volatile AudioRecord audioRecord;
    private volatile boolean checking;
    /**
     * Counts starts; each worker keeps its own number and delivers only while it is still the
     * latest. Example: starting twice gives gen 1 then 2; when worker 1 finishes, 1 is not 2, so
     * only worker 2's answer reaches the listener.
     */
    private volatile int generation;

    public RecordAudioPermissionDetect(Context context, OnPermitRecordListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void startCheckRecordPermission() {
        if (lacksPermission(new String[]{android.Manifest.permission.RECORD_AUDIO})) {
            // No permission means no thread, and the answer is given synchronously on the caller's
            // thread rather than posted.
            listener.isPermit(false);
            return;
        }
        checking = true;
        final int gen = ++generation;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean permit = tryRecord();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Both conditions are read when the post runs, so a stopCheck or newer
                        // start made meanwhile suppresses this answer; clearing checking makes it
                        // delivered once.
                        if (checking && gen == generation) {
                            checking = false;
                            listener.isPermit(permit);
                        }
                    }
                });
            }
        }).start();
    }

    private boolean tryRecord() {
        AudioRecord record = null;
        try {
            int size = AudioRecord.getMinBufferSize(8000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
            record = new AudioRecord(MediaRecorder.AudioSource.MIC, 8000, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, Math.max(size, 1024));
            audioRecord = record;
            record.startRecording();
            boolean recording = record.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING;
            // A started state alone is not taken as proof; read must also return a non-negative
            // count, since read reports failure with negative error codes.
            return recording && record.read(new byte[Math.max(size, 1024)], 0, Math.max(size, 1024)) >= 0;
        } catch (Exception e) {
            return false;
        } finally {
            // If stopCheck has already cleared audioRecord or a newer check has replaced it, only
            // this local recorder is released; the shared field is released only while it still
            // holds this one.
            synchronized (this) {
                if (audioRecord == record) {
                    release();
                } else if (record != null) {
                    record.release();
                }
            }
        }
    }

    private synchronized void release() {
        if (audioRecord != null) {
            try {
                audioRecord.stop();
            } catch (IllegalStateException ignored) {
            }
            audioRecord.release();
            audioRecord = null;
        }
    }

    /** Drops a check under way: its answer is not delivered. */
    public void stopCheck() {
        checking = false;
        release();
    }

    /** True when any of the permissions is not granted. */
    public boolean lacksPermission(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    /** Explains the missing permission and offers the app's settings page. */
    public void showMissingPermissionDialog(final Context context, int messageRes) {
        new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage(messageRes)
                .setNegativeButton("取消", null)
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.parse("package:" + context.getPackageName()));
                        context.startActivity(intent);
                    }
                }).show();
    }

    public int getTargetVersion() {
        return context.getApplicationInfo().targetSdkVersion;
    }

    public interface OnPermitRecordListener {
        void isPermit(boolean flag);
    }
}
