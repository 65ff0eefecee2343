/*
 * Binds XjinspectionItemRecord.AllOption entries to checkbox rows, each showing an option's
 * content with a checkbox that mirrors its selected flag. Toggling a box stores the new flag in
 * the list given to the constructor, shared with the caller, so the caller sees the selection
 * without further calls. The context must be an ItemInspectionResultActivity, since each bind
 * casts it and passes the checkbox to that activity's mItemInspectionResultPresenter.isEnbale.
 */
package com.cn.zendalio.cyberway11.classes.module.work.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.module.work.activity.ItemInspectionResultActivity;
import com.cn.zendalio.cyberway11.classes.module.work.bean.XjinspectionItemRecord;

import java.util.ArrayList;

public class ItemDaymicViewAdapter extends BaseAdapter {
	private Context mContext;
	ArrayList<XjinspectionItemRecord.AllOption> allOptions;
    LayoutInflater inflater;
	public ItemDaymicViewAdapter(Context context, ArrayList<XjinspectionItemRecord.AllOption> allOption) {
		this.mContext = context;
		this.allOptions = allOption;
        this.inflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		// Either branch gives the list size, so an empty list yields zero rows.
		return allOptions.size() != 0 ? allOptions.size() : 0;
	}

	@Override
	public Object getItem(int arg0) {
		return allOptions.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// Every row reports id 0; rows differ only by position.
		return 0;
	}

	@SuppressLint({ "ViewHolder", "InflateParams" })
	@Override
	public View getView(final int i, View convertView, ViewGroup arg2) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.checkbox_item, null);
			viewHolder.text = (TextView) convertView.findViewById(R.id.idGridviewTextview);
			viewHolder.check = (CheckBox) convertView.findViewById(R.id.idGridviewCheck);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final ItemInspectionResultActivity inspectionResultActivity = (ItemInspectionResultActivity) mContext;
		viewHolder.text.setText(allOptions.get(i).getContent());
		// The listener is detached before setChecked so restoring a recycled row's state cannot
		// trigger the old listener and rewrite another option's flag.
		viewHolder.check.setOnCheckedChangeListener(null);
		viewHolder.check.setChecked(allOptions.get(i).isSelected());
		// The new listener captures this bind's position i, so a toggle updates the option the row
		// now shows.
		viewHolder.check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				if (arg1) {
					allOptions.get(i).setSelected(true);
				} else {
					allOptions.get(i).setSelected(false);
				}
			}
		});
		inspectionResultActivity.mItemInspectionResultPresenter.isEnbale(viewHolder.check);
		return convertView;
	}

	class ViewHolder {
		private TextView text;
		private CheckBox check;
	}
}
