/*
 * Sends requests that replace either the worker or the checker on a form, each with the form id,
 * the new person's id and a reason. Both requests show the view's loading state until onAfter ends
 * it. On a successful response the view shows a success message, sends a refresh broadcast and
 * goes back.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter;

import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.genneral.filter.MJFilter;
import com.cn.zendalio.cyberway11.classes.genneral.http.OKHttpImple;
import com.cn.zendalio.cyberway11.classes.genneral.utils.AddRequestHeader;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IChangePresonView;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IChangePresonPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Filter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.HttpRespon;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Method;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ResponseBean;
import com.cn.zendalio.cyberwayframework2_0.classes.config.AppBaseConfig;
import com.cn.zendalio.cyberwayframework2_0.classes.http.bean.Parameter;

public class ChangePresonPresenter extends BasePresenterCompl implements IChangePresonPresenter{


	private IChangePresonView iChangePresonView;

	/**
	 * 更换维修人员
	 */
	@Filter(MJFilter.class)
	@HttpRespon
	@Id(300042)
	@Method(AppBaseConfig.Method.POST)
	private String change_worker = "/maintainApp/changeWorker";

	/**
	 * 更换验收人员
	 */
	@Filter(MJFilter.class)
	@HttpRespon
	@Id(300043)
	@Method(AppBaseConfig.Method.POST)
	private String change_checker = "/maintainApp/changeChecker";

	public ChangePresonPresenter(IChangePresonView iChangePresonView) {
		super();
		this.iChangePresonView = iChangePresonView;
	}

	@Override
	public void showErrorMsg(int action, ErrorBean errorBean) {
		iChangePresonView.showErroeMsg(errorBean.getErrorMessage());
	}

	@Override
	public void showEmptyView(int action) {

	}

	@Override
	public void changWorker(String formId, String workerId, String reason) {
		// Action 300042 matches the @Id on change_worker, so this request goes to the worker
		// endpoint with formId, workerId and reason in the body.
		Parameter parameter = getParameter(300042, this);
		parameter.addBodyParameter("formId", formId);
		parameter.addBodyParameter("workerId", workerId);
		parameter.addBodyParameter("reason", reason);
		AddRequestHeader.addHeaderParamer(parameter);
		OKHttpImple.getInstance().execute(parameter);
	}

	@Override
	public void changChecker(String formId, String checkerId, String reason) {
		// Same shape as changWorker, but action 300043 selects the checker endpoint and the person
		// goes in checkerId.
		Parameter parameter = getParameter(300043, this);
		parameter.addBodyParameter("formId", formId);
		parameter.addBodyParameter("checkerId", checkerId);
		parameter.addBodyParameter("reason", reason);
		AddRequestHeader.addHeaderParamer(parameter);
		OKHttpImple.getInstance().execute(parameter);
	}

	@Override
	public <T> void onCall(ResponseBean<T> onCall) {
		super.onCall(onCall);
		// Both actions are handled the same way. The success text is shown through showErroeMsg,
		// the view's only message method, and then the view broadcasts a refresh and closes.
		if(onCall.getId() == 300042){
			iChangePresonView.showErroeMsg("更换成功");
			iChangePresonView.sendRefreshBroadCastReceiver();
			iChangePresonView.back();
		}else if(onCall.getId() == 300043){
			iChangePresonView.showErroeMsg("更换成功");
			iChangePresonView.sendRefreshBroadCastReceiver();
			iChangePresonView.back();
		}
	}

	@Override
	public void onFalue(int action, ErrorBean errorBean) {
		super.onFalue(action, errorBean);
	}

	@Override
	public void onBefore(int action) {
		super.onBefore(action);
		// Both change requests show the loading state, and onAfter ends it.
		iChangePresonView.onRequestStart(true);
	}

	@Override
	public void onAfter(int action) {
		super.onAfter(action);
		iChangePresonView.onRequestEnd();
	}
}
