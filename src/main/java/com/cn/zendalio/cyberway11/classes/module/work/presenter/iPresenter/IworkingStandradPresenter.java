/*
 * Sets the community, and the sort by category id and department name. It loads a community's
 * category query list and departments, loads the root categories, and binds a refresh view with a
 * context and layout.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter;

import android.content.Context;
import android.widget.LinearLayout;

import com.andview.refreshview.XRefreshView;

public interface IworkingStandradPresenter {
    void setCommunityInfo(String communityId);
    void setSortInfo(String categoryId, String departmentName);
    void getCategoryQueryList(String communityId);
    void getDepartmentList(String communityId);
    void getCategoryRootList();
    void initXrfreshView(XRefreshView xRefreshView, Context context, LinearLayout lv);
}
