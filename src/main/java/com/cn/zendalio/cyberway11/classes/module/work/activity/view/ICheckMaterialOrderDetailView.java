/*
 * Declares callbacks for the material order audit detail screen: request progress, error text and
 * init.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity.view;

/** 物料单审核详情的view */
public interface ICheckMaterialOrderDetailView {
    void showErroeMsg(String msg);
    void onRequestStart(boolean isShowDialog);
    void onRequestEnd();
    void init();
}
