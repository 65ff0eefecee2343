package com.cn.zendalio.cyberway11.classes.module.personalcenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.model.MessageListBean;

import java.util.List;

/**
 * 某一类型的消息列表
 */
public class MessageDetailAdapter extends BaseAdapter {
    private List<MessageListBean> list;
    private LayoutInflater mInflater;

    public MessageDetailAdapter(Context context, List<MessageListBean> list) {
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
            convertView = mInflater.inflate(R.layout.message_detail_item, null);
        }
        TextView tittle = (TextView) convertView.findViewById(R.id.tittle);
        TextView time = (TextView) convertView.findViewById(R.id.time);
        MessageListBean bean = list.get(position);
        tittle.setText(bean.getTitle());
        time.setText(bean.getLastTime());
        // 未读消息标题加粗
        tittle.getPaint().setFakeBoldText(!"true".equals(bean.getReaded()));
        return convertView;
    }
}
