/*
 * Lists materials, paged by strCur and strSize and filtered by category, form and name, and
 * requests materials with workerIdArray and performanceArray as single Strings. It also manages
 * views and loads default shopping info.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter;

import android.content.Context;
import android.widget.LinearLayout;

/** 申请物料 */
public interface IMyApplayMatresPresenter {
    void getMyApplayMatresList();
    void getMatresList(int strCur, int strSize, String categoryId, String formId, String name);
    void requestMatresList(String id, String workerIdArray, String performanceArray);
    void initXrfreshView(Context context, LinearLayout content);
    void jumpType(boolean isFromWl);
    void clearViews();
    void getDefaultShoppingInfo();
}
