/*
 * Maintenance item detail that adds to TaskItemDetailBean the ids of its form and form item, the
 * maintenance result, the deduction criteria and a score. Every field is read-only text.
 */
package com.cn.zendalio.cyberway11.classes.module.work.bean;

// 保养事项详情(含验收)及其设备
public class DeviceMainTainTaskDetailBean extends TaskItemDetailBean {
    private String maintainFormId;
    private String maintainFormItemId;
    private String itemMaintainResult;
    private String deductionCriterias;
    /**
     * The score is a String, so parse it before any comparison.
     */
    private String score;

    public String getMaintainFormId() {
        return maintainFormId;
    }

    public String getMaintainFormItemId() {
        return maintainFormItemId;
    }

    public String getItemMaintainResult() {
        return itemMaintainResult;
    }

    public String getDeductionCriterias() {
        return deductionCriterias;
    }

    public String getScore() {
        return score;
    }
}
