/*
 * Screen callbacks for item standards: request start and end, error text, and three separately
 * filled sources (the category list, the department list and the root category list) plus a flag
 * that shows or hides the empty view.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity.view;

import com.cn.zendalio.cyberway11.classes.module.work.bean.CategoryQueryBean;
import com.cn.zendalio.cyberway11.classes.module.work.bean.DepartmentQueryBean;
import com.cn.zendalio.cyberway11.classes.module.work.bean.ItemCategoryRootList;

import java.util.ArrayList;

/**
 * Function：事项标准的view
 */
public interface IworkingStandradView {
    void onRequestStart(boolean isShowDialog);
    void onRequestEnd();
    void showErrorMsg(String msg);
    void fillCategory(ArrayList<CategoryQueryBean.Category> list);
    void fillDept(ArrayList<DepartmentQueryBean.Category> list);
    void fillCategoryRootList(ItemCategoryRootList list);
    void isShowEmptyView(boolean isShowEmptyView);
}
