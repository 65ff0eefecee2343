/*
 * Plain data for one list row: a count, icon text and check flag, plus a group header object.
 */
package com.cn.zendalio.cyberway11.classes.module.panlife.model;

public class PanlifeModel {

    public int count;
    public String shoppingIcon;
    public boolean isCheck;
    public ShoppingHead shoppingHead;


    public  static class ShoppingHead {

        public String shoppingTtitle;
        public int seclect;
        public boolean isCheck;
    }


}
