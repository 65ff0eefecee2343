/*
 * Draws the letters from setbStrings as equal-height rows down the view and turns touches into
 * letter choices in dispatchTouchEvent. Moving onto a new row highlights it, tells the listener
 * once and shows the letter in the optional TextView; lifting or cancelling clears the highlight
 * and hides that TextView.
 */
package com.cn.zendalio.cyberway11.classes.genneral.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/** A vertical index of letters; touching one reports it and shows it in the given TextView. */
public class SideBarView extends View {
    private String[] bStrings = new String[0];
    /**
     * Index of the highlighted row, or -1 when no finger is down; comparing against it keeps
     * repeated moves within one row from reporting the same letter again.
     */
    private int choose = -1;
    private TextView textView;
    private OnTouchingLetterChangedListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SideBarView(Context context) {
        this(context, null);
    }

    public SideBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setbStrings(String[] bStrings) {
        this.bStrings = bStrings;
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bStrings.length == 0) {
            return;
        }
        float each = (float) getHeight() / bStrings.length;
        for (int i = 0; i < bStrings.length; i++) {
            paint.setColor(i == choose ? Color.parseColor("#008dd2") : Color.parseColor("#666666"));
            canvas.drawText(bStrings[i], getWidth() / 2f, each * i + each / 2 - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (bStrings.length == 0) {
            return false;
        }
        // Maps touch height to a row: with 26 letters on a 520 px view, y = 130 gives 130 / 520 *
        // 26 = 6.5, truncated to row 6. Indexes outside the array are skipped below, and the cast
        // truncates toward zero, so a touch just above the top still maps to row 0.
        int index = (int) (event.getY() / getHeight() * bStrings.length);
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            choose = -1;
            if (textView != null) {
                textView.setVisibility(View.INVISIBLE);
            }
        } else if (index != choose && index >= 0 && index < bStrings.length) {
            choose = index;
            if (listener != null) {
                listener.onTouchingLetterChanged(bStrings[index]);
            }
            if (textView != null) {
                textView.setText(bStrings[index]);
                textView.setVisibility(View.VISIBLE);
            }
        }
        invalidate();
        // Returning true claims the whole gesture, so the later moves and the final up also arrive
        // here.
        return true;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
