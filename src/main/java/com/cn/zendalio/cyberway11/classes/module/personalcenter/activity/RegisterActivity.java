/*
 * Runs the first step of registration: the user enters a phone number, requests a verification
 * code, then submits both, and the input is checked here before the presenter is called. The
 * presenter is built in initPresenterComple with this activity as its view. It calls back through
 * the view methods to show or hide the progress dialog, show messages, stop the countdown,
 * re-enable the next button or open the next screen. timeCount is set only by obtainVer, so
 * cancelTimer needs a code request to have happened first.
 */
package com.cn.zendalio.cyberway11.classes.module.personalcenter.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.TimeCount;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.iView.IRegisterAccountView;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.presenter.RegisterAccountPresenter;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.presenter.iPresenter.IRegisterAccountPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;

@Head(R.layout.public_back_title)
@Layout(R.layout.activity_register)
public class RegisterActivity extends BaseActivity implements
		IRegisterAccountView {

	// 标题
	@Click
	@Id(R.id.title_back_iv)
	private ImageView title_back_iv;
	@Id(R.id.top_title_tv)
	private TextView top_title_tv;

	// 自定义
	// 获取验证码
	@Click("obtainVer")
	@Id(R.id.act_regaccount_ver)
	private CheckBox ver;

	// 手机号码校验
	@Click("validatePhoneNo")
	@Id(R.id.act_next_btn)
	private Button validatePhoneNo;

	@Id(R.id.act_phoneno)
	private EditText et_phone;
	@Id(R.id.act_register_ver)
	private EditText et_validate;

	@Id(R.id.iv1)
	ImageView iv1;
	@Id(R.id.iv2)
	ImageView iv2;
	@Id(R.id.iv3)
	ImageView iv3;

	@Id(R.id.tv1)
	TextView tv1;
	@Id(R.id.tv2)
	TextView tv2;
	@Id(R.id.tv3)
	TextView tv3;

	@Id(R.id.act_setpwd_agree)
	TextView act_setpwd_agree;

	/**
	 * Assigned in initPresenterComple; every presenter call below relies on that having run.
	 */
	IRegisterAccountPresenter iRegisterAccountPresenter;
	/**
	 * Null until the first valid obtainVer; each valid request assigns a new one, so cancelTimer
	 * and onDestroy reach only the most recent.
	 */
	private TimeCount timeCount;
	private Resources mResources;

	@Override
	public void initPresenterComple() {
		iRegisterAccountPresenter = new RegisterAccountPresenter(this);
	}

	@Override
	public void initView() {
		top_title_tv.setText("用户注册");
		// mResources must be set before updateProgress runs, because updateProgress reads its
		// colors from it.
		mResources = getResources();
		updateProgress(0);
	}

	@Override
	public void verEditText(EditText et, boolean isVer) {
		// Black text marks a valid field and red an invalid one.
		et.setTextColor(isVer ? Color.parseColor("#000000") : Color
				.parseColor("#ff0000"));
	}

	@Override
	public void verButton(int id, boolean isVer) {

	}

	@Override
	public void onRegisterStart() {
		AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true,
				"请稍后...", true);
	}

	@Override
	public void onRegisterEnd() {
		AlertDialogUtil.cancelDlg(this);
	}

	/**
	 * Only checks that both trimmed fields are non-empty, stopping at the first empty one with a
	 * toast, before handing both to the presenter.
	 */
	public void validatePhoneNo(View view) {

		if (StringUtil.isEmpty(et_phone.getText().toString().trim())) {
			ToastUtil.show(this, "手机号为空");
		} else if (StringUtil.isEmpty(et_validate.getText().toString().trim())) {
			ToastUtil.show(this, "验证码为空");
		} else {
			iRegisterAccountPresenter.validatePhoneNo(et_phone.getText()
					.toString().trim(), et_validate.getText().toString().trim());
		}

	}

	private String getString(TextView textView) {
		return textView.getText().toString();
	}

	public void obtainVer(View view) {
		// The progress display moves to step 2 and the countdown starts before the code request is
		// passed to the presenter.
		if (checkPhoneNo()) {
			updateProgress(1);
			timeCount = new TimeCount(60000, 1000, ver, et_phone);
			timeCount.startTime();
			iRegisterAccountPresenter.obtainVer(et_phone.getText().toString()
					.trim());
		}
	}

	/**
	 * Checks run in order: empty, length other than 11, then the StringUtil format check, and only
	 * the first failure is shown. For a 10-character entry the toast is the length error and false
	 * is returned.
	 */
	public boolean checkPhoneNo() {
		if (StringUtil.isEmpty(et_phone.getText().toString().trim())) {
			ToastUtil.show(this, "手机号为空");
		} else if (et_phone.getText().toString().trim().length() != 11) {
			ToastUtil.show(this, "手机号长度错误");
		} else if (!StringUtil.checkMobileNumber(et_phone.getText().toString()
				.trim())) {
			ToastUtil.show(this, "手机号格式错误");
		} else {
			return true;
		}
		return false;
	}

	@Override
	public void cancelTimer() {
		// Depends on obtainVer having created timeCount; onFinish runs before cancel.
		timeCount.onFinish();
		timeCount.cancel();
	}

	@Override
	public void getToActivity(Class<? extends BaseActivity> activity,
			Bundle bundle) {
		Intent intent = new Intent(this, activity);
		// When the presenter supplies a bundle, the trimmed phone and code and a businessType of
		// "1" are added to it. With a null bundle the next screen gets no extras.
		if (bundle != null) {
			bundle.putString("phone", et_phone.getText().toString().trim());
			bundle.putString("vercode", et_validate.getText().toString()
					.trim());
			bundle.putString("businessType", "1");
			intent.putExtras(bundle);
		}
		startActivity(intent);
	}

	@Override
	public void shouMessage(String missage) {
		ToastUtil.show(this, missage);
	}

	/**
	 * Lights every step up to the given index: 0 lights step 1 only, 1 lights steps 1 and 2, and 2
	 * lights all three. Unlit steps get grey icons and gray_99 text, and any other value changes
	 * nothing.
	 */
	public void updateProgress(int state) {
		switch (state) {
		case 0:
			iv1.setImageResource(R.drawable.step1);
			tv1.setTextColor(mResources
					.getColor(R.color.register_progress));

			iv2.setImageResource(R.drawable.step2_grey);
			tv2.setTextColor(mResources.getColor(R.color.gray_99));

			iv3.setImageResource(R.drawable.step3_grey);
			tv3.setTextColor(mResources.getColor(R.color.gray_99));
			break;
		case 1:

			iv1.setImageResource(R.drawable.step1);
			tv1.setTextColor(mResources
					.getColor(R.color.register_progress));

			iv2.setImageResource(R.drawable.step2);
			tv2.setTextColor(mResources
					.getColor(R.color.register_progress));

			iv3.setImageResource(R.drawable.step3_grey);
			tv3.setTextColor(mResources.getColor(R.color.gray_99));

			break;
		case 2:
			iv1.setImageResource(R.drawable.step1);
			tv1.setTextColor(mResources
					.getColor(R.color.register_progress));

			iv2.setImageResource(R.drawable.step2);
			tv2.setTextColor(mResources
					.getColor(R.color.register_progress));

			iv3.setImageResource(R.drawable.step3);
			tv3.setTextColor(mResources
					.getColor(R.color.register_progress));
			break;

		default:
			break;

		}
	}

	@Override
	public void toBack() {
		finish();
	}

	@Override
	protected void onDestroy() {
		// The guard is needed because no timer exists unless a code was requested.
		if (timeCount != null) {
			timeCount.cancel();
		}
		super.onDestroy();
	}

	@Override
	public void onLick(View view) {
		// Only the back icon is handled, and it closes this screen through toBack.
		switch (view.getId()) {
		case R.id.title_back_iv:
			toBack();
			break;

		default:
			break;
		}
	}

	@Override
	public void resetBtnState() {
		// Re-enables the next button so the user can submit again.
		validatePhoneNo.setEnabled(true);
	}

}
