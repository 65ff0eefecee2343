/*
 * A TextView that, when tapped, builds a fresh three-column grid of cities and shows it in a popup
 * below itself. Picking a city writes its name into the text, closes the popup and reports the
 * position to an optional listener. setResource replaces the list and clears the remembered pick,
 * which the grid adapter receives to mark the current choice.
 */
package com.cn.zendalio.cyberway11.classes.module.main.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉选择框：点击后弹出城市列表
 */
public class MySelectBox extends TextView implements View.OnClickListener {

    private List<CityModel> list = new ArrayList<>();
    private OnPopItemClickListener onPopItemClickListener;
    private PopupWindow popupWindow;
    /**
     * -1 means nothing has been picked yet; setResource resets it, so an old index never points
     * into a new list.
     */
    private int clickPosition = -1;

    public MySelectBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public void setResource(List<CityModel> list) {
        this.list = list;
        clickPosition = -1;
    }

    public void setOnPopItemClickListener(OnPopItemClickListener onPopItemClickListener) {
        this.onPopItemClickListener = onPopItemClickListener;
    }

    @Override
    public void onClick(View v) {
        // A tap with no cities does nothing, so no empty popup appears.
        if (list == null || list.size() == 0) {
            return;
        }
        GridView gridView = new GridView(getContext());
        gridView.setNumColumns(3);
        gridView.setBackgroundColor(Color.WHITE);
        HotCityGridAdapter adapter = new HotCityGridAdapter(getContext(), list);
        adapter.setClickPosition(clickPosition);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Remembered for the next popup: picking index 4 and then reopening hands 4 to the
                // adapter.
                clickPosition = position;
                setText(list.get(position).getName());
                popupWindow.dismiss();
                if (onPopItemClickListener != null) {
                    onPopItemClickListener.onPopItemClick(position);
                }
            }
        });
        // The final true makes the popup focusable, and with a background drawable and outside
        // touch enabled, a tap outside closes it.
        popupWindow = new PopupWindow(gridView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(this);
    }

    public interface OnPopItemClickListener {
        void onPopItemClick(int position);
    }
}
