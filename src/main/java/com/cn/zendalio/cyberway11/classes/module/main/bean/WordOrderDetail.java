/*
 * Holds the full detail of one work order: identity and status, report and reporter data,
 * attachments, and log entries. It also holds the cheker and worker with their phones and talk
 * ids, the plan, sign-in and completion data, maintain items, added workers, payment and request
 * states, and the material list. Every field except emergencyLevel and isAddWorker is private and
 * read through a getter. Nested types model each list entry: files, audio and video, logs,
 * maintain items and added workers, while materials reuse SelectWlBean.MaiterialList.
 */
package com.cn.zendalio.cyberway11.classes.module.main.bean;

import java.util.ArrayList;
import java.util.List;

/** 工单详情 */
public class WordOrderDetail {
    /**
     * Public, and also returned by getEmergencyLevel, so it can be read either way.
     */
    public String emergencyLevel;
    /**
     * Public and also read by isAddWorker(); WorkerFormBean keeps its own private field with the
     * same name.
     */
    public boolean isAddWorker;
    /**
     * Returned by isMaterialStatus(), which returns this int rather than a boolean; that method's
     * comment lists the values.
     */
    private int materialStatus;
    private String id;
    private String formNo;
    /**
     * status and sourceStatus are ints, and no code here maps them to statusString.
     */
    private int status;
    private String statusString;
    private int sourceStatus;
    /**
     * A String, like RepairBean's formType and unlike RepairItem's int.
     */
    private String formType;
    private String formTypeSource;
    private String reportTime;
    private String maintainItem;
    private String malfunctionNames;
    private String reporterName;
    private String reporterPhone;
    private String customerNames;
    private String address;
    private String contentText;
    /**
     * Image attachments use FileType, while audio and video both use Audio; each nested type holds
     * just a filePath.
     */
    private ArrayList<FileType> imageAttachment;
    private ArrayList<Audio> audioAttachment;
    private ArrayList<Audio> videoAttachment;
    /**
     * Declared as List, unlike the other collections here, which are ArrayList.
     */
    private List<MaintainLog> logs;
    /**
     * The five cheker fields line up one to one with the five worker fields below, ending in talk
     * id and talk app key.
     */
    private String cheker;
    private String chekerId;
    private String chekerMobileTel;
    private String chekerTalkId;
    private String chekerTalkAppKey;
    private String worker;
    private String workerUserId;
    private String workerMobileTel;
    private String workerTalkId;
    private String workerTalkAppKey;
    /**
     * The plan day and the start and end times are three separate Strings; nothing here parses or
     * combines them.
     */
    private String planDay;
    private String planStartTime;
    private String planEndTime;
    private String materialAuditRemark;
    private String signTime;
    /**
     * Sign-in, handle and receipt attachments all reuse FileType.
     */
    private ArrayList<FileType> signAttachment;
    private String workEndTime;
    private String handleRemark;
    private String handleResult;
    private ArrayList<FileType> handleAttachments;
    private ArrayList<FileType> receiptAttachments;
    private ArrayList<MaintainItemList> maintainItemList;
    /**
     * AddPerson entries for added workers; addWorkerWaitAudit, addWorkerId and
     * addWorkerPerformance sit beside the list as separate scalars.
     */
    private ArrayList<AddPerson> addWorkerArray;
    private boolean addWorkerWaitAudit;
    private String addWorkerId;
    private String addWorkerPerformance;
    /**
     * payStatus is an int with no values defined here, and totalPrice is a double, unlike the
     * String prices in MaintainItemList and MaiterialList.
     */
    private int payStatus;
    private double totalPrice;
    private boolean hasChangeCenterAllot;
    /**
     * The return-form and hang-up request states are ints, and this class defines none of their
     * values.
     */
    private int returnFormRequestStatus;
    private int hangupRequestStatus;
    private boolean toDeveloper;
    /**
     * Reuses SelectWlBean.MaiterialList, so the material rows here share that type's fields and
     * getters.
     */
    private ArrayList<SelectWlBean.MaiterialList> materialArray;

    /**
     * Every getter below returns the field itself, lists included, so a caller that changes a
     * returned list changes this object's list.
     */
    public String getId() {
        return id;
    }

