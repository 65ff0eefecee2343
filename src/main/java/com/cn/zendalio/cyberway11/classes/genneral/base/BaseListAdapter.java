/*
 * Adapts a list for a ListView-style widget: every row is inflated from one layout resource,
 * reused when the widget passes back a recycled view, and handed with its item to bind, which
 * subclasses override to fill it.
 */
package com.cn.zendalio.cyberway11.classes.genneral.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表适配器基类：每行同一布局，子类只绑定一行的数据
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected List<T> list;
    private LayoutInflater mInflater;
    private int layout;

    public BaseListAdapter(Context context, List<T> list, int layout) {
        this.mInflater = LayoutInflater.from(context);
        this.list = list;
        this.layout = layout;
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
        // A new row is inflated only when none is recycled, so bind must set every view it
        // touches, or a reused row keeps the previous item's values.
        if (convertView == null) {
            convertView = mInflater.inflate(layout, null);
        }
        bind(convertView, list.get(position));
        return convertView;
    }

    protected void bind(View view, T bean) {
    }
}
