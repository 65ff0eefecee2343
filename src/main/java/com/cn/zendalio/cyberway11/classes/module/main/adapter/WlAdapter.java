/*
 * Shows rows of material orders from a list. getView inflates a row or reuses a recycled one,
 * keeping its four text views in a MyView holder stored as the view's tag.
 */
package com.cn.zendalio.cyberway11.classes.module.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.module.main.bean.Type;

import java.util.ArrayList;

/**
 * 物料列表
 * 
 */
public class WlAdapter extends BaseAdapter {
	private Type type;
	private LayoutInflater mInflater;
	/**
	 * Raw list that may be null; getCount treats null as empty.
	 */
	ArrayList list;
	private Context context;

	public WlAdapter(Context context, ArrayList list) {
		this.mInflater = LayoutInflater.from(context);
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		// Reports one row per item in the list.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	
	/**
	 * Holder for one row's text views, so findViewById runs only when a row is inflated.
	 */
	private class MyView {

		private TextView item, num, price,status;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyView view;
		// A recycled row already carries its MyView in its tag, so only new rows are inflated and
		// looked up.
		if (convertView == null) {
			view = new MyView();
			convertView = mInflater.inflate(R.layout.activity_material_order_item,
                    null);
			view.item = (TextView) convertView
					.findViewById(R.id.item);
			view.num = (TextView) convertView
					.findViewById(R.id.num);
			view.price = (TextView) convertView
					.findViewById(R.id.price);
			view.status = (TextView) convertView
					.findViewById(R.id.status);



			convertView.setTag(view);
		} else {
			view = (MyView) convertView.getTag();
		}
		if(list!=null && list.size()>0){
		}
		return convertView;
	}
}
