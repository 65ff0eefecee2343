/*
 * This is the shared base for the app's screens. Its startView runs each subclass's
 * initPresenterComple hook. It turns JSON strings from MApplication's shared preferences into the
 * user, community and menu beans with Gson, and the role checks are built on the parsed user.
 * onResume and onPause report page views to Baidu statistics. A page gets a named title when the
 * class name is found in the tittle_name.txt asset; otherwise the plain resume/pause calls are
 * used. The tittle field carries that title from onResume to onPause.
 */
package com.cn.zendalio.cyberway11.classes.genneral.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;

import com.baidu.mobstat.StatService;
import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.application.MApplication;
import com.cn.zendalio.cyberway11.classes.genneral.utils.SharedPrefrenceUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.main.bean.CommunityBean;
import com.cn.zendalio.cyberway11.classes.module.main.bean.Menu;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.model.UserInfoBean;
import com.cn.zendalio.cyberwayframework2_0.classes.base.AppBaseActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.StringTokenizer;

public abstract class BaseActivity extends AppBaseActivity {

    @Override
    public int statusBarTintResource() {
        return R.color.system_statebar_color_bg;
    }

    @Override
    public void startView() {
        // AppBaseActivity decides when startView runs; this override only forwards to the subclass
        // hook.
        initPresenterComple();
    }

    /**
     * The caller supplies the context to start from; a null bundle means the intent carries no
     * extras.
     */
    public void startActivityDefault(Context context, Class<? extends BaseActivity> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        if (bundle != null)
            intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public abstract void initPresenterComple();

    public MApplication mApplication;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException unless the running Application object is an
        // MApplication.
        mApplication = (MApplication) getApplication();
    }

    // 跳转页面
    public void getToActivity(Class<? extends BaseActivity> clazz, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public String getToken() {
        // The logout handler in MApplication writes "" under this key, so after logout this
        // returns an empty string.
        String token = (String) SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "sp_token_key");
        return token;
    }

