/*
 * Each playUrl releases any previous player and prepares a new one asynchronously; onPrepared
 * starts it and onCompletion releases it, so at most one player exists and mediaPlayer is null
 * when idle.
 */
package com.cn.zendalio.cyberway11.classes.genneral.utils;

import android.media.MediaPlayer;

/** Plays a voice file or URL once, without a progress bar. */
public class VoicePlayNoProgressHandle implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {
    public MediaPlayer mediaPlayer;

    public void playUrl(String url) {
        stop();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        try {
            mediaPlayer.setDataSource(url);
            // prepareAsync returns at once and playback begins later in onPrepared, so a stop
            // before then releases the player unplayed.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            stop();
        }
    }

    public void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        stop();
    }
}
