/*
 * Lets the user change their password: it reads the old, new and confirmation fields, checks them
 * locally, and passes the trimmed values to a ModifyPasswordPresenter. The presenter reports back
 * through the IModifyPasswordView methods below, which show or hide a progress dialog, show toast
 * messages, open another screen or close this one. initPresenterComple must run before the confirm
 * button is handled, because toModifyPassword calls the presenter field, which starts out null.
 */
package com.cn.zendalio.cyberway11.classes.module.personalcenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.iView.IModifyPasswordView;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.presenter.ModifyPasswordPresenter;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.presenter.iPresenter.IModifypasswordPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;

/**
 * 修改密码
 */

@Head(R.layout.public_back_title)
@Layout(R.layout.activity_modify_password)
public class ModifyPassowdActivity extends BaseActivity implements IModifyPasswordView {

    @Id(R.id.title_back_iv)
    @Click()
    private ImageView title_back_iv;

    @Id(R.id.top_title_tv)
    private TextView top_title_tv;

    @Id(R.id.act_old_password)
    private EditText act_old_password;

    @Id(R.id.act_new_password)
    private EditText act_new_password;
    @Id(R.id.act_confirm_password)
    private EditText act_confirm_password;

    @Id(R.id.act_next_btn)
    @Click()
    private Button act_next_btn;

    /**
     * Stays null until initPresenterComple assigns it; every request to change the password goes
     * through it.
     */
    IModifypasswordPresenter iModifypasswordPresenter;

    @Override
    public void initPresenterComple() {
        iModifypasswordPresenter = new ModifyPasswordPresenter(this);
    }

    @Override
    public void initView() {
        top_title_tv.setText("修改密码");
    }

    @Override
    public void onRequestStart() {
        AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
    }

    @Override
    public void onRequestEnd() {

        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void toModifyPassword() {

        // isNext becomes true only when every check passes. The checks run in order and stop at
        // the first failure, so only one toast appears; with an empty old password and mismatched
        // new passwords, the user sees only "请输入旧密码".
        boolean isNext = false;
        if (StringUtil.isEmpty(getString(act_old_password))) {
            ToastUtil.show(this, "请输入旧密码");
        } else {
            if (StringUtil.isEmpty(getString(act_new_password))) {
                ToastUtil.show(this, "请输入新密码");
            } else {
                if (StringUtil.isEmpty(getString(act_confirm_password))) {
                    ToastUtil.show(this, "请输入确认密码");
                } else {
                    if (!getString(act_new_password).equals(getString(act_confirm_password))) {
                        ToastUtil.show(this, "新密码和确认密码不一致");
                    } else {
                        isNext = true;
                    }
                }
            }
        }
        if (isNext) {
            iModifypasswordPresenter.modifyPasswordOtp(act_old_password.getText().toString().trim(),
                    act_new_password.getText().toString().trim(), act_confirm_password.getText().toString().trim());
        }
    }

    /**
     * Returns the raw field text without trimming; the empty checks and the match check above all
     * use this form.
     */
    private String getString(TextView v) {

        return v.getText().toString();
    }

    @Override
    public void getToActivity(Class<? extends BaseActivity> cls, Bundle bundle) {

        // Builds an explicit intent for the requested screen; the extras are attached only when a
        // bundle is given, so passing null is allowed.
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    @Override
    public void showMessage(String missage) {
        ToastUtil.show(this, missage);
    }

    @Override
    public void goBack() {

        finish();
    }

    @Override
    public void onLick(View v) {

        // Only the back icon and the confirm button are handled; clicks on any other id are
        // ignored.
        switch (v.getId()) {
            case R.id.title_back_iv:
                goBack();
                break;
            case R.id.act_next_btn:
                toModifyPassword();
                break;
        }
    }
}
