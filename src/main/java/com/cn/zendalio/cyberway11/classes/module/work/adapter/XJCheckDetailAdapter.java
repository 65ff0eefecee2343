/*
 * Binds a list of AllOption entries to rows of a checkbox and its text, keeping each option's
 * selected flag in step with its checkbox. On every bind the hosting XJCheckDetailActivity's
 * presenter is handed the checkbox to enable or disable it, so whether options can be edited is
 * decided there. Toggles write into the option objects of the list given to the constructor.
 */
package com.cn.zendalio.cyberway11.classes.module.work.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.module.work.activity.XJCheckDetailActivity;
import com.cn.zendalio.cyberway11.classes.module.work.bean.XJCheckDetailBean;

import java.util.ArrayList;

// Multiple-choice options of a spot-check record, one checkbox each.
public class XJCheckDetailAdapter extends BaseAdapter {
	private Context mContext;
	ArrayList<XJCheckDetailBean.AllOption> allOptions;

	public XJCheckDetailAdapter(Context context, ArrayList<XJCheckDetailBean.AllOption> allOption) {
		this.mContext = context;
		this.allOptions = allOption;
	}

	@Override
	public int getCount() {
		return allOptions.size();
	}

	@Override
	public Object getItem(int arg0) {
		return allOptions.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(final int i, View convertView, ViewGroup arg2) {
		ViewHolder viewHolder;
		// Rows are recycled: a new view gets a ViewHolder stored as its tag, and a reused view
		// gets its holder back from the tag, which skips the view lookups.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.checkbox_item, null);
			viewHolder.text = (TextView) convertView.findViewById(R.id.idGridviewTextview);
			viewHolder.check = (CheckBox) convertView.findViewById(R.id.idGridviewCheck);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.text.setText(allOptions.get(i).getContent());
		// The old listener is cleared before setChecked; otherwise restoring the state of a
		// recycled row would fire the previous row's listener and overwrite that option's
		// selection.
		viewHolder.check.setOnCheckedChangeListener(null);
		viewHolder.check.setChecked(allOptions.get(i).isSelected());
		// The listener captures position i, so a toggle updates the option this row shows now.
		viewHolder.check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				allOptions.get(i).setSelected(arg1);
			}
		});
		((XJCheckDetailActivity) mContext).ixjCheckDetailPresenter.isEnbale(viewHolder.check);
		return convertView;
	}

	/**
	 * Caches a row's text and checkbox views so a recycled row needs no further lookups.
	 */
	class ViewHolder {
		private TextView text;
		private CheckBox check;
	}
}
