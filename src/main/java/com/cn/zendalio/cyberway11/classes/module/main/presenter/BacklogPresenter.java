/*
 * Loads a paged list of pending tasks and a list of task types from the server, draws each task as
 * a row in the given LinearLayout, and opens a detail screen chosen by the task's object type when
 * a row is tapped. getBacklogList stores the page and filter type. onCall later reads them to
 * decide whether to replace or append rows, and the pull listener reuses them to request page 1 or
 * the next page. initXrfreshView must run before any response arrives, because onAfter and the
 * list helpers call the stored XRefreshView.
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
import com.cn.zendalio.cyberway11.classes.module.main.activity.MyWordOrderDetailActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IBacklogView;
import com.cn.zendalio.cyberway11.classes.module.main.bean.BackLogTypeBean;
import com.cn.zendalio.cyberway11.classes.module.main.bean.BacklogBean;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IBacklogPresenter;
import com.cn.zendalio.cyberway11.classes.module.work.activity.CheckMaterialOrderDetailActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.CruiseProblemDetailActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.CruiseTaskCodeActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.DeviceMainTainDetailActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.H5Activity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.RepairTaskDetailActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.RunTaskDetailActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.XJCheckItemListActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.XjTaskDetailActivity;
import com.cn.zendalio.cyberway11.config.AppConfig;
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

public class BacklogPresenter extends BasePresenterCompl implements IBacklogPresenter{


	IBacklogView iBacklogView;

    /**
     * Set only by initXrfreshView and used after every request to end pull animations and to
     * switch loading more on or off.
     */
    XRefreshView xRefreshView;

	/*待办类型*/
	@Filter(MJFilter.class)
    @HttpRespon
    @Id(300041)
    @Method(AppBaseConfig.Method.POST)
    private String get_backlog_type = "/flow/app/myTaskTypeList";

	/*代办列表*/
	@Filter(MJFilter.class)
	@HttpRespon
	@Id(300015)
	@Method(AppBaseConfig.Method.POST)
	private String getBacklogList = "/flow/app/myTaskList";

	/**
	 * Container that initData empties and refills with one row per task; loadFinish adds its
	 * footer here as well.
	 */
	private LinearLayout content;

	/**
	 * All rows loaded so far across pages. A page-1 response clears it, later pages extend it, and
	 * the whole list is drawn again each time.
	 */
	private List<BacklogBean> data_list = new ArrayList<>();

	private Context context;

	/**
	 * Page of the latest list request, starting at 1. onCall reads it to choose between replacing
	 * and appending, and onFalue steps it back when a later page fails.
	 */
	private int page = 1;

	/**
	 * Page size sent with each list request. The thresholds of 10 in updateData and loadMoreData
	 * match this value, so changing one without the others changes when loading more is turned
	 * off.
	 */
	private int size = 10;

	/**
	 * Sent as filterType; the refresh listener reuses whatever value getBacklogList last stored.
	 */
	private String type = "APP_WG";

	public BacklogPresenter(IBacklogView iBacklogView, Context context, LinearLayout layout) {
		super();
		this.iBacklogView = iBacklogView;
		this.content = layout;
		this.context = context;
	}

	@Override
	public void showErrorMsg(int action, ErrorBean errorBean) {
		iBacklogView.showErroeMsg(errorBean.getErrorMessage());
	}

	@Override
	public void showEmptyView(int action) {

	}

	/**
	 * Enables pulling in both directions but turns off automatic loading at the bottom, so the
	 * next page is requested only through the listener's onLoadMore.
	 */
	@Override
	public void initXrfreshView(XRefreshView xRefreshView) {
		this.xRefreshView = xRefreshView;
		xRefreshView.setPullLoadEnable(true);
		xRefreshView.setPullRefreshEnable(true);
		xRefreshView.setAutoLoadMore(false);
		xRefreshView.setXRefreshViewListener(xRefreshViewListener);
	}

	/**
	 * Sends no body fields beyond the added headers; the result reaches the view through
	 * initBacklogType in onCall.
	 */
	@Override
	public void getBacklogType() {
		Parameter parameter = getParameter(300041, this);
		AddRequestHeader.addHeaderParamer(parameter);
		OKHttpImple.getInstance().execute(parameter);
	}

	/**
	 * Stores page and type before sending, so the response handler and the listener see this
	 * request's values. For example, getBacklogList(2, type) sends page=2, size=10 and filterType,
	 * and its rows are appended.
	 */
	@Override
	public void getBacklogList(int page, String type) {
		this.type = type;
		this.page = page;
		Parameter parameter = getParameter(300015, this);
		parameter.addBodyParameter("page", page + "");
		parameter.addBodyParameter("size", size + "");
		parameter.addBodyParameter("filterType", type);
		AddRequestHeader.addHeaderParamer(parameter);
		OKHttpImple.getInstance().execute(parameter);
	}

	/**
	 * The 300015 body is parsed as a JSON array. Any parse or rendering exception is shown to the
	 * user as an error message.
	 */
	@Override
	public <T> void onCall(ResponseBean<T> onCall) {
		super.onCall(onCall);
		// The body is cast to String for both actions, so both responses are handled as raw JSON
		// text.
		String json_str = (String) onCall.getBean();
		try{
			if (onCall.getId() == 300015) {
				if (!StringUtil.isEmpty(json_str)) {
					JSONArray jsonArray = new JSONArray(json_str);
					if (null != jsonArray) {
						Gson gson = new Gson();
						List<BacklogBean> list = gson.fromJson(jsonArray.toString(), new TypeToken<List<BacklogBean>>() {}.getType());
						// page holds the value of the latest request, so a page-1 response
						// replaces the list and any other page appends to it.
						if(page == 1){
							updateData(list);
						}else{
							loadMoreData(list);
						}
					}
				}
			}
			if (onCall.getId() == 300041) {
				if (!StringUtil.isEmpty(json_str)) {
					Gson gson = new Gson();
					// Unlike the task list, the type list is parsed straight from the body string.
					List<BackLogTypeBean> list = gson.fromJson(json_str, new TypeToken<List<BackLogTypeBean>>() {}.getType());
					iBacklogView.initBacklogType(list);
				}
			}
		}catch (Exception e){
			iBacklogView.showErroeMsg(e.toString());
		}
	}

	/**
	 * Undoes the increment made by onLoadMore when a later page fails, so the next pull retries
	 * that page. If page 3 fails, page drops back to 2, and the next load-more asks for 3 again. A
	 * failed page 1 is left as it is.
	 */
	@Override
	public void onFalue(int action, ErrorBean errorBean) {
		super.onFalue(action, errorBean);
		if (action == 300015 && page > 1) {
			page --;
		}
	}

	/**
	 * Only the list request shows the view's loading state; the type request runs without it.
	 */
	@Override
	public void onBefore(int action) {
		super.onBefore(action);
		if(action!=300041){
			iBacklogView.onRequestStart(true);
		}
	}

	/**
	 * Runs after every request, including the type request, and ends any pull animation in
	 * progress.
	 */
	@Override
	public void onAfter(int action) {
		super.onAfter(action);
		xRefreshView.stopRefresh();
		xRefreshView.stopLoadMore();
		iBacklogView.onRequestEnd();
	}

	/**
	 * 下拉刷新获取数据后更新UI
	 *
	 * @param list 返回的数据
	 */
	private void updateData(List<BacklogBean> list) {
		// A page-1 response always drops the old rows, even when the new list is empty or null.
		data_list.clear();
		if (list != null && list.size() > 0) {
			data_list.addAll(list);
		}
		// A first page shorter than 10 rows means there is nothing more to load, so pulling up is
		// turned off. For example, 7 rows turns it off and exactly 10 leaves it on.
		if(data_list.size()<10){
			xRefreshView.stopLoadMore();
			xRefreshView.setPullLoadEnable(false);
		}else{
			xRefreshView.stopLoadMore();
			xRefreshView.setPullLoadEnable(true);
		}
		initData(data_list);
	}

	/**
	 * 加载
	 * 更多获取数据后更新UI
	 *
	 * @param list 返回的数据
	 */
	private void loadMoreData(List<BacklogBean> list) {
		// Appends the new page and draws every row again. initData runs before loadFinish because
		// initData clears the container and would remove the footer.
		data_list.addAll(list);
		initData(data_list);
		// The size of the new batch decides here, not the total. A page of 10 leaves pulling up
		// on, while a page of 4 turns it off and adds the finish footer below the rows.
		if (list != null && list.size() >= 10) {
			xRefreshView.stopLoadMore();
			xRefreshView.setPullLoadEnable(true);
		} else {
			xRefreshView.stopLoadMore();
			xRefreshView.setPullLoadEnable(false);
			loadFinish();
		}
	}

	/**
	 * 根据数据生成列表项
	 *
	 */
	private void initData(List<BacklogBean> list) {
		// Each call rebuilds all rows from the full list, so the work grows with the number of
		// pages loaded.
		content.removeAllViews();
		iBacklogView.initNodata(list);
		for(int j = 0 ; j < list.size() ; j ++){
			View convertView = LayoutInflater.from(context).inflate(
					R.layout.activity_backlog_item, null);
			ImageView view = (ImageView) convertView.findViewById(R.id.image);
			TextView tv_tittle = (TextView) convertView.findViewById(R.id.tv_tittle);
			TextView repair_time = (TextView) convertView.findViewById(R.id.repair_time);
			TextView status = (TextView) convertView.findViewById(R.id.status);
			final BacklogBean bean = list.get(j);
			tv_tittle.setText(bean.getTaskName());
			repair_time.setText(bean.getStartTime());
			status.setText(bean.getEmergencyLevel());
			// Only the level equal to this literal gets the bg_yiban background; every other level
			// gets the status background.
			if(bean.getEmergencyLevel().equals("普通")){
				status.setBackgroundResource(R.drawable.bg_yiban);
			}else{
				status.setBackgroundResource(R.drawable.status);
			}

			// Each row's handler captures its own bean and routes by object type; a tap on a row
			// whose type matches none of the checks below does nothing.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if("com.cyberway.property.patrol.problem.model.PatrolProblem".equals(bean.getObjectType())){
						//巡查维修问题处理
						Intent intent = new Intent(context, CruiseProblemDetailActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("id", bean.getObjectId());
						bundle.putInt("status", 0);
						intent.putExtras(bundle);
						context.startActivity(intent);
					}else if("com.cyberway.property.patrol.task.model.PatrolTask".equals(bean.getObjectType())){
						//巡查任务处理
						Intent intent = new Intent(context, CruiseTaskCodeActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("id", bean.getObjectId());
						bundle.putInt("state", 10);
						bundle.putBoolean("backlog", true);
						intent.putExtras(bundle);
						context.startActivity(intent);
					}else if("com.cyberway.property.eam.maintain.inspectionform.model.InspectionForm".equals(bean.getObjectType())){
						//巡检任务处理
						Intent intent = new Intent(context, XjTaskDetailActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("id", bean.getObjectId());
						bundle.putBoolean("backlog", true);
						intent.putExtras(bundle);
						context.startActivity(intent);
					}else if("com.cyberway.property.eam.maintain.runform.model.RunForm".equals(bean.getObjectType())){
						//设备运行任务处理
						Intent intent = new Intent(context, RunTaskDetailActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("id", bean.getObjectId());
						bundle.putInt("state", 10);
						intent.putExtras(bundle);
						context.startActivity(intent);
					}else if("com.cyberway.property.eam.maintain.maintainform.model.MaintainForm".equals(bean.getObjectType())){
						Intent intent = new Intent(context, DeviceMainTainDetailActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("id",bean.getObjectId());
						// The business type sets the type extra: "1" for the spot-check variant,
						// "0" for the regular form, and no type extra for any other value.
						if("EAM_MAINTAINFORM_SPOTCHECK".equals(bean.getBusinessType())){
							bundle.putString("type","1");
						}else if("EAM_MAINTAINFORM".equals(bean.getBusinessType())){
							bundle.putString("type","0");
						}
						intent.putExtras(bundle);
						context.startActivity(intent);
					}else if("com.cyberway.property.maintain.form.model.MaintainForm".equals(bean.getObjectType())){
						Bundle bundle = new Bundle();
						// materialAudit must match exactly, while addWorkerAudit only has to
						// appear somewhere in the business type. Anything else opens the work
						// order detail with an int type of 1.
						if("materialAudit".equals(bean.getBusinessType())){
							Intent intent = new Intent(context, CheckMaterialOrderDetailActivity.class);
							bundle.putString("type", "0");
							bundle.putString("id", bean.getObjectId());
							intent.putExtras(bundle);
							context.startActivity(intent);
						}else if(bean.getBusinessType().contains("addWorkerAudit")){
							Intent intent = new Intent(context, CheckMaterialOrderDetailActivity.class);
							bundle.putString("type", "addWorkerAudit");
							bundle.putString("id", bean.getObjectId());
							intent.putExtras(bundle);
							context.startActivity(intent);
						}else{
							Intent intent = new Intent(context, MyWordOrderDetailActivity.class);
							bundle.putString("id", bean.getObjectId());
							bundle.putInt("type",1);
							intent.putExtras(bundle);
							context.startActivity(intent);
						}
					}else if("com.cyberway.property.maintain.form.model.AddWorker".equals(bean.getObjectType())){
						Bundle bundle = new Bundle();
						if("materialAudit".equals(bean.getBusinessType())){
							Intent intent = new Intent(context,CheckMaterialOrderDetailActivity.class);
							bundle.putString("type", "0");
							bundle.putString("id", bean.getObjectId());
							intent.putExtras(bundle);
							context.startActivity(intent);
						}else{
							Intent intent = new Intent(context, MyWordOrderDetailActivity.class);
							// This branch passes the object id under addWorkerId rather than id.
							bundle.putString("addWorkerId", bean.getObjectId());
							bundle.putInt("type",1);
							intent.putExtras(bundle);
							context.startActivity(intent);
						}
					}else if("com.cyberway.property.eam.maintain.spotCheckForm.model.SpotCheckForm".equals(bean.getObjectType())){
						Intent intent = new Intent(context, XJCheckItemListActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("id", bean.getObjectId());
						intent.putExtras(bundle);
						context.startActivity(intent);
					}else if("com.cyberway.property.eam.maintain.repair.model.RepairForm".equals(bean.getObjectType())){
						Intent intent = new Intent(context, RepairTaskDetailActivity.class);

						Bundle bundle = new Bundle();
						bundle.putString("id",bean.getObjectId());
						// Same choice as the maintain-form branch: "1" for spot check, "0" for the
						// regular repair form, otherwise no type extra.
						if("EAM_REPAIRFORM_SPOTCHECK".equals(bean.getBusinessType())){
							bundle.putString("type","1");
						}else if("EAM_REPAIRFORM".equals(bean.getBusinessType())){
							bundle.putString("type","0");
						}
						intent.putExtras(bundle);
						context.startActivity(intent);
					}else if("com.cyberway.property.performance.model.PerformanceExamResult".equals(bean.getObjectType())){
						Intent intent = new Intent(context, H5Activity.class);
						Bundle bundle = new Bundle();
						String url;

						// Opens a web page under AppConfig.baseURL. It shows the self list when
						// the business type contains performanceExamResultSelf, otherwise the
						// other list, each with its own title.
						if(bean.getBusinessType().contains("performanceExamResultSelf")){
							bundle.putString("titleName", "我的绩效");
							url = AppConfig.baseURL+ "/static/h5/check/self-list.html";
							bundle.putString("url", url);
						}else{
							bundle.putString("titleName", "绩效任务");
							url = AppConfig.baseURL+ "/static/h5/check/other-list.html";
							bundle.putString("url", url);
						}
						intent.putExtras(bundle);
						context.startActivity(intent);
					}
				}
			});
			content.addView(convertView);
		}
	}

	/**
	 * Adds the finish footer after the existing rows; the next initData call removes it along with
	 * the rows.
	 */
	public void loadFinish(){
		View convertView = LayoutInflater.from(context).inflate(
				R.layout.item_load_finish, null);
		content.addView(convertView);
	}

	private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
		// 上拉加载更多
		@Override
		public void onLoadMore(boolean isSilence) {
			// Moves page forward before requesting; if that request fails, onFalue moves it back.
			page ++;
			getBacklogList(page, type);
		}

		// 下拉刷新
		@Override
		public void onRefresh() {
			// Resets to page 1 so the response replaces the list instead of appending to it.
			page = 1;
			getBacklogList(page, type);
		}

		@Override
		public void onRelease(float direction) {
		}

		@Override
		public void onHeaderMove(double headerMovePercent, int offsetY) {
		}
	};

}
