package com.cn.zendalio.cyberway11.classes.module.personalcenter.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal row of exactly two text tabs. Only one tab shows the white "selected" style after a
 * click. The listener gets the tapped tab's index.
 */
public class TopTabSelectView extends LinearLayout {
    private Context context;
    private List<TextView> view_list;//tab控件列表
    private OnTabSelectListener onTabSelectListener;
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is the index stored by initTab. initTab must run before any tab is tapped,
            // or unboxing the missing tag throws.
            int type = (int) v.getTag();
            // Reset every tab to the blue style first, so only the tapped one ends up white.
            for (TextView view : view_list) {
                initState(view);
            }
            initSelectState((TextView) v);
            if (onTabSelectListener != null) {
                onTabSelectListener.onTabSelect(type);
            }
        }
    };


    public TopTabSelectView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public TopTabSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    /**
     * This constructor neither keeps the context nor calls init, so view_list stays null.
     */
    public TopTabSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 初始化
     */
    private void init() {
        view_list = new ArrayList<>();

        setOrientation(LinearLayout.HORIZONTAL);

        TextView tvw_1 = initTvw();
        TextView tvw_2 = initTvw();

        view_list.add(tvw_1);
        view_list.add(tvw_2);

        // The first tab starts out selected before any click.
        initSelectState(tvw_1);

        addView(tvw_1);
        addView(tvw_2);
    }


    /**
     * 初始化tab控件
     *
     * @return
     */
    private TextView initTvw() {
        TextView tvw_content = new TextView(context);
        tvw_content.setGravity(Gravity.CENTER);
        tvw_content.setPadding(10, 10, 10, 10);
        initState(tvw_content);
        // Every tab shares one listener, which tells tabs apart only by their tag.
        tvw_content.setOnClickListener(onClickListener);
        return tvw_content;
    }

    /**
     * 初始化按钮状态
     *
     * @param textView
     */
    //蓝色
    private void initState(TextView textView) {
        textView.setTextColor(Color.parseColor("#ffffff"));
        textView.setBackgroundColor(Color.parseColor("#0090d6"));
    }

    /**
     * 初始化选中状态
     *
     * @param textView
     */
    //白色
    private void initSelectState(TextView textView) {
        textView.setTextColor(Color.parseColor("#008dd2"));
        textView.setBackgroundColor(Color.parseColor("#ffffff"));
    }

    /**
     * 从外部穿入字符串列表填充按钮
     *
     * @param str_list
     */
    public void initTab(List<String> str_list) {
        for (int i = 0; i < str_list.size(); i++) {
            view_list.get(i).setText(str_list.get(i));
            view_list.get(i).setTag(i);
        }
    }

    /**
     * 直接设置选中状态样式
     *
     * @param type
     */
    public void setSelectTab(int type) {
        TextView view = view_list.get(type);
        initSelectState(view);
    }

    public void setOnTabSelectListener(OnTabSelectListener onTabSelectListener) {
        this.onTabSelectListener = onTabSelectListener;
    }

    /**
     * tab状态变更回调
     */
    public interface OnTabSelectListener {
        void onTabSelect(int position);
    }
}
