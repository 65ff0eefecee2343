/*
 * Holds a read-only write status and check result, plus two inner classes. A Record keeps an id,
 * an int text type and its list of AllOption choices. Each AllOption has an id, its content text
 * and a selected flag. Both inner classes are non-static, so code that builds one needs an
 * enclosing instance, as in outer.new Record().
 */
package com.cn.zendalio.cyberway11.classes.module.work.bean;

import java.util.ArrayList;

// What a device's and a form item's inspection result share: status, result, records and their options.
public class XjResultBean {
    /**
     * Only a getter exists, so this stays 0 unless it is filled from outside the methods shown
     * here.
     */
    private int writerStatus;
    private String checkResult;

    public int getWriterStatus() {
        return writerStatus;
    }

    public String getCheckResult() {
        return checkResult;
    }

    public class Record {
        private String id;
        private int textType;
        /**
         * getAllOptions returns null until setAllOptions is called, so callers should check before
         * iterating.
         */
        private ArrayList<AllOption> allOptions;

        public void setId(String id) {
            this.id = id;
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
        /**
         * Defaults to false, so a new option starts unselected.
         */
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
