/*
 * Read-only list of a device's work orders, where each order carries an id, a form type, a
 * creation date, content text and an address. All of these are strings, and the list is null when
 * absent.
 */
package com.cn.zendalio.cyberway11.classes.module.work.bean;

import java.util.ArrayList;

/** 设备的巡检工单 */
public class InspectionFormBean {
    private ArrayList<FormBean> myFormList;

    public ArrayList<FormBean> getMyFormList() {
        return myFormList;
    }

    /**
     * A single work order. createdDate is text and must be parsed before any date comparison.
     */
    public static class FormBean {
        private String id;
        private String formType;
        private String createdDate;
        private String contentText;
        private String address;

        public String getId() {
            return id;
        }

        public String getFormType() {
            return formType;
        }

        public String getCreatedDate() {
            return createdDate;
        }

        public String getContentText() {
            return contentText;
        }

        public String getAddress() {
            return address;
        }
    }
}
