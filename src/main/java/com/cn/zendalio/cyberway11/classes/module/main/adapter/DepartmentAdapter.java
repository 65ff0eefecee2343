/*
 * Binds each ContactBean department to a list_dept_item row, showing its name. The selection state
 * is read from isChick on every bind.
 */
package com.cn.zendalio.cyberway11.classes.module.main.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseListAdapter;
import com.cn.zendalio.cyberway11.classes.module.main.bean.ContactBean;

import java.util.List;

/**
 * 联系人的部门列表，选中的部门高亮
 */
public class DepartmentAdapter extends BaseListAdapter<ContactBean> {

    public DepartmentAdapter(Context context, List<ContactBean> list) {
        super(context, list, R.layout.list_dept_item);
    }

    @Override
    protected void bind(View view, ContactBean bean) {
        ((TextView) view.findViewById(R.id.tv_name)).setText(bean.getName());
        // Checked departments get white, the rest the parsed hex color. Calling setChick alone
        // does not redraw the row.
        view.setBackgroundColor(bean.isChick() ? Color.WHITE : Color.parseColor("#F2F2F2"));
    }
}
