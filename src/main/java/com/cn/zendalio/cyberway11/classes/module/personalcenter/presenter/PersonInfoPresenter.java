/*
 * Drives the personal-info screen. It requests the user's profile, the duty post list, a duty
 * switch, an avatar upload, logout and the app menu, and routes each response back to the
 * IPersonInfo view. Each request is built by getParameter with an id equal to the @Id on one of
 * the URL fields below, gets its headers from AddRequestHeader, and runs through OKHttpImple with
 * this presenter as the callback. onCall then branches on that same id to parse the JSON with Gson
 * and update the view or local storage. A successful duty switch chains three follow-up requests.
 * onBefore and onAfter show and clear the loading state around requests.
 */
package com.cn.zendalio.cyberway11.classes.module.personalcenter.presenter;

import android.content.Context;

import com.cn.zendalio.cyberway11.classes.genneral.application.MApplication;
import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.genneral.filter.MJFilter;
import com.cn.zendalio.cyberway11.classes.genneral.http.OKHttpImple;
import com.cn.zendalio.cyberway11.classes.genneral.utils.AddRequestHeader;
import com.cn.zendalio.cyberway11.classes.genneral.utils.SharedPreferencesUtils;
import com.cn.zendalio.cyberway11.classes.genneral.utils.SharedPrefrenceUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.main.bean.Menu;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.iView.IPersonInfo;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.model.PersonInfo;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.model.UserInfoBean;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.presenter.iPresenter.IPersonInfoPresenter;
import com.cn.zendalio.cyberway11.classes.module.work.bean.SortBean;
import com.cn.zendalio.cyberway11.config.AppConfig;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Filter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.HttpRespon;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Method;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ResponseBean;
import com.cn.zendalio.cyberwayframework2_0.classes.config.AppBaseConfig;
import com.cn.zendalio.cyberwayframework2_0.classes.http.bean.Parameter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 个人信息修改数据接口逻辑层
 */
public class PersonInfoPresenter extends BasePresenterCompl implements IPersonInfoPresenter {

    /**
     * View that receives parsed results, loading state and messages; set once in the constructor.
     */
    private IPersonInfo iPersonInfo;
    /**
     * Used here only to write the cached avatar URL through SharedPreferencesUtils.
     */
    private Context context;
    //个人信息加载
    @Filter(value = MJFilter.class)
    @HttpRespon
    @Method(AppBaseConfig.Method.POST)
    @Id(300014)
    private String load_data_url = "/comm/appInterface/mgrUserInfo";

    //保存修改头像数据
    @Filter(value = MJFilter.class)
    @Method(AppBaseConfig.Method.UPLOAD)
    @HttpRespon
    @Id(300016)
    private String save_data_url = "/systemApp/updateUser";

    //退出登录
    @Filter(value = MJFilter.class)
    @HttpRespon
    @Method(AppBaseConfig.Method.GET)
    @Id(2000007)
    private String LoginOut = "/web/logout";


    //获取岗位列表
    @Filter(value = MJFilter.class)
    @HttpRespon
    @Method(AppBaseConfig.Method.POST)
    @Id(300044)
    private String get_post_list = "/web/dutyUserList";

    //切换岗位
    @Filter(value = MJFilter.class)
    @HttpRespon
    @Method(AppBaseConfig.Method.POST)
    @Id(300045)
    private String change_duty_user = "/web/changeDutyUser";

    //TODO:菜单列表
    @Filter(value = MJFilter.class)
    @Method(AppBaseConfig.Method.POST)
    @HttpRespon
    @Id(600007)
    private String ID_Menu_List = "/web/appmenu/list";

    public PersonInfoPresenter(Context context, IPersonInfo iPersonInfo) {
        this.iPersonInfo = iPersonInfo;
        this.context = context;
    }

