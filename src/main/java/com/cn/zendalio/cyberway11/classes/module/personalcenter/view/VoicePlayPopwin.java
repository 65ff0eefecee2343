/*
 * Shows a full-width popup holding a seek bar, centred over the anchor view passed to the
 * constructor, and plays audio from a URL through a VoicePlayHandle built around that bar.
 * Dragging the bar seeks the player when the thumb is released, and the bar reaching 100 closes
 * the popup. Any dismissal runs the dismiss listener, which stops playback through the same
 * handle.
 */
package com.cn.zendalio.cyberway11.classes.module.personalcenter.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import com.cn.zendalio.cyberway11.R;

public class VoicePlayPopwin extends PopupWindow {

    private VoicePlayHandle playHandle;
    private Context context;
    /**
     * Anchor used only by showAtLocation; the content view inflated in init is a separate local
     * variable with the same name.
     */
    private View view;

    public VoicePlayPopwin(Context context, View view) {
        this.context = context;
        this.view = view;
        init();
    }

    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.popwin_voice_player, null);
        setContentView(view);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Outside touch is enabled, so a tap outside the popup dismisses it, and that dismissal
        // stops playback through onDismissListener.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        setTouchable(true);
        SeekBar SoundSeekBar = (SeekBar) view.findViewById(R.id.SoundSeekBar);
        SoundSeekBar.setOnSeekBarChangeListener(new SeekBarChangeEvent());
        playHandle = new VoicePlayHandle(SoundSeekBar);
        setOnDismissListener(onDismissListener);
    }

    public void showPopwin(String url) {
        showAtLocation(view, Gravity.CENTER, 0, 0);
        playVoice(url);
    }

    public void playVoice(String url) {
        playHandle.playUrl(url);
    }

    class SeekBarChangeEvent implements SeekBar.OnSeekBarChangeListener {
        /**
         * The last progress value seen, so onStopTrackingTouch seeks to the point where the user
         * let go.
         */
        int progress;

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {
            // close the popup once the progress reaches the end
            this.progress = progress;
            if (progress == 100) {
                dismiss();
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Seeks only when the user releases the thumb, not on every progress change. The bar
            // runs 0-100, so the position is that share of the clip.
            playHandle.mediaPlayer.seekTo(progress * playHandle.mediaPlayer.getDuration() / 100);
        }

    }

    private OnDismissListener onDismissListener = new OnDismissListener() {
        @Override
        public void onDismiss() {
            playHandle.stop();
        }
    };
}
