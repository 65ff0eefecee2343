package com.cn.zendalio.cyberway11.classes.module.panlife.presenter.iPresenter;

import android.content.Context;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberway11.classes.genneral.view.stickyListView.StickyListHeadersListView;

/**
 * Title: 泛生活业务接口
 */
public interface IPanlifePresenter {

    /**
     *  数据接口
     */
    void initData();

    /**
     *  初始化刷新
     */
    void initRreshView(XRefreshView refreshView,Context context);

    /**
     *  初始化列表
     */
    void initStickyView(StickyListHeadersListView stickyListView,Context context);

    /**
     *  下拉刷新
     */
    boolean isRefresh(StickyListHeadersListView stickyListHeadersListView);

    /**
     *  上拉加载
     */
    boolean isRefreshBottom(StickyListHeadersListView stickyListHeadersListView);

}
