/*
 * Drives the settings screen. onClick routes taps to a message toggle, a cache-clear confirmation
 * or an update check. checkUpdate posts request 1005, and onCall parses the reply, stores the
 * download address in down_url and tells the view whether an update exists. downLoad later fetches
 * that stored address with a progress dialog and hands the file to openFile for installation.
 * Request start and end are forwarded to the view, and the confirmation dialog is kept in the
 * dialog field between taps.
 */
package com.cn.zendalio.cyberway11.classes.module.personalcenter.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.genneral.filter.MJFilter;
import com.cn.zendalio.cyberway11.classes.genneral.http.OKHttpImple;
import com.cn.zendalio.cyberway11.classes.genneral.utils.AddRequestHeader;
import com.cn.zendalio.cyberway11.classes.genneral.utils.DialogUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.FileUtils;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.VersionUtils;
import com.cn.zendalio.cyberway11.classes.genneral.view.MyFileProvider;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.iView.ISettingView;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.handle.upLoadFile.DownloadUtil;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.handle.upLoadFile.ProgressAlertUtil;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.presenter.iPresenter.ISettingPresenter;
import com.cn.zendalio.cyberway11.config.AppConfig;
import com.cn.zendalio.cyberway11.config.Constants;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Filter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.HttpRespon;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Method;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ResponseBean;
import com.cn.zendalio.cyberwayframework2_0.classes.config.AppBaseConfig;
import com.cn.zendalio.cyberwayframework2_0.classes.http.bean.Parameter;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

public class SettingPresenter extends BasePresenterCompl implements ISettingPresenter {

	/**
	 * Annotated endpoint for the update check; its id 1005 is the id checkUpdate passes to
	 * getParameter and the one onCall tests.
	 */
	@Filter(MJFilter.class)
	@HttpRespon
	@Id(1005)
	@Method(AppBaseConfig.Method.POST)
	private String load_data_url = "/comm/appInterface/appUpdate";

	/**
	 * Confirmation dialog for clearing the cache; clear builds it once and reuses it until a
	 * dialog button cancels it and resets it to null.
	 */
	public Dialog dialog = null;
	/**
	 * Download address taken from the last update-check reply; downLoad does nothing while it is
	 * null or empty.
	 */
	private String down_url;
	ISettingView iSettingView;
	Context context;
	private ProgressAlertUtil progressAlertUtil;
	/**
	 * The context is later cast to Activity for runOnUiThread and used to start the installer, so
	 * it must be an Activity.
	 */
	public SettingPresenter(Context context, ISettingView iSettingView) {
		this.iSettingView = iSettingView;
		this.context = context;
		progressAlertUtil = ProgressAlertUtil.getInstance(context);
	}

	@Override
	public void showErrorMsg(int action, ErrorBean errorBean) {
		iSettingView.showMession(errorBean.getErrorMessage());
	}

	@Override
	public void showEmptyView(int action) {

	}

	@Override
	public void checkUpdate() {
		// The appType and appName body fields identify this client to the update service; headers
		// are added before execute sends the request.
		Parameter mParameter = getParameter(1005, this);
		AddRequestHeader.addHeaderParamer(mParameter);
		mParameter.addBodyParameter("appType", "Android");
		mParameter.addBodyParameter("appName", "wuguan");
		OKHttpImple.getInstance().execute(mParameter);
	}

	@Override
	public void downLoad() {
		// Only proceeds after an update check has filled down_url.
		if(!StringUtil.isEmpty(down_url)){
			progressAlertUtil.setContent("下载中");
			progressAlertUtil.showDialog();
			// Download callbacks may arrive off the main thread, so each one posts its dialog and
			// toast work through runOnUiThread.
			DownloadUtil.get().download(down_url, Constants.DOWNLOAD_PATH, new DownloadUtil.OnDownloadListener() {
				@Override
				public void onDownloadSuccess(final File file) {
					((Activity)context).runOnUiThread(new Runnable() {
						@Override
						public void run() {

							progressAlertUtil.dismissDialog();
							ToastUtil.show(context,"下载完成");

							// The installer is opened right after the progress dialog is
							// dismissed.
							openFile(file);
						}
					});
				}

				@Override
				public void onDownloading(final int progress) {
					((Activity)context).runOnUiThread(new Runnable() {
						@Override
						public void run() {
							progressAlertUtil.updateProgressValue(progress);
						}
					});
				}

				@Override
				public void onDownloadFailed() {
					((Activity)context).runOnUiThread(new Runnable() {
						@Override
						public void run() {
							progressAlertUtil.dismissDialog();
							ToastUtil.show(context,"下载失败");
						}
					});
				}
			});
		}
	}

