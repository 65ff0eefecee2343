/*
 * Holds one weekday entry with a key, a display label, a list of time strings, a checked flag and
 * an index. setKeyName holds the logic: it turns a lowercase English day name into a Chinese short
 * label and an index that counts Monday as 0 through Sunday as 6.
 */
package com.cn.zendalio.cyberway11.classes.module.work.bean;

import java.util.ArrayList;

public class OppointTimeBean {
    private String key;
    private String keyName;
    private ArrayList<String> time;
    private boolean checked;
    private int keyIndex;

    public String getKey() {
        return key;
    }

    public int getKeyIndex() {
        return keyIndex;
    }

    public void setKeyIndex(int keyIndex) {
        this.keyIndex = keyIndex;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getKeyName() {
        return keyName;
    }

    /**
     * Matching is exact and case-sensitive. For example, "wednesday" stores 周三 and index 2. Any
     * other input, null included, changes neither field, so keyIndex can stay 0, which is Monday's
     * index.
     */
    public void setKeyName(String keyName) {
        if ("sunday".equals(keyName)) {
            this.keyName = "周日";
            this.keyIndex=6;
        } else if ("monday".equals(keyName)) {
            this.keyName = "周一";
            this.keyIndex=0;
        } else if ("tuesday".equals(keyName)) {
            this.keyName = "周二";
            this.keyIndex=1;
        } else if ("wednesday".equals(keyName)) {
            this.keyName = "周三";
            this.keyIndex=2;
        } else if ("thursday".equals(keyName)) {
            this.keyName = "周四";
            this.keyIndex=3;
        } else if ("friday".equals(keyName)) {
            this.keyName = "周五";
            this.keyIndex=4;
        } else if ("saturday".equals(keyName)) {
            this.keyName = "周六";
            this.keyIndex=5;
        }
    }

    public ArrayList<String> getTime() {
        return time;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through getTime.
     */
    public void setTime(ArrayList<String> time) {
        this.time = time;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
