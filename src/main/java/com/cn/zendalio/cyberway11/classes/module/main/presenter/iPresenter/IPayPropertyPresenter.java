/*
 * Presenter contract for paying property fees: set up refresh with user and company, load rooms
 * and fee data, toggle item selection singly or all at once, show filter and type choices, and
 * confirm payment for a list of fee items.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter;

import android.view.View;
import android.widget.ImageView;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberway11.classes.module.main.bean.HouseFeeObjListBean;

import java.util.List;

public interface IPayPropertyPresenter {
    //初始化下拉刷新
    void initXrfreshView(XRefreshView xrefreshview,String userId,String companyId);
    //初始化标题
    void loadRoom();
    //缴费
    void confirm(List<HouseFeeObjListBean> list);
    //选择类型
    void select_change_img(boolean isSelected,ImageView button);
    //显示筛选条件
    void showFilter(View v);
    //显示派单类型
    void showTypeDialog();
    //初始化数据
    void loadData(String id,String room,String allHouse);
    //全选
    void select_all();
    //全不选
    void cancel_all();


}
