package com.cn.zendalio.cyberway11.classes.module.main.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.module.main.bean.ContactBean;

import java.util.List;

/**
 * 联系人的部门列表，选中的部门高亮
 */
public class DepartmentAdapter extends BaseAdapter {
    private List<ContactBean> list;
    private LayoutInflater mInflater;

    public DepartmentAdapter(Context context, List<ContactBean> list) {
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
            convertView = mInflater.inflate(R.layout.list_dept_item, null);
        }
        TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
        ContactBean bean = list.get(position);
        tv_name.setText(bean.getName());
        convertView.setBackgroundColor(bean.isChick() ? Color.WHITE : Color.parseColor("#F2F2F2"));
        return convertView;
    }
}
