/*
 * Wraps the material category list. Each category carries an id, a name and a check flag that
 * ApplayMatresTypeAdapter reads for the highlight.
 */
package com.cn.zendalio.cyberway11.classes.module.main.bean;

import java.util.ArrayList;

/** 物料分类 */
public class MatresCategoryBean {
    private ArrayList<MaterielCategory> materielCategoryList;

    /**
     * Stays null when not filled in.
     */
    public ArrayList<MaterielCategory> getMaterielCategoryList() {
        return materielCategoryList;
    }

    public static class MaterielCategory {
        private String id;
        private String name;
        /**
         * The only mutable field; it starts false.
         */
        private boolean check;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
