package com.cn.zendalio.cyberway11.classes.module.main.activity.iView;

// View of the equipment check list.
public interface IDeviceCheckView {
}
