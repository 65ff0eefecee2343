/*
 * Holds the fields that detailed task views share: id, receive flag, community, name, form number,
 * dates, hour quotas, the spot checker and an item list. No setters exist, so values come only
 * from reflection-based filling and default to null or false. The type parameter lets this one
 * shape serve subclasses whose items carry more fields.
 */
package com.cn.zendalio.cyberway11.classes.module.work.bean;

import java.util.ArrayList;

// 保养/维修任务详情的共同字段，I 为事项类型
public class TaskDetailBean<I extends TaskDetailBean.Item> {
    private String id;
    private boolean received;
    private String communityName;
    private String name;
    private String workFormNo;
    private String completeTime;
    private String hourQuotas;
    private User spotChecker;
    private String actuallyEndDate;
    private String startDate;
    private ArrayList<I> items;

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

    public String getStartDate() {
        return startDate;
    }

    public ArrayList<I> getItems() {
        return items;
    }

    /**
     * Person holder with only a name; spotChecker uses it, and subclasses reuse it, as
     * RepairTaskDetailBean does for repairUser.
     */
    public static class User {
        private String name;

        public String getName() {
            return name;
        }
    }

    /**
     * Base item fields that subclasses extend with their own ids; isSign is a String, while status
     * and spotCheckStatus are int codes.
     */
    public static class Item {
        private String itemName;
        private int status;
        private int spotCheckStatus;
        private String isSign;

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
