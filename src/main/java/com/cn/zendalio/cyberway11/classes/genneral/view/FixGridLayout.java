/*
 * Measures each visible child no larger than one cell, makes itself as tall as the rows those
 * children need, and lays them out row by row, each centred in its cell. Cell size comes from the
 * two setters, which request a new layout; until they are called both are 0, giving one column of
 * zero-size cells.
 */
package com.cn.zendalio.cyberway11.classes.genneral.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/** Places children in a grid of fixed-size cells, as many per row as the width holds. */
public class FixGridLayout extends ViewGroup {
    private int mCellWidth;
    private int mCellHeight;

    public FixGridLayout(Context context) {
        super(context);
    }

    public FixGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setmCellWidth(int w) {
        mCellWidth = w;
        requestLayout();
    }

    public void setmCellHeight(int h) {
        mCellHeight = h;
        requestLayout();
    }

    private int columns(int width) {
        // Whole cells that fit, at least 1: width 720 with 200px cells gives 3 columns.
        return mCellWidth > 0 ? Math.max(1, width / mCellWidth) : 1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cellW = MeasureSpec.makeMeasureSpec(mCellWidth, MeasureSpec.AT_MOST);
        int cellH = MeasureSpec.makeMeasureSpec(mCellHeight, MeasureSpec.AT_MOST);
        int count = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.measure(cellW, cellH);
                count++;
            }
        }
        // Ceiling division: 7 children in 3 columns need (7+2)/3 = 3 rows.
        int rows = (count + columns(width) - 1) / columns(width);
        setMeasuredDimension(width, resolveSize(rows * mCellHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int columns = columns(r - l);
        int n = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Gone children take no cell, so n is the slot index; slot 4 with 3 columns lands in
            // column 1 of row 1, offset by half the cell's spare space.
            int x = (n % columns) * mCellWidth + (mCellWidth - child.getMeasuredWidth()) / 2;
            int y = (n / columns) * mCellHeight + (mCellHeight - child.getMeasuredHeight()) / 2;
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            n++;
        }
    }
}
