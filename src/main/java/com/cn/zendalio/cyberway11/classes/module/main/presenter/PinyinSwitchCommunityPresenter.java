/*
 * Loads the city list and the community list for the community switch screen and hands the parsed
 * results to the IPinyinSwitchCommunity view. getCityList and getCommunityList each build a GET
 * parameter whose number matches an annotated URL field, then run it on the shared OKHttpImple
 * client. The callbacks branch on that number: onBefore starts loading with true for communities
 * and false for cities, and onCall parses the JSON string with Gson into PinyinCommunityBean or
 * CityModel lists. onAfter ends loading for either request. communityList keeps the latest list
 * handed to the view, whether it was parsed, empty, or set by showEmptyView.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter;

import android.widget.ListView;

import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.genneral.filter.MJFilter;
import com.cn.zendalio.cyberway11.classes.genneral.http.OKHttpImple;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IPinyinSwitchCommunity;
import com.cn.zendalio.cyberway11.classes.module.main.bean.PinyinCommunityBean;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IPinyinswitchCommunityPresenter;
import com.cn.zendalio.cyberway11.classes.module.main.view.CityModel;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Filter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.HttpRespon;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Method;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ResponseBean;
import com.cn.zendalio.cyberwayframework2_0.classes.config.AppBaseConfig;
import com.cn.zendalio.cyberwayframework2_0.classes.http.bean.Parameter;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.LUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 切换小区Presenter
 */
public class PinyinSwitchCommunityPresenter extends BasePresenterCompl implements IPinyinswitchCommunityPresenter {


    @Filter(MJFilter.class)
    @HttpRespon
    @Id(2000005)
    @Method(AppBaseConfig.Method.GET)
    private String switchCommunity = "/comm/appInterface/communityList";

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(2000026)
    @Method(AppBaseConfig.Method.GET)
    private String getCityUrl = "/comm/appInterface/citys";

    ListView listView;       //listview对象

    IPinyinSwitchCommunity iPinyinSwitchCommunity;

    /**
     * Replaced on each community response and on showEmptyView and never appended to, so the view
     * always receives a whole list.
     */
    private List<PinyinCommunityBean> communityList;

    public PinyinSwitchCommunityPresenter(IPinyinSwitchCommunity iPinyinSwitchCommunity) {
        this.iPinyinSwitchCommunity = iPinyinSwitchCommunity;
    }

    @Override
    public void getCityList() {
        Parameter parameter = getParameter(2000026, this);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void getCommunityList(String cityId) {
        Parameter parameter = getParameter(2000005, this);
        // Without a cityId the request is sent with no city field at all, rather than with an
        // empty one.
        if (!StringUtil.isEmpty(cityId)) {
            parameter.addBodyParameter("city", cityId);
        }
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        // Only the two known ids reach onRequestStart; community loads pass true and city loads
        // pass false, while onAfter ends loading for both.
        if (id == 2000005) {
            iPinyinSwitchCommunity.onRequestStart(true);
        } else if (id == 2000026) {
            iPinyinSwitchCommunity.onRequestStart(false);
        }
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        iPinyinSwitchCommunity.onRequestEnd();
    }

    @Override
    public <T> void onCall(ResponseBean<T> result) {
        super.onCall(result);
        LUtil.e("TAG", "----" + result.getBean().toString());
        if (result.getId() == 2000005) {
            // The bean is cast to String, so the response is expected as raw JSON text.
            String communityBeanStr = (String) result.getBean();
            if (!StringUtil.isEmpty(communityBeanStr)) {
                Type type = new TypeToken<ArrayList<PinyinCommunityBean>>() {
                }.getType();
                communityList = new Gson().fromJson(communityBeanStr, type);
                iPinyinSwitchCommunity.getData(communityList);
            } else {
                communityList = new ArrayList<>();
                iPinyinSwitchCommunity.getData(communityList);
            }
        } else if (result.getId() == 2000026) {
            String str = (String) result.getBean();
            // Cities are handled differently: an empty body leaves fillCity uncalled, and the view
            // keeps its current cities.
            if (!StringUtil.isEmpty(str)) {
                Type type = new TypeToken<ArrayList<CityModel>>() {
                }.getType();
                ArrayList<CityModel> cityModels = new Gson().fromJson(str, type);
                iPinyinSwitchCommunity.fillCity(cityModels);
            }

        }
    }

    @Override
    public void onFalue(int id, ErrorBean error) {
        super.onFalue(id, error);
    }

    @Override
    public void initListView(ListView listView) {
        this.listView = listView;
    }

    @Override
    public void showErrorMsg(int id, ErrorBean error) {
        iPinyinSwitchCommunity.showMession(error.getErrorMessage());
    }

    @Override
    public void showEmptyView(int id) {
        // Handled like an empty community body: a fresh empty list is stored and shown, whichever
        // request id was reported.
        communityList = new ArrayList<>();
        iPinyinSwitchCommunity.getData(communityList);
    }

    @Override
    public void loginTimeOut(int id) {

    }
}
