/*
 * Binds each ManageBean.Build to a list_dept_item row with its building name. The row highlight
 * comes from the build's check flag.
 */
package com.cn.zendalio.cyberway11.classes.module.main.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseListAdapter;
import com.cn.zendalio.cyberway11.classes.module.main.bean.ManageBean;

import java.util.List;

/**
 * 负责的楼栋列表，选中的楼栋高亮
 */
public class LdAdapter extends BaseListAdapter<ManageBean.Build> {

    public LdAdapter(Context context, List<ManageBean.Build> list) {
        super(context, list, R.layout.list_dept_item);
    }

    @Override
    protected void bind(View view, ManageBean.Build bean) {
        ((TextView) view.findViewById(R.id.tv_name)).setText(bean.getBuildName());
        // White when checked and the parsed hex color otherwise. After setCheck, the list must be
        // redrawn to show the change.
        view.setBackgroundColor(bean.isCheck() ? Color.WHITE : Color.parseColor("#F2F2F2"));
    }
}
