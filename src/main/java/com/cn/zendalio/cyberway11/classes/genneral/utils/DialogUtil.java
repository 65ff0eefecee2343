/*
 * Builds Android dialogs: a non-cancelable progress dialog that is shown at once, and two custom
 * confirmation dialogs that are returned without being shown. The normal-update dialog has two
 * buttons and closes on an outside touch. The force-update dialog has one button and cannot be
 * cancelled by touch or the back key. Both custom dialogs set their window width to 80% of the
 * screen width.
 */
package com.cn.zendalio.cyberway11.classes.genneral.utils;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.R;

public class DialogUtil {

	/**
	 * Already showing when returned; because cancelling is disabled, the caller has to close it in
	 * code, for example with dismiss below.
	 */
	public static ProgressDialog showDialog(Context context, String Title, String message) {
		ProgressDialog progressDialog = new ProgressDialog(context);
		progressDialog.setTitle(Title);
		progressDialog.setMessage(message);
		progressDialog.setCancelable(false);
		progressDialog.show();
		return progressDialog;
	}

	/**
	 * The click listeners are attached as given, and nothing here dismisses the dialog. Each
	 * listener has to close it, and the caller has to call show().
	 */
	public static Dialog showNoramlUpdateCustomDialog(Context context, String title, String messsage,
			String leftButtonTitleName, String rightButtonTitleName, View.OnClickListener pCancelClickListener,
			View.OnClickListener pOkClickListener) {

		View layout = LayoutInflater.from(context).inflate(R.layout.public_normal_update, null);
		Dialog dialog = new Dialog(context, R.style.user_define_dialog2);
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		dialog.setContentView(layout, layoutParams);
		dialog.setCanceledOnTouchOutside(true);

		TextView prompt_tv = (TextView) dialog.findViewById(R.id.prompt_tv);
		prompt_tv.setText(title);

		TextView message_tv = (TextView) dialog.findViewById(R.id.message_tv);
		message_tv.setText(messsage);

		TextView cancel_tv = (TextView) dialog.findViewById(R.id.cancel_tv);
		TextView confirm_tv = (TextView) dialog.findViewById(R.id.confirm_tv);
		cancel_tv.setText(leftButtonTitleName);
		confirm_tv.setText(rightButtonTitleName);
		cancel_tv.setVisibility(View.VISIBLE);
		confirm_tv.setVisibility(View.VISIBLE);

		cancel_tv.setOnClickListener(pCancelClickListener);
		confirm_tv.setOnClickListener(pOkClickListener);

		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
		// The scaled width is truncated to int: a 1080-pixel-wide screen gives 864.
		p.width = (int) (ScreenUtils.getScreenWidth(context) * 0.8);
		dialogWindow.setAttributes(p);
		return dialog;
	}

	public static Dialog showForceUpdateCustomDialog(Context context, String title, String messsage,
			String leftButtonTitleName, View.OnClickListener pCancelClickListener) {

		View layout = LayoutInflater.from(context).inflate(R.layout.public_confirm_dialog, null);
		Dialog dialog = new Dialog(context, R.style.user_define_dialog);
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		dialog.setContentView(layout, layoutParams);
		// With both flags off, the dialog closes only through code, such as the button's listener.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);

		TextView prompt_tv = (TextView) dialog.findViewById(R.id.prompt_tv);
		prompt_tv.setText(title);
		prompt_tv.setVisibility(View.VISIBLE);

		TextView message_tv = (TextView) dialog.findViewById(R.id.message_tv);
		message_tv.setText(messsage);

		TextView cancel_tv = (TextView) dialog.findViewById(R.id.cancel_tv);
		cancel_tv.setText(leftButtonTitleName);
		cancel_tv.setVisibility(View.VISIBLE);
		cancel_tv.setOnClickListener(pCancelClickListener);

		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
		p.width = (int) (ScreenUtils.getScreenWidth(context) * 0.8);
		dialogWindow.setAttributes(p);

		return dialog;
	}

	public static void dismiss(DialogInterface dialog) {
		// The dialog must not be null. cancel after dismiss also fires any cancel listener set on
		// it, and garbage collection is requested afterwards.
		dialog.dismiss();
		dialog.cancel();
		System.gc();
	}
}
