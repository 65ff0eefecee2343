/*
 * Declares the callbacks of the material request screen: messages, request start and end with a
 * Context, delivery of the category list, paging through getMatresList and setHasMore, adding the
 * item at a list position, saving the current work id info, and a refresh broadcast.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity.iView;

import android.content.Context;
import android.view.View;
import com.cn.zendalio.cyberway11.classes.module.main.bean.MatresCategoryBean;
import java.util.List;

/** 申请物料界面的view */
public interface IMyApplayMatresView {
    void showMessage(String msg);
    void onRequestStart(boolean isShowDialog);
    void onRequestEnd(Context context);
    void initData(List<MatresCategoryBean.MaterielCategory> list);
    void getMatresList(int currentPage, int pageNo);
    void add(View view, int position);
    void setHasMore(boolean hasMore);
    void sendRefreshBroadCastReceiver(boolean isFromWlPage);
    void saveCurrentWorkIdInfo();
}
