package com.cn.zendalio.cyberway11.classes.module.work.bean;

import java.util.ArrayList;

// A device's inspection result with its parameter records.
public class XjDeviceInspectionBean {
    private String id;
    private String name;
    private String code;
    private String imageUrl;
    private int repairCount;
    private int writerStatus;
    private String checkResult;
    private String questionContent;
    private ArrayList<ParameterRecord> parameterRecords;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getRepairCount() {
        return repairCount;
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

    public ArrayList<ParameterRecord> getParameterRecords() {
        return parameterRecords;
    }

    public class ParameterRecord {
        private String id;
        private String parametertemplateid;
        private String parameterName;
        private String paramValue;
        private String normalDown;
        private String normalUp;
        private String normalValue;
        private String normalLimit;
        private int textType;
        private ArrayList<AllOption> allOptions;

        public void setId(String id) {
            this.id = id;
        }

        public String getParametertemplateid() {
            return parametertemplateid;
        }

        public void setParametertemplateid(String parametertemplateid) {
            this.parametertemplateid = parametertemplateid;
        }

        public String getParameterName() {
            return parameterName;
        }

        public void setParameterName(String parameterName) {
            this.parameterName = parameterName;
        }

        public String getParamValue() {
            return paramValue;
        }

        public void setParamValue(String paramValue) {
            this.paramValue = paramValue;
        }

        public void setNormalDown(String normalDown) {
            this.normalDown = normalDown;
        }

        public void setNormalUp(String normalUp) {
            this.normalUp = normalUp;
        }

        public String getNormalValue() {
            return normalValue;
        }

        public void setNormalValue(String normalValue) {
            this.normalValue = normalValue;
        }

        public String getNormalLimit() {
            return normalLimit;
        }

        public void setNormalLimit(String normalLimit) {
            this.normalLimit = normalLimit;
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
