/*
 * Plays a clip from a URL and keeps a seek bar in step with it. playUrl resets the player and
 * prepares it asynchronously. onPrepared starts playback and a main-thread tick that polls the
 * position every 200 ms. stop cancels the tick and releases the player.
 */
package com.cn.zendalio.cyberway11.classes.module.personalcenter.view;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.widget.SeekBar;

import com.cn.zendalio.cyberway11.classes.genneral.utils.PicassoHelper;

/**
 * Plays a voice clip and moves a 0-100 seek bar along with it.
 */
public class VoicePlayHandle {
    public MediaPlayer mediaPlayer = new MediaPlayer();
    private final SeekBar seekBar;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                int duration = mediaPlayer.getDuration();
                if (duration > 0) {
                    // Progress is position times 100 over duration, both in milliseconds, so 15000
                    // of 60000 gives 25. The duration check avoids dividing by zero.
                    seekBar.setProgress(mediaPlayer.getCurrentPosition() * 100 / duration);
                }
                // Reschedules itself only while the clip is playing, so the loop ends by itself on
                // pause or at the end.
                handler.postDelayed(this, 200);
            }
        }
    };

    public VoicePlayHandle(SeekBar seekBar) {
        this.seekBar = seekBar;
    }

    public void playUrl(String url) {
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(PicassoHelper.imgPath(url));
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                    handler.post(tick);
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Set explicitly because the tick stops once playback ends, and its last value
                    // may have been below 100.
                    seekBar.setProgress(100);
                }
            });
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stop() {
        handler.removeCallbacks(tick);
        if (mediaPlayer != null) {
            // Nulling the field makes the tick's null check skip the released player.
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
