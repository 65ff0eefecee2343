/*
 * Binds each ThroughRecodeBean to an activity_signin_recode_item row, writing its address and time
 * strings into two TextViews.
 */
package com.cn.zendalio.cyberway11.classes.module.main.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseListAdapter;
import com.cn.zendalio.cyberway11.classes.module.main.bean.ThroughRecodeBean;

import java.util.List;

/**
 * 通行记录列表
 */
public class ThroughRecodeAdapter extends BaseListAdapter<ThroughRecodeBean> {

    public ThroughRecodeAdapter(Context context, List<ThroughRecodeBean> list) {
        super(context, list, R.layout.activity_signin_recode_item);
    }

    /**
     * Both strings are set exactly as the bean holds them, with no formatting; a null value goes
     * straight to setText.
     */
    @Override
    protected void bind(View view, ThroughRecodeBean bean) {
        ((TextView) view.findViewById(R.id.address)).setText(bean.getAddress());
        ((TextView) view.findViewById(R.id.time)).setText(bean.getTime());
    }
}
