/*
 * Loads paged patrol step records for one scanned place code and shows them as rows in a
 * LinearLayout. getCruiseRecodeList saves the code, so pull-to-refresh and load-more repeat the
 * query. onCall parses each response to request 1005, replacing data_list on page 1 and appending
 * on later pages. Every change rebuilds all rows, and a row whose step is finished opens the task
 * detail screen. initXrfreshView must run before any request finishes, because onAfter stops that
 * view's animations.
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
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.ICruiseScanRecodeView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.CruiseRecodeBean;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.ICruiseScanRecodePresenter;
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

public class CruiseScanRecodePresenter extends BasePresenterCompl implements ICruiseScanRecodePresenter{

    private ICruiseScanRecodeView iCruiseScanRecodeView;
	private LinearLayout content;
	private Context context;
    /**
     * Code from the last list call, reused by refresh and load-more.
     */
    private String codeVal;
	//巡更分类
	@Filter(MJFilter.class)
	@HttpRespon
	@Id(1005)
	@Method(AppBaseConfig.Method.POST)
	private String get_Patrol_itemList = "/patrol/appInterface/placeCodeScanGetAll";
	private XRefreshView  xRefreshView;
	
	/**
	 * One-based page; onCall replaces data_list on page 1 and appends on any other page.
	 */
	private int curPage = 1;
	private int pageSize = 10;
	private ArrayList<CruiseRecodeBean> data_list = new ArrayList<>();
	public CruiseScanRecodePresenter(ICruiseScanRecodeView iCruiseScanRecodeView, Context context, LinearLayout content) {
		this.iCruiseScanRecodeView = iCruiseScanRecodeView;
		this.content = content;
		this.context = context;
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
			getCruiseRecodeList(codeVal, curPage);

		}

		@Override
		public void onLoadMore(boolean isSilence) {
			// Always advances, even when nothing is loaded yet; a failed request rolls it back in
			// onFalue.
			curPage ++;
			getCruiseRecodeList(codeVal, curPage);

		}

		@Override
		public void onRelease(float direction) {

		}

		@Override
		public void onHeaderMove(double headerMovePercent, int offsetY) {

		}

	};

	/**
	 * The curPage argument goes into the request but is not stored; onCall merges by the field,
	 * which only the listener and onFalue change. Example: calling with page 1 while the field is
	 * 3 appends the rows instead of replacing them.
	 */
	@Override
	public void getCruiseRecodeList(String codeVal, int curPage) {
		this.codeVal = codeVal;
		Parameter parameter = getParameter(1005, this);
		AddRequestHeader.addHeaderParamer(parameter);
		parameter.addBodyParameter("codeVal",codeVal);
		// This endpoint names its paging fields page and size, and size is sent as the literal 10.
		parameter.addBodyParameter("page",""+curPage);
		parameter.addBodyParameter("size","10");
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
			iCruiseScanRecodeView.isEmptyView(data_list);
		}else{
			data_list.clear();
			iCruiseScanRecodeView.isEmptyView(data_list);
		}
	}

	@Override
	public <T> void onCall(ResponseBean<T> onCall) {
		super.onCall(onCall);

		if(onCall.getId() == 1005){
			String str = (String)onCall.getBean();
			if(!StringUtil.isEmpty(str)){
				Gson gson = new Gson();
				Type type = new TypeToken<List<CruiseRecodeBean>>(){}.getType();
				List<CruiseRecodeBean> beens = gson.fromJson(str, type);
				// A blank body or a null parse result leaves data_list and the rows as they were.
				if(beens != null){
					if(curPage == 1){
						updateData(beens);
					}else{
						loadData(beens);
					}
				}
			}
		}
	}

	@Override
	public void onFalue(int action, ErrorBean errorBean) {
		super.onFalue(action, errorBean);
		// Undoes a failed load-more. Example: a failure on page 4 sets curPage back to 3, so the
		// next pull asks for 4 again.
		if(action == 1005 && curPage > 1){
			curPage--;
		}
		if(errorBean != null){
            // Error code 5 is not shown to the user; any other error that comes with a bean is.
            if(errorBean.getErrorCode() != 5)
			iCruiseScanRecodeView.showErrorMsg(errorBean.getErrorMessage());
		}
	}

	@Override
	public void onBefore(int action) {
		super.onBefore(action);
		// Signals the view for every request this presenter makes.
		iCruiseScanRecodeView.onRequestStart(true);
	}

	@Override
	public void onAfter(int action) {
		super.onAfter(action);
		xRefreshView.stopRefresh();
		xRefreshView.stopLoadMore();
		iCruiseScanRecodeView.onRequestEnd();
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
	 * Clears the layout and inflates one row per record, so each response rebuilds the full list.
	 */
	private void initCruiseRecodeList(List<CruiseRecodeBean> list){
		content.removeAllViews();
		iCruiseScanRecodeView.isEmptyView(list);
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
			// Status 0 hides the arrow and the detail hint, and status 10 shows a finished label
			// and opens the detail screen on tap. Other values leave the label as inflated and
			// ignore taps.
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
						// Only the step id is passed; no type extra is added here.
						bundle.putString("id",bean.getStepId() );
						intent.putExtras(bundle);
						context.startActivity(intent);
					}
				}
			});
			content.addView(view);
		}
	}

}
