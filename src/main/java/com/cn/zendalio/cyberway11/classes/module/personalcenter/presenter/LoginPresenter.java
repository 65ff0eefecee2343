/*
 * Drives the login screen. onLick dispatches taps, and onTextWatcher enables the login button only
 * when both the account and password fields pass a length check. toLogin posts the credentials,
 * and onCall turns the returned user JSON into a UserInfoBean, caches it and moves on to
 * MainActivity. uploadJpush and saveUserInfo send the push registration id and the chat account
 * ids under their own request ids, and the callbacks choose the view reaction by that id.
 * isKeyDown exits the app on a second back press within two seconds. The view passed in must be a
 * LoginActivity, because onCall casts it.
 */
package com.cn.zendalio.cyberway11.classes.module.personalcenter.presenter;

import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.genneral.filter.MJFilter;
import com.cn.zendalio.cyberway11.classes.genneral.http.OKHttpImple;
import com.cn.zendalio.cyberway11.classes.genneral.utils.AddRequestHeader;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.main.activity.MainActivity;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.ForgetPasswordActivity;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.LoginActivity;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.UserProtocolActivity;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.iView.ILoginView;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.model.UserInfoBean;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.presenter.iPresenter.ILoginPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Filter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.HttpRespon;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Method;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ResponseBean;
import com.cn.zendalio.cyberwayframework2_0.classes.config.AppBaseConfig;
import com.cn.zendalio.cyberwayframework2_0.classes.http.bean.Parameter;
import com.cn.zendalio.cyberwayframework2_0.classes.manager.ActivityTask;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.LUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Iterator;

public class LoginPresenter extends BasePresenterCompl implements ILoginPresenter{

    /**
     * Stays null until a login response with non-empty JSON has been parsed in onCall.
     */
    public UserInfoBean userInfoBean;
    private ILoginView iLogin;

    public LoginPresenter(ILoginView iLogin) {
        this.iLogin = iLogin;
    }

    //用于判断{手机号，验证码，密码 不为空才能点击登入或注册}
    private HashMap<EditText,Boolean> hashMap;
    /**
     * Time in milliseconds of the last back press that showed the exit hint. It starts at 0, so
     * the first press always shows the hint.
     */
    private long exitTime;

    //TODO 登入控件最小时
    private int accountLength = 6;
    /**
     * Both limits are exclusive, because verification checks length greater than the limit: the
     * account needs at least 7 characters and the password at least 6.
     */
    private int pwdLength = 5;

    /**
     * Request id 1000006 is the login; onBefore, onCall and onFalue treat it specially.
     */
    @Filter(MJFilter.class)
    @Id(1000006)
    @Method(AppBaseConfig.Method.POST)
    @HttpRespon
    private String userLogin = "/web/login";

    @Filter(MJFilter.class)
    @Id(2000008)
    @Method(AppBaseConfig.Method.GET)
    @HttpRespon
    private String saveUserInfo = "/comm/appInterface/saveTalkId";

    /**
     * The push-registration request, id 300019, is the only request here that also gets the extra
     * headers.
     */
    @Filter(MJFilter.class)
    @Id(300019)
    @Method(AppBaseConfig.Method.POST)
    @HttpRespon
    private String Jpush = "/messageJpush/jpushSave";


    @Override
    public void initXrfreshView() {
        iLogin.handlerXrfv(false,false);
    }

    @Override
    public void onLick(View v) {
        switch (v.getId()) {
            case R.id.id_title_menu:
                iLogin.goBack();
                break;
            case R.id.act_login_forgetpassword:
                //忘记密码
                iLogin.getToActivity(ForgetPasswordActivity.class, null);
                break;
            case R.id.act_btn_login:
                //登入
                iLogin.onLoginButtonState(true);
                iLogin.toLogin(1);
                break;
            case R.id.tv_agreements:
                //用户协议
                iLogin.getToActivity(UserProtocolActivity.class, null);
                break;
        }
    }

    @Override
    public void onTextWatcher(EditText et, Editable s) {
        if (hashMap == null){
            // Created lazily on the first keystroke and kept for the presenter's lifetime.
            hashMap = new HashMap<>();
        }
        // Each field's entry is overwritten with its latest check, so the map holds one current
        // result per field. For example, typing a 7-character account gives {account=true}; the
        // size is 1, so the button stays off until the password field also changes.
        hashMap.put(et,verification(et,s));
        // Keys are EditText instances, so the size reaches 2 only after two different fields
        // have changed. Until then the button stays disabled.
        if (hashMap.size() >= 2){
            Iterator<EditText> iter = hashMap.keySet().iterator();
            // One failing field is enough to disable the button. An EditText with any other id
            // always checks false and would keep it disabled.
            while (iter.hasNext()) {
                boolean val = hashMap.get(iter.next());
                if (!val){
                    iLogin.onLoginButtonState(false);
                    return;
                }
            }
            iLogin.onLoginButtonState(true);
        }else{
            iLogin.onLoginButtonState(false);
        }
    }

