/*
 * Stores and reads string values in SharedPreferences. The user and profile getters read JSON from
 * the application-wide preferences under fixed keys and turn it into model objects with Gson. They
 * return null when nothing is stored.
 */
package com.cn.zendalio.cyberway11.classes.genneral.utils;

import android.content.SharedPreferences;

import com.cn.zendalio.cyberway11.classes.genneral.application.MApplication;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.model.PersonInfo;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.model.UserInfoBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class SharedPrefrenceUtil {
    /**
     * commit() writes to disk synchronously before returning; any exception during the write is
     * silently dropped.
     */
    public static void writeToSp(SharedPreferences sp, String key, String sp_index_str) {
        try {
            synchronized (sp) {
                if (sp != null) {
                    SharedPreferences.Editor sharedPreferences = sp.edit();
                    sharedPreferences.putString(key, sp_index_str);
                    sharedPreferences.commit();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns an empty string both for a null preferences object and for a missing key, so callers
     * cannot tell the two apart.
     */
    public static String getInfo(SharedPreferences sp, String key) {
        if (sp != null) {
            return sp.getString(key, "");
        }
        return "";
    }

    public static void clearSpInfo(SharedPreferences sp) {
        try {
            synchronized (sp) {
                if (sp != null) {
                    SharedPreferences.Editor sharedPreferences = sp.edit();
                    sharedPreferences.clear();
                    sharedPreferences.commit();
                }
            }
        } catch (Exception e) {
        }
    }

    /*得到用户登录信息*/
    public static UserInfoBean getUserInfo(){
        // An empty or absent value yields null. If the stored text is malformed JSON, Gson throws,
        // and nothing here catches it.
        String str = MApplication.sharedPreferences.getString("sp_userinfo", "");
        UserInfoBean userInfoBean = null;
        if (!StringUtil.isEmpty(str)) {
            Type listType = new TypeToken<UserInfoBean>() {
            }.getType();
            Gson gson = new Gson();
            userInfoBean = gson.fromJson(str, listType);
        }
        return userInfoBean;
    }
    /*得到个人中心用户信息*/
    public static PersonInfo getPersonInfo(){
        String str = MApplication.sharedPreferences.getString("sp_personInfo", "");
        PersonInfo personInfo = null;
        if (!StringUtil.isEmpty(str)) {
            Type listType = new TypeToken<PersonInfo>() {
            }.getType();
            Gson gson = new Gson();
            personInfo = gson.fromJson(str, listType);
        }
        return personInfo;
    }
    public static String getToken(){
        return MApplication.sharedPreferences.getString("sp_token_key", "");
    }
}
