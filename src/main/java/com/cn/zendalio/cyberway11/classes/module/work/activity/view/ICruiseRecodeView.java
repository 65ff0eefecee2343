/*
 * Declares callbacks for the patrol record list: request progress, errors, isEmptyView with each
 * loaded CruiseRecodeBean list, and fillItem with an ItemBean list.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity.view;

import com.cn.zendalio.cyberway11.classes.module.work.bean.CruiseRecodeBean;
import com.cn.zendalio.cyberway11.classes.module.work.bean.ItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Function：巡查记录的view
 */
public interface ICruiseRecodeView {
    void onRequestStart(boolean isShowDialog);
    void onRequestEnd();
    void showErrorMsg(String msg);
    void isEmptyView(List<CruiseRecodeBean> list);
    void fillItem(ArrayList<ItemBean> list);
}
