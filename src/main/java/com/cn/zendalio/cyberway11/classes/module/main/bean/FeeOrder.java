/*
 * Fee breakdown of a work order: total cost, call-out charge, reduction and pay status, plus
 * material cost lines and maintenance item lines. Money values are strings, except the two work
 * pay doubles in MaintainItemList. Every field is read through getters only.
 */
package com.cn.zendalio.cyberway11.classes.module.main.bean;

import java.util.ArrayList;

/** 工单的费用清单 */
public class FeeOrder {
    /**
     * Amounts are kept as strings, so callers must parse them before doing any arithmetic.
     */
    private String allCost;
    private String callOutCharge;
    private String reductionPrice;
    /**
     * Integer status code; its values are not defined here.
     */
    private int payStatus;
    /**
     * Either list stays null if not filled in, so check before iterating.
     */
    private ArrayList<ItemCost> maiterialCostList;
    private ArrayList<MaintainItemList> maintainItemList;

    public String getAllCost() {
        return allCost;
    }

    public String getCallOutCharge() {
        return callOutCharge;
    }

    public String getReductionPrice() {
        return reductionPrice;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public ArrayList<ItemCost> getMaiterialCostList() {
        return maiterialCostList;
    }

    public ArrayList<MaintainItemList> getMaintainItemList() {
        return maintainItemList;
    }

    /**
     * One material line: name, price and units as strings, the used num as a String, the requested
     * count as an int, and a total string.
     */
    public static class ItemCost {
        private String formMaterialId;
        private String name;
        private String price;
        private String priceUnit;
        private String unit;
        private String num;
        /**
         * requestNum is an int while num is a String, so num must be parsed before the two can be
         * compared.
         */
        private int requestNum;
        private String total;

        public String getFormMaterialId() {
            return formMaterialId;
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

        public String getUnit() {
            return unit;
        }

        public String getNum() {
            return num;
        }

        public int getRequestNum() {
            return requestNum;
        }

        public String getTotal() {
            return total;
        }
    }

    /**
     * One maintenance item: a work count string, original and actual work pay as doubles, and a
     * money string.
     */
    public static class MaintainItemList {
        private String id;
        private String name;
        private String workNum;
        private double orginalWorkPay;
        private double workPay;
        private String workMoney;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getWorkNum() {
            return workNum;
        }

        public double getOrginalWorkPay() {
            return orginalWorkPay;
        }

        public double getWorkPay() {
            return workPay;
        }

        public String getWorkMoney() {
            return workMoney;
        }
    }
}
