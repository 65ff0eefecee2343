/*
 * Read-only holder of a page of coach booking records under payList. Each CoachRecordList carries
 * the booking and member, the product and its end date, the scheduled date and time, integer
 * status codes, the actual start, end and hours, a cause text, and chat identifiers. No field has
 * a setter, so each is filled by reflection or left at null, 0 or false.
 */
package com.cn.zendalio.cyberway11.classes.module.work.bean;

import java.util.ArrayList;

/** Page of a coach's booking records. */
public class CoachAuditBean {
    /**
     * Null when the source has no list; the getter returns this same list, not a copy.
     */
    private ArrayList<CoachRecordList> payList;

    public ArrayList<CoachRecordList> getPayList() {
        return payList;
    }

    public static class CoachRecordList {
        private String id;
        private String bespeakId;
        private String memberName;
        private String memberPhone;
        private String picUrl;
        private String productName;
        private String productEndDate;
        private String bespeakDate;
        private String bespeakTime;
        /**
         * Two separate integer codes; nothing here gives meaning to their values.
         */
        private int status;
        private int bespeakStatus;
        /**
         * False when the source leaves it out.
         */
        private boolean studentConfirm;
        private String realStartDate;
        private String realEndDate;
        /**
         * Hours are a string, so any sum of them needs parsing first.
         */
        private String realHours;
        private String cause;
        private String talkId;
        private String talkAppKey;

        public String getId() {
            return id;
        }

        public String getBespeakId() {
            return bespeakId;
        }

        public String getMemberName() {
            return memberName;
        }

        public String getMemberPhone() {
            return memberPhone;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public String getProductName() {
            return productName;
        }

        public String getProductEndDate() {
            return productEndDate;
        }

        public String getBespeakDate() {
            return bespeakDate;
        }

        public String getBespeakTime() {
            return bespeakTime;
        }

        public int getStatus() {
            return status;
        }

        public int getBespeakStatus() {
            return bespeakStatus;
        }

        public boolean isStudentConfirm() {
            return studentConfirm;
        }

        public String getRealStartDate() {
            return realStartDate;
        }

        public String getRealEndDate() {
            return realEndDate;
        }

        public String getRealHours() {
            return realHours;
        }

        public String getCause() {
            return cause;
        }

        public String getTalkId() {
            return talkId;
        }

        public String getTalkAppKey() {
            return talkAppKey;
        }
    }
}
