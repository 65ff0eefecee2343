/*
 * One device's maintenance record. It inherits every device field of DeviceRepairResultBean and
 * adds a list of check records. Each record holds a name, an integer text type, a content string
 * and a list of options. Both content and the option selected flags have setters, so a screen can
 * record the worker's answers directly in these objects.
 */
package com.cn.zendalio.cyberway11.classes.module.work.bean;

import java.util.ArrayList;

// 一台设备的保养记录及其检查项
public class DeviceMaintainResultBean extends DeviceRepairResultBean {
    private ArrayList<MaintainCheckRecord> maintainCheckRecords;

    public ArrayList<MaintainCheckRecord> getMaintainCheckRecords() {
        return maintainCheckRecords;
    }

    /**
     * A single maintenance check. Its textType is exposed as a raw int, and allOptions may be null
     * when the reply omits it.
     */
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

        /**
         * Lets the answer text be overwritten in place, so any later read sees the edited value
         * rather than the original.
         */
        public void setContent(String content) {
            this.content = content;
        }
    }

    /**
     * A selectable option. The selected flag starts false unless it is set, and nothing here keeps
     * other options of the same record unselected.
     */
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
