/*
 * Holds one device's inspection data on top of XjResultBean: id, name, code, image URL, repair
 * count, question text and parameter records. The outer fields are read-only. Each ParameterRecord
 * has setters, so its parameter name, value and limits can be filled or changed field by field.
 */
package com.cn.zendalio.cyberway11.classes.module.work.bean;

import java.util.ArrayList;

// A device's inspection result with its parameter records.
public class XjDeviceInspectionBean extends XjResultBean {
    private String id;
    private String name;
    private String code;
    private String imageUrl;
    private int repairCount;
    private String questionContent;
    /**
     * The getter returns this list itself, so setter calls on its records change this bean's data.
     */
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

    public String getQuestionContent() {
        return questionContent;
    }

    public ArrayList<ParameterRecord> getParameterRecords() {
        return parameterRecords;
    }

    /**
     * An inner, not static, class: each instance is bound to an enclosing XjDeviceInspectionBean,
     * and code outside it must create one as outer.new ParameterRecord(). It also inherits
     * Record's fields alongside these.
     */
    public class ParameterRecord extends Record {
        private String parametertemplateid;
        private String parameterName;
        /**
         * Value and limits are all kept as text, so any range comparison must parse them first.
         */
        private String paramValue;
        private String normalDown;
        private String normalUp;
        private String normalValue;
        private String normalLimit;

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
    }
}
