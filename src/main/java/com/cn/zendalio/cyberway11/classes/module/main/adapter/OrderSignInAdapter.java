package com.cn.zendalio.cyberway11.classes.module.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cn.zendalio.cyberway11.classes.module.main.bean.OrderSignInBean;

import java.util.List;

/**
 * 签到工单列表
 */
public class OrderSignInAdapter extends BaseAdapter {
    private List<OrderSignInBean> list;
    private LayoutInflater mInflater;

    public OrderSignInAdapter(Context context, List<OrderSignInBean> list) {
        this.mInflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(android.R.layout.simple_list_item_1, null);
        }
        return convertView;
    }
}
