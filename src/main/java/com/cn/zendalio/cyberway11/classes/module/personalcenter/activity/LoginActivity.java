/*
 * Drives the login screen: input checks and result caching live here, while login itself,
 * refresh-view setup, clicks and back-key handling go through LoginPresenter, created with this
 * activity as its view. After a login, cacheLoginData, loginSuccess and saveAccountAndPassword
 * persist state. Token, user data, community and remembered credentials go to
 * MApplication.sharedPreferences, the JPush registration id is uploaded, and the user is signed in
 * to JMessage IM. onResume reads the remembered credentials back into the form, so the fields
 * reflect the last save whenever the screen returns.
 */
package com.cn.zendalio.cyberway11.classes.module.personalcenter.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.application.MApplication;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.genneral.utils.SharedPreferencesUtils;
import com.cn.zendalio.cyberway11.classes.genneral.utils.SharedPrefrenceUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.iView.ILoginView;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.model.UserInfoBean;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.presenter.LoginPresenter;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.presenter.iPresenter.ILoginPresenter;
import com.cn.zendalio.cyberway11.config.AppConfig;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.google.gson.Gson;

import java.io.File;

import jiguang.chat.database.UserEntry;
import jiguang.chat.utils.SharePreferenceManager;
import jiguang.chat.utils.ThreadUtil;

/**
 *
 * 登陆界面
 */
@Layout(R.layout.activity_login)
public class LoginActivity extends BaseActivity implements ILoginView {

    @Id(R.id.act_btn_login)
    @Click
    private Button loginBtn;
    @Id(R.id.act_login_rb01)
    private RadioButton autoLogin;
    @Id(R.id.act_login_rb02)
    private CheckBox savePasswordRb;
    @Id(R.id.act_login_forgetpassword)
    @Click
    private TextView forgetpassword;
    @Id(R.id.act_login_rg)
    private RadioGroup mRadioGroup;
    @Id(R.id.act_login_xfv)
    private XRefreshView xRefreshView;
    @Id(R.id.act_login_account)
    private EditText account;
    @Id(R.id.act_login_pwd)
    private EditText pwd;
    @Click
    @Id(R.id.tv_agreements)
    private TextView tv_agreements;
    private ILoginPresenter iLoginPresenter;

