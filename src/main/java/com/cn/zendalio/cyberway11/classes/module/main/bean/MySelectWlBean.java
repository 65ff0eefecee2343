/*
 * Mutable cart entry for one selected material. It holds ids, a name, a chosen count, a max count,
 * a price as a double and a price unit, each with a getter and setter.
 */
package com.cn.zendalio.cyberway11.classes.module.main.bean;

/** 购物车中已选的一种物料 */
public class MySelectWlBean {
    private String id;
    private String stockId;
    private String name;
    /**
     * num and max are independent fields; nothing in this class keeps num within max or above
     * zero.
     */
    private int num;
    private int max;
    /**
     * A double here, unlike the String prices of the list beans.
     */
    private double price;
    private String priceUnit;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStockId() {
        return stockId;
    }

    public void setStockId(String stockId) {
        this.stockId = stockId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getPriceUnit() {
        return priceUnit;
    }

    public void setPriceUnit(String priceUnit) {
        this.priceUnit = priceUnit;
    }
}
