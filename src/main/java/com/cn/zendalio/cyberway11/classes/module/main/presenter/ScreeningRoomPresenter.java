/*
 * Drives a screen that picks an Ld entry and then a room number. View clicks are forwarded to view
 * callbacks. getLd and getRoomNo send GET requests whose ids, 300007 and 300008, match the @Id on
 * the two endpoint fields. onCall tells the replies apart by that id, parses the JSON into LdBean
 * or RoomBean lists and hands non-empty ones to the view. onBefore starts the view's loading state
 * and onAfter or onFalue ends it. The view and context are set once in the constructor and shared
 * by every callback.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter;

import android.content.Context;
import android.view.View;

import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.genneral.filter.MJFilter;
import com.cn.zendalio.cyberway11.classes.genneral.http.OKHttpImple;
import com.cn.zendalio.cyberway11.classes.genneral.utils.AddRequestHeader;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IScreeningRoomView;
import com.cn.zendalio.cyberway11.classes.module.main.bean.LdBean;
import com.cn.zendalio.cyberway11.classes.module.main.bean.RoomBean;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IScreeningRoomPresenter;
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
import java.util.ArrayList;

public class ScreeningRoomPresenter extends BasePresenterCompl implements IScreeningRoomPresenter {
    /**
     * Endpoint for the Ld list; its id 300007 is the one getLd passes to getParameter and the one
     * onCall checks, so all three must change together.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(300007)
    @Method(AppBaseConfig.Method.GET)
    private String userLdNoUrl = "/comm/appInterface/getBuilding";
    /**
     * Endpoint for room numbers; id 300008 links it to getRoomNo and to the second branch of
     * onCall in the same way.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(300008)
    @Method(AppBaseConfig.Method.GET)
    private String userRoomNoUrl = "/comm/appInterface/getHouse";

    private IScreeningRoomView iScreeningRoomView;
    private Context context;

    public ScreeningRoomPresenter(Context context, IScreeningRoomView iScreeningRoomView) {
        this.context = context;
        this.iScreeningRoomView = iScreeningRoomView;
    }


    /**
     * Left empty, so nothing is shown for errors routed here.
     */
    @Override
    public void showErrorMsg(int action, ErrorBean errorBean) {

    }

    @Override
    public void showEmptyView(int action) {

    }

    //执行查询或者楼栋号的点击事件和小区切换点击事件
    @Override
    public void onClick(View v) {
        // Each known view id maps to one view callback, e.g. tapping bt_submit calls result(); any
        // other id does nothing.
        switch (v.getId()) {
            case R.id.id_title_menu:
                iScreeningRoomView.back();
                break;

            case R.id.pro_edt:
                iScreeningRoomView.switchCommunity();
                break;
            case R.id.bt_submit:
                iScreeningRoomView.result();
                break;
            case R.id.ld_edt:
                iScreeningRoomView.getLd();
                break;

            case R.id.room_no_edt:
                iScreeningRoomView.getRoomNo();
                break;
            case R.id.tv_month:
                iScreeningRoomView.chooseTime();
                break;
        }
    }

    //获取楼栋信息的网络请求
    @Override
    public void getLd(String communityID) {
        // getParameter with 300007 selects the getBuilding endpoint and registers this presenter
        // for the callbacks; headers are added before the cid body value, and communityID is not
        // checked here.
        Parameter request = getParameter(300007, this);
        AddRequestHeader.addHeaderParamer(request);
        request.addBodyParameter("cid", communityID);
        OKHttpImple.getInstance().execute(request);
    }

    //获取门牌号的信息
    @Override
    public void getRoomNo(String bid) {
        // Same pattern as getLd, with id 300008 and the bid parameter; bid is sent without any
        // check.
        Parameter request = getParameter(300008, this);
        AddRequestHeader.addHeaderParamer(request);
        request.addBodyParameter("bid", bid);
        OKHttpImple.getInstance().execute(request);
    }

    //显示网络请求等待状态的弹窗
    @Override
    public void onBefore(int id) {
        // The superclass hook runs first, then the view shows its waiting state until onAfter or
        // onFalue ends it.
        super.onBefore(id);
        iScreeningRoomView.onRequestStart(true);
    }

    //结束请求后显示收到的信息
    @Override
    public <T> void onCall(ResponseBean<T> onCall) {
        super.onCall(onCall);
        // Logs every response body under the tag TAG before dispatching on the request id.
        LUtil.e("TAG", "----" + onCall.getBean().toString());
        // Replies are told apart only by request id; ids other than 300007 and 300008 are ignored.
        if (onCall.getId() == 300007) {
            // The body is cast to String, so these ids must deliver raw JSON text; an empty body
            // leaves the view unchanged.
            String json = (String) onCall.getBean();
            if (!StringUtil.isEmpty(json)) {
                // The anonymous TypeToken subclass keeps the generic element type so Gson builds
                // LdBean objects; e.g. a JSON array of two objects gives a list of size 2 for
                // fillLdList, while "[]" or "null" leads to the no-data message.
                Type type = new TypeToken<ArrayList<LdBean>>() {
                }.getType();
                ArrayList<LdBean> list = new Gson().fromJson(json, type);
                if (list != null && list.size() > 0) {
                    iScreeningRoomView.fillLdList(list);
                } else {
                    iScreeningRoomView.showMessage("暂无相关数据");
                }

            }
        } else if (onCall.getId() == 300008) {
            // Mirrors the Ld branch, but parses RoomBean items and calls fillRoomNoList.
            String json = (String) onCall.getBean();
            if (!StringUtil.isEmpty(json)) {
                Type type = new TypeToken<ArrayList<RoomBean>>() {
                }.getType();
                ArrayList<RoomBean> list = new Gson().fromJson(json, type);
                if (list != null && list.size() > 0) {
                    iScreeningRoomView.fillRoomNoList(list);
                } else {
                    iScreeningRoomView.showMessage("暂无相关数据");
                }

            }
        }
    }

    //在网络请求结束后执行的操作
    @Override
    public void onAfter(int id) {
        // Ends the view's loading state; onFalue does the same on failure.
        super.onAfter(id);
        iScreeningRoomView.onRequestEnd();
    }

    //在网络请求失败后执行的操作
    @Override
    public void onFalue(int action, ErrorBean errorBean) {
        super.onFalue(action, errorBean);
        iScreeningRoomView.onRequestEnd();
    }


}
