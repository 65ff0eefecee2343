/*
 * Requests a lease detail URL from the server and, when the reply carries one, opens it in the
 * in-app web page activity. loadLeaseDetail builds a POST request bound to request id 1005, hands
 * it to the shared HTTP client, and the reply later arrives in onCall carrying that same id. The
 * context given at construction is kept and is the one used to start the activity.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.genneral.filter.MJFilter;
import com.cn.zendalio.cyberway11.classes.genneral.http.OKHttpImple;
import com.cn.zendalio.cyberway11.classes.genneral.utils.AddRequestHeader;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IMyReceiverPresenter;
import com.cn.zendalio.cyberway11.classes.module.main.view.IMyReceiverView;
import com.cn.zendalio.cyberway11.classes.module.work.activity.H5Activity;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Filter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.HttpRespon;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Method;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ResponseBean;
import com.cn.zendalio.cyberwayframework2_0.classes.config.AppBaseConfig;
import com.cn.zendalio.cyberwayframework2_0.classes.http.bean.Parameter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加载租赁详情并在H5页面中打开
 */
public class MyReceiverPresenter extends BasePresenterCompl implements IMyReceiverPresenter {
    private IMyReceiverView iMyReceiverView;
    private Context context;
    /**
     * These annotations bind this path to request id 1005 as a POST with MJFilter attached;
     * loadLeaseDetail refers to the path only through that id.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1005)
    @Method(AppBaseConfig.Method.POST)
    private String getLeaseDetailURL = "/asset/app/getLeaseDetailURL";
    public MyReceiverPresenter(IMyReceiverView iMyReceiverView, Context context) {
        this.iMyReceiverView = iMyReceiverView;
        this.context = context;
    }
    @Override
    public void showErrorMsg(int action, ErrorBean errorBean) {

    }

    @Override
    public void showEmptyView(int action) {

    }

    @Override
    public void loadLeaseDetail(String id) {
        Parameter parameter = new Parameter();
        // The id 1005 ties this request to the annotated getLeaseDetailURL field, and onCall
        // matches the same id.
        parameter.setParameter(1005, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("id",id);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public <T> void onCall(ResponseBean<T> onCall) {
        super.onCall(onCall);
        // The bean is cast to String before the id is checked, so every reply reaching this
        // presenter is expected to carry a string body.
        String json_str = (String) onCall.getBean();
        if (onCall.getId() == 1005) {
            JSONObject object = null;
            try {
                object = new JSONObject(json_str);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // A body that fails to parse as a JSON object leaves object null, and the call ends
            // here without opening anything.
            if (object == null) {
                return;
            }

            // optString gives an empty string when "URL" is absent, so a reply without it fails
            // the check below and opens nothing.
            String url = object.optString("URL");
            if (!StringUtil.isEmpty(url)) {
                Intent intent = new Intent(context, H5Activity.class);
                Bundle bundle = new Bundle();
                bundle.putString("titleName", "详情");
                bundle.putString("url", url);
                bundle.putBoolean("isNotNeedLogin", false);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        }
    }

}
