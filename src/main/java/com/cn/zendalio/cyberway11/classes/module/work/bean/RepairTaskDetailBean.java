/*
 * Binds the shared task-detail type to its own Item subclass, so getItems yields items that carry
 * repairFormItemId without casts, and adds a repair user of the parent's User type.
 */
package com.cn.zendalio.cyberway11.classes.module.work.bean;

// 维修任务详情及其事项
public class RepairTaskDetailBean extends TaskDetailBean<RepairTaskDetailBean.Item> {
    private User repairUser;

    public User getRepairUser() {
        return repairUser;
    }

    public static class Item extends TaskDetailBean.Item {
        private String repairFormItemId;

        public String getRepairFormItemId() {
            return repairFormItemId;
        }
    }
}
