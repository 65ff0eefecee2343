/*
 * Carries one run task's detail: name, dates, lead user, a status flag, situation and content
 * text, plus a list of per-device results. The outer class and its nested RunEquipmentResult both
 * implement Serializable, so the whole object graph can go through Java serialization. Every
 * declared field is a String, a boolean or an ArrayList of that nested type. No setters exist, so
 * values stay at their defaults unless filled by reflection or deserialization.
 */
package com.cn.zendalio.cyberway11.classes.module.work.bean;

import java.io.Serializable;
import java.util.ArrayList;

// A run task's detail with its devices.
public class RunformDetailBean implements Serializable {
    private String id;
    private String name;
    private String completeTime;
    private String runStartDate;
    private String leadUser;
    private boolean runStatus;
    private String runSituation;
    private String runContent;
    /**
     * ArrayList is itself Serializable. The getter hands back this same list, not a copy, so
     * changes made through it change the bean. The field is null when nothing filled it.
     */
    private ArrayList<RunEquipmentResult> runEquipmentResults;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCompleteTime() {
        return completeTime;
    }

    public String getRunStartDate() {
        return runStartDate;
    }

    public String getLeadUser() {
        return leadUser;
    }

    public boolean isRunStatus() {
        return runStatus;
    }

    public String getRunSituation() {
        return runSituation;
    }

    public String getRunContent() {
        return runContent;
    }

    public ArrayList<RunEquipmentResult> getRunEquipmentResults() {
        return runEquipmentResults;
    }

    /**
     * This class must stay static and Serializable; a non-serializable element type would make
     * serializing the outer bean throw NotSerializableException.
     */
    public static class RunEquipmentResult implements Serializable {
        private String equipmentName;
        private String equipmentCode;
        private String equipmentUrl;
        private String equipmentH5;
        private String installPositionName;
        private String principalName;
        private String principalTel;

        public String getEquipmentName() {
            return equipmentName;
        }

        public String getEquipmentCode() {
            return equipmentCode;
        }

        public String getEquipmentUrl() {
            return equipmentUrl;
        }

        public String getEquipmentH5() {
            return equipmentH5;
        }

        public String getInstallPositionName() {
            return installPositionName;
        }

        public String getPrincipalName() {
            return principalName;
        }

        public String getPrincipalTel() {
            return principalTel;
        }
    }
}
