/*
 * Binds MessageListBean items into rows of message_detail_item, showing title and last time, and
 * draws the titles of unread messages in bold.
 */
package com.cn.zendalio.cyberway11.classes.module.personalcenter.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseListAdapter;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.model.MessageListBean;

import java.util.List;

/**
 * 某一类型的消息列表
 */
public class MessageDetailAdapter extends BaseListAdapter<MessageListBean> {

    public MessageDetailAdapter(Context context, List<MessageListBean> list) {
        super(context, list, R.layout.message_detail_item);
    }

    /**
     * Any readed value other than the exact string "true", including null, counts as unread.
     */
    @Override
    protected void bind(View view, MessageListBean bean) {
        TextView tittle = (TextView) view.findViewById(R.id.tittle);
        tittle.setText(bean.getTitle());
        ((TextView) view.findViewById(R.id.time)).setText(bean.getLastTime());
        // 未读消息标题加粗
        tittle.getPaint().setFakeBoldText(!"true".equals(bean.getReaded()));
    }
}
