/*
 * Read-only detail of one cruise task step: where it happened, who handled it, the check and
 * inspection outcomes, any reported problem, a score, and two lists of attachment strings. Every
 * field is exposed through a getter, and nothing in this class assigns them. Callers should treat
 * the lists as possibly null, because no field has an initialiser.
 */
package com.cn.zendalio.cyberway11.classes.module.work.bean;

import java.util.List;

/** 巡航任务步骤详情 */
public class CruiseTaskDetailBean {
    private String stepName;
    private String placeName;
    private String itemCode;
    private String handerName;
    private int checkResult;
    private int problemType;
    /**
     * Held as a String here, while CruiseTaskUnlineDetailBean keeps its problemStatus as an int,
     * so values moved between the two beans need a conversion.
     */
    private String problemStatus;
    private String problemDescription;
    private int inspectResult;
    private String checkDescription;
    /**
     * The score stays text, so any arithmetic on it must parse it first.
     */
    private String checkScore;
    /**
     * This list and checkachments are two separate attachment lists, and nothing here merges them;
     * a caller that shows both must read each getter.
     */
    private List<String> attachments;
    private List<String> checkachments;

    public String getStepName() {
        return stepName;
    }

    public String getPlaceName() {
        return placeName;
    }

    public String getItemCode() {
        return itemCode;
    }

    public String getHanderName() {
        return handerName;
    }

    public int getCheckResult() {
        return checkResult;
    }

    public int getProblemType() {
        return problemType;
    }

    public String getProblemStatus() {
        return problemStatus;
    }

    public String getProblemDescription() {
        return problemDescription;
    }

    public int getInspectResult() {
        return inspectResult;
    }

    public String getCheckDescription() {
        return checkDescription;
    }

    public String getCheckScore() {
        return checkScore;
    }

    public List<String> getAttachments() {
        return attachments;
    }

    public List<String> getCheckachments() {
        return checkachments;
    }
}
