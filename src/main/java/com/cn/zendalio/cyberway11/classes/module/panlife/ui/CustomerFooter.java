/*
 * Provides a list footer whose only behavior is showing or hiding itself.
 */
package com.cn.zendalio.cyberway11.classes.module.panlife.ui;

import android.content.Context;
import android.widget.LinearLayout;

/** Load-more footer of the XRefreshView lists. */
public class CustomerFooter extends LinearLayout {

    public CustomerFooter(Context context) {
        super(context);
    }

    public void show(boolean show) {
        // GONE rather than INVISIBLE, so a hidden footer takes up no space.
        setVisibility(show ? VISIBLE : GONE);
    }
}
