/*
 * Loads a user-protocol document and passes it to the view. getUserProtocol sends GET request 1005
 * with a channel code, and onBefore and onAfter toggle the view's loading state. onCall turns the
 * string reply into a UserProtocol with Gson and calls refreshUi, while showErrorMsg shows server
 * errors as a message.
 */
package com.cn.zendalio.cyberway11.classes.module.personalcenter.presenter;

import android.view.View;

import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.genneral.filter.MJFilter;
import com.cn.zendalio.cyberway11.classes.genneral.http.OKHttpImple;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.iView.IUserProtocol;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.model.UserProtocol;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.presenter.iPresenter.IUserProtocolPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Filter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.HttpRespon;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Method;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ResponseBean;
import com.cn.zendalio.cyberwayframework2_0.classes.config.AppBaseConfig;
import com.cn.zendalio.cyberwayframework2_0.classes.http.bean.Parameter;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.LUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class UserProtocolPresenter extends BasePresenterCompl implements
		IUserProtocolPresenter {

	/**
	 * Annotated endpoint; id 1005 matches the id used in getUserProtocol and checked in onBefore
	 * and onCall.
	 */
	@Filter(MJFilter.class)
	@HttpRespon
	@Id(1005)
	@Method(AppBaseConfig.Method.GET)
	private String mUserProtocol = "/comm/appInterface/doc";
	private IUserProtocol mIUserProtocol;

	public UserProtocolPresenter(IUserProtocol iUserProtocol) {
		this.mIUserProtocol = iUserProtocol;
	}

	@Override
	public void onLick(View v) {

	}

	@Override
	public void getUserProtocol(String appCode) {
		Parameter mParameter = getParameter(1005, this);
		// appCode is sent unchanged as channelCode.
		mParameter.addBodyParameter("channelCode", appCode);
		OKHttpImple.getInstance().execute(mParameter);
	}

	@Override
	public void onBefore(int id) {
		super.onBefore(id);
		// Only request 1005 turns the loading state on, while onAfter ends it for every id.
		if (id == 1005) {
			mIUserProtocol.onRequestStart(true);
		}
	}

	@Override
	public void onAfter(int id) {
		super.onAfter(id);
		mIUserProtocol.onRequestEnd();
	}

	@Override
	public <T> void onCall(ResponseBean<T> rb) {
		super.onCall(rb);
		// Logs the raw reply text for every response, before the id check.
		LUtil.e("TAG","----"+rb.getBean().toString());
		if (rb.getId() == 1005) {

			// The reply bean is cast to String, so request 1005 must deliver its body as text.
			String userProtocolBean = (String) rb.getBean();
			if (!StringUtil.isEmpty(userProtocolBean)) {
				// TypeToken gives Gson the target type; an empty or null string skips parsing and
				// leaves the UI untouched.
				Type bean = new TypeToken<UserProtocol>() {
				}.getType();
				UserProtocol list = new Gson().fromJson(userProtocolBean, bean);
				// refreshUi is called only when Gson produced an object.
				if (null != list)
					mIUserProtocol.refreshUi(list);
			}
		}
	}

	@Override
	public void onFalue(int id, ErrorBean error) {
		super.onFalue(id, error);
	}

	@Override
	public void loginTimeOut(int id) {

	}

	@Override
	public void showErrorMsg(int id, ErrorBean error) {
		// The error message text is shown without changes.
		mIUserProtocol.showMession(error.getErrorMessage());
	}

	@Override
	public void showEmptyView(int id) {

	}



}
