/*
 * Holds a spot-check form's name, community, start and end dates, receive flag and its item list.
 * Nothing has a setter, so values come from reflection, and the list is null when absent.
 */
package com.cn.zendalio.cyberway11.classes.module.work.bean;

import java.util.ArrayList;

// A spot-check form's detail with its items.
public class XJCheckItemListBean {
    private String name;
    private String communityName;
    private String startDate;
    private String endDate;
    private boolean received;
    private ArrayList<Item> items;

    public String getName() {
        return name;
    }

    public String getCommunityName() {
        return communityName;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public boolean isReceived() {
        return received;
    }

    public ArrayList<Item> getItems() {
        return items;
    }

    /**
     * One item summary: spotCheckFormItemId shares its name with the field in XJCheckDetailBean,
     * status is an int, and isSign is text.
     */
    public static class Item {
        private String spotCheckFormItemId;
        private String itemName;
        private int status;
        private String isSign;

        public String getSpotCheckFormItemId() {
            return spotCheckFormItemId;
        }

        public String getItemName() {
            return itemName;
        }

        public int getStatus() {
            return status;
        }

        public String getIsSign() {
            return isSign;
        }
    }
}
