/*
 * Drives the settings screen: it shows the installed version name, makes the title-bar back icon
 * visible, and passes every click to a SettingPresenter. The presenter answers through the
 * ISettingView methods here: it can ask for the update dialog, a flip of the push switch icon, a
 * move to another activity, a toast, a progress dialog around requests, or closing. The presenter
 * field is set only in initPresenterComple, so onLick and the dialog's confirm button rely on that
 * having run first.
 */
package com.cn.zendalio.cyberway11.classes.module.personalcenter.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.iView.ISettingView;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.presenter.SettingPresenter;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.presenter.iPresenter.ISettingPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;

/**
 * 设置
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_setting)
public class SettingActivity extends BaseActivity implements ISettingView {

	protected String TAG = "SettingActivity";

	private ISettingPresenter iSettingPresenter;

	@Id(R.id.id_title)
	private TextView tvw_title;

	@Click
	@Id(R.id.id_title_menu)
	private ImageView ivw_left;

	// 检查版本
	@Click
	@Id(R.id.check_version)
	private LinearLayout check_version;

	// 是否消息推送开关
	@Click
	@Id(R.id.message_switch)
	private ImageView message_switch;

	// 清除缓存
	@Click
	@Id(R.id.clear_cache)
	private LinearLayout clear_cache;
	
	//版本
	@Id(R.id.tv_version)
	private TextView tv_version;

	@Override
	public void initPresenterComple() {
		iSettingPresenter = new SettingPresenter(this, this);
	}

	@Override
	public void initView() {
		ivw_left.setVisibility(View.VISIBLE);
		tvw_title.setText("设置");
		// getVersion yields the package versionName, so "1.2.0" gives "当前版本：1.2.0"; if the lookup
		// fails, the label ends right after the colon.
		tv_version.setText("当前版本："+getVersion());
	}

	@Override
	public void onLick(View v) {
		switch (v.getId()) {
		case R.id.id_title_menu:
			finish();
			break;

		default:
			break;
		}
		// This runs for every click, the back icon included, because finish() does not return
		// early from this method; the presenter decides what the other ids do.
		iSettingPresenter.onClick(v);
	}

	private String getVersion() {
		String version = "";
		// Any exception from the package lookup is swallowed, and the empty default is returned.
		try {
			PackageManager pm = getPackageManager();
			PackageInfo packageInfo = pm.getPackageInfo(getPackageName(), 0);
			version = packageInfo.versionName;
		} catch (Exception e) {
		}
		return version;
	}

	@Override
	public void showUpdateDialog(boolean b) {
		final Dialog dialog = new Dialog(this, R.style.MyDialog);
		dialog.setContentView(R.layout.item_dialog_property_phone_call);
		TextView tvw_title = (TextView) dialog.findViewById(R.id.tvw_title);
		TextView tvw_msg = (TextView) dialog.findViewById(R.id.tvw_msg);
		Button confirm_tv = (Button) dialog.findViewById(R.id.confirm_tv);
		Button cancel_tv = (Button) dialog.findViewById(R.id.cancel_tv);
		ImageView img_close = (ImageView) dialog.findViewById(R.id.img_close);
		tvw_title.setText("检查更新");
		confirm_tv.setText("立即更新");
		// When b is true the dialog offers a download; when false it only says the app is current
		// and hides both buttons, so the close icon is the only way out.
		if (b) {
			tvw_msg.setText("是否立即下载最新版本更新");
		} else {
			tvw_msg.setText("已是最新版本");
			confirm_tv.setVisibility(View.GONE);
			cancel_tv.setVisibility(View.GONE);
		}
		android.view.View.OnClickListener close_onClick = new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		};
		confirm_tv.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The download starts through the presenter before the dialog is dismissed.
				iSettingPresenter.downLoad();
				dialog.cancel();
			}
		});
		cancel_tv.setOnClickListener(close_onClick);
		img_close.setOnClickListener(close_onClick);
		dialog.show();
	}

	@Override
	public void switch_icon(ImageView im) {

		// The tag holds the switch state: "0" flips to the off image with tag "1", and "1" flips
		// to the on image with tag "0"; any other tag, or none, leaves the icon unchanged.
		String tag = (String) im.getTag();
		if ("0".equals(tag)) {
			im.setImageResource(R.drawable.off);
			im.setTag("1");
		} else if ("1".equals(tag)) {
			im.setImageResource(R.drawable.on);
			im.setTag("0");
		}

	}

	@Override
	public void getToActivity(Class<? extends BaseActivity> clazz, Bundle data) {
		Intent intent = new Intent(this, clazz);
		// Extras are copied only when a bundle is given; null starts the activity with a bare
		// intent.
		if (data != null) {
			intent.putExtras(data);
		}
		startActivity(intent);
	}

	@Override
	public void showMession(String m) {
		ToastUtil.show(this, m);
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
	public void goBack() {
		finish();
	}

}
