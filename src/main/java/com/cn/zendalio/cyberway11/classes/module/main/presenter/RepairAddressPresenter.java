/*
 * Drives the repair-address screen: it routes button clicks to the IRepairaddressView and fetches
 * buildings, rooms and the owner of a house from three GET endpoints. Each fetch method builds a
 * parameter whose number matches one annotated URL field, adds the shared request headers and a
 * single id, and runs it on the OKHttpImple client. onCall branches on the same numbers, parses
 * the JSON text with Gson, and either fills the matching view data or shows a no-data message. No
 * request state is kept between calls; each response is handled only from its own id and body.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter;

import android.view.View;

import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.genneral.filter.MJFilter;
import com.cn.zendalio.cyberway11.classes.genneral.http.OKHttpImple;
import com.cn.zendalio.cyberway11.classes.genneral.utils.AddRequestHeader;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IRepairaddressView;
import com.cn.zendalio.cyberway11.classes.module.main.bean.CompanyBean;
import com.cn.zendalio.cyberway11.classes.module.main.bean.LdBean;
import com.cn.zendalio.cyberway11.classes.module.main.bean.RoomBean;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IRepairAddressPresenter;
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

/**
 * 选中楼栋房间号logic处理
 */
public class RepairAddressPresenter extends BasePresenterCompl implements IRepairAddressPresenter {

    /**
     * The only view this presenter reports to; it is set once, in the constructor.
     */
    IRepairaddressView iRepairaddressView;


    @Filter(MJFilter.class)
    @HttpRespon
    @Id(300007)
    @Method(AppBaseConfig.Method.GET)
    private String userLdNoUrl = "/comm/appInterface/getBuilding";


    @Filter(MJFilter.class)
    @HttpRespon
    @Id(300008)
    @Method(AppBaseConfig.Method.GET)
    private String userRoomNoUrl = "/comm/appInterface/getHouse";

    //根据房间获取业主
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(300050)
    @Method(AppBaseConfig.Method.GET)
    private String onwerName = "/comm/appInterface/getOnwer";


    public RepairAddressPresenter(IRepairaddressView iRepairaddressView) {
        this.iRepairaddressView = iRepairaddressView;
    }

    @Override
    public void showErrorMsg(int id, ErrorBean error) {
        iRepairaddressView.showMessage(error.getErrorMessage());
    }

    @Override
    public void showEmptyView(int id) {

    }


    @Override
    public void onClick(View view) {
        // Each handled id maps to exactly one view callback; a click from any other view id does
        // nothing.
        switch (view.getId()) {
            case R.id.bt_submit:
                iRepairaddressView.result();
                break;
            case R.id.ld_edt:
                iRepairaddressView.getLd();
                break;

            case R.id.id_title_menu:
                iRepairaddressView.back();
                break;
            case R.id.pro_edt:
                iRepairaddressView.switchCommunity();
                break;
            case R.id.room_no_edt:
                iRepairaddressView.getRoomNo();
                break;
        }
    }

    @Override
    public void getLd(String communityID) {
        // 300007 matches the @Id on userLdNoUrl, and onCall uses it to pick the building branch.
        Parameter parameter = getParameter(300007, this);
        AddRequestHeader.addHeaderParamer(parameter);
        // Each lookup sends a single id under its own key: cid here, bid for rooms and houseId for
        // the owner.
        parameter.addBodyParameter("cid", communityID);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void getRoomNo(String bid) {
        Parameter parameter = getParameter(300008, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("bid", bid);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void getCompanyNo(String houseId) {
        Parameter parameter = getParameter(300050, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("houseId", houseId);
        OKHttpImple.getInstance().execute(parameter);
    }


    @Override
    public <T> void onCall(ResponseBean<T> result) {
        super.onCall(result);
        // The bean's text is logged before the id is checked, so every response is logged,
        // including ones no branch handles.
        LUtil.e("TAG", "----" + result.getBean().toString());
        if (result.getId() == 300007) {
            String ldStr = (String) result.getBean();
            // An empty body returns without touching the view; only a list that parses as null or
            // empty triggers the no-data message.
            if (!StringUtil.isEmpty(ldStr)) {
                Type type = new TypeToken<ArrayList<LdBean>>() {
                }.getType();
                ArrayList<LdBean> resultBean = new Gson().fromJson(ldStr, type);
                // For example, a body of [] parses to an empty list and shows the no-data text,
                // while a body with one building fills the list.
                if (resultBean != null && resultBean.size() > 0) {
                    iRepairaddressView.fillLdList(resultBean);
                } else {
                    iRepairaddressView.showMessage("暂无相关数据");
                }
            }
        } else if (result.getId() == 300008) {
            String roomStr = (String) result.getBean();
            if (!StringUtil.isEmpty(roomStr)) {
                Type type = new TypeToken<ArrayList<RoomBean>>() {
                }.getType();
                ArrayList<RoomBean> resultRoomBean = new Gson().fromJson(roomStr, type);
                // Rooms follow the same rule as buildings: a non-empty list goes to
                // fillRoomNoList, and anything else shows the no-data text.
                if (resultRoomBean != null && resultRoomBean.size() > 0) {
                    iRepairaddressView.fillRoomNoList(resultRoomBean);
                } else {
                    iRepairaddressView.showMessage("暂无相关数据");
                }
            }
        }else if (result.getId() == 300050) {
            String string = (String) result.getBean();
            // The owner reply is a single object, not a list, so any non-null parse counts as
            // data; a null parse shows a separate no-owner message.
            if (!StringUtil.isEmpty(string)) {
                Type type = new TypeToken<CompanyBean>() {
                }.getType();
                CompanyBean companyBean = new Gson().fromJson(string, type);
                if (companyBean != null ) {
                    iRepairaddressView.fillCompanyData(companyBean);
                } else {
                    iRepairaddressView.showMessage("暂无相关业主数据");
                }
            }
        }
    }

    @Override
    public void onFalue(int id, ErrorBean error) {
        super.onFalue(id, error);
    }
}
