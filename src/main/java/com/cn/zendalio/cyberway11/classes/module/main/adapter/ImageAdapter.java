/*
 * Grid adapter that turns a list of image address strings into ImageView cells. It reuses recycled
 * cells and loads each string through PicassoHelper.
 */
package com.cn.zendalio.cyberway11.classes.module.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.cn.zendalio.cyberway11.classes.genneral.utils.PicassoHelper;
import com.cn.zendalio.cyberway11.classes.genneral.utils.ScreenUtils;

import java.util.List;

/**
 * 图片网格：每格一张网络图片
 */
public class ImageAdapter extends BaseAdapter {
    private Context context;
    /**
     * May be null; getCount then returns 0, so the grid asks for no items or views.
     */
    private List<String> list;

    public ImageAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids do not follow items when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every view this adapter returns is an ImageView, so the cast of a recycled cell holds. A
        // new cell is built only when nothing is recycled.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(context);
            // New cells fill the column width and are 80 dp tall after conversion with
            // ScreenUtils.dp2px; center crop fills that box.
            imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(80)));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        // Loads on every call, including recycled cells, so a reused cell gets the image for its
        // new position.
        PicassoHelper.load(context, list.get(position), imageView);
        return imageView;
    }
}
