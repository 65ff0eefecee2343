/*
 * Draws a recording progress bar as two bars that grow from the left and right edges toward the
 * center. setProgress stores the value, redraws, and calls the end listener when the value reaches
 * MAX. setCancel switches the color from green to red.
 */
package com.cn.zendalio.cyberway11.classes.module.main.view.VideoRecoding;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 录制进度条: fills from both ends toward the middle; meeting there (MAX steps) ends the recording.
 */
public class BothWayProgressBar extends View {
    /**
     * The number of progress steps it takes the two bars to meet in the middle.
     */
    private static final int MAX = 500;
    private final Paint paint = new Paint();
    private int progress;
    private boolean cancel;
    private OnProgressEndListener onProgressEndListener;

    public BothWayProgressBar(Context context) {
        this(context, null);
    }

    public BothWayProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
        // The listener fires only when progress equals MAX exactly. A value that jumps past 500
        // fills the bar but does not fire it.
        if (progress == MAX && onProgressEndListener != null) {
            onProgressEndListener.onProgressEndListener();
        }
    }

    public void setCancel(boolean cancel) {
        this.cancel = cancel;
        invalidate();
    }

    public void setOnProgressEndListener(OnProgressEndListener onProgressEndListener) {
        this.onProgressEndListener = onProgressEndListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each bar covers progress/MAX of half the width, and values above MAX are clamped. With a
        // width of 1000 and progress 250, half = 500 × 250 / 500 = 250, so the bars cover 0–250
        // and 750–1000.
        float half = getWidth() / 2f * Math.min(progress, MAX) / MAX;
        paint.setColor(cancel ? Color.RED : Color.GREEN);
        canvas.drawRect(0, 0, half, getHeight(), paint);
        canvas.drawRect(getWidth() - half, 0, getWidth(), getHeight(), paint);
    }

    public interface OnProgressEndListener {
        void onProgressEndListener();
    }
}
