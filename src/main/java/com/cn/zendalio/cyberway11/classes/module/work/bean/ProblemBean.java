/*
 * Read-only list of problems already reported for a step. Inside this class, Problem resolves to
 * the nested subclass of CruiseProblemBean, not to the package's LitePal Problem row.
 */
package com.cn.zendalio.cyberway11.classes.module.work.bean;

import java.util.ArrayList;

/** 同一步骤已上报的问题 */
public class ProblemBean {
    private ArrayList<Problem> problems;

    public ArrayList<Problem> getProblems() {
        return problems;
    }

    /** 问题，字段同巡航问题列表项 */
    public static class Problem extends CruiseProblemBean {
    }
}
