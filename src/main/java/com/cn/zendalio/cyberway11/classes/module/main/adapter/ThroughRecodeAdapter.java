package com.cn.zendalio.cyberway11.classes.module.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.module.main.bean.ThroughRecodeBean;

import java.util.List;

/**
 * 通行记录列表
 */
public class ThroughRecodeAdapter extends BaseAdapter {
    private List<ThroughRecodeBean> list;
    private LayoutInflater mInflater;

    public ThroughRecodeAdapter(Context context, List<ThroughRecodeBean> list) {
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
            convertView = mInflater.inflate(R.layout.activity_signin_recode_item, null);
        }
        TextView address = (TextView) convertView.findViewById(R.id.address);
        TextView time = (TextView) convertView.findViewById(R.id.time);
        address.setText(list.get(position).getAddress());
        time.setText(list.get(position).getTime());
        return convertView;
    }
}
