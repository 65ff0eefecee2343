/*
 * Draws a red badge with a white count over the icon's top right corner after the image itself;
 * setNum stores the count and requests a redraw, and counts of zero or less draw nothing.
 */
package com.cn.zendalio.cyberway11.classes.genneral.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/** An icon with a red unread count at its top right; 0 shows none. */
public class NumImageView extends ImageView {
    private int num;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public NumImageView(Context context) {
        this(context, null);
    }

    public NumImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNum(int num) {
        this.num = num;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (num <= 0) {
            return;
        }
        // The badge radius is a fifth of the shorter side, e.g. 10 px for a 50x60 view, and the
        // circle touches the top and right edges.
        float r = Math.min(getWidth(), getHeight()) / 5f;
        paint.setColor(Color.RED);
        canvas.drawCircle(getWidth() - r, r, r, paint);
        paint.setColor(Color.WHITE);
        paint.setTextSize(r * 1.2f);
        paint.setTextAlign(Paint.Align.CENTER);
        String text = num > 99 ? "99+" : String.valueOf(num);
        canvas.drawText(text, getWidth() - r, r - (paint.descent() + paint.ascent()) / 2, paint);
    }
}
