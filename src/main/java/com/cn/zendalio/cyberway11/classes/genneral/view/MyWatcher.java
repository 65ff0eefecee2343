/*
 * Trims a number as it is typed: characters before the dot beyond beforeDot, or after it beyond
 * afterDot, are cut from the end of that part.
 */
package com.cn.zendalio.cyberway11.classes.genneral.view;

import android.text.Editable;
import android.text.TextWatcher;

/** Keeps a number input to at most the given digits before and after the decimal point. */
public class MyWatcher implements TextWatcher {
    private final int beforeDot;
    private final int afterDot;

    public MyWatcher(int beforeDot, int afterDot) {
        this.beforeDot = beforeDot;
        this.afterDot = afterDot;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        int dot = text.indexOf('.');
        int intLength = dot < 0 ? text.length() : dot;
        // Only one limit is cut per pass. Example with limits 3 and 2: "12345.678" first loses
        // "45"; when attached to a TextView the delete runs this watcher again, which then cuts
        // "8", leaving "123.67".
        if (intLength > beforeDot) {
            s.delete(beforeDot, intLength);
        } else if (dot >= 0 && text.length() - dot - 1 > afterDot) {
            s.delete(dot + 1 + afterDot, text.length());
        }
    }
}
