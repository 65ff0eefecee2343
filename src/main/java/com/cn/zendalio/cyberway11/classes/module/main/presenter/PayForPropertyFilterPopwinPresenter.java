/*
 * Requests a JSON array from the endpoint declared on load_data_url and passes it to the popup
 * view as a list of HouseMonPaymentListBean. loadData sends the request with only the common
 * headers. onBefore and onAfter start and end the view's progress state, and onCall parses the
 * body. Errors reported through showErrorMsg and parse failures in onCall both reach the view's
 * showErrmsg.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter;

import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.genneral.filter.MJFilter;
import com.cn.zendalio.cyberway11.classes.genneral.http.OKHttpImple;
import com.cn.zendalio.cyberway11.classes.genneral.utils.AddRequestHeader;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IPayForPropertyFilterPopwinView;
import com.cn.zendalio.cyberway11.classes.module.main.bean.HouseMonPaymentListBean;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IPayForPropertyFilterPopwinPresenter;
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

import java.util.List;

import org.json.JSONArray;

/**
 * 功能描述：缴纳物业费（历史）缴费Presenter逻辑实现类
 */
public class PayForPropertyFilterPopwinPresenter extends BasePresenterCompl implements IPayForPropertyFilterPopwinPresenter
{
    private IPayForPropertyFilterPopwinView iPayForPropertyFilterPopwinView;

    // 加载数据Url
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1005)
    @Method(AppBaseConfig.Method.POST)
    private String load_data_url="/property/fee/feeReceivedApp/appQueryFeeCondition";


    public PayForPropertyFilterPopwinPresenter(IPayForPropertyFilterPopwinView iPayForPropertyFilterPopwinView)
    {
        this.iPayForPropertyFilterPopwinView=iPayForPropertyFilterPopwinView;
    }

    @Override
    public void showErrorMsg(int id, ErrorBean errorBean)
    {
        iPayForPropertyFilterPopwinView.showErrmsg(errorBean.getErrorMessage());
    }

    @Override
    public void showEmptyView(int id)
    {
    }

    @Override
    public void loadData()
    {
        // Id 1005 matches the @Id on load_data_url. No body fields are added, so only the headers
        // from AddRequestHeader go with the POST.
        Parameter p = getParameter(1005, this);
        AddRequestHeader.addHeaderParamer(p);
        OKHttpImple.getInstance().execute(p);
    }


    @Override
    public <T> void onCall(ResponseBean<T> onCall)
    {
        // No id check is made here, so any response delivered to this presenter is parsed as the
        // fee list.
        super.onCall(onCall);
        String json_str = (String) onCall.getBean();
        try
        {
            // An empty body string leaves the view untouched, with no update and no message.
            if (!StringUtil.isEmpty(json_str))
            {
                // The JSONArray constructor throws if the body is not a JSON array. The catch
                // below then shows an error message instead of updating the list.
                JSONArray jsonArray = new JSONArray(json_str);
                if (jsonArray != null)
                {
                    Gson gson = new Gson();
                    // Gson maps the re-serialized array into the bean list. A body of two objects
                    // gives a list of size two, and an empty array [] gives an empty list that
                    // still reaches update.
                    List<HouseMonPaymentListBean> list = gson.fromJson(jsonArray.toString(), new TypeToken<List<HouseMonPaymentListBean>>()
                    {
                    }.getType());
                    iPayForPropertyFilterPopwinView.update(list);
                }
            }
        } catch (Exception e)
        {
            iPayForPropertyFilterPopwinView.showErrmsg("数据解析失败");
        }
    }

    @Override
    public void onFalue(int id, ErrorBean errorBean)
    {
        // Adds nothing to the base class handling for failures.
        super.onFalue(id, errorBean);
    }

    @Override
    public void onBefore(int id)
    {
        super.onBefore(id);
        iPayForPropertyFilterPopwinView.onRequestStart(true);
    }

    @Override
    public void onAfter(int id)
    {
        super.onAfter(id);
        // Ends the progress state started in onBefore, for every request id.
        iPayForPropertyFilterPopwinView.onRequestEnd();
    }
}
