/*
 * Lets the user pick a new password: after local checks, the password goes to the presenter's
 * forgetPassword call together with the phone and code from the launching intent's extras. The
 * presenter is created in initPresenterComple with this activity as its view. It calls back to
 * show or hide the progress dialog, show messages and open another screen. The set-password layout
 * is reused with all three steps lit, but state_lv is hidden.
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
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.iView.ISetPasswordView;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.presenter.SetPasswordPresenter;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.presenter.iPresenter.ISetPasswordPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;

@Head(R.layout.public_back_title)
@Layout(R.layout.activity_set_password)
public class SetPasswordActivity extends BaseActivity implements
		ISetPasswordView {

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

	private ISetPasswordPresenter iSetPasswordPresenter;


	public Resources mResources;

	/**
	 * Only delegates to the base class.
	 */
	@Override
	public void onInitActivity(Bundle savedInstanceState) {
		super.onInitActivity(savedInstanceState);
	}

	@Override
	public void initPresenterComple() {
		iSetPasswordPresenter = new SetPasswordPresenter(this);
	}

	@Override
	public void onSetPasswordStart() {
		AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true,
				"请稍后...", true);
	}

	@Override
	public void onSetPasswordEnd() {
		AlertDialogUtil.cancelDlg(this);
	}

	@Override
	public void initView() {
		top_title_tv.setText("设置新密码");
		// Set before updateProgress, which reads its colors from it.
		mResources = getResources();
		updateProgress(2);
		// Hides state_lv, while the registration screen that uses the same layout shows it.
		state_lv.setVisibility(View.GONE);
	}

	/**
	 * 0 lights step 1, 1 lights steps 1 and 2, and 2 lights all three. Unlit steps get grey icons
	 * and gray_99 text, and other values change nothing; initView only passes 2.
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

	/**
	 * Stops at the first failing check with a toast: empty new password, empty confirmation, or a
	 * mismatch after trimming. For example, "abc" and "abc " pass, and "abc" is sent.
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
			// Requires extras holding "phone" and "vercode". A launch without extras leaves bundle
			// null, and the getString calls then throw a NullPointerException.
			Bundle bundle = intent.getExtras();

			// 请求
			iSetPasswordPresenter.forgetPassword(bundle.getString("phone"),
					getString(act_new_password), bundle.getString("vercode"));
			Log.e("tag", "phone=" + bundle.getString("phone"));
		}
	}

	@Override
	public void getToActivity(Class<? extends BaseActivity> activity,
			Bundle bundle) {
		Intent intent = new Intent(this, activity);
		// A null bundle starts the target with no extras.
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivity(intent);
	}

	@Override
	public void showMessage(String missage) {
		ToastUtil.show(this, missage);
	}

	private String getString(EditText editView) {
		return editView.getText().toString().trim();
	}

	@Override
	public void onLick(View view) {
		// Only the back icon is handled, and it closes this screen.
		switch (view.getId()) {
		case R.id.title_back_iv:
			finish();
			break;

		default:
			break;
		}
	}
}
