/*
 * Repair item detail that adds to TaskItemDetailBean the ids of its form and form item, an itemH5
 * string, and the repair and spot-check results. All fields are read-only text.
 */
package com.cn.zendalio.cyberway11.classes.module.work.bean;

// 维修事项详情(含验收)及其设备
public class DeviceRepairDetailBean extends TaskItemDetailBean {
    private String repairFormId;
    private String repairFormItemId;
    private String itemH5;
    private String repairResult;
    /**
     * Kept apart from repairResult, so the acceptance outcome can be shown beside the repair
     * outcome.
     */
    private String spotCheckResult;

    public String getRepairFormId() {
        return repairFormId;
    }

    public String getRepairFormItemId() {
        return repairFormItemId;
    }

    public String getItemH5() {
        return itemH5;
    }

    public String getRepairResult() {
        return repairResult;
    }

    public String getSpotCheckResult() {
        return spotCheckResult;
    }
}