	/**
	 * Builds a VIEW intent with the package-archive MIME type so the system installer opens the
	 * downloaded file.
	 */
	private void openFile(File file) {
		Intent intent = new Intent();
		intent.setAction("android.intent.action.VIEW");
		Uri uri;
		// From API 24 a file URI can't be shared with another app, so a content URI from the
		// provider authority is used with a read grant; older versions use a plain file URI with a
		// new-task flag.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			uri = MyFileProvider.getUriForFile(
					context, "com.cn.zendalio.cyberway11.fileprovider", file);
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		} else {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			uri = Uri.fromFile(file);
		}
		intent.setDataAndType(uri, "application/vnd.android.package-archive");
		context.startActivity(intent);
	}

	@Override
	public <T> void onCall(ResponseBean<T> rb) {
		super.onCall(rb);
		try {
			if (rb.getId() == 1005) {
				JSONObject check_obj = new JSONObject(rb.getBean()
						.toString());
				String androidVersion = check_obj.optString("version");
				String versionDesc = check_obj.optString("updateStrategy");

				// Only the first filePath entry is kept; an absent or empty array leaves down_url
				// as it was.
				JSONArray jsonArray = check_obj.optJSONArray("filePath");
				if(jsonArray != null && jsonArray.length() > 0){
					down_url = (String) jsonArray.get(0);
				}
				// Relative paths get the base URL prefixed, so "/files/app.apk" becomes
				// AppConfig.baseURL + "/files/app.apk", while a value beginning with "http" is
				// kept as it is.
				if(down_url != null && !down_url.equals("") && !down_url.startsWith("http")){
					down_url = AppConfig.baseURL + down_url;
				}

				String location_version = VersionUtils.getVersionName(context);
				// A positive compareVersion(server, local) result shows the dialog in update mode
				// (true); zero or negative shows it with false.
				if (VersionUtils.compareVersion(androidVersion, location_version) > 0) {//需要更新
					iSettingView.showUpdateDialog(true);
				} else {
					iSettingView.showUpdateDialog(false);
				}
			}
		} catch (Exception e) {
			// Any parse failure ends here, including a reply that is not a JSON object, and the
			// view shows the check-failed message.
			e.printStackTrace();
			iSettingView.showMession("检查更新失败");
		}
	}

	@Override
	public void onFalue(int id, ErrorBean error) {
		super.onFalue(id, error);
	}

	@Override
	public void onBefore(int id) {
		super.onBefore(id);
		// onBefore and onAfter bracket each request so the view can show and hide its loading
		// state.
		iSettingView.onRequestStart();
	}

	@Override
	public void onAfter(int id) {
		super.onAfter(id);
		iSettingView.onRequestEnd();
	}

	@Override
	public void onClick(View v) {
		// Dispatches by view id; the clear-cache entry only asks for confirmation, and the
		// deletion happens in okClickListener.
		switch (v.getId()) {
		case R.id.message_switch:// 消息开关
			iSettingView.switch_icon((ImageView) v);
			break;
		case R.id.clear_cache:// 清除缓存
			clear();

			break;
		case R.id.check_version:// 检查版本更新
			checkUpdate();

			break;
			default:
				break;
		}
	}
	private void clearCache() {
		// Deletes everything under DCIM/FanHai at the root of external storage, then reports
		// success without checking the result.
		File tmpFile = new File(Environment.getExternalStoragePublicDirectory("/"), "DCIM/FanHai");
		FileUtils.delAllFile(tmpFile);
		iSettingView.showMession("清除缓存成功");

	}

	/**
	 * Cancels the confirmation and nulls dialog so the next clear creates a new one.
	 */
	View.OnClickListener cancelClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (dialog != null && dialog.isShowing()) {
				dialog.cancel();
				dialog = null;
			}
		}
	};

	View.OnClickListener okClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The cache is deleted before the dialog closes.
			clearCache();
			if (dialog != null && dialog.isShowing()) {
				dialog.cancel();
				dialog = null;
			}
		}
	};

	private void clear() {
		// Reuses the existing dialog when it has not been closed through its buttons.
		if (dialog == null) {
		dialog =DialogUtil.showNoramlUpdateCustomDialog(context,"温馨提示","是否清除缓存","取消","立即清除",cancelClickListener,okClickListener);
		}
		showDialog(dialog);
	}

	public void showDialog(Dialog dialog) {
		// Skips a null dialog and one that is already visible.
		if (dialog != null && !dialog.isShowing()) {

			dialog.show();
		}

	}
}
