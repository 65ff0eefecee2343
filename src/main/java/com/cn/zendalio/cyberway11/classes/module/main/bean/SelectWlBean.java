/*
 * Holds a work order's material list: one ArrayList of MaiterialList rows. Each row names a
 * material, its stock entry, spec, quantity, warehouse, and price with unit. WordOrderDetail
 * reuses MaiterialList for its materialArray.
 */
package com.cn.zendalio.cyberway11.classes.module.main.bean;

import java.util.ArrayList;

/** 工单的物料单 */
public class SelectWlBean {
    private ArrayList<MaiterialList> maiterialCostList;

    public ArrayList<MaiterialList> getMaiterialCostList() {
        return maiterialCostList;
    }

    public static class MaiterialList {
        private String materialId;
        private String stockId;
        private String name;
        private String specModel;
        /**
         * Quantity and price are Strings and must be parsed before any arithmetic, e.g. num "2"
         * times price "3.5" gives 7.0.
         */
        private String num;
        private String warehouseName;
        private String price;
        private String priceUnit;

        public String getMaterialId() {
            return materialId;
        }

        public String getStockId() {
            return stockId;
        }

        public String getName() {
            return name;
        }

        public String getSpecModel() {
            return specModel;
        }

        public String getNum() {
            return num;
        }

        public String getWarehouseName() {
            return warehouseName;
        }

        public String getPrice() {
            return price;
        }

        public String getPriceUnit() {
            return priceUnit;
        }
    }
}
