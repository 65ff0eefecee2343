// Small working replacement for XRefreshView: tells the view whether its content is at the bottom.
package com.andview.refreshview.listener;

public interface OnBottomLoadMoreTime {
    boolean isBottom();
}
