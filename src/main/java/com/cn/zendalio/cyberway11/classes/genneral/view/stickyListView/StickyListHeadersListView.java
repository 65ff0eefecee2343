/*
 * Plain ListView that adds getListChildAt and getListChildCount, which pass straight to getChildAt
 * and getChildCount, so callers see only the rows currently laid out.
 */
package com.cn.zendalio.cyberway11.classes.genneral.view.stickyListView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/** A ListView whose visible rows are reached through getListChildAt/getListChildCount. */
public class StickyListHeadersListView extends ListView {

    public StickyListHeadersListView(Context context) {
        super(context);
    }

    public StickyListHeadersListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * index is a position among laid-out child views, not an adapter position.
     */
    public View getListChildAt(int index) {
        return getChildAt(index);
    }

    public int getListChildCount() {
        return getChildCount();
    }
}
