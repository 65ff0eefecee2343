/*
 * Calls the listener when a downward scroll reaches the end of the single child's content.
 */
package com.cn.zendalio.cyberway11.classes.genneral.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/** A ScrollView that reports when it is scrolled to the bottom. */
public class ControlableScrollView extends ScrollView {
    private OnScrollListener onScrollListener;

    public ControlableScrollView(Context context) {
        super(context);
    }

    public ControlableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // t > oldt limits it to downward scrolls; the bottom is reached when offset plus visible
        // height covers the child, e.g. a 2000px child in an 800px view fires once t reaches 1200.
        if (onScrollListener != null && t > oldt && getChildCount() > 0
                && t + getHeight() >= getChildAt(0).getMeasuredHeight()) {
            onScrollListener.onScroll(this);
        }
    }

    public interface OnScrollListener {
        void onScroll(ControlableScrollView v);
    }
}
