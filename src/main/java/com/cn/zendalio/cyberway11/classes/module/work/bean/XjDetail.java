/*
 * Holds an inspection task's detail: id, receive flag, name, community, form number, completion
 * time, start and end dates, hour quotas, the inspecting user and the items. It repeats much of
 * TaskDetailBean's shape under inspection-specific names instead of extending it, so a change to
 * one is not seen by the other. No setters exist; values come from reflection.
 */
package com.cn.zendalio.cyberway11.classes.module.work.bean;

import java.util.ArrayList;

// An inspection task's detail with its items.
public class XjDetail {
    private String id;
    private boolean received;
    private String name;
    private String communityName;
    private String workFormNo;
    private String completeTime;
    private String inspectionStartDate;
    private String inspectionEndDate;
    private String hourQuotas;
    /**
     * Nested holder with only a name; it is a separate type from TaskDetailBean.User.
     */
    private InspectionUser inspectionUser;
    private ArrayList<Item> items;

    public String getId() {
        return id;
    }

    public boolean isReceived() {
        return received;
    }

    public String getName() {
        return name;
    }

    public String getCommunityName() {
        return communityName;
    }

    public String getWorkFormNo() {
        return workFormNo;
    }

    public String getCompleteTime() {
        return completeTime;
    }

    public String getInspectionStartDate() {
        return inspectionStartDate;
    }

    public String getInspectionEndDate() {
        return inspectionEndDate;
    }

    public String getHourQuotas() {
        return hourQuotas;
    }

    public InspectionUser getInspectionUser() {
        return inspectionUser;
    }

    public ArrayList<Item> getItems() {
        return items;
    }

    public static class InspectionUser {
        private String name;

        public String getName() {
            return name;
        }
    }

    /**
     * One item summary with its id, name, int status and text sign flag. Unlike
     * TaskDetailBean.Item, it carries an id and has no spot-check status.
     */
    public static class Item {
        private String id;
        private String itemName;
        private int status;
        private String isSign;

        public String getId() {
            return id;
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
