/*
 * Maintenance task detail that binds TaskDetailBean's type parameter to its own nested Item, which
 * adds maintainFormItemId to TaskDetailBean.Item. It also adds the executing user.
 */
package com.cn.zendalio.cyberway11.classes.module.work.bean;

// 保养任务详情及其事项
public class DeviceMainTainDetailBean extends TaskDetailBean<DeviceMainTainDetailBean.Item> {
    private User execUser;

    public User getExecUser() {
        return execUser;
    }

    public static class Item extends TaskDetailBean.Item {
        private String maintainFormItemId;

        public String getMaintainFormItemId() {
            return maintainFormItemId;
        }
    }
}
