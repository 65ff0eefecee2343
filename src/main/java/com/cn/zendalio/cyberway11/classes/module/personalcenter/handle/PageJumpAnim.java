/*
 * Opens and closes activities with the platform's fade-in and fade-out animations instead of the
 * default transition.
 */
package com.cn.zendalio.cyberway11.classes.module.personalcenter.handle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * 页面跳转动画
 */
public class PageJumpAnim {

    /**
     * Copies the optional bundle into the intent's extras and starts cls. The fade is set right
     * after startActivity, which is where overridePendingTransition takes effect.
     */
    public static void startActivity_scale(Activity activity, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(activity, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivity(intent);
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Finishes the activity, then sets the same fade pair for its exit.
     */
    public static void finishActivity_scale(Activity activity) {
        activity.finish();
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
