/*
 * Loads a paged list of patrol step records for a community, either from the completed-task
 * endpoint or, when type is "audit", from the audit endpoint, plus a list of patrol item
 * categories. Each request is built from an id that matches the @Id on one of the endpoint fields,
 * and onCall routes each response by that id. Pull-to-refresh and load-more reuse the filters
 * saved by the last list call, and curPage decides whether a response replaces or extends
 * data_list. Every change to data_list rebuilds all rows in the content layout. initXrfreshView
 * must run before any request finishes, because onAfter stops that view's animations.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter;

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
import com.cn.zendalio.cyberway11.classes.module.work.activity.CruiseTaskDetailActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.ICruiseRecodeView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.CruiseRecodeBean;
import com.cn.zendalio.cyberway11.classes.module.work.bean.ItemBean;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.ICruiseRecodePresenter;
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

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CruiseRecodePresenter extends BasePresenterCompl implements ICruiseRecodePresenter{

	private ICruiseRecodeView iCruiseRecodeView;
	private LinearLayout content;
	private Context context;
	private String communityId;//社区id
	/**
	 * Holds "audit" to send every list request to the audit endpoint; any other value, null
	 * included, uses the completed-task endpoint. It is also passed on to the detail screen.
	 */
	private String type;
	
	@Filter(MJFilter.class)
	@HttpRespon
	@Id(500001)
	@Method(AppBaseConfig.Method.POST)
	private String getCruiseTaskList = "/patrol/appInterface/myCompletedlTaskStep";

	@Filter(MJFilter.class)
	@HttpRespon
	@Id(1005)
	@Method(AppBaseConfig.Method.POST)
	private String listAuditStep = "/patrol/appInterface/listAuditStep";
	
	//巡更分类
	@Filter(MJFilter.class)
	@HttpRespon
	@Id(500012)
	@Method(AppBaseConfig.Method.POST)
	private String get_Patrol_itemList = "/patrol/appInterface/itemListByCommunity";
	private XRefreshView  xRefreshView;
	
	/**
	 * One-based page of the list request in flight; a response on page 1 replaces data_list and a
	 * response on any later page appends to it.
	 */
	private int curPage = 1;
	private int pageSize = 10;
	/**
	 * Filters saved by the last list call, so refresh and load-more repeat the same query.
	 */
	private String searchStart = "";
	private String searchEnd = "";
	private String itemId;
	/**
	 * Rows from every page loaded since the last page-1 response, in arrival order.
	 */
	private List<CruiseRecodeBean> data_list = new ArrayList<CruiseRecodeBean>();

	public CruiseRecodePresenter(Context context, ICruiseRecodeView iCruiseRecodeView,LinearLayout content,String communityId,String type) {
		this.iCruiseRecodeView = iCruiseRecodeView;
		this.content = content;
		this.context = context;
		this.communityId = communityId;
		this.type = type;
	}
	
	@Override
	public void initXrfreshView(XRefreshView  xRefreshView) {

		this.xRefreshView = xRefreshView;
		xRefreshView.setPullLoadEnable(true);
		xRefreshView.setPullRefreshEnable(true);
		xRefreshView.setAutoLoadMore(false);
		xRefreshView.setXRefreshViewListener(xRefreshViewListener);
		
	}

	private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {

		@Override
		public void onRefresh() {

			curPage = 1;
			if("audit".equals(type)){
				getAuditRecodeList(communityId,searchStart,searchEnd,itemId, curPage);
			}else{
				getCruiseRecodeList(communityId,searchStart,searchEnd,itemId, curPage);
			}

		}

		@Override
		public void onLoadMore(boolean isSilence) {

			// An empty list means page 1 was never filled, so load-more fetches page 1 instead of
			// jumping to page 2.
			if(data_list.size() == 0){
				curPage = 1;
			}else{
				curPage++;
			}
			if("audit".equals(type)){
				getAuditRecodeList(communityId,searchStart,searchEnd,itemId, curPage);
			}else{
				getCruiseRecodeList(communityId,searchStart,searchEnd,itemId, curPage);
			}

		}

		@Override
		public void onRelease(float direction) {

		}

		@Override
		public void onHeaderMove(double headerMovePercent, int offsetY) {

		}

	};

	@Override
	public void getPatrolItemList(String communityId) {
		Parameter parameter = getParameter(500012, this);
		AddRequestHeader.addHeaderParamer(parameter);
		parameter.addBodyParameter("communityId",communityId);
		OKHttpImple.getInstance().execute(parameter);
	}
	@Override
	public void getCruiseRecodeList(String communityId,String searchStart,String searchEnd,String itemId,int curPage) {

		this.searchStart = searchStart;
		this.searchEnd = searchEnd;
		this.curPage = curPage;
		this.itemId = itemId;
		Parameter parameter = getParameter(500001,this);
		AddRequestHeader.addHeaderParamer(parameter);
		// An empty community id or date is left out of the body, but itemId is added without that
		// check.
		if(!StringUtil.isEmpty(communityId))parameter.addBodyParameter("communityId",communityId);
		if(!StringUtil.isEmpty(searchStart))parameter.addBodyParameter("searchStart",searchStart);
		if(!StringUtil.isEmpty(searchEnd))parameter.addBodyParameter("searchEnd",searchEnd);
		parameter.addBodyParameter("itemId",itemId);
		// Page and size go as strings; this endpoint names the page field curPage, while the audit
		// call names it pageNo.
		parameter.addBodyParameter("curPage",""+curPage);
		parameter.addBodyParameter("pageSize",""+pageSize);
		OKHttpImple.getInstance().execute(parameter);

	}

	@Override
	public void getAuditRecodeList(String communityId, String searchStart, String searchEnd, String itemId, int curPage) {
		this.searchStart = searchStart;
		this.searchEnd = searchEnd;
		this.curPage = curPage;
		this.itemId = itemId;
		Parameter parameter = getParameter(1005,this);
		AddRequestHeader.addHeaderParamer(parameter);
		if(!StringUtil.isEmpty(communityId))parameter.addBodyParameter("communityId",communityId);
		if(!StringUtil.isEmpty(searchStart))parameter.addBodyParameter("searchStart",searchStart);
		if(!StringUtil.isEmpty(searchEnd))parameter.addBodyParameter("searchEnd",searchEnd);
		parameter.addBodyParameter("itemId",itemId);
		parameter.addBodyParameter("pageNo",""+curPage);
		parameter.addBodyParameter("pageSize",""+pageSize);
		OKHttpImple.getInstance().execute(parameter);
	}

	@Override
	public void showErrorMsg(int action, ErrorBean errorBean) {

	}

	@Override
	public void showEmptyView(int action) {

		// After an empty later page, the rows already shown stay; an empty first page clears
		// data_list before passing it to the view.
		if(curPage != 1){
			iCruiseRecodeView.isEmptyView(data_list);
		}else{
			data_list.clear();
			iCruiseRecodeView.isEmptyView(data_list);
		}
	}

	@Override
	public <T> void onCall(ResponseBean<T> onCall) {
		super.onCall(onCall);
		// Both list endpoints return the same row shape, so one parser serves them; a blank body
		// or a null parse result leaves the list unchanged.
		if(onCall.getId() == 500001||onCall.getId() == 1005){
			String str = (String)onCall.getBean();
			if(!StringUtil.isEmpty(str)){
				Gson gson = new Gson();
				// This local Type shadows the String type field only inside onCall; the row click
				// handler still reads the field.
				Type type = new TypeToken<List<CruiseRecodeBean>>(){}.getType();
				List<CruiseRecodeBean> beens = gson.fromJson(str, type);
				if(beens != null){
					// Example: after load-more moves curPage to 3, the returned rows are appended
					// after the rows already held from pages 1 and 2.
					if(curPage == 1){
						updateData(beens);
					}else{
						loadData(beens);
					}
				}
			}
		}else if(onCall.getId() == 500012){
			String str = (String)onCall.getBean();
			if(!StringUtil.isEmpty(str)) {
				Type type = new TypeToken<ArrayList<ItemBean>>(){}.getType();
				ArrayList<ItemBean> bean = new Gson().fromJson(str, type);
				// Categories go to the view only when at least one came back.
				if(bean != null && bean.size() > 0){
					iCruiseRecodeView.fillItem(bean);
				}
			}
		}
	}

	@Override
	public void onFalue(int action, ErrorBean errorBean) {
		super.onFalue(action, errorBean);
		// Rolls back a failed load-more so the next pull asks for the same page again. Example: a
		// failure on page 3 leaves curPage at 2, and the next load-more requests 3. Page 1 is
		// never lowered.
		if((action == 500001||action == 1005) && curPage > 1)curPage--;
		if(errorBean != null){
			iCruiseRecodeView.showErrorMsg(errorBean.getErrorMessage());
		}
	}

	@Override
	public void onBefore(int action) {
		super.onBefore(action);
		// Only the completed-task list signals a start to the view; the audit and category
		// requests do not.
		if(action == 500001){
			iCruiseRecodeView.onRequestStart(true);
		}
	}

	@Override
	public void onAfter(int action) {
		super.onAfter(action);
		// Runs for every request id, including the category list, so both refresh animations stop
		// and the view is told the request ended.
		xRefreshView.stopRefresh();
		xRefreshView.stopLoadMore();
		iCruiseRecodeView.onRequestEnd();
	}

	private void updateData(List<CruiseRecodeBean> list) {

		data_list.clear();
		if (list != null && list.size() > 0) {
			data_list.addAll(list);
		}
		initCruiseRecodeList(data_list);
	}

	private void loadData(List<CruiseRecodeBean> list) {
		data_list.addAll(list);
		initCruiseRecodeList(data_list);
	}

	/**
	 * Discards all row views and inflates one view per record, so each page load rebuilds the
	 * whole list.
	 */
	private void initCruiseRecodeList(List<CruiseRecodeBean> list){
		content.removeAllViews();
		iCruiseRecodeView.isEmptyView(list);
		for(int j = 0;j<list.size();j++){
			View view = LayoutInflater.from(context).inflate(R.layout.cruise_recode_item,null);
			TextView tv_title = (TextView)view.findViewById(R.id.tv_title);
			TextView status = (TextView)view.findViewById(R.id.status);
			TextView tv_finish_time = (TextView)view.findViewById(R.id.tv_finish_time);
			TextView tv_detail = (TextView)view.findViewById(R.id.tv_detail);
			ImageView arrow = (ImageView)view.findViewById(R.id.arrow);
			final CruiseRecodeBean bean = list.get(j);
			tv_title.setText(bean.getStepName());
			tv_finish_time.setText(bean.getCompletedTime());
			// The status label stays hidden on every row, although its text is still set below.
			status.setVisibility(View.GONE);
			// Status 0 rows hide the arrow and the detail hint, and status 10 rows open the detail
			// screen when tapped. Any other status gets no status text and ignores taps.
			if(bean.getStepStatus() == 0){
				status.setText("未开始");
				arrow.setVisibility(View.GONE);
				tv_detail.setVisibility(View.GONE);
			}else if(bean.getStepStatus() == 10){
				status.setText("已完成");
			}
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if(bean.getStepStatus() == 10){
						Intent intent = new Intent(context,CruiseTaskDetailActivity.class);
						Bundle bundle = new Bundle();
						// Passes the step id and this presenter's type string.
						bundle.putString("id",bean.getStepId());
						bundle.putString("type",type);
						intent.putExtras(bundle);
						context.startActivity(intent);
					}
				}
			});
			content.addView(view);
		}
	}

}