    @Override
    public void loadData() {
        // 300014 matches the @Id on load_data_url, so this posts to the profile endpoint, and the
        // result is handled in the 300014 branch of onCall.
        Parameter parameter = getParameter(300014, this);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    //TODO:获取菜单
    private void getMenuList() {
        // Called only from the duty-switch branch of onCall, so the cached menu is refreshed for
        // the newly selected post; onBefore shows no loading state for 600007.
        Parameter parameter = getParameter(600007, this);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * @Description 获取岗位列表
     */
    @Override
    public void getPostList() {
        // The returned list reaches the view through initPostData in onCall; like the menu
        // request, it runs without the loading state.
        Parameter parameter = getParameter(300044, this);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * @param changeNo
     * @Description 切换岗位
     */
    @Override
    public void ChangeDuty(String changeNo) {
        Parameter parameter = getParameter(300045, this);
        // The chosen post is sent under the body key changeId; on success onCall caches the user
        // record returned for it.
        parameter.addBodyParameter("changeId", changeNo);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * @param updateBitmaps
     * @Description 个人信息保存数据
     */
    @Override
    public void saveData(List<File> updateBitmaps) {
        Parameter parameter = getParameter(300016, this);
        AddRequestHeader.addHeaderParamer(parameter);
        // Files go out as an upload under the field name images; on success onCall reloads the
        // profile so the new avatar URL is cached.
        OKHttpImple.getInstance().executeUploadFile("images", updateBitmaps, parameter);
    }

    /**
     * @Description 退出账号
     */
    @Override
    public void exitOtp() {
        // No onCall branch handles 2000007; the screen is closed from onAfter instead.
        Parameter parameter = getParameter(2000007, this);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }


    @Override
    public <T> void onCall(ResponseBean<T> onCall) {
        super.onCall(onCall);

        // Responses without a branch here, such as logout, get only the super.onCall handling
        // above.
        if (onCall.getId() == 300044) {
            // The bean is turned into text with toString and parsed as a JSON array of SortBean;
            // the view is updated only when the text is non-empty and Gson returns a list.
            String jsonData = onCall.getBean().toString();
            if (!StringUtil.isEmpty(jsonData)) {
                Type type = new TypeToken<ArrayList<SortBean>>() {
                }.getType();
                ArrayList<SortBean> postList = new Gson().fromJson(jsonData, type);
                if (postList != null) {
                    iPersonInfo.initPostData(postList);
                }
            }
        } else if (onCall.getId() == 300045) {
            // The user record for the new post is handed to the view together with its access
            // token and a Gson re-serialization of the same object.
            String jsonData = (String) onCall.getBean();
            if (!StringUtil.isEmpty(jsonData)) {
                Type type = new TypeToken<UserInfoBean>() {
                }.getType();
                UserInfoBean userInfoBean = new Gson().fromJson(jsonData, type);
                iPersonInfo.cacheLoginData(userInfoBean, userInfoBean.getAccessToken(), new Gson().toJson(userInfoBean));
            }
            // These three refreshes run even when the body was empty, reloading the menu cache,
            // the profile and the post list after the switch.
            getMenuList();
            loadData();
            getPostList();
        } else if (onCall.getId() == 300016) {
            // The success text goes through the same view method used for errors; loadData then
            // refetches the profile.
            iPersonInfo.showErroeMsg("头像修改成功");
            loadData();
        } else if (onCall.getId() == 300014) {
            String jsonString = onCall.getBean().toString();
            if (!StringUtil.isEmpty(jsonString)) {
                Type type = new TypeToken<PersonInfo>() {
                }.getType();
                PersonInfo personInfo = new Gson().fromJson(jsonString, type);
                if (personInfo != null) {
                    iPersonInfo.updateData(personInfo);
                    //TODO:缓存头像地址
                    String userPic = personInfo.getUserPic();
                    if (!StringUtil.isEmpty(personInfo.getUserPic())) {
                        // A path without http is prefixed with AppConfig.baseURL, e.g.
                        // /upload/a.jpg becomes baseURL followed by /upload/a.jpg; a value
                        // containing http anywhere is stored unchanged.
                        if (!personInfo.getUserPic().contains("http")) {
                            userPic = AppConfig.baseURL + userPic;
                        }
                        SharedPreferencesUtils.setParam(context, "userHeadImg", userPic);
                    } else {
                        // An empty picture clears the cached value, so no earlier avatar URL is
                        // kept.
                        SharedPreferencesUtils.setParam(context, "userHeadImg", "");
                    }

                }
            }
        } else if (onCall.getId() == 600007) {
            // The menu list is parsed and written back as JSON under sp_menu_key in the
            // application preferences, replacing the previous value; an empty body leaves the old
            // cache untouched.
            String jsonString = (String) onCall.getBean();
            if (!StringUtil.isEmpty(jsonString)) {
                Type type = new TypeToken<ArrayList<Menu>>() {
                }.getType();
                ArrayList<Menu> menuArrayList = new Gson().fromJson(jsonString, type);
                SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "sp_menu_key",
                        new Gson().toJson(menuArrayList));
            }
        }

    }

    @Override
    public void onFalue(int action, ErrorBean errorBean) {
        super.onFalue(action, errorBean);
    }

    @Override
    public void onAfter(int action) {
        super.onAfter(action);
        // onRequestEnd is called for every action, while onBefore skips the start call for the
        // post list and the menu.
        iPersonInfo.onRequestEnd();
        if (action == 2000007) {
            iPersonInfo.finishActivity();
        }
    }

    @Override
    public void onBefore(int action) {
        super.onBefore(action);
        // Post list and menu are background refreshes, so only the other requests call
        // onRequestStart(true).
        if (action != 300044 && action != 600007) {
            iPersonInfo.onRequestStart(true);
        }
    }

    @Override
    public void showEmptyView(int action) {

    }

    @Override
    public void showErrorMsg(int action, ErrorBean errorBean) {
        // The server's error text is passed straight to the view.
        iPersonInfo.showErroeMsg(errorBean.getErrorMessage());
    }

    @Override
    public void loginTimeOut(int action) {

    }
}
