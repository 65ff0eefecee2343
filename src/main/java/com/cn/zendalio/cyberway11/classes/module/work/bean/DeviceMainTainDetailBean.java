package com.cn.zendalio.cyberway11.classes.module.work.bean;

import java.util.ArrayList;

// 保养任务详情及其事项
public class DeviceMainTainDetailBean {
    private String id;
    private boolean received;
    private String communityName;
    private String name;
    private String workFormNo;
    private String completeTime;
    private String hourQuotas;
    private User spotChecker;
    private String actuallyEndDate;
    private User execUser;
    private String startDate;
    private ArrayList<Item> items;

    public String getId() {
        return id;
    }

    public boolean isReceived() {
        return received;
    }

    public String getCommunityName() {
        return communityName;
    }

    public String getName() {
        return name;
    }

    public String getWorkFormNo() {
        return workFormNo;
    }

    public String getCompleteTime() {
        return completeTime;
    }

    public String getHourQuotas() {
        return hourQuotas;
    }

    public User getSpotChecker() {
        return spotChecker;
    }

    public String getActuallyEndDate() {
        return actuallyEndDate;
    }

    public User getExecUser() {
        return execUser;
    }

    public String getStartDate() {
        return startDate;
    }

    public ArrayList<Item> getItems() {
        return items;
    }

    public static class User {
        private String name;

        public String getName() {
            return name;
        }
    }

    public static class Item {
        private String maintainFormItemId;
        private String itemName;
        private int status;
        private int spotCheckStatus;
        private String isSign;

        public String getMaintainFormItemId() {
            return maintainFormItemId;
        }

        public String getItemName() {
            return itemName;
        }

        public int getStatus() {
            return status;
        }

        public int getSpotCheckStatus() {
            return spotCheckStatus;
        }

        public String getIsSign() {
            return isSign;
        }
    }
}
