/*
 * Passes an OrderSignInBean list to BaseListAdapter with the platform simple_list_item_1 layout.
 * It adds no binding of its own.
 */
package com.cn.zendalio.cyberway11.classes.module.main.adapter;

import android.content.Context;

import com.cn.zendalio.cyberway11.classes.genneral.base.BaseListAdapter;
import com.cn.zendalio.cyberway11.classes.module.main.bean.OrderSignInBean;

import java.util.List;

/**
 * 签到工单列表
 */
public class OrderSignInAdapter extends BaseListAdapter<OrderSignInBean> {

    public OrderSignInAdapter(Context context, List<OrderSignInBean> list) {
        super(context, list, android.R.layout.simple_list_item_1);
    }
}
