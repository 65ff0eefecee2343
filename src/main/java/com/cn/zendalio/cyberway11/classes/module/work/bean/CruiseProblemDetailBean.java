/*
 * Read-only detail of one cruise problem in three parts. The first is the step where it was found,
 * with item, checker, check time, result and problem codes, a description and attachments. The
 * second is the problem's current status and the id of the person handling it. The third is the
 * list of solve records, each with person, start and end times, description, result code and
 * attachments. No field has a setter, so any part the source leaves out stays null and its getter
 * returns null.
 */
package com.cn.zendalio.cyberway11.classes.module.work.bean;

import java.util.List;

/** 巡航问题详情 */
public class CruiseProblemDetailBean {
    private StepDetail stepDetail;
    private ProblemDetail problemDetail;
    /**
     * Null, not empty, when the source has no records, so callers must check before looping.
     */
    private List<SolveList> solveList;

    public StepDetail getStepDetail() {
        return stepDetail;
    }

    public ProblemDetail getProblemDetail() {
        return problemDetail;
    }

    public List<SolveList> getSolveList() {
        return solveList;
    }

    /** 问题所在的步骤 */
    public static class StepDetail {
        private String itemName;
        private String itemCode;
        private String h5str;
        private String communityId;
        private String checkUser;
        private String checkTime;
        private int checkResult;
        private int problemType;
        private String problemDescription;
        /**
         * Attachments are plain strings; the step and each solve record keep separate lists.
         */
        private List<String> attachments;

        public String getItemName() {
            return itemName;
        }

        public String getItemCode() {
            return itemCode;
        }

        public String getH5str() {
            return h5str;
        }

        public String getCommunityId() {
            return communityId;
        }

        public String getCheckUser() {
            return checkUser;
        }

        public String getCheckTime() {
            return checkTime;
        }

        public int getCheckResult() {
            return checkResult;
        }

        public int getProblemType() {
            return problemType;
        }

        public String getProblemDescription() {
            return problemDescription;
        }

        public List<String> getAttachments() {
            return attachments;
        }
    }

    /** 问题的处理状态 */
    public static class ProblemDetail {
        private int status;
        /**
         * Only the handler's id is stored here, not a name.
         */
        private String handlePersonId;

        public int getStatus() {
            return status;
        }

        public String getHandlePersonId() {
            return handlePersonId;
        }
    }

    /** 处理记录 */
    public static class SolveList {
        private String solvePerson;
        private String solveStartTime;
        private String solveEndTime;
        private String solveDescription;
        private int solveResult;
        private List<String> attachments;

        public String getSolvePerson() {
            return solvePerson;
        }

        public String getSolveStartTime() {
            return solveStartTime;
        }

        public String getSolveEndTime() {
            return solveEndTime;
        }

        public String getSolveDescription() {
            return solveDescription;
        }

        public int getSolveResult() {
            return solveResult;
        }

        public List<String> getAttachments() {
            return attachments;
        }
    }
}