    /**
     * Reads the key sp_currentSelectCommunityString and returns null when it is blank. A malformed
     * JSON string makes Gson throw, and that exception is not caught here.
     */
    public CommunityBean loadCommunityInfo() {
        CommunityBean community = null;
        String communityInfoString = (String) SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "sp_currentSelectCommunityString");
        if (!StringUtil.isEmpty(communityInfoString)) {
            // The anonymous TypeToken subclass keeps the generic type at runtime so that Gson can
            // build the right bean.
            Type typeToken = new TypeToken<CommunityBean>() {
            }.getType();
            community = new Gson().fromJson(communityInfoString, typeToken);
        }
        return community;
    }

    @Override
    protected void onResume() {
        super.onResume();
        String name = this.getClass().getName();
        // The lookup key is the fully qualified class name, and the result is stored in tittle so
        // onPause reports the same page name.
        tittle = readKeyValueTxtToMap(name);
        // A non-empty title gives a named page start; otherwise Baidu statistics records the
        // activity under its default resume tracking.
        if (!StringUtil.isEmpty(tittle))
            StatService.onPageStart(this, tittle);
        else
            StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // This follows the same branch as onResume, so every onPageStart gets a matching onPageEnd
        // and every onResume a matching onPause.
        if (!StringUtil.isEmpty(tittle))
            StatService.onPageEnd(this, tittle);
        else
            StatService.onPause(this);
    }

    private String tittle;

    protected String getName() {
        return this.getClass().getSimpleName();
    }

    /**
     * Returns true only when the role list holds the exact, case-sensitive string "maintainer". A
     * missing user or a null role list gives false. Each call re-reads and re-parses the stored
     * user JSON.
     */
    public boolean isWorker() {
        boolean isHaveRole = false;
        UserInfoBean userInfoBean = loadUserInfo();
        if (userInfoBean != null && userInfoBean.getRoleTypes() != null) {
            for (int i = 0; i < userInfoBean.getRoleTypes().size(); i++) {
                if ("maintainer".equals(userInfoBean.getRoleTypes().get(i))) {
                    isHaveRole = true;
                    break;
                }
            }
        }
        return isHaveRole;
    }

    /**
     * Same check as isWorker, matching the role "alloter".
     */
    public boolean isAlloter() {
        boolean isHaveRole = false;
        UserInfoBean userInfoBean = loadUserInfo();
        if (userInfoBean != null && userInfoBean.getRoleTypes() != null) {
            for (int i = 0; i < userInfoBean.getRoleTypes().size(); i++) {
                if ("alloter".equals(userInfoBean.getRoleTypes().get(i))) {
                    isHaveRole = true;
                    break;
                }
            }
        }
        return isHaveRole;
    }

    /**
     * Same check as isWorker, matching the role "housekeeper".
     */
    public boolean isHousekeeper() {
        boolean isHaveRole = false;
        UserInfoBean userInfoBean = loadUserInfo();
        if (userInfoBean != null && userInfoBean.getRoleTypes() != null) {
            for (int i = 0; i < userInfoBean.getRoleTypes().size(); i++) {
                if ("housekeeper".equals(userInfoBean.getRoleTypes().get(i))) {
                    isHaveRole = true;
                    break;
                }
            }
        }
        return isHaveRole;
    }

    /**
     * Same check as isWorker, matching "Club_Leader" exactly, with its capitals and underscore.
     */
    public boolean isClubLeader() {
        boolean isHaveRole = false;
        UserInfoBean userInfoBean = loadUserInfo();
        if (userInfoBean != null && userInfoBean.getRoleTypes() != null) {
            for (int i = 0; i < userInfoBean.getRoleTypes().size(); i++) {
                if ("Club_Leader".equals(userInfoBean.getRoleTypes().get(i))) {
                    isHaveRole = true;
                    break;
                }
            }
        }
        return isHaveRole;
    }

    /**
     * Same check as isWorker, matching "Club_Manager" exactly.
     */
    public boolean isClubManager() {
        boolean isHaveRole = false;
        UserInfoBean userInfoBean = loadUserInfo();
        if (userInfoBean != null && userInfoBean.getRoleTypes() != null) {
            for (int i = 0; i < userInfoBean.getRoleTypes().size(); i++) {
                if ("Club_Manager".equals(userInfoBean.getRoleTypes().get(i))) {
                    isHaveRole = true;
                    break;
                }
            }
        }
        return isHaveRole;
    }

    /**
     * Parses sp_userinfo and returns null when the value is blank, for example after logout.
     */
    public UserInfoBean loadUserInfo() {
        UserInfoBean userInfoBean = null;
        String userInfoString = (String) SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "sp_userinfo");
        if (!StringUtil.isEmpty(userInfoString)) {
            Type type = new TypeToken<UserInfoBean>() {
            }.getType();
            userInfoBean = new Gson().fromJson(userInfoString, type);
        }
        return userInfoBean;
    }

    /**
     * Reads a different key (sp_community) and a different type from loadCommunityInfo, so the two
     * can hold different communities.
     */
    public UserInfoBean.Community getCommunity() {
        UserInfoBean.Community community = null;
        String communityString = (String) SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "sp_community");
        if (!StringUtil.isEmpty(communityString)) {
            Type type = new TypeToken<UserInfoBean.Community>() {
            }.getType();
            community = new Gson().fromJson(communityString, type);
        }
        return community;
    }

    /**
     * Returns null, not an empty list, when no menu JSON has been stored.
     */
    public ArrayList<Menu> loadMenuList() {
        ArrayList<Menu> menuList = null;
        String menuListString = (String) SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "sp_menu_key");
        if(!StringUtil.isEmpty(menuListString)) {
            Type type = new TypeToken<ArrayList<Menu>>(){}.getType();
            menuList = new Gson().fromJson(menuListString, type);
        }
        return menuList;
    }

    public void hintKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden only when the input method is active and a focused view with a
        // window token exists; otherwise nothing happens.
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * Reads the whole tittle_name.txt asset as key=value lines and returns the value for the given
     * key, or "" if none is found. For the line "a.Main=Home" and the key "a.Main" it returns
     * "Home". A line with no '=' ends the scan, so later lines are never checked. With "k=x=y"
     * only "x" is returned, because '=' also splits the value.
     */
    public String readKeyValueTxtToMap(String key) {
        String result = "";
        try {
            InputStream is = getAssets()
                    .open("tittle_name.txt");
            int length = is.available();
            byte[] buffer = new byte[length];

            is.read(buffer);
            is.close();
            String content = new String(buffer, "UTF-8");
            // Using both \r and \n as delimiters handles either line ending, and blank lines
            // produce no tokens.
            StringTokenizer token = new StringTokenizer(content, "\r\n");
            while (token.hasMoreTokens()) {
                String keyValueLine = token.nextToken();
                StringTokenizer keyValue = new StringTokenizer(keyValueLine, "=");
                String leftKey = keyValue.nextToken();
                if (keyValue.hasMoreTokens()) {
                    if (!StringUtil.isEmpty(leftKey) && leftKey.equals(key)) {
                        result = keyValue.nextToken();
                        break;
                    }
                } else {
                    break;
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

}
