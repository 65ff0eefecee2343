package com.cn.zendalio.cyberway11.classes.module.panlife.ui;

import android.content.Context;
import android.widget.LinearLayout;

/** Pull-to-refresh header of the panlife list. */
public class SmileyHeaderView extends LinearLayout {

    public SmileyHeaderView(Context context) {
        super(context);
    }
}
