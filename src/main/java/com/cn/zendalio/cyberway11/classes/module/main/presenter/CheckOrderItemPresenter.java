/*
 * Loads a tree of repair items over a POST request with id 1006 and renders it as nested rows.
 * Parent rows expand and collapse, and leaf rows act as checkboxes. Each leaf toggle adds its id
 * and name to, or removes them from, two parallel lists. submit joins those lists into
 * comma-separated strings and returns them to the CheckOrderItemActivity with result code 101.
 * Pull-to-refresh repeats the request with the last formType. Each rebuild clears the lists, so
 * earlier selections are dropped. initXrfreshView must be called before a request finishes,
 * because onAfter stops that refresh view.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.genneral.filter.MJFilter;
import com.cn.zendalio.cyberway11.classes.genneral.http.OKHttpImple;
import com.cn.zendalio.cyberway11.classes.genneral.utils.AddRequestHeader;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.main.activity.CheckOrderItemActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.ICheckOrderItemView;
import com.cn.zendalio.cyberway11.classes.module.main.bean.RepairItem;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.ICheckOrderItemPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Filter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.HttpRespon;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Method;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ResponseBean;
import com.cn.zendalio.cyberwayframework2_0.classes.config.AppBaseConfig;
import com.cn.zendalio.cyberwayframework2_0.classes.http.bean.Parameter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class CheckOrderItemPresenter extends BasePresenterCompl implements ICheckOrderItemPresenter {
	
	private ICheckOrderItemView iCheckOrderItemView;
	private LinearLayout content;
	private Context context;

	public CheckOrderItemPresenter(ICheckOrderItemView iCheckOrderItemView,Context context,LinearLayout content){
		this.content = content;
		this.context = context;
		this.iCheckOrderItemView = iCheckOrderItemView;
		
	}

	@Override
	public void showErrorMsg(int action, ErrorBean errorBean) {
		// Forwards only the framework's error message text to the view.
		iCheckOrderItemView.showErrorMsg(errorBean.getErrorMessage());
	}

	@Override
	public void showEmptyView(int action) {
	}
	
	private XRefreshView xRefreshView;
	@Override
	public void initXrfreshView(XRefreshView xRefreshView){
		this.xRefreshView = xRefreshView;
		// Only pull-to-refresh is enabled; load-more is off, and its listener callback does
		// nothing.
		xRefreshView.setPullLoadEnable(false);
		xRefreshView.setPullRefreshEnable(true);
		xRefreshView.setAutoLoadMore(false);
		xRefreshView.setXRefreshViewListener(xRefreshViewListener);
	}
	
	/**
	 * Declares a POST request with id 1006 that passes through MJFilter; getRepairItemList builds
	 * it and onCall handles its response.
	 */
	@Filter(MJFilter.class)
	@HttpRespon
	@Id(1006)
	@Method(AppBaseConfig.Method.POST)
	private String commit_data_url = "/maintainApp/maintainItemTree";
	/**
	 * Holds the last requested formType so that pull-to-refresh can send the same filter again.
	 */
	private String formType;
	@Override
	public void getRepairItemList(final String formType){
		this.formType = formType;
		Parameter parameter = getParameter(1006, this);
		AddRequestHeader.addHeaderParamer(parameter);
		// itemType is always sent as "0"; formType is added only when it is non-empty, so a null
		// or empty value omits the parameter.
		parameter.addBodyParameter("itemType", "0");
		if (!StringUtil.isEmpty(formType)) {
			parameter.addBodyParameter("formType", formType);
		}
		OKHttpImple.getInstance().execute(parameter);
	}
	@Override
	public void onBefore(int action){
		super.onBefore(action);
		iCheckOrderItemView.onRequestStart(true);
	}
	@Override
	public void onAfter(int action) {
		super.onAfter(action);
		// Stops both the refresh and the load-more states after every request, whether it
		// succeeded or failed.
		xRefreshView.stopRefresh();
		xRefreshView.stopLoadMore();
		iCheckOrderItemView.onRequestEnd();
	}
	@Override
	public <T> void onCall(ResponseBean<T> onCall) {
		super.onCall(onCall);
		// The response is cast to String before its id is checked, so every response handled here
		// must carry a String bean.
		String json_str = (String) onCall.getBean();
		try {
			if (onCall.getId() == 1006) {
				if (!StringUtil.isEmpty(json_str)) {
					JSONArray jsonArray = new JSONArray(json_str);
					if (jsonArray!=null) {
						Gson gson = new Gson();
						// Gson maps the JSON array into RepairItem objects, and the list is
						// rebuilt only when parsing yields a non-null list.
						List<RepairItem> list = gson.fromJson(jsonArray.toString(),
				                new TypeToken<List<RepairItem>>() {}.getType());
						if (list!=null) {
							initList(list);
						}
					}
				}
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onFalue(int action, ErrorBean errorBean) {
		super.onFalue(action, errorBean);
	}
	
	/**
	 * Replaces all rows and empties ids and names, since the old rows and their checked states are
	 * thrown away.
	 */
	private void initList(List<RepairItem> list){
		content.removeAllViews();
		ids.clear();
		names.clear();
		for (int i = 0; i < list.size(); i++) {
			View convertView = LayoutInflater.from(context).inflate(R.layout.item_item, null);
			LinearLayout layout = (LinearLayout) convertView.findViewById(R.id.ll_item);
			LinearLayout ll_select = (LinearLayout) convertView.findViewById(R.id.ll_select);
			final ImageView img_select = (ImageView) convertView.findViewById(R.id.img_select);
			final ImageView img_more = (ImageView) convertView.findViewById(R.id.img_more);
			TextView item_name = (TextView) convertView.findViewById(R.id.item_name);
			final LinearLayout ll_content = (LinearLayout) convertView.findViewById(R.id.ll_content);
			final RepairItem bean = list.get(i);
			item_name.setText(bean.getName());
			ll_content.setVisibility(View.GONE);
			// Each row keeps its own expanded flag on img_more and checked flag on img_select
			// under the tag key R.id.id_first, both starting as false.
			img_select.setTag(R.id.id_first, false);
			img_more.setTag(R.id.id_first, false);
			// A parent with at least one child gets an arrow and a hidden child container. A
			// parent with no children, or a non-parent, is shown as a checkbox.
			if (bean.isParent()&&bean.getChildren().size()>0) {
				// Child rows are built now but kept hidden; tapping the row only toggles their
				// visibility.
				inititemList(ll_content,bean.getChildren());
				img_more.setImageResource(R.drawable.ico_list_arrow_gray_off);
				img_more.setVisibility(View.VISIBLE);
				img_select.setVisibility(View.GONE);
			}else{
				img_select.setImageResource(R.drawable.checkbox_off);
				img_more.setVisibility(View.GONE);
				img_select.setVisibility(View.VISIBLE);
			}
			ll_select.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (bean.isParent()&&bean.getChildren().size()>0) {
						// Flips the expanded state. For example, an arrow tag of false shows the
						// children and stores true, and the next tap reverses this.
						boolean isMore = (boolean) img_more.getTag(R.id.id_first);
						if (isMore) {
							img_more.setImageResource(R.drawable.ico_list_arrow_gray_off);
							ll_content.setVisibility(View.GONE);
						}else{
							img_more.setImageResource(R.drawable.ico_list_arrow_gray_on);
							ll_content.setVisibility(View.VISIBLE);
						}
						img_more.setTag(R.id.id_first, !isMore);
					}else{
						boolean isSelect = (boolean) img_select.getTag(R.id.id_first);
						if (isSelect) {
							img_select.setImageResource(R.drawable.checkbox_off);
							// Unchecking removes the first matching id and name from the lists, so
							// they stay paired only while the values are unique.
							ids.remove(bean.getId());
							names.remove(bean.getName());
						}else{
							img_select.setImageResource(R.drawable.checkbox_on);
							ids.add(bean.getId());
							names.add(bean.getName());
						}
						img_select.setTag(R.id.id_first, !isSelect);
					}
				}
			});
			content.addView(convertView);
		}
	}
	/**
	 * Builds the rows for one level of children with the same row rules and selection lists as
	 * initList, and calls itself for deeper levels. The nesting depth follows the data.
	 */
	private void inititemList(LinearLayout layout,List<RepairItem.ItemList> list){
		layout.removeAllViews();
		for (int i = 0; i < list.size(); i++) {
			View convertView = LayoutInflater.from(context).inflate(R.layout.item_item, null);
			LinearLayout layout1 = (LinearLayout) convertView.findViewById(R.id.ll_item);
			LinearLayout ll_select = (LinearLayout)convertView.findViewById(R.id.ll_select);
			final ImageView img_select = (ImageView) convertView.findViewById(R.id.img_select);
			final ImageView img_more = (ImageView) convertView.findViewById(R.id.img_more);
			TextView item_name = (TextView) convertView.findViewById(R.id.item_name);
			final LinearLayout ll_content = (LinearLayout) convertView.findViewById(R.id.ll_content);
			final RepairItem.ItemList bean = list.get(i);
			item_name.setText(bean.getName());
			ll_content.setVisibility(View.GONE);
			img_select.setTag(R.id.id_first, false);
			img_more.setTag(R.id.id_first, false);
			if (bean.isParent()&&bean.getChildren().size()>0) {
				inititemList(ll_content,bean.getChildren());
				img_more.setImageResource(R.drawable.ico_list_arrow_gray_off);
				img_more.setVisibility(View.VISIBLE);
				img_select.setVisibility(View.GONE);
			}else{
				img_select.setImageResource(R.drawable.checkbox_off);
				img_more.setVisibility(View.GONE);
				img_select.setVisibility(View.VISIBLE);
			}
			ll_select.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (bean.isParent()&&bean.getChildren().size()>0) {
						boolean isMore = (boolean) img_more.getTag(R.id.id_first);
						if (isMore) {
							img_more.setImageResource(R.drawable.ico_list_arrow_gray_off);
							ll_content.setVisibility(View.GONE);
						}else{
							img_more.setImageResource(R.drawable.ico_list_arrow_gray_on);
							ll_content.setVisibility(View.VISIBLE);
						}
						img_more.setTag(R.id.id_first, !isMore);
					}else{
						boolean isSelect = (boolean) img_select.getTag(R.id.id_first);
						if (isSelect) {
							img_select.setImageResource(R.drawable.checkbox_off);
							ids.remove(bean.getId());
							names.remove(bean.getName());
						}else{
							img_select.setImageResource(R.drawable.checkbox_on);
							ids.add(bean.getId());
							names.add(bean.getName());
						}
						img_select.setTag(R.id.id_first, !isSelect);
					}
				}
			});
			layout.addView(convertView);
		}
	}

	/**
	 * Parallel lists of the checked leaves, kept in the order they were clicked; submit reads them
	 * and initList clears them.
	 */
	private List<String> ids = new ArrayList<>();
	private List<String> names = new ArrayList<>();
	
	@Override
	public void submit() {
		String id = getIds();
		String name = getNames();
		// An empty id string means no leaf is checked, so the view shows an error instead of
		// returning.
		if (StringUtil.isEmpty(id)) {
			iCheckOrderItemView.showErrorMsg("请选择项目");
		}else{
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("id", id);
			bundle.putString("name", name);
			intent.putExtras(bundle);
			((CheckOrderItemActivity)context).setResult(101,intent);
			iCheckOrderItemView.back();
		}
	}
	
	/**
	 * Joins the ids with commas and no trailing comma. For example, ["3","7"] gives "3,7", ["3"]
	 * gives "3", and an empty list gives "".
	 */
	private String getIds(){
		String id = "";
		if (ids!=null) {
			for (int i = 0; i < ids.size(); i++) {
				if (i == ids.size()-1) {
					id += ids.get(i);
				}else{
					id += ids.get(i)+",";
				}
			}
		}
		return id;
	}
	/**
	 * Joins the names with the same rule as getIds, so both strings list the same items in the
	 * same order.
	 */
	private String getNames(){
		String name = "";
		if (names!=null) {
			for (int i = 0; i < names.size(); i++) {
				if (i == names.size()-1) {
					name += names.get(i);
				}else{
					name += names.get(i)+",";
				}
			}
		}
		return name;
	}
	
	
	private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
		@Override
		public void onRefresh() {
			// A refresh reuses the formType stored by the last getRepairItemList call, which is
			// null if that method hasn't been called yet.
			getRepairItemList(formType);
		}

		@Override
		public void onLoadMore(boolean isSilence) {
		}

		@Override
		public void onRelease(float direction) {
		}

		@Override
		public void onHeaderMove(double headerMovePercent, int offsetY) {
		}
	};

	
	
}
