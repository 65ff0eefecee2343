package com.cn.zendalio.cyberway11.classes.module.panlife.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.classes.module.panlife.model.PanlifeModel;

import java.util.List;

/**
 * 泛生活商品列表，每行显示所属店铺与数量
 */
public class PanlifeAdapter extends BaseAdapter {
    private List<PanlifeModel> list;
    private LayoutInflater mInflater;

    public PanlifeAdapter(Context context, List<PanlifeModel> list) {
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
            convertView = mInflater.inflate(android.R.layout.simple_list_item_2, null);
        }
        PanlifeModel bean = list.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(bean.shoppingHead.shoppingTtitle);
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(String.valueOf(bean.count));
        return convertView;
    }
}
