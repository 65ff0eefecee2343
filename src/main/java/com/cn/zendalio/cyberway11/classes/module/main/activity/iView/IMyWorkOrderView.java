package com.cn.zendalio.cyberway11.classes.module.main.activity.iView;

/** 我的工单界面的view */
public interface IMyWorkOrderView {
}
