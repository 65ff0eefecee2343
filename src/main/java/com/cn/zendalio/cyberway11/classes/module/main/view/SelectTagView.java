/*
 * Builds a row of equal-width TextView tabs from a list of labels and keeps one tab in the
 * selected colours. initView must run before any setShowTab call, because it fills both the view
 * list and the label list, and it selects the first tab by default. A click or a setShowTab call
 * first resets every tab to the blue unselected style and then paints one tab white. The click
 * handler reads the tab's index back from its tag and passes it to the registered listener, if
 * there is one. setShowTab changes only the styling and never calls the listener.
 */
package com.cn.zendalio.cyberway11.classes.module.main.view;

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
 * Horizontal row of text tabs, one per label given to initView. Only one tab shows the white
 * "selected" style after a click. The listener gets the tapped tab's index.
 */
public class SelectTagView extends LinearLayout {
    private Context context;
    private List<TextView> view_list;//tab控件列表
    /**
     * Kept so that the count form of setShowTab can rebuild a tab's text from its plain label
     * instead of appending to an earlier count.
     */
    private List<String> str_list;//tab文字
    private OnTabSelectListener onTabSelectListener;
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is the index stored by initView.
            int type = (int) v.getTag();
            // Every tab is reset before the clicked one is styled, so the tab that was selected
            // before loses its white look.
            for (TextView view : view_list) {
                initState(view);
            }
            initSelectState((TextView) v);
            if (onTabSelectListener != null) {
                onTabSelectListener.onTabSelect(type);
            }
        }
    };


    public SelectTagView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public SelectTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    /**
     * This constructor keeps the context and calls init, like the others.
     */
    public SelectTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        view_list = new ArrayList<>();

        setOrientation(LinearLayout.HORIZONTAL);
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
    public void initView(List<String> str_list) {
        this.str_list = str_list;
        removeAllViews();
        view_list.clear();
        for (int i = 0; i < str_list.size(); i++) {
            TextView tvw = initTvw();
            view_list.add(tvw);
            // Width 0 with weight 1 gives each tab an equal share of the row; with a weight sum of
            // 2 and two tabs, each tab takes half the width.
            addView(tvw, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            view_list.get(i).setText(str_list.get(i));
            view_list.get(i).setTag(i);
        }
        // An empty label list leaves the row empty with nothing selected.
        if (view_list.size() > 0) {
            initSelectState(view_list.get(0));
        }
    }

    /**
     * 一屏显示的tab个数
     *
     * @param num
     */
    public void setTabNumShow(int num) {
        // The sum is the number of weight-1 tabs that fill one row. With four tabs and a sum of 2,
        // each tab would be half as wide as the row.
        setWeightSum(num);
    }

    /**
     * 直接设置选中状态样式
     *
     * @param type
     */
    public void setShowTab(int type) {
        // type must be a valid tab index or view_list.get throws; before initView the list is
        // empty, so any index throws.
        for (TextView tvw : view_list) {
            initState(tvw);
        }
        TextView view = view_list.get(type);
        initSelectState(view);
    }

    /**
     * 选中type, 并在第index个tab的文字后显示数量
     */
    public void setShowTab(int type, int index, int count) {
        // The text is rebuilt from the stored label each time, so repeated calls replace the
        // count. For label "A", a count of 3 shows "A(3)", and a later count of 5 shows "A(5)",
        // not "A(3)(5)".
        view_list.get(index).setText(str_list.get(index) + "(" + count + ")");
        setShowTab(type);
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
