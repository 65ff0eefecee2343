/*
 * Shows and hides one shared indeterminate progress dialog through static methods. The field holds
 * only the most recent dialog, so each showLoadingDialog call creates a new one, and dismissal
 * acts on that latest one.
 */
package com.cn.zendalio.cyberway11.classes.genneral.utils;

import android.app.ProgressDialog;
import android.content.Context;

import com.cn.zendalio.cyberway11.R;

/**
 * Description 进度框的工具类
 */

public class DialogProgressUtil {
    static ProgressDialog loadingDialog;

    public static void showLoadingDialog(Context context, String msg) {
        loadingDialog = new ProgressDialog(context);
        loadingDialog.setIndeterminateDrawable(context.getResources().getDrawable(R.drawable.loading_list));
        loadingDialog.setMessage(msg);
        loadingDialog.show();
    }

    /**
     * Has to follow showLoadingDialog, because the field is used here without a null check.
     */
    public static void setCanselable(boolean enable){
        loadingDialog.setCancelable(enable);
        loadingDialog.setCanceledOnTouchOutside(enable);
    }
    
    public static void dimissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog.cancel();
        }
    }
}
