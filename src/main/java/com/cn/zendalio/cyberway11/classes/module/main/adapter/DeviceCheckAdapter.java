/*
 * Passes a DeviceCheckBean list to BaseListAdapter with the platform simple_list_item_1 layout. It
 * adds no binding of its own.
 */
package com.cn.zendalio.cyberway11.classes.module.main.adapter;

import android.content.Context;

import com.cn.zendalio.cyberway11.classes.genneral.base.BaseListAdapter;
import com.cn.zendalio.cyberway11.classes.module.main.bean.DeviceCheckBean;

import java.util.List;

/**
 * 设备巡检列表
 */
public class DeviceCheckAdapter extends BaseListAdapter<DeviceCheckBean> {

    public DeviceCheckAdapter(Context context, List<DeviceCheckBean> list) {
        super(context, list, android.R.layout.simple_list_item_1);
    }
}
