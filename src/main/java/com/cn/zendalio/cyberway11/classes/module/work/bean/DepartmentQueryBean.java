/*
 * Read-only wrapper around a list of departments, each carrying only a name. Its nested Category
 * is a separate type from ItemCategoryRootList.Category despite the shared simple name.
 */
package com.cn.zendalio.cyberway11.classes.module.work.bean;

import java.util.ArrayList;

/** 巡查部门列表 */
public class DepartmentQueryBean {
    private ArrayList<Category> departmentList;

    public ArrayList<Category> getDepartmentList() {
        return departmentList;
    }

    /** 部门 */
    public static class Category {
        private String departName;

        public String getDepartName() {
            return departName;
        }
    }
}
