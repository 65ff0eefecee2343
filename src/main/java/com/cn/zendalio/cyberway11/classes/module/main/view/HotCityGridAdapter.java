/*
 * Adapts a list of CityModel entries to grid cells that show each city's name and mark one chosen
 * cell. getView reuses recycled cells through a holder stored in the view tag and hands each cell
 * to fillValue. fillValue colors the cell at clickPosition and shows its check image, while it
 * grays every other cell and hides its check.
 */
package com.cn.zendalio.cyberway11.classes.module.main.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.R;

import java.util.List;

/**
 * 热门城市适配器
 * 
 */
public final class HotCityGridAdapter extends BaseAdapter {
	private List<CityModel> list = null;
	private Context context;
	private LayoutInflater mInflater;

	public HotCityGridAdapter(Context context, List<CityModel> list) {
		this.list = list;
		this.context = context;
		mInflater = LayoutInflater.from(context);
	}


	/**
	 * 设定点击当前item高亮显示
	 */
	private int clickPosition = 0;

	public final int getCount() {
		return list.size();
	}

	public final Object getItem(int paramInt) {
		return list.get(paramInt);
	}

	public final long getItemId(int paramInt) {
		return paramInt;
	}

	public final View getView(int position, View convertView,
			ViewGroup parent) {
		final MyHolder myHolder;
			if (convertView == null) {
				myHolder = new MyHolder();
				convertView = mInflater.inflate(R.layout.city_hot_item_layout, parent, false);
				myHolder.textView = (TextView) convertView.findViewById(R.id.city_hot_text);
				myHolder.ivSelectChecked= (ImageView)convertView.findViewById(R.id.ivSelectChecked);
				convertView.setTag(myHolder);
			} else {
				myHolder = (MyHolder) convertView.getTag();
			}
		myHolder.textView.setText(list.get(position).getName());
		fillValue(position,myHolder);
		return convertView;
	}

	/**
	 * 获取被点击的选项
	 * 
	 * @return
	 */
	public int getClickPosition() {
		return clickPosition;
	}

	/**
	 * 设置被点击的选项
	 * 
	 * @param clickPosition
	 */
	public void setClickPosition(int clickPosition) {
		// clickPosition starts at 0, so the first city is highlighted until changed. This setter
		// does not refresh the grid, so callers need notifyDataSetChanged to repaint.
		this.clickPosition = clickPosition;
	}

	private final class MyHolder{
		TextView textView;
		ImageView ivSelectChecked;
	};
	private void fillValue(int position, MyHolder viewHolder) {
		viewHolder.textView.setText(list.get(position).getName());

		// A clickPosition of -1 leaves each cell's color and check as they were, including state
		// carried over in a recycled view.
		if (clickPosition != -1) {
			if (clickPosition == position) {
				viewHolder.textView.setTextColor(context.getResources().getColor(R.color.backtopcolor));
				viewHolder.ivSelectChecked.setVisibility(View.VISIBLE);
			} else {
				viewHolder.textView.setTextColor(context.getResources().getColor(R.color.drop_down_unselected));
				viewHolder.ivSelectChecked.setVisibility(View.GONE);

			}
		}

	}

}
