package com.cn.zendalio.cyberway11.classes.module.work.bean;

import java.util.ArrayList;

// 一台设备的保养记录及其检查项
public class DeviceMaintainResultBean {
    private String name;
    private String imageUrl;
    private String code;
    private int writerStatus;
    private String checkResult;
    private String questionContent;
    private ArrayList<Image> equipmentImages;
    private ArrayList<MaintainCheckRecord> maintainCheckRecords;

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getCode() {
        return code;
    }

    public int getWriterStatus() {
        return writerStatus;
    }

    public String getCheckResult() {
        return checkResult;
    }

    public String getQuestionContent() {
        return questionContent;
    }

    public ArrayList<Image> getEquipmentImages() {
        return equipmentImages;
    }

    public ArrayList<MaintainCheckRecord> getMaintainCheckRecords() {
        return maintainCheckRecords;
    }

    public static class Image {
        private String filePath;

        public String getFilePath() {
            return filePath;
        }
    }

    public static class MaintainCheckRecord {
        private String maintainItemCheckId;
        private String maintainItemCheckName;
        private int textType;
        private String content;
        private ArrayList<AllOption> allOptions;

        public String getMaintainItemCheckName() {
            return maintainItemCheckName;
        }

        public int getTextType() {
            return textType;
        }

        public String getContent() {
            return content;
        }

        public ArrayList<AllOption> getAllOptions() {
            return allOptions;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

    public static class AllOption {
        private String content;
        private boolean selected;

        public String getContent() {
            return content;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
