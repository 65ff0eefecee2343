/*
 * Three-level tree of item standards: categories hold lists grouped by department, and those lists
 * hold items. Each of the two upper levels carries an open flag with a setter, so the expanded or
 * collapsed state of a list view can live in the data itself. The flag defaults to false, so every
 * node starts collapsed unless code sets it. totalSum is a String and is not computed from the
 * tree here.
 */
package com.cn.zendalio.cyberway11.classes.module.work.bean;

import java.util.ArrayList;

/** 事项标准:类型-部门-事项 */
public class ItemCategoryRootList {
    private String totalSum;
    private ArrayList<Category> categoryList;

    public String getTotalSum() {
        return totalSum;
    }

    public ArrayList<Category> getCategoryList() {
        return categoryList;
    }

    /** 事项类型 */
    public static class Category {
        private String categoryName;
        /**
         * Toggling this flag does not change the open state of the department lists below this
         * category.
         */
        private boolean open;
        private ArrayList<ItemList> itemList;

        public String getCategoryName() {
            return categoryName;
        }

        public boolean isOpen() {
            return open;
        }

        public void setOpen(boolean open) {
            this.open = open;
        }

        public ArrayList<ItemList> getItemList() {
            return itemList;
        }
    }

    /** 某部门的事项 */
    public static class ItemList {
        private String departmentName;
        /**
         * This flag is independent of the parent category's flag, so a department can still be
         * marked open while its category is closed.
         */
        private boolean open;
        private ArrayList<Item> items;

        public String getDepartmentName() {
            return departmentName;
        }

        public boolean isOpen() {
            return open;
        }

        public void setOpen(boolean open) {
            this.open = open;
        }

        public ArrayList<Item> getItems() {
            return items;
        }
    }

    /** 事项 */
    public static class Item {
        private String itemName;
        /**
         * A raw string that comes with the item name, and this class does not interpret it.
         */
        private String h5str;

        public String getItemName() {
            return itemName;
        }

        public String getH5str() {
            return h5str;
        }
    }
}
