/*
 * Screen callbacks for material orders awaiting review: error text, request start and end, and the
 * list to show.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity.view;

import com.cn.zendalio.cyberway11.classes.module.work.bean.WaitMaiterialBean;
import java.util.List;

/** 待审核物料单的view */
public interface IWaitCheckOrderView {
    void showErroeMsg(String msg);
    void onRequestStart(boolean isShowDialog);
    void onRequestEnd();
    void updateData(List<WaitMaiterialBean> list);
}
