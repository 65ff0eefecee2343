/*
 * Covers setup, click handling and refresh checks for a screen built from an XRefreshView and a
 * sticky-header list view. The two boolean queries take that list and answer whether a refresh at
 * the top or at the bottom applies.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter;

import android.content.Context;
import android.view.View;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberway11.classes.genneral.view.stickyListView.StickyListHeadersListView;

/**
 * Contract for the chat management detail screen's presenter.
 */
public interface IChatManageDetailPresenter {
    void initData();
    void initXrfreshView();
    void onClick(View view);
    void initRreshView(XRefreshView refreshView, Context context);
    void initStickyView(StickyListHeadersListView slhListView, Context context);
    boolean isRefresh(StickyListHeadersListView slhListView);
    boolean isRefreshBottom(StickyListHeadersListView slhListView);
}
