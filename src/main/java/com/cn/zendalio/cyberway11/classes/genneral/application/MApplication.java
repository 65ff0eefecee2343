/*
 * Application startup sets up the process-wide shared preferences, the LitePal database, JPush,
 * Baidu statistics and JMessage event delivery. It then keeps the context, the preference store
 * and itself in static fields, which the base activity, fragment and presenter classes read.
 * JMessage delivers login-state events to onEvent. When the user logs out, onEvent blanks the
 * stored session keys, opens the login screen and hands the rest of the activity stack to
 * ActivityTask. MultiDex is installed in attachBaseContext, which runs before onCreate.
 */
package com.cn.zendalio.cyberway11.classes.genneral.application;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.multidex.MultiDex;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.event.LoginStateChangeEvent;

import com.baidu.mobstat.StatService;
import com.cn.zendalio.cyberway11.classes.genneral.utils.SharedPrefrenceUtil;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.LoginActivity;
import com.cn.zendalio.cyberwayframework2_0.classes.manager.ActivityTask;

import org.litepal.LitePalApplication;
import org.litepal.tablemanager.Connector;

public class MApplication extends BaseAplication {
    /**
     * Both are assigned only in onCreate, so any static read before the application is created
     * sees null.
     */
    public static Context mContext;
    public static SharedPreferences sharedPreferences;

    @Override
    public void onCreate() {
        super.onCreate();
        // This must come before the preferences are opened, because getSharedPrefrenceName calls
        // mContext.getPackageName() and would throw a NullPointerException while mContext is still
        // null.
        mContext = this;
        instance = this;
        sharedPreferences = mContext.getSharedPreferences(getSharedPrefrenceName(), Context.MODE_PRIVATE);
        // LitePal has to be initialized with a context before Connector.getDatabase() can open or
        // create its database.
        LitePalApplication.initialize(mContext);
        Connector.getDatabase();

        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);

        StatService.setDebugOn(false);
        // 基本统计API
        StatService.setOn(this, 1);
        StatService.start(this);

        // Registering this object is what routes JMessage events to the onEvent method below.
        JMessageClient.registerEventReceiver(this);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    /*保存信息Key*/
    public String getSharedPrefrenceName() {
        return mContext.getPackageName() + "_" + "sharedPreferences";
    }

    public static String currentUserNick = "";

    /**
     * Assigned in onCreate, so getInstance() returns null until the application has been created.
     */
    private static MApplication instance;

    public static MApplication getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installing MultiDex here, before onCreate, makes classes in secondary dex files loadable
        // during startup.
        MultiDex.install(this);
    }

    /**
     * 极光账号登出时清除本地登录信息并跳转到登录页
     */
    public void onEvent(LoginStateChangeEvent event) {
        LoginStateChangeEvent.Reason reason = event.getReason();
        event.getMyInfo();
        switch (reason) {
            case user_logout:
                // Each key is overwritten with an empty string rather than removed; readers such
                // as loadUserInfo check StringUtil.isEmpty and treat the blank value as "not
                // logged in".
                SharedPrefrenceUtil.writeToSp(sharedPreferences, "sp_personInfo", "");
                SharedPrefrenceUtil.writeToSp(sharedPreferences, "spSelectWorkerData", "");
                SharedPrefrenceUtil.writeToSp(sharedPreferences, "spSelectWlFormNoData", "");
                SharedPrefrenceUtil.writeToSp(sharedPreferences, "sp_token_key", "");
                SharedPrefrenceUtil.writeToSp(sharedPreferences, "sp_userinfo", "");
                SharedPrefrenceUtil.writeToSp(sharedPreferences, "spSelectWlData", "");
                SharedPrefrenceUtil.writeToSp(sharedPreferences, "ignoreWorkingString", "");
                Intent intent = new Intent(mContext, LoginActivity.class);
                // The activity is started from the application context rather than an activity,
                // and that requires FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
                ActivityTask.getInstance().finishOtherActivity(LoginActivity.class);
                break;
            // Every other login-state reason is ignored, and the stored data is left as it is.
            default:
                break;
        }
    }



}
