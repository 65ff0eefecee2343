/*
 * Shows the selected materials as rows, each with a name, an editable quantity and minus/add
 * buttons. Each change, from a button or from the quantity field losing focus, finds the matching
 * bean by id in the shared list and updates it. It then writes the whole list as JSON to shared
 * preferences under "spSelectWlData", asks the host activity to save, and refreshes the rows.
 * Finally it reports the row count, total quantity and total price to that activity. The context
 * must be a MyApplayMatresActivity because it is cast to one, and index remembers the row being
 * edited so its focus comes back after a refresh.
 */
package com.cn.zendalio.cyberway11.classes.module.main.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.application.MApplication;
import com.cn.zendalio.cyberway11.classes.genneral.base.IPresenter;
import com.cn.zendalio.cyberway11.classes.genneral.utils.ArithUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.SharedPrefrenceUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.main.activity.MyApplayMatresActivity;
import com.cn.zendalio.cyberway11.classes.module.main.bean.MySelectWlBean;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class MymatresAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<MySelectWlBean> list;
	private int index = -1;// 记录正在编辑的行
	private String editString;
	private String[] text;
	private Handler handler = new Handler();
	private Runnable delayRun = new Runnable() {
		@Override
		public void run() {
		}
	};

	HashMap<Integer, String> hashMap = new HashMap<Integer, String>();
	/**
	 * The adapter keeps the caller's list object itself, so rows it edits or removes change that
	 * same list.
	 */
	public MymatresAdapter(Context context, ArrayList list) {
		this.mContext = context;
		this.list = list;
	}
	/**
	 * Gives the same element as getItem, but already typed as MySelectWlBean.
	 */
	public MySelectWlBean getData(int position){
		return list.get(position);
	}
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int i) {
		return list.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(final int i, View view, ViewGroup viewGroup) {
		// Final so the listeners created below can reach this row's views.
		final ViewHolder boundHolder;
		if (view == null) {
			view = LayoutInflater.from(mContext).inflate(
					R.layout.select_material_item, null);
			boundHolder = new ViewHolder();
			// 处理组件
			boundHolder.item = (TextView) view.findViewById(R.id.item);
			boundHolder.minus_iv = (ImageView) view.findViewById(R.id.minus_iv);
			boundHolder.add_iv = (ImageView) view.findViewById(R.id.add_iv);
			boundHolder.ll_item = (LinearLayout) view.findViewById(R.id.ll_item);
			boundHolder.num_tv = (EditText) view.findViewById(R.id.num);
			view.setTag(boundHolder);
		} else {
			boundHolder = (ViewHolder) view.getTag();
		}

		// The listeners below are set again on every bind, so a recycled row always acts on the
		// bean at its current position.
		final MySelectWlBean mymatresBean = list.get(i);
		boundHolder.item.setText(mymatresBean.getName());
		boundHolder.num_tv.setText(mymatresBean.getNum()+"");
		
		boundHolder.minus_iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Makes the field lose focusability before the count is read; the touch listener
				// turns it back on.
				boundHolder.num_tv.setFocusable(false);
				
				// Rows are matched by id rather than by position.
				for(MySelectWlBean mySelectWlBean :list){
					if(mySelectWlBean.getId().equals(mymatresBean.getId())){
						// The text must be an integer; empty text counts as 0. Non-numeric text
						// makes Integer.valueOf throw NumberFormatException. A value above 1 is
						// decremented. At 1 or below, the whole row is removed, which saves and
						// refreshes by itself.
						String minusText = boundHolder.num_tv.getText().toString().trim();
						int current = StringUtil.isEmpty(minusText) ? 0 : Integer.valueOf(minusText);
						if(current>1){
							mySelectWlBean.setNum(current-1);
						}else {
							deleteMatres(mymatresBean.getId());
						}
						break;
					}
				}
				// If the row was just deleted, deleteMatres has already done these steps, so they
				// run a second time.
				SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "spSelectWlData",
						IPresenter.gson.toJson(list));
				((MyApplayMatresActivity) mContext).saveCurrentWorkIdInfo();
				MymatresAdapter.this.notifyDataSetChanged();
				String[] totals = getTotalPriceAndNum(list);
				((MyApplayMatresActivity) mContext).updateMatresNum(list.size(),totals[0],totals[1]);
			}
		});
		boundHolder.add_iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				boundHolder.num_tv.setFocusable(false);
				String numText = boundHolder.num_tv.getText().toString().trim();
				for(MySelectWlBean mySelectWlBean :list){
					if(mySelectWlBean.getId().equals(mymatresBean.getId())){
						int current = StringUtil.isEmpty(numText) ? 0 : Integer.valueOf(numText);
						// Example: the field shows 4 and getMax is 4, so 5 is over the stock, a
						// toast is shown and the count stays 4; with getMax 5 the count becomes 5.
						if(current + 1>mymatresBean.getMax()){
							ToastUtil.show(mContext, "已超过库存数");
						}else {
							mySelectWlBean.setNum(current+1);
						}
						break;
					}
				}
				SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "spSelectWlData",
						IPresenter.gson.toJson(list));
				((MyApplayMatresActivity) mContext).saveCurrentWorkIdInfo();
				MymatresAdapter.this.notifyDataSetChanged();
				String[] totals = getTotalPriceAndNum(list);
				((MyApplayMatresActivity) mContext).updateMatresNum(list.size(),totals[0],totals[1]);
			}
		});
		
		// Typed quantities are only committed here, when the field loses focus; gaining focus
		// marks this row as the one being edited.
		boundHolder.num_tv.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					//失去焦点
					String newEditData = boundHolder.num_tv.getText().toString().trim();
					//如果内容不为空,那么就去更改
					if(!StringUtil.isEmpty(newEditData)){
						for(MySelectWlBean mySelectWlBean :list){
							if(mySelectWlBean.getId().equals(mymatresBean.getId())){
								// Non-numeric text throws NumberFormatException here. A value
								// above getMax only shows a toast; the refresh below rebinds the
								// field from the stored count, so the typed number is replaced.
								if(Integer.valueOf(newEditData)>mymatresBean.getMax()){
									ToastUtil.show(mContext, "已超过库存数");
								}else {
									mySelectWlBean.setNum(Integer.valueOf(newEditData));
								}
								break;
							}
						}
						SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "spSelectWlData",
								IPresenter.gson.toJson(list));
						((MyApplayMatresActivity) mContext).saveCurrentWorkIdInfo();
						MymatresAdapter.this.notifyDataSetChanged();
						String[] totals = getTotalPriceAndNum(list);
						((MyApplayMatresActivity) mContext).updateMatresNum(list.size(),totals[0],totals[1]);
					}else {
						//内容为空时数量置为0
						for(MySelectWlBean mySelectWlBean :list){
							if(mySelectWlBean.getId().equals(mymatresBean.getId())){
								// Empty text sets the count to 0 but keeps the row, unlike the
								// minus button, which removes it.
								if(Integer.valueOf(0)>mymatresBean.getMax()){
									ToastUtil.show(mContext, "已超过库存数");
								}else {
									mySelectWlBean.setNum(Integer.valueOf(0));
								}
								break;
							}
						}
						SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "spSelectWlData",
								IPresenter.gson.toJson(list));
						((MyApplayMatresActivity) mContext).saveCurrentWorkIdInfo();
						MymatresAdapter.this.notifyDataSetChanged();
						String[] totals = getTotalPriceAndNum(list);
						((MyApplayMatresActivity) mContext).updateMatresNum(list.size(),totals[0],totals[1]);
					}
				}else{
					//获得焦点
					index = i;
				}
			}
		});



		// Returning false lets the EditText still handle the touch itself, placing the cursor and
		// opening the keyboard.
		boundHolder.num_tv.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				boundHolder.num_tv.setFocusable(true);
				boundHolder.num_tv.setFocusableInTouchMode(true);
				boundHolder.num_tv.requestFocus();
				if(event.getAction() == MotionEvent.ACTION_UP){
					index = i;
				}

				return false;
			}
		});

		// A recycled view may still hold focus from another row, so focus is cleared first and
		// only the row at index asks for it back.
		boundHolder.num_tv.clearFocus();
		if(index != -1){
			if(index == i){
				//如果当前的行为正在编辑的行.
				boundHolder.num_tv.requestFocus();
			}
		}

		boundHolder.num_tv.setSelection(boundHolder.num_tv.getText().toString().length());//把光标放到最后面
		return view;
	}

	private class ViewHolder{
		TextView item;
		private ImageView minus_iv;
		private ImageView add_iv;
		private LinearLayout ll_item;
		private EditText num_tv;
	}

	/**
	 * Removes at most the first row whose id matches, then saves and refreshes. When no rows are
	 * left, the activity's popup is removed instead of the totals being updated.
	 */
	public void deleteMatres(String id){
		int len = list.size();
		for (int i = 0; i < len; i++) {
			MySelectWlBean mySelectWlBean = list.get(i);
			if(id.equals(mySelectWlBean.getId())){
				list.remove(i);
				i=i-1;
				len=len-1;
				break;
			}
		}
		SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "spSelectWlData",
				IPresenter.gson.toJson(list));
		((MyApplayMatresActivity) mContext).saveCurrentWorkIdInfo();
		MymatresAdapter.this.notifyDataSetChanged();
		if (list.size() == 0) {
			((MyApplayMatresActivity) mContext).removePopwindow();
		}else {
			String[] totals = getTotalPriceAndNum(list);
			((MyApplayMatresActivity) mContext).updateMatresNum(list.size(),totals[0],totals[1]);
		}
	}


	/**
	 * Returns {total quantity, total price} as strings, in the order the callers pass them to
	 * updateMatresNum. Each row's price is its count times its unit price, added up with
	 * ArithUtil.
	 */
	public String[] getTotalPriceAndNum(ArrayList<MySelectWlBean> data){
		String[] totals = new String[2];
		double totalPrice = 0.00;
		int num = 0;
		//获取选中的商品
		for(MySelectWlBean selectMatresbean : data){
			//计算总价 = 数量*单价
			double currentTotalPrice = ArithUtil.mul(selectMatresbean.getNum(),selectMatresbean.getPrice());
			//选中的商品总价
			totalPrice = ArithUtil.add(totalPrice, currentTotalPrice);
			//选中的商品的总数量.
			num = num + selectMatresbean.getNum();
		}
		// Example: counts 2 and 1 give "3"; the price is a double, so a total of 17 becomes
		// "17.0".
		totals[0] = num+"";
		totals[1] = totalPrice+"";
		return totals;

	}
}
