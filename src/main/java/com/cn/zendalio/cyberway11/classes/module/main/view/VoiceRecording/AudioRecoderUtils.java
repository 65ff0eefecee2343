/*
 * Records microphone audio as AMR-NB into a new timestamped file under Constants.VOIC_PATH.
 * startRecord must come before stopRecord, which stops, releases and returns the file path. A
 * failed start leaves the path null and the recorder released, so stopRecord then returns null.
 * isHasPermission uses its own throwaway recorder and leaves the main one untouched.
 */
package com.cn.zendalio.cyberway11.classes.module.main.view.VoiceRecording;

import android.content.Context;
import android.media.MediaRecorder;

import com.cn.zendalio.cyberway11.config.Constants;

import java.io.File;
import java.io.IOException;

/**
 * 录音工具: records a voice note into Constants.VOIC_PATH.
 */
public class AudioRecoderUtils {
    private final Context context;
    private MediaRecorder mediaRecorder;
    private String filePath;

    public AudioRecoderUtils(Context context) {
        this.context = context;
    }

    public void startRecord() {
        File dir = new File(Constants.VOIC_PATH);
        dir.mkdirs();
        // The name is the start time in milliseconds, so each recording gets its own file.
        filePath = new File(dir, System.currentTimeMillis() + ".amr").getAbsolutePath();
        mediaRecorder = new MediaRecorder();
        try {
            prepare(mediaRecorder, filePath);
            mediaRecorder.start();
        } catch (Exception e) {
            // After a failed prepare or start the recorder is released and nulled, so a later
            // stopRecord returns null at once.
            release();
            filePath = null;
        }
    }

    /**
     * The recorded file, or null when nothing usable was recorded.
     */
    public String stopRecord() {
        if (mediaRecorder == null) {
            return null;
        }
        try {
            // Android's MediaRecorder.stop() throws a RuntimeException when no valid data was
            // captured, for example after a very short press, so the partial file is deleted and
            // null is returned.
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            new File(filePath).delete();
            filePath = null;
        }
        release();
        return filePath;
    }

    /**
     * Starts and drops a short recording, so the system asks for the microphone.
     */
    public void isHasPermission() throws IOException {
        // IOException from prepare reaches the caller, RuntimeException is only printed, and the
        // finally block releases the recorder in every case.
        MediaRecorder recorder = new MediaRecorder();
        try {
            prepare(recorder, new File(context.getCacheDir(), "check.amr").getAbsolutePath());
            recorder.start();
            recorder.stop();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            recorder.release();
        }
    }

    /**
     * MediaRecorder needs this order: source, then format, then encoder, then output file, then
     * prepare.
     */
    private void prepare(MediaRecorder recorder, String path) throws IOException {
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        recorder.setOutputFile(path);
        recorder.prepare();
    }

    private void release() {
        if (mediaRecorder != null) {
            mediaRecorder.release();
            mediaRecorder = null;
        }
    }
}
