/*
 * Runs a countdown on a verification-code checkbox. startTime locks the checkbox and the phone
 * field, then starts the timer. Each onTick shows the remaining seconds, and onFinish restores the
 * label, unchecks the box and unlocks both views.
 */
package com.cn.zendalio.cyberway11.classes.genneral.utils;

import android.os.CountDownTimer;
import android.util.TypedValue;
import android.widget.CheckBox;
import android.widget.EditText;

public class TimeCount extends CountDownTimer {
    private CheckBox verCheckBox;
    private EditText phoneEditText;
    private String text = "获取验证码";

    /**
     * Leaves both views null, so onTick, onFinish and startTime need the four-argument
     * constructor.
     */
    public TimeCount(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    public TimeCount(long millisInFuture, long countDownInterval, CheckBox mName, EditText mPhonetv) {
        super(millisInFuture, countDownInterval);
        this.verCheckBox = mName;
        this.phoneEditText = mPhonetv;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 59,500 ms left shows "59s".
        verCheckBox.setText(millisUntilFinished / 1000 + "s");
    }

    @Override
    public void onFinish() {
        verCheckBox.setText(text);
        verCheckBox.setChecked(false);
        verCheckBox.setClickable(true);
        phoneEditText.setFocusableInTouchMode(true);
        phoneEditText.setFocusable(true);
        // Returns the text to 15sp, after startTime raised it to 16sp for the countdown.
        verCheckBox.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
    }

    public void startTime() {
        verCheckBox.setClickable(false);
        verCheckBox.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        phoneEditText.setFocusableInTouchMode(false);
        phoneEditText.setFocusable(false);
        start();
    }
}
