/*
 * Binds PanlifeModel items into the platform's two-line list rows, with the shop title in the
 * first line and the count in the second.
 */
package com.cn.zendalio.cyberway11.classes.module.panlife.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.classes.genneral.base.BaseListAdapter;
import com.cn.zendalio.cyberway11.classes.module.panlife.model.PanlifeModel;

import java.util.List;

/**
 * 泛生活商品列表，每行显示所属店铺与数量
 */
public class PanlifeAdapter extends BaseListAdapter<PanlifeModel> {

    /**
     * android.R.layout.simple_list_item_2 supplies the text1 and text2 views that bind fills.
     */
    public PanlifeAdapter(Context context, List<PanlifeModel> list) {
        super(context, list, android.R.layout.simple_list_item_2);
    }

    /**
     * bean.shoppingHead must be non-null, because its title is read directly.
     */
    @Override
    protected void bind(View view, PanlifeModel bean) {
        ((TextView) view.findViewById(android.R.id.text1)).setText(bean.shoppingHead.shoppingTtitle);
        ((TextView) view.findViewById(android.R.id.text2)).setText(String.valueOf(bean.count));
    }
}