    public String getFormNo() {
        return formNo;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusString() {
        return statusString;
    }

    public int getSourceStatus() {
        return sourceStatus;
    }

    public String getFormType() {
        return formType;
    }

    public String getFormTypeSource() {
        return formTypeSource;
    }

    public String getReportTime() {
        return reportTime;
    }

    public String getMaintainItem() {
        return maintainItem;
    }

    public String getMalfunctionNames() {
        return malfunctionNames;
    }

    public String getReporterName() {
        return reporterName;
    }

    public String getReporterPhone() {
        return reporterPhone;
    }

    public String getCustomerNames() {
        return customerNames;
    }

    public String getAddress() {
        return address;
    }

    public String getContentText() {
        return contentText;
    }

    public ArrayList<FileType> getImageAttachment() {
        return imageAttachment;
    }

    public ArrayList<Audio> getAudioAttachment() {
        return audioAttachment;
    }

    public ArrayList<Audio> getVideoAttachment() {
        return videoAttachment;
    }

    public List<MaintainLog> getLogs() {
        return logs;
    }

    public String getCheker() {
        return cheker;
    }

    public String getChekerId() {
        return chekerId;
    }

    public String getChekerMobileTel() {
        return chekerMobileTel;
    }

    public String getChekerTalkId() {
        return chekerTalkId;
    }

    public String getChekerTalkAppKey() {
        return chekerTalkAppKey;
    }

    public String getWorker() {
        return worker;
    }

    public String getWorkerUserId() {
        return workerUserId;
    }

    public String getWorkerMobileTel() {
        return workerMobileTel;
    }

    public String getWorkerTalkId() {
        return workerTalkId;
    }

    public String getWorkerTalkAppKey() {
        return workerTalkAppKey;
    }

    public String getPlanDay() {
        return planDay;
    }

    public String getPlanStartTime() {
        return planStartTime;
    }

    public String getPlanEndTime() {
        return planEndTime;
    }

    public String getMaterialAuditRemark() {
        return materialAuditRemark;
    }

    public String getSignTime() {
        return signTime;
    }

    public ArrayList<FileType> getSignAttachment() {
        return signAttachment;
    }

    public String getWorkEndTime() {
        return workEndTime;
    }

    public String getHandleRemark() {
        return handleRemark;
    }

    public String getHandleResult() {
        return handleResult;
    }

    public ArrayList<FileType> getHandleAttachments() {
        return handleAttachments;
    }

    public ArrayList<FileType> getReceiptAttachments() {
        return receiptAttachments;
    }

    public ArrayList<MaintainItemList> getMaintainItemList() {
        return maintainItemList;
    }

    public ArrayList<AddPerson> getAddWorkerArray() {
        return addWorkerArray;
    }

    public boolean isAddWorkerWaitAudit() {
        return addWorkerWaitAudit;
    }

    public String getAddWorkerId() {
        return addWorkerId;
    }

    public String getAddWorkerPerformance() {
        return addWorkerPerformance;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public boolean isHasChangeCenterAllot() {
        return hasChangeCenterAllot;
    }

    public int getReturnFormRequestStatus() {
        return returnFormRequestStatus;
    }

    public int getHangupRequestStatus() {
        return hangupRequestStatus;
    }

    public boolean isToDeveloper() {
        return toDeveloper;
    }

    public ArrayList<SelectWlBean.MaiterialList> getMaterialArray() {
        return materialArray;
    }

    public String getEmergencyLevel() {
        return emergencyLevel;
    }

    public boolean isAddWorker() {
        return isAddWorker;
    }

    /** 物料状态：0无，1审核中，2拒绝，3同意 */
    public int isMaterialStatus() {
        return materialStatus;
    }

    /**
     * FileType and Audio have the same shape, a single filePath, but remain separate types.
     */
    public static class FileType {
        private String filePath;

        public String getFilePath() {
            return filePath;
        }
    }

    public static class Audio {
        private String filePath;

        public String getFilePath() {
            return filePath;
        }
    }

    /**
     * One log entry with five String values, logTime among them; nothing here parses them.
     */
    public static class MaintainLog {
        private String oper;
        private String handler;
        private String handlerMobileTel;
        private String workReport;
        private String logTime;

        public String getOper() {
            return oper;
        }

        public String getHandler() {
            return handler;
        }

        public String getHandlerMobileTel() {
            return handlerMobileTel;
        }

        public String getWorkReport() {
            return workReport;
        }

        public String getLogTime() {
            return logTime;
        }
    }

    /**
     * One maintain item: status is an int, while calType, hourPrice and workPay stay Strings, and
     * skills is a list of Strings.
     */
    public static class MaintainItemList {
        private String id;
        private String name;
        private int status;
        private String calType;
        /**
         * hourPrice and workPay must be parsed before they are used in sums, e.g. "12.5".
         */
        private String hourPrice;
        private String workPay;
        private List<String> skills;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getStatus() {
            return status;
        }

        public String getCalType() {
            return calType;
        }

        public String getHourPrice() {
            return hourPrice;
        }

        public String getWorkPay() {
            return workPay;
        }

        public List<String> getSkills() {
            return skills;
        }
    }

    /**
     * One added worker: id, name, a performance string, an allow flag, and a phone number, talk id
     * and talk app key like the order's worker fields.
     */
    public static class AddPerson {
        private String workerId;
        private String name;
        private String performance;
        private boolean allow;
        private String mobileTel;
        private String talkId;
        private String talkAppKey;

        public String getWorkerId() {
            return workerId;
        }

        public String getName() {
            return name;
        }

        public String getPerformance() {
            return performance;
        }

        /**
         * False unless the value is set.
         */
        public boolean isAllow() {
            return allow;
        }

        public String getMobileTel() {
            return mobileTel;
        }

        public String getTalkId() {
            return talkId;
        }

        public String getTalkAppKey() {
            return talkAppKey;
        }
    }
}
