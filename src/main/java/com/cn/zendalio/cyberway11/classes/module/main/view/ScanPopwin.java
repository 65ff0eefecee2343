/*
 * Shows an empty full-width popup that dismisses when touched outside.
 */
package com.cn.zendalio.cyberway11.classes.module.main.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 扫描弹窗
 */
public class ScanPopwin extends PopupWindow {

    public ScanPopwin(Context context) {
        // The content is a bare View, so the popup has nothing to display.
        super(new View(context), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        setOutsideTouchable(true);
    }
}
