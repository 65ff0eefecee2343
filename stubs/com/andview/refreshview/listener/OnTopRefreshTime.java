// Small working replacement for XRefreshView: tells the view whether its content is at the top.
package com.andview.refreshview.listener;

public interface OnTopRefreshTime {
    boolean isTop();
}
