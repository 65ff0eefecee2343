/*
 * Binds each MaterielCategory to the shared list_dept_item row layout, showing its name. The
 * category's check flag is the only source of the row highlight.
 */
package com.cn.zendalio.cyberway11.classes.module.main.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseListAdapter;
import com.cn.zendalio.cyberway11.classes.module.main.bean.MatresCategoryBean;

import java.util.List;

/**
 * 物料分类列表，选中的分类高亮
 */
public class ApplayMatresTypeAdapter extends BaseListAdapter<MatresCategoryBean.MaterielCategory> {

    public ApplayMatresTypeAdapter(Context context, List<MatresCategoryBean.MaterielCategory> list) {
        super(context, list, R.layout.list_dept_item);
    }

    @Override
    protected void bind(View view, MatresCategoryBean.MaterielCategory bean) {
        ((TextView) view.findViewById(R.id.tv_name)).setText(bean.getName());
        // White marks a checked category. The flag lives on the bean, so toggling it shows only
        // after the list is redrawn; unchecked rows get the parsed hex color.
        view.setBackgroundColor(bean.isCheck() ? Color.WHITE : Color.parseColor("#F2F2F2"));
    }
}