    @Override
    public void toLogin(String accout, String pwd) {
        //登入
        Parameter parameter = getParameter(1000006,this);
        parameter.addBodyParameter("loginName",accout);
        parameter.addBodyParameter("password",pwd);
        // The fixed appType "wuguanApp" is sent with the login and the push registration.
        parameter.addBodyParameter("appType", "wuguanApp");
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void uploadJpush(String registerId) {
        Parameter parameter = getParameter(300019,this);
        parameter.addBodyParameter("registerId",registerId);
        parameter.addBodyParameter("appType", "wuguanApp");
        // Only this request gets the extra headers; toLogin and saveUserInfo are sent without
        // them.
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void saveUserInfo(String uid, String tid) {
        //保存openIM账号密码
        Parameter parameter = getParameter(2000008, this);
        parameter.addBodyParameter("uid", uid);
        parameter.addBodyParameter("tid", tid);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**********************************************获取数据**********************************************/
    @Override
    public void onBefore(int action) {
        super.onBefore(action);
        // Login starts the loading state with true, and saving the chat account starts it with
        // false. The push upload starts no loading state, yet onAfter still calls onLoginEnd for
        // it.
        if (action == 1000006){
            iLogin.onLoginStart(true);
        }else if (action == 2000008){
            iLogin.onLoginStart(false);
        }
    }

    @Override
    public void onAfter(int action) {
        super.onAfter(action);
        // Runs after every request id, including the push upload.
        iLogin.onLoginEnd();
    }

    @Override
    public <T> void onCall(ResponseBean<T> responseBean) {
        super.onCall(responseBean);
        // Logs every response before the id is checked.
        LUtil.e("TAG","----" + responseBean.getBean().toString());
        if (responseBean.getId() == 1000006){
            // Account and password are saved as soon as a login response arrives, before its JSON
            // is checked.
            iLogin.saveAccountAndPassword();
            String userInfoJson =(String) responseBean.getBean();
            // With empty JSON nothing else happens: there is no navigation, and the screen stays
            // as it is.
            if (!StringUtil.isEmpty(userInfoJson)){
                Type userInfoBeanType = new TypeToken<UserInfoBean>() {}.getType();
                userInfoBean = (UserInfoBean) new Gson().fromJson(userInfoJson, userInfoBeanType);
                // The view receives the parsed bean, its access token and the bean serialised back
                // to JSON.
                iLogin.cacheLoginData(userInfoBean,userInfoBean.getAccessToken(),new Gson().toJson(userInfoBean));
                ((LoginActivity) iLogin).loadCommunityInfo();//加载社区基本信息
                // Order matters: MainActivity is opened first, then the chat login gets the talk
                // credentials, and goBack closes this screen last.
                iLogin.getToActivity(MainActivity.class, null);
                iLogin.loginSuccess(userInfoBean.getTalkId(),userInfoBean.getTalkPwd(),userInfoBean.getFullName());
                iLogin.goBack();
            }
        }
    }

    @Override
    public void onFalue(int action, ErrorBean Error) {
        super.onFalue(action, Error);
        // A message is shown only for a failed login that carries an error. The button is reset on
        // every failure, whatever the request id.
        if (action == 1000006){
            if (Error != null){
                iLogin.showMession(Error.getErrorMessage());
            }
        }
        iLogin.resetBtnState();
    }

    /***********************************************Check*************************************************/
    /**
     * 表单验证
     * @return
     */
    private Boolean verification(EditText et,Editable s){
        // Checks a field by its view id. For example, with accountLength 6, a 6-character account
        // gives false and a 7-character one gives true.
        switch (et.getId()){
            case R.id.act_login_account:
                if (s.length()>accountLength){
                    return true;
                }else {
                    return false;
                }
            case R.id.act_login_pwd:
                if (s.length()>pwdLength){
                    return true;
                }else {
                    return false;
                }
            default:
                return false;
        }
    }
    /**
     * 界面按键处理
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean isKeyDown(int keyCode, KeyEvent event){
        // Example: exitTime is 0, and a press at 10000 ms shows the hint and sets exitTime to
        // 10000; a press at 11500 ms is 1500 ms later, which is not over 2000, so the app exits. A
        // press at 12500 ms would show the hint again.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if ((System.currentTimeMillis() - exitTime) > 2000) {
                    exitTime = System.currentTimeMillis();
                    iLogin.showMession("再按一次退出程序");
                } else {
                    // The activity stack is closed first, then System.exit ends the process.
                    ActivityTask.getInstance().exitApk();
                    System.exit(0);
                }

                // Only the down event of the back key is consumed; its up event and every other
                // key return false.
                return true;
            }
        }
        return false;
    }

    /*********************************************MVP重写*************************************************************/
    @Override
    public void loginTimeOut(int action) {

    }

    @Override
    public void showErrorMsg(int action, ErrorBean errorBean) {

    }

    @Override
    public void showEmptyView(int action) {
    }


}
