/*
 * Runs the SMS verification step of password recovery: the user enters a phone number, requests a
 * code, types it in and moves on. Phone checks and the countdown happen here. Sending and
 * validating the code are handed to ForgetPasswordPresenter, which is created with this activity
 * as its view. The IForgetPasswordView methods let that work drive the screen: field colours,
 * button states, the progress dialog, toasts, cancelling the countdown and opening the next
 * activity with the phone and code attached.
 */
package com.cn.zendalio.cyberway11.classes.module.personalcenter.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.TimeCount;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.iView.IForgetPasswordView;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.presenter.ForgetPasswordPresenter;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.presenter.iPresenter.IForgetPasswordPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;

/**
 * 忘记密码界面
 */
@Head(R.layout.public_back_title)
@Layout(R.layout.activity_phoneno_validate)
public class ForgetPasswordActivity extends BaseActivity implements IForgetPasswordView{

    @Id(R.id.title_back_iv)
    @Click
    private ImageView title_back_iv;
    @Id(R.id.act_register_ver)
    private EditText et_validate;
    @Id(R.id.act_phoneno)
    private EditText et_phone;
    @Id(R.id.act_regaccount_ver)
    @Click("obtainVer")
    private CheckBox ver;
    @Id(R.id.top_title_tv)
    private TextView top_title_tv;
    @Id(R.id.act_next_btn)
    @Click("goNext")
    private Button goNextBtn;
    /**
     * Countdown for the code request; it stays null until the first obtainVer that passes the
     * phone check, a case onDestroy allows for.
     */
    private TimeCount timeCount;
    private IForgetPasswordPresenter iForgetPasswordPresenter;
    @Id(R.id.act_setpwd_ll)
    LinearLayout act_setpwd_ll;//设置密码

    @Override
    public void initPresenterComple() {
        iForgetPasswordPresenter = new ForgetPasswordPresenter(this);
    }

    /**
     * Does nothing unless checkPhoneNo passes. The countdown starts before the request is sent,
     * and each call replaces timeCount with a new instance built from 60000, 1000, the code
     * checkbox and the phone field.
     */
    public void obtainVer(View view){
        if(checkPhoneNo()){
            timeCount = new TimeCount(60000, 1000,ver,et_phone);
            timeCount.startTime();
            iForgetPasswordPresenter.obtainVer(et_phone.getText().toString());
        }
    }

    /**
     * Runs the countdown's finish step by hand and then cancels it. This relies on obtainVer
     * having already set timeCount.
     */
    @Override
    public void cancelTimer() {
        this.timeCount.onFinish();
        this.timeCount.cancel();
    }

    /**
     * Only emptiness is checked here. The phone is tested first, so its message wins when both
     * fields are blank, and the trimmed values go to the presenter.
     */
    public void goNext(View view){
        if (StringUtil.isEmpty(et_phone.getText().toString().trim())) {
            ToastUtil.show(this, "手机号为空");
            return;
        }else if(StringUtil.isEmpty(et_validate.getText().toString().trim())){
            ToastUtil.show(this, "验证码为空");
            return;
        }
        iForgetPasswordPresenter.validatePhoneNo(et_phone.getText().toString().trim(),et_validate.getText().toString().trim());
    }

    @Override
    public void initView() {
        top_title_tv.setText("短信验证");
        act_setpwd_ll.setVisibility(View.GONE);
    }

    /**
     * Colours the field black when valid and red otherwise. Only the phone field also toggles the
     * code checkbox, so marking the number invalid disables code requests.
     */
    @Override
    public void verEditText(EditText editText, boolean isVer) {
        editText.setTextColor(isVer?Color.parseColor("#000000"):Color.parseColor("#ff0000"));
        if(editText.getId() == R.id.act_phoneno){
            ver.setEnabled(isVer);
        }
    }

    /**
     * Checks run in the order empty, length not 11, then format, and only the first failure is
     * toasted. For example "12345" stops at the length check and returns false.
     */
    public boolean checkPhoneNo() {
        boolean bool = false;
        if (StringUtil.isEmpty(et_phone.getText().toString().trim())) {
            ToastUtil.show(this, "手机号为空");
        } else if (et_phone.getText().toString().trim().length() != 11) {
            ToastUtil.show(this, "手机号长度错误");
        }else if (!StringUtil.checkMobileNumber(et_phone.getText().toString().trim())) {
            ToastUtil.show(this, "手机号格式错误");
        } else bool = true;
        return bool;
    }

    /**
     * viewId is ignored; any call toggles the next button.
     */
    @Override
    public void verButton(int viewId, boolean isVer) {
        goNextBtn.setEnabled(isVer);
    }

    @Override
    public void toBack() {
        finish();
    }

    @Override
    protected void onDestroy() {
        if (timeCount != null) {
            timeCount.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onValidateStart() {
        AlertDialogUtil.showProgressDlg(ForgetPasswordActivity.this,R.drawable.frame_loading,true,"请稍后...",true);
    }

    @Override
    public void onValidateEnd() {
        AlertDialogUtil.cancelDlg(ForgetPasswordActivity.this);
    }

    /**
     * Phone, code and businessType "2" are added only when the caller passes a bundle. With null,
     * the intent starts with no extras.
     */
    @Override
    public void getToActivity(Class<? extends BaseActivity> toActivity, Bundle bundle) {
        Intent intent = new Intent(this,toActivity);
        if(bundle!=null){
            bundle.putString("phone",et_phone.getText().toString().trim());
            bundle.putString("vercode",et_validate.getText().toString().trim());
            bundle.putString("businessType","2");
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    @Override
    public void shouMessage(String missage) {
        ToastUtil.show(this,missage);
    }

    @Override
    public void onLick(View v) {
        switch (v.getId()) {
            case R.id.title_back_iv:
                toBack();
                break;
        }
    }
}
