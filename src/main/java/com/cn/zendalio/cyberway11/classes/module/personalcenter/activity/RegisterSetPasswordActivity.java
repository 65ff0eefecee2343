/*
 * Runs the last registration step: the user enters a password twice, and that password goes to the
 * presenter's register call together with the phone and code carried in the launching intent's
 * extras. The presenter is created in initPresenterComple. It reports back through the view
 * methods: it shows or hides the progress dialog, enables the button, shows messages, caches the
 * login result and opens the next screen. initView lights all three progress steps and makes
 * state_lv visible.
 */
package com.cn.zendalio.cyberway11.classes.module.personalcenter.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.application.MApplication;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.genneral.utils.SharedPrefrenceUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.iView.IRegisterSetpasswordView;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.presenter.RegisterSetPasswordPresenter;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.presenter.iPresenter.IRegisterSetpasswordPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;

@Head(R.layout.public_back_title)
@Layout(R.layout.activity_set_password)
public class RegisterSetPasswordActivity extends BaseActivity implements
		IRegisterSetpasswordView {

	// 标题
	@Click
	@Id(R.id.title_back_iv)
	private ImageView title_back_iv;
	@Id(R.id.top_title_tv)
	private TextView top_title_tv;

	// 自定义
	@Id(R.id.act_new_password)
	private EditText act_new_password;
	@Id(R.id.act_confirm_password)
	private EditText act_confirm_password;
	@Click("goNext")
	@Id(R.id.act_next_btn)
	private Button register;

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
	@Id(R.id.state_lv)
	LinearLayout state_lv;

	IRegisterSetpasswordPresenter iRegisterSetpasswordPresenter;
	/**
	 * Filled from the "phone" extra when a submission passes the local checks.
	 */
	String phoneString = "";
	public Resources mResources;

	@Override
	public void initPresenterComple() {
		iRegisterSetpasswordPresenter = new RegisterSetPasswordPresenter(this);
	}

	@Override
	public void initView() {
		top_title_tv.setText("设置密码");
		// Set before updateProgress, which reads its colors from it.
		mResources = getResources();
		updateProgress(2);
		state_lv.setVisibility(View.VISIBLE);
	}

	@Override
	public void verButton(int id, boolean isVer) {
		// Lets the presenter enable or disable the submit button.
		register.setEnabled(isVer);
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
	 * Checks run in order: empty new password, empty confirmation, then mismatch, and only the
	 * first failure is toasted. Both values are trimmed, so "abc " and "abc" count as equal and
	 * "abc" is what gets sent.
	 */
	public void goNext(View view) {
		if (StringUtil.isEmpty(getString(act_new_password))) {
			ToastUtil.show(this, "请输入新密码");
		} else if (StringUtil.isEmpty(getString(act_confirm_password))) {
			ToastUtil.show(this, "请输入确认密码");
		} else if (!getString(act_new_password).equals(
				getString(act_confirm_password))) {
			ToastUtil.show(this, "新密码和确认密码不一致");
		} else {
			Intent intent = getIntent();
			// The activity must be started with extras holding "phone" and "vercode". Without
			// extras, bundle is null and the getString calls on it throw a NullPointerException.
			Bundle bundle = intent.getExtras();
			phoneString = bundle.getString("phone");
			// 请求
			iRegisterSetpasswordPresenter.register(phoneString,
					getString(act_new_password),
					bundle.getString("vercode"));
			Log.e("tag", "phone=" + bundle.getString("phone"));
		}
	}

	private String getString(EditText textView) {
		return textView.getText().toString().trim();
	}

	@Override
	public void getToActivity(Class<? extends BaseActivity> activity,
			Bundle bundle) {
		Intent intent = new Intent(this, activity);
		if (bundle != null) {
			// The presenter's bundle is forwarded unchanged, and a null bundle starts the target
			// with no extras.
			intent.putExtras(bundle);
		}
		startActivity(intent);
	}

	@Override
	public void showMessage(String missage) {
		ToastUtil.show(this, missage);
	}

	@Override
	public void onLick(View view) {
		switch (view.getId()) {
		case R.id.title_back_iv:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void resetBtnState() {
		register.setEnabled(true);
	}

	@Override
	public void cacheLoginData(String token, String userInfoString) {
		// Stores the token and the user-info string in the application's shared preferences under
		// the keys "sp_token_key" and "sp_userinfo".
		SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences,
				"sp_token_key", token);// token
		SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences,
				"sp_userinfo", userInfoString);// 用户信息

	}

	/**
	 * The index names the last lit step: 0 lights step 1, 1 lights steps 1 and 2, and 2 lights all
	 * three. Unlit steps show grey, and other values leave the views unchanged.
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
}
