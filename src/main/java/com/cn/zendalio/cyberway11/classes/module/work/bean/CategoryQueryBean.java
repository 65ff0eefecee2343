/*
 * Holder of item categories, each an id and name pair; the list field is named departmentList, but
 * its entries are Category objects.
 */
package com.cn.zendalio.cyberway11.classes.module.work.bean;

import java.util.ArrayList;

/** 事项类型列表 */
public class CategoryQueryBean {
    /**
     * Stays null until it is filled, because it has no setter or initializer.
     */
    private ArrayList<Category> departmentList;

    public ArrayList<Category> getDepartmentList() {
        return departmentList;
    }

    /** 事项类型 */
    public static class Category {
        private String categoryId;
        private String categoryName;

        public String getCategoryId() {
            return categoryId;
        }

        public String getCategoryName() {
            return categoryName;
        }
    }
}
