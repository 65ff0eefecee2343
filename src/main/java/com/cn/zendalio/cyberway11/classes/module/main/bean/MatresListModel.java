/*
 * Wraps one page of materials. Each has material and stock ids, a name, price and unit strings, a
 * warehouse name and an int count, all read-only.
 */
package com.cn.zendalio.cyberway11.classes.module.main.bean;

import java.util.ArrayList;

/** 一页物料 */
public class MatresListModel {
    private ArrayList<MaterialList> materialList;

    public ArrayList<MaterialList> getMaterialList() {
        return materialList;
    }

    public static class MaterialList {
        private String id;
        private String stockId;
        private String name;
        /**
         * A String here, while MySelectWlBean holds its price as a double, so copying an item
         * across requires parsing.
         */
        private String price;
        private String priceUnit;
        private String warehouseName;
        private String unit;
        /**
         * Count stored as an int; it stays 0 if not filled in.
         */
        private int num;

        public String getId() {
            return id;
        }

        public String getStockId() {
            return stockId;
        }

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }

        public String getPriceUnit() {
            return priceUnit;
        }

        public String getWarehouseName() {
            return warehouseName;
        }

        public String getUnit() {
            return unit;
        }

        public int getNum() {
            return num;
        }
    }
}
