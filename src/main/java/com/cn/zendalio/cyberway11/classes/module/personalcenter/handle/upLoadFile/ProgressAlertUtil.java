/*
 * Wraps one upload-progress dialog whose context, views and dialog live in static fields. Each
 * getInstance call replaces the context, creates a new instance and inflates a fresh dialog, so
 * every instance works on whichever dialog was built last. Callers get an instance, show the
 * dialog, update text while uploading, then dismiss it. After dismissDialog the dialog is null and
 * showDialog does nothing until getInstance is called again.
 */
package com.cn.zendalio.cyberway11.classes.module.personalcenter.handle.upLoadFile;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.R;

public class ProgressAlertUtil {


    /*上下文*/
    private static Context mContext;

    /*文件上传进度*/
    private static TextView tvw_num;
    /*进度说明*/
    private static TextView tvw_content;

    private static Dialog progressDialog;
    private static ProgressAlertUtil instance;
    private ProgressAlertUtil() {
    }

    public static ProgressAlertUtil getInstance(Context context){
        mContext = context;
        instance = new ProgressAlertUtil();
        init();
        return instance;
    }

    private static void init() {
        /*上传文件进度对话框*/
        View view  = LayoutInflater.from(mContext).inflate(R.layout.progress_dialog_wait, null);
        tvw_num = (TextView) view.findViewById(R.id.tvw_num);
        tvw_content = (TextView)view.findViewById(R.id.tvw_content);
        // Outside touches cannot close the dialog, so it stays up until dismissDialog is called.
        progressDialog = new Dialog(mContext,R.style.loading_dialog);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

    }

    /**
     * 进度描述
     */
    public void setContent(final String content){
        ((Activity)mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tvw_content.setText(content);
            }
        });
    }

    public void showDialog(){
        if (null!=progressDialog){
            progressDialog.show();
        }
    }

    public void dismissDialog(){
        if (null!=progressDialog){
            progressDialog.dismiss();
            // Clearing the reference makes a second dismiss a no-op and stops a stale dialog from
            // being shown again.
            progressDialog = null;
        }
    }

    /**
     * 进度更新
     * @param value
     */
    public void updateProgressValue(int value){
        // For example, 45 shows "45%"; unlike setContent this does not switch threads, so it has
        // to be called on the UI thread.
        tvw_num.setText(value +"%");
    }

}
