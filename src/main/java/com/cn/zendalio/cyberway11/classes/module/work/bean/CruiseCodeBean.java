/*
 * Read-only holder of a cruise task and its list of steps: the task name, the checker, a numeric
 * start date, start and end time strings, the community name and a received flag. Each Step names
 * a place and an item, carries an h5str text, a problem count, an arrived flag, and integer step
 * status and inspection result codes; Step is Serializable, so a single step can be serialized
 * apart from its task.
 */
package com.cn.zendalio.cyberway11.classes.module.work.bean;

import java.io.Serializable;
import java.util.List;

/** 巡航任务的步骤列表 */
public class CruiseCodeBean {
    /**
     * A long, unlike the start and end times, which are strings.
     */
    private long startDate;
    private String taskName;
    private String checkUser;
    private String startTime;
    private String endTime;
    private String communityName;
    private boolean received;
    /**
     * Null when the source leaves it out; the steps keep the order the source gives them.
     */
    private List<Step> stepList;

    public long getStartDate() {
        return startDate;
    }

    public String getTaskName() {
        return taskName;
    }

    public String getCheckUser() {
        return checkUser;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getCommunityName() {
        return communityName;
    }

    public boolean isReceived() {
        return received;
    }

    public List<Step> getStepList() {
        return stepList;
    }

    /** 任务步骤(点位) */
    public static class Step implements Serializable {
        private String stepId;
        private String stepName;
        private String placeName;
        private String itemCode;
        private String itemName;
        private String h5str;
        private int problemCount;
        private boolean arrived;
        private int stepStatus;
        private int inspectResult;

        public String getStepId() {
            return stepId;
        }

        public String getStepName() {
            return stepName;
        }

        public String getPlaceName() {
            return placeName;
        }

        public String getItemCode() {
            return itemCode;
        }

        public String getItemName() {
            return itemName;
        }

        public String getH5str() {
            return h5str;
        }

        public int getProblemCount() {
            return problemCount;
        }

        public boolean isArrived() {
            return arrived;
        }

        public int getStepStatus() {
            return stepStatus;
        }

        public int getInspectResult() {
            return inspectResult;
        }
    }
}
