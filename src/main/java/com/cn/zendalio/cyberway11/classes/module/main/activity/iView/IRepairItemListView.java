package com.cn.zendalio.cyberway11.classes.module.main.activity.iView;

/** View of the deeper levels of the repair item picker (same as the first level). */
public interface IRepairItemListView extends IRepairItemView {
}
