/*
 * Enables a CheckBox only when the phone field, trimmed, holds exactly 11 characters that pass
 * StringUtil.checkMobileNumber; in every other case it is disabled.
 */
package com.cn.zendalio.cyberway11.classes.module.personalcenter.listener;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.CheckBox;
import android.widget.EditText;

import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;

public class PhoneNoWatcher implements TextWatcher {
    private EditText phoneNo;
    private CheckBox checkBox;
    private Context context;

    public PhoneNoWatcher(EditText phoneNo, CheckBox checkBox, Context context) {
        this.checkBox = checkBox;
        this.phoneNo = phoneNo;
        this.context = context;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Without a checkbox the watcher does nothing.
        if (null != checkBox) {
            // The text is read from the field, not from s, and trimmed, so leading and trailing
            // spaces never count toward the 11 characters.
            String content = phoneNo.getText().toString().trim();
            if (StringUtil.isEmpty(content)) {
                checkBox.setEnabled(false);
                return;
            }
            // Text shorter or longer than 11 characters disables the box without a message, so the
            // format toast appears only when exactly 11 characters fail the check, not on every
            // keystroke while typing.
            if (content.length() == 11) {
                boolean isMatch = StringUtil.checkMobileNumber(content);
                if (isMatch) {
                    checkBox.setEnabled(true);
                } else {
                    checkBox.setEnabled(false);
                    ToastUtil.show(context, "手机号码格式不正确");
                }
            } else {
                checkBox.setEnabled(false);
            }
        }
    }
}
