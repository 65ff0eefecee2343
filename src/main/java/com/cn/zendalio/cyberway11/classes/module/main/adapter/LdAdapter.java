package com.cn.zendalio.cyberway11.classes.module.main.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.module.main.bean.ManageBean;

import java.util.List;

/**
 * 负责的楼栋列表，选中的楼栋高亮
 */
public class LdAdapter extends BaseAdapter {
    private List<ManageBean.Build> list;
    private LayoutInflater mInflater;

    public LdAdapter(Context context, List<ManageBean.Build> list) {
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
        ManageBean.Build bean = list.get(position);
        tv_name.setText(bean.getBuildName());
        convertView.setBackgroundColor(bean.isCheck() ? Color.WHITE : Color.parseColor("#F2F2F2"));
        return convertView;
    }
}
