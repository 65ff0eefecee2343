/*
 * Lets JavaScript in a WebView talk to the host BaseActivity. With type 0 it closes the activity,
 * and with any other type it shows the message as a toast.
 */
package com.cn.zendalio.cyberway11.classes.module.personalcenter.js;

import android.webkit.JavascriptInterface;

import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;

public class JSObject {

    public BaseActivity mBaseActivity;

    public JSObject(BaseActivity baseActivity)
    {
        this.mBaseActivity = baseActivity;
    }

    @JavascriptInterface
    public void alertMessage(String message,int type)
    {
        if(type == 0)
        {
            if(mBaseActivity!=null)
            {
                mBaseActivity.finish();
            }
        }else
        {
            if(mBaseActivity!=null)
            {
                // Appending an empty string turns a null message into the text "null" instead of
                // passing null to the toast.
                ToastUtil.show(mBaseActivity,message+"");
            }
        }

    }

    @JavascriptInterface
    public void alertMessage(String message)
    {
        // This overload has no null check on the activity, unlike the two-argument version.
        ToastUtil.show(mBaseActivity,"-->>>>"+message);
    }
}
