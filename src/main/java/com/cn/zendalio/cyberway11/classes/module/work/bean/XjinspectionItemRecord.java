package com.cn.zendalio.cyberway11.classes.module.work.bean;

import java.util.ArrayList;

// A form item's result with its check records.
public class XjinspectionItemRecord {
    private String itemCode;
    private String itemName;
    private String itemH5;
    private int writerStatus;
    private String checkResult;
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

    public int getWriterStatus() {
        return writerStatus;
    }

    public String getCheckResult() {
        return checkResult;
    }

    public String getDescription() {
        return description;
    }

    public ArrayList<InspectionItemRecord> getInspectionItemRecords() {
        return inspectionItemRecords;
    }

    public class InspectionItemRecord {
        private String id;
        private String itemId;
        private String checkName;
        private String content;
        private int textType;
        private ArrayList<AllOption> allOptions;

        public void setId(String id) {
            this.id = id;
        }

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

        public int getTextType() {
            return textType;
        }

        public void setTextType(int textType) {
            this.textType = textType;
        }

        public ArrayList<AllOption> getAllOptions() {
            return allOptions;
        }

        public void setAllOptions(ArrayList<AllOption> allOptions) {
            this.allOptions = allOptions;
        }
    }

    public class AllOption {
        private String id;
        private String content;
        private boolean selected;

        public void setId(String id) {
            this.id = id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
