/*
 * This is the base for the app's fragments. startView runs the subclass's initPresenterComple hook
 * and then setOnclickListener, so listener wiring can rely on presenter setup. It also offers
 * navigation to activity screens and reads the same stored menu and user JSON that BaseActivity
 * reads.
 */
package com.cn.zendalio.cyberway11.classes.genneral.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.cn.zendalio.cyberway11.classes.genneral.application.MApplication;
import com.cn.zendalio.cyberway11.classes.genneral.utils.SharedPrefrenceUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.main.bean.Menu;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.model.UserInfoBean;
import com.cn.zendalio.cyberwayframework2_0.classes.base.AppBaseFragment;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public abstract class BaseFragment extends AppBaseFragment {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void startView() {
        initPresenterComple();
        setOnclickListener();
    }

    public abstract void initPresenterComple();

    /**
     * The default does nothing; subclasses override it only when they need listeners.
     */
    public void setOnclickListener() {

    }

    // 跳转页面
    public void getToActivity(Class<? extends BaseActivity> clazz, Bundle bundle) {
        // getActivity() is the host activity, so this should be called only while the fragment is
        // attached.
        Intent intent = new Intent(getActivity(), clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }


    // 读取本地保存的菜单列表
    public ArrayList<Menu> loadMenuList() {
        ArrayList<Menu> menuList = null;
        String menuListString = (String) SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "sp_menu_key");
        if(!StringUtil.isEmpty(menuListString)) {
            Type type = new TypeToken<ArrayList<Menu>>(){}.getType();
            menuList = new Gson().fromJson(menuListString, type);
        }
        return menuList;
    }

    /**
     * 获取用户信息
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

}
