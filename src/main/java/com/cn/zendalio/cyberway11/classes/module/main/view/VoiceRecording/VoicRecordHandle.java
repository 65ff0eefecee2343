/*
 * Records a voice note while the bound view is held down, using AudioRecoderUtils. Press starts a
 * recording and dims the view. Release or cancel stops it, restores the view, and passes the file
 * path to the listener when one was produced.
 */
package com.cn.zendalio.cyberway11.classes.module.main.view.VoiceRecording;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

/**
 * 按住录音: records while the bound view is held down and hands the file to the listener.
 */
public class VoicRecordHandle implements View.OnTouchListener {
    private final AudioRecoderUtils audioRecoderUtils;
    private OnRecordListener onRecordListener;
    /**
     * Set on press and cleared on release, so a stray up or cancel event does not stop a recording
     * that never started.
     */
    private boolean recording;

    public VoicRecordHandle(Context context, View view) {
        audioRecoderUtils = new AudioRecoderUtils(context);
        view.setOnTouchListener(this);
    }

    public void setOnRecordListener(OnRecordListener onRecordListener) {
        this.onRecordListener = onRecordListener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                recording = true;
                v.setAlpha(0.5f);
                audioRecoderUtils.startRecord();
                // Returning true on ACTION_DOWN makes the view keep receiving the later move, up
                // and cancel events.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (recording) {
                    recording = false;
                    v.setAlpha(1f);
                    String path = audioRecoderUtils.stopRecord();
                    // A null path means the start or stop failed, and the listener is not called.
                    if (path != null && onRecordListener != null) {
                        onRecordListener.onRecord(path);
                    }
                }
                return true;
            default:
                // Other events, such as moves, are consumed only while recording.
                return recording;
        }
    }

    public interface OnRecordListener {
        void onRecord(String path);
    }
}
