/*
 * Binds each AddPersonBean to a list_dept_item row. The trade name goes into tv_name, and the
 * bean's check flag picks the row background.
 */
package com.cn.zendalio.cyberway11.classes.module.main.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseListAdapter;
import com.cn.zendalio.cyberway11.classes.module.main.bean.AddPersonBean;

import java.util.List;

/**
 * 工种列表，选中的工种高亮
 */
public class AddPersonDeptAdapter extends BaseListAdapter<AddPersonBean> {

    public AddPersonDeptAdapter(Context context, List<AddPersonBean> list) {
        super(context, list, R.layout.list_dept_item);
    }

    @Override
    protected void bind(View view, AddPersonBean bean) {
        ((TextView) view.findViewById(R.id.tv_name)).setText(bean.getTradeName());
        // Selection is read from the bean on every bind, so code that calls setCheck must redraw
        // the adapter for the highlight to move. Unchecked rows use the parsed hex color.
        view.setBackgroundColor(bean.isCheck() ? Color.WHITE : Color.parseColor("#F2F2F2"));
    }
}
