/*
 * Shows month strings in a grid; tapping a cell highlights it and passes its text to an optional
 * listener. Every newly inflated cell is recorded in monthView. A click resets all recorded cells
 * to the grey style, then applies the blue selected style to the tapped one. Each cell's
 * background view carries tags for the cell root (id_first) and its current position (id_second),
 * and the position tag is refreshed on every bind. selectedPosition keeps the highlight correct
 * when cells are recycled.
 */
package com.cn.zendalio.cyberway11.classes.module.main.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * @Describe 缴纳物业费月份选择
 */
public class PayForPropertyFilterMonthAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> list;
    private String mon;
    private List<View> monthView;
    /**
     * -1 means nothing is selected yet. While it is -1, getView leaves each cell in its inflated
     * style.
     */
    private int selectedPosition = -1;

    public PayForPropertyFilterMonthAdapter(Context context, List<String> list, String mon) {
        this.mContext = context;
        this.list = list;
        this.mon = mon;
        monthView = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder ;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.popwin_pay_for_property_filter_gridview_item, null);
            viewHolder = new ViewHolder();
            viewHolder.llt_bg = (LinearLayout) convertView.findViewById(R.id.llt_bg);
            viewHolder.tvw_content = (TextView) convertView.findViewById(R.id.tvw_content);
            viewHolder.llt_bg.setTag(R.id.id_first,convertView);
            // The listener is attached once, when the cell is inflated. Recycled cells keep it and
            // get new text, position and highlight state.
            viewHolder.llt_bg.setOnClickListener(llt_bg_onClick);
            // The list only grows when a cell is inflated, so it holds each distinct cell view
            // exactly once.
            monthView.add(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Set on every bind, so a recycled cell reports the month it now shows.
        viewHolder.llt_bg.setTag(R.id.id_second,position);
        // Example: with position 2 selected, a recycled view that showed 2 and is now bound to 5
        // is restyled as unselected.
        if (position == selectedPosition) {
            initSelect(convertView);
        } else if (selectedPosition != -1) {
            initUnSelect(Collections.singletonList(convertView));
        }
        String month = list.get(position);
        viewHolder.tvw_content.setText(month);
        return convertView;
    }

/******************************给控件添加监听器******************************************/

    private OnItemSelectListener onItemSelectListener;
    private View.OnClickListener llt_bg_onClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            initMon(view);
        }
    };

    /**
     * Runs in this order: clear every recorded cell, store the new selection, style the tapped
     * cell, then notify the listener with that position's month.
     */
    private void initMon(View v){
        initUnSelect(monthView);
        View view = (View)(v.getTag(R.id.id_first));
        selectedPosition = (int) v.getTag(R.id.id_second);
        initSelect(view);
        if(onItemSelectListener != null){
            int position = (int) v.getTag(R.id.id_second);
            String selected = list.get(position);
            onItemSelectListener.onSelect(selected);
        }
    }

    private class ViewHolder {
        LinearLayout llt_bg;
        TextView tvw_content;
    }

    /**
     * Grey background, hidden tick icon and dark text make up the unselected style.
     */
    private void initUnSelect(List<View> view_list){
        for (View view : view_list){
            LinearLayout llt_bg = (LinearLayout) view.findViewById(R.id.llt_bg);
            llt_bg.setBackgroundResource(R.drawable.shape_item_round_corner_grey);
            ImageView ivw_select = (ImageView) view.findViewById(R.id.ivw_select);
            ivw_select.setVisibility(View.GONE);
            TextView tvw_content = (TextView) view.findViewById(R.id.tvw_content);
            tvw_content.setTextColor(Color.parseColor("#333333"));
        }
    }

    /**
     * Blue background, visible tick icon and blue text make up the selected style.
     */
    private void initSelect(View view){
        LinearLayout llt_bg = (LinearLayout) view.findViewById(R.id.llt_bg);
        llt_bg.setBackgroundResource(R.drawable.layerlist_circle_rectangle_bg_blue);
        ImageView ivw_select = (ImageView) view.findViewById(R.id.ivw_select);
        ivw_select.setVisibility(View.VISIBLE);
        TextView tvw_content = (TextView) view.findViewById(R.id.tvw_content);
        tvw_content.setTextColor(Color.parseColor("#008dd2"));
    }



    /**
     * Receives the text of the tapped month.
     */
    public interface OnItemSelectListener {
        void onSelect(String select);
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.onItemSelectListener = listener;
    }

    public void setMon(String mon){
        this.mon = mon;
    }

}
