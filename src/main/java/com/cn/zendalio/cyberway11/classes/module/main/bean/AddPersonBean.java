/*
 * Holds one trade with its check flag and its workers. Only check and each worker's progress can
 * be changed; every other field is read through getters. Both the bean and Worker implement
 * Serializable, so a trade and its workers serialize together. AddPersonDeptAdapter reads
 * tradeName and check to draw the trade list.
 */
package com.cn.zendalio.cyberway11.classes.module.main.bean;

import java.io.Serializable;
import java.util.ArrayList;

/** 一个工种及其维修工 */
public class AddPersonBean implements Serializable {
    private String tradeName;
    /**
     * Selection flag for the trade list highlight; false until setCheck is called.
     */
    private boolean check;
    private ArrayList<Worker> workerList;

    public String getTradeName() {
        return tradeName;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public ArrayList<Worker> getWorkerList() {
        return workerList;
    }

    /**
     * One worker of the trade, with contact number, chat ids, an on-work flag and two form counts.
     */
    public static class Worker implements Serializable {
        private String id;
        private String name;
        private String skillLevel;
        private String mobileTel;
        private String talkId;
        private String talkAppKey;
        private boolean onWork;
        /**
         * handingFormNum and hangupFormNum are plain counts that stay 0 when not filled in.
         */
        private int handingFormNum;
        private int hangupFormNum;
        /**
         * The only Worker field with a setter.
         */
        private String progress;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getSkillLevel() {
            return skillLevel;
        }

        public String getMobileTel() {
            return mobileTel;
        }

        public String getTalkId() {
            return talkId;
        }

        public String getTalkAppKey() {
            return talkAppKey;
        }

        public boolean isOnWork() {
            return onWork;
        }

        public int getHandingFormNum() {
            return handingFormNum;
        }

        public int getHangupFormNum() {
            return hangupFormNum;
        }

        public String getProgress() {
            return progress;
        }

        public void setProgress(String progress) {
            this.progress = progress;
        }
    }
}
