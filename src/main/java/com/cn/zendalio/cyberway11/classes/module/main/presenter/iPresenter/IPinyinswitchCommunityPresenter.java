/*
 * Loads cities, then the communities for a chosen city id, and binds the list view.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter;

import android.widget.ListView;

/**
 * 切换小区P层
 */
public interface IPinyinswitchCommunityPresenter {

    void getCityList();

    void getCommunityList(String cityId);

    void initListView(ListView listView);
}
