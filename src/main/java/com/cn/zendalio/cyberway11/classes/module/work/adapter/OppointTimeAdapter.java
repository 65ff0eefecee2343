/*
 * Shows the time strings of one OppointTimeBean as rows inflated from oppoint_time_child_item, and
 * routes each row's delete icon to the hosting OppointTimeActivity together with the bean's key
 * and that row's time. The bean's list is read again on every call, so the row count follows
 * whatever the list holds when the widget next asks.
 */
package com.cn.zendalio.cyberway11.classes.module.work.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.module.work.activity.OppointTimeActivity;
import com.cn.zendalio.cyberway11.classes.module.work.bean.OppointTimeBean;

/**
 * Time slots of one weekday; each slot can be deleted.
 */
public class OppointTimeAdapter extends BaseAdapter {
    private final Context context;
    private final OppointTimeBean oppointTimeBean;

    public OppointTimeAdapter(Context context, OppointTimeBean oppointTimeBean) {
        this.context = context;
        this.oppointTimeBean = oppointTimeBean;
    }

    @Override
    public int getCount() {
        // A null time list counts as zero rows, so a weekday without slots renders nothing instead
        // of failing.
        return oppointTimeBean.getTime() == null ? 0 : oppointTimeBean.getTime().size();
    }

    @Override
    public Object getItem(int position) {
        return oppointTimeBean.getTime().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.oppoint_time_child_item, parent, false);
        }
        final String time = oppointTimeBean.getTime().get(position);
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(time);
        // A fresh listener is set on every bind, so a recycled row deletes the time it shows now,
        // not the one it showed before; the context must be an OppointTimeActivity, or the cast
        // fails on click.
        convertView.findViewById(R.id.iv_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((OppointTimeActivity) context).deleteTime(oppointTimeBean.getKey(), time);
            }
        });
        return convertView;
    }
}
