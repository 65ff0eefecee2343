/*
 * Extends XjResultBean, so it also carries the write status and check result, and adds a read-only
 * item code, name, H5 field and description. Its list holds InspectionItemRecord entries. Through
 * Record, each entry has an id, a text type and options, besides its own item id, check name and
 * content.
 */
package com.cn.zendalio.cyberway11.classes.module.work.bean;

import java.util.ArrayList;

// A form item's result with its check records.
public class XjinspectionItemRecord extends XjResultBean {
    private String itemCode;
    private String itemName;
    private String itemH5;
    private String description;
    private ArrayList<InspectionItemRecord> inspectionItemRecords;

    public String getItemCode() {
        return itemCode;
    }

    public String getItemName() {
        return itemName;
    }

    public String getItemH5() {
        return itemH5;
    }

    public String getDescription() {
        return description;
    }

    public ArrayList<InspectionItemRecord> getInspectionItemRecords() {
        return inspectionItemRecords;
    }

    /**
     * This is a non-static inner class whose parent is itself an inner class, so building one
     * needs an XjinspectionItemRecord as the enclosing object.
     */
    public class InspectionItemRecord extends Record {
        private String itemId;
        private String checkName;
        private String content;

        public String getItemId() {
            return itemId;
        }

        public void setItemId(String itemId) {
            this.itemId = itemId;
        }

        public String getCheckName() {
            return checkName;
        }

        public void setCheckName(String checkName) {
            this.checkName = checkName;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
