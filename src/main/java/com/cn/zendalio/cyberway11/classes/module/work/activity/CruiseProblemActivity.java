/*
 * Lists cruise problems filtered by status across three tabs, 未开始, 进行中 and 已完成, which are sent as
 * the status values 0, 1 and 9. Entering the screen and changing tab both pass the current value
 * to CruiseProblemPresenter with page 1 and start a pull refresh. The presenter fills the content
 * layout it was given and calls isEmptyView to swap that layout with the no-data label. Because
 * onResume reloads, the list refreshes every time the screen returns to the foreground.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.module.main.view.SelectTagView;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.ICruiseProblemView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.CruiseProblemBean;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.CruiseProblemPresenter;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.ICruiseProblemPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_cruise_problem)
public class CruiseProblemActivity extends BaseActivity implements ICruiseProblemView{

	@Click
	@Id(R.id.id_title_menu)
	private ImageView id_title_menu;
	@Id(R.id.id_title)
	private TextView id_title;
	@Id(R.id.select_tag_view)
	private SelectTagView select_tag_view;
	@Id(R.id.content)
	private LinearLayout content;
	@Id(R.id.no_data)
	private TextView no_data;
	@Id(R.id.xrefresh)
	private XRefreshView xrefresh;
	private List<String> tab_state_list;// 状态值集合
	private List<String> tab_str_list;// 状态集合
	/**
	 * Status value sent to the presenter; it is kept in step with the selected tab through
	 * tab_state_list.
	 */
	private String tab_id="0";
    private ICruiseProblemPresenter iCruiseProblemPresenter;
	
	@Override
	public void initView() {
		id_title.setText("巡航问题");
		initData();	
	}
	
	@Override
	public void initPresenterComple() {
		iCruiseProblemPresenter=new CruiseProblemPresenter(this,this,content);
		iCruiseProblemPresenter.initXrfreshView(xrefresh);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// iCruiseProblemPresenter must already exist here, so initPresenterComple has to run
		// before the first onResume.
		iCruiseProblemPresenter.init(tab_id,1);
		xrefresh.startRefresh();
	}
	
	public void initData() {
		int state=0; //选中的默认tab
		Bundle bundle=getIntent().getExtras();
		if(bundle!=null){
			// Bundle.getInt returns 0 when state is absent, so the first tab is the default. The
			// value must be 0 to 2 to index the lists below.
			state=bundle.getInt("state");
		}
		// The two lists are parallel: position n holds the status value and the label of the same
		// tab.
		tab_state_list = new ArrayList<String>() {
			{
				add("0");
				add("1");
				add("9");
			}
		};
		tab_str_list = new ArrayList<String>() {
			{
				add("未开始");
				add("进行中");
				add("已完成");
			}
		};
		select_tag_view.setOnTabSelectListener(onTabSelectListener);
		select_tag_view.setTabNumShow(3);
		select_tag_view.initView(tab_str_list);
		select_tag_view.setShowTab(state);
		// Set here so the first onResume loads the tab that was just shown.
		tab_id=tab_state_list.get(state);
	}
	
	private SelectTagView.OnTabSelectListener onTabSelectListener = new SelectTagView.OnTabSelectListener() {
		@Override
		public void onTabSelect(int position) {
			tab_id = tab_state_list.get(position);
			// Each tab change reloads from page 1 with the new status.
			iCruiseProblemPresenter.init(tab_id,1);
			xrefresh.startRefresh();
		}
	};

	@Override
	public void showErrorMsg(String err) {
		ToastUtil.show(CruiseProblemActivity.this, err);
	}
	
	@Override
	public void onRequestStart(boolean isShowDialog) {
		// Only requests that ask for it show the progress dialog; onRequestEnd cancels the dialog
		// in either case.
		if(isShowDialog){
			AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading,
					true, "请稍后...", true);
		}
	}

	@Override
	public void onRequestEnd() {
		AlertDialogUtil.cancelDlg(this);
	}
	
	@Override
	public void isEmptyView(List<CruiseProblemBean> list) {
		// A null or empty result shows no_data in place of the list.
		if(list!=null&&list.size()>0){
			content.setVisibility(View.VISIBLE);
			no_data.setVisibility(View.GONE);
		}else{
			content.setVisibility(View.GONE);
			no_data.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.id_title_menu:
			finish();
			break;
		default:
			break;
		}
	}
}