    @Click
    @Id(R.id.act_agreement)
    private CheckBox act_agreement;
    protected String TAG = "LoginActivity";
    String idString="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void initPresenterComple() {
        iLoginPresenter = new LoginPresenter(this);
    }

    @Override
    public void initView() {
        iLoginPresenter.initXrfreshView();
        loginBtn.setEnabled(true);
    }

    /**
     * Applies the two flags: hasLoadMore to pull-up loading, pullRefreshEnable to pull-down
     * refresh.
     */
    @Override
    public void handlerXrfv(boolean pullRefreshEnable, boolean hasLoadMore) {
        xRefreshView.setPullLoadEnable(hasLoadMore);
        xRefreshView.setPullRefreshEnable(pullRefreshEnable);
    }

    @Override
    public void onLick(View v) {
        iLoginPresenter.onLick(v);
    }

    @Override
    public void getToActivity(Class<? extends BaseActivity> toActivity, Bundle bundle) {
        Intent intent = new Intent(this, toActivity);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    @Override
    public void checkVerCode(Bitmap bt) {
    }

    @Override
    public void showMession(String mession) {
        ToastUtil.showLong(this, mession);
    }


    /**
     * The progress dialog is shown only when ver is true; onLoginEnd cancels it either way.
     */
    @Override
    public void onLoginStart(boolean ver) {
        if(ver) AlertDialogUtil.showProgressDlg(LoginActivity.this,R.drawable.frame_loading,true,"请稍后...",true);
    }


    @Override
    public void onLoginEnd() {
        AlertDialogUtil.cancelDlg(LoginActivity.this);
    }

    @Override
    public void onLoginButtonState(boolean bool) {
        loginBtn.setEnabled(bool);
    }

    /**
     * Encodes the auto-login choice as 1 when checked, 0 otherwise.
     */
    @Override
    public int onLoginState() {
        return autoLogin.isChecked() ? 1 : 0;
    }

    /**
     * loginType is not used. Checks run account, password, then agreement, toasting the first
     * failure. Trimming applies only to the emptiness checks, so the presenter receives the
     * untrimmed account and password; an account typed as " user " passes and is sent with its
     * spaces.
     */
    @Override
    public void toLogin(int loginType) {
        if (StringUtil.isEmpty(account.getText().toString().trim())) {
            ToastUtil.show(this, "用户名不能为空");
        } else if (StringUtil.isEmpty(pwd.getText().toString().trim())) {
            ToastUtil.show(this, "密码不能为空");
        }  else if(!act_agreement.isChecked()){
            ToastUtil.show(this, "请同意用户协议和隐私协议");
        }else {
            iLoginPresenter.toLogin(account.getText().toString(), pwd.getText().toString());
        }
    }

    @Override
    public void goBack() {
        finish();
    }

    /**
     * Community, token and raw user data are written first, then the JPush registration id is
     * uploaded when non-empty, then the avatar is cached. An avatar path without "http", such as
     * "/img/a.png", gets AppConfig.baseURL in front. userName is saved only inside the avatar
     * branch, so a user with no avatar leaves any earlier userName in place.
     */
    @Override
    public void cacheLoginData(UserInfoBean userInfoBean, String token, String userData) {
        cacheCommunity(userInfoBean);
        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "sp_token_key", token);
        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "sp_userinfo", userData);

        idString  =  JPushInterface.getRegistrationID(this);
        if(!StringUtil.isEmpty(idString)){
            iLoginPresenter.uploadJpush(idString);
        }
        if(!StringUtil.isEmpty(userInfoBean.getAvatar())){
            String imgPath = userInfoBean.getAvatar();
            if(!imgPath.contains("http")){
                imgPath = AppConfig.baseURL + imgPath;
            }
            SharedPreferencesUtils.setParam(this, "userHeadImg", imgPath);
            SharedPreferencesUtils.setParam(this, "userName", userInfoBean.getFullName());
        }

    }

    // 社区地址缓存
    private void cacheCommunity(UserInfoBean userInfoBean) {
        // The previously cached community is read before anything is overwritten. With a non-empty
        // list the first entry is written, then any entry whose id matches the cached one replaces
        // it, which keeps the earlier choice while it is still offered. For example, cached id B
        // with list [A, B] writes A and then B. A null or empty list removes the key.
        UserInfoBean.Community community = getCommunity();
        if (userInfoBean != null && userInfoBean.getCommunitys() != null  && userInfoBean.getCommunitys().size() >0) {
            SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "sp_community",new Gson().toJson(userInfoBean.getCommunitys().get(0)));
            if(community !=null){
                for(int i =0; i< userInfoBean.getCommunitys().size() ;i++){
                    if(community.getId().equals(userInfoBean.getCommunitys().get(i).getId())){
                        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "sp_community",new Gson().toJson(userInfoBean.getCommunitys().get(i)));
                    }
                }
            }
        }else{
            //清空
            MApplication.sharedPreferences.edit().remove("sp_community").commit();
        }
    }

    /**
     * Signs in to JMessage IM with userId and password. On response code 0 it updates the
     * nickname, caches the password and the avatar path (null when there is no avatar file), and
     * creates a local UserEntry for the user name and app key if none exists. Any other code does
     * nothing.
     */
    @Override
    public void loginSuccess(String userId, final String password, final String name) {
        //以userId登录极光IM
        JMessageClient.login(userId, password, new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage) {
                if (responseCode == 0) {
                    updateInfo(name);
                    SharePreferenceManager.setCachedPsw(password);
                    UserInfo myInfo = JMessageClient.getMyInfo();
                    File avatarFile = myInfo.getAvatarFile();
                    if (avatarFile != null) {
                        SharePreferenceManager.setCachedAvatarPath(avatarFile.getAbsolutePath());
                    } else {
                        SharePreferenceManager.setCachedAvatarPath(null);
                    }
                    String myName = myInfo.getUserName();
                    String myAppKey = myInfo.getAppKey(); //获取当前用户名和appKey

                    //本地不存在该用户记录时创建
                    UserEntry user = UserEntry.getUser(myName, myAppKey);
                    if (user == null) {
                        UserEntry entry = new UserEntry(myName, myAppKey);
                        entry.save();
                    }
                }
            }
        });
    }

    /**
     * Runs on a worker thread via ThreadUtil. It skips an empty name or a missing IM user, ignores
     * the update result, and prints any exception instead of propagating it.
     */
    private void updateInfo(final String name) {
        ThreadUtil.runInThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if(!StringUtil.isEmpty(name)){
                        UserInfo myInfo = JMessageClient.getMyInfo();
                        if (null != myInfo) {
                            myInfo.setNickname(name);
                            JMessageClient.updateMyInfo(UserInfo.Field.nickname, myInfo, new BasicCallback() {
                                @Override
                                public void gotResult(int responseCode, String responseMessage) {

                                }
                            });
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Stores "account&password" with the account trimmed and the password as typed. When the box
     * is unchecked it stores an empty string, which onResume treats as nothing saved.
     */
    @Override
    public void saveAccountAndPassword() {
        if(savePasswordRb.isChecked()){
            SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences,"sp_accountinfo",account.getText().toString().trim()+"&"+pwd.getText().toString());
        }else{
            SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences,"sp_accountinfo","");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        String accountInfo = SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences,"sp_accountinfo");
        if(!StringUtil.isEmpty(accountInfo)){
            savePasswordRb.setChecked(true);
            // split with limit 2 cuts only at the first "&", so a password containing "&"
            // survives: "user&p&w" gives "user" and "p&w". With no saved value, both fields are
            // cleared instead.
            String[] strArray = accountInfo.split("&", 2);
            if(strArray !=null && strArray.length==2){
                account.setText(strArray[0]);
                pwd.setText(strArray[1]);
            }
        }else{
            account.setText("");
            pwd.setText("");
        }

    }

    private Handler saveHuanXinInfoHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                default:
                    break;
            }
        }
    };


    @Override
    public void resetBtnState() {
        loginBtn.setEnabled(true);
    }


    /**
     * The presenter sees the key first; the default activity handling runs only when it returns
     * false.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return iLoginPresenter.isKeyDown(keyCode,event)?true:super.onKeyDown(keyCode, event);
    }


}
