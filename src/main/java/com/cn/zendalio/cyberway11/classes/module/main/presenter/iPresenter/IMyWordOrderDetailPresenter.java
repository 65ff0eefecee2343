/*
 * Presenter contract for working a work order from the detail screen to its close. init receives
 * the refresh view and the layouts for activating, rejecting, closing and suspending, and
 * initXrfreshView sets up refresh. The remaining methods act on an order id, covering reject,
 * suspend, close, cancel, extra dispatch and its approval, item removal and photo updates.
 * setWorkOrderId stores the order and publisher ids for later assignment.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter;

import android.content.Context;
import android.widget.LinearLayout;

import com.andview.refreshview.XRefreshView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Photo updates take path strings with a count in updatePhotoArrayList, while sendPhotoSign takes
 * a type string, URI strings and File objects together.
 */
public interface IMyWordOrderDetailPresenter {
    //初始化视图控件
    void init(Context context,XRefreshView xxrv_apply,LinearLayout xxrv_layout_Processing,LinearLayout workOrder_activeOrder,LinearLayout workOrder_reject_submit_layout
            ,LinearLayout workOrder_reject_layout,LinearLayout workOrder_close_layout,LinearLayout workOrder_hangup_layout,LinearLayout all_window,LinearLayout activeOrder);
    //初始化下拉刷新控件
    void initXrfreshView(XRefreshView xrefreshview, Context context);
    //获取我的工作单列表
    void receiveWorkingOrderList(String userId);
    //初始化物业员结单
    void getWorkingDetail(String workOrderId,String workerid);
    //激活工单
    void activeOrder(String workOrderid);
    //删除工项
    void RemoveMaintainItem(String removeItemId);
    //更新上传图片
    void updatePhotoArrayList(List<String> photoStrList, int num);
    //更新图片uri
    void sendPhotoSign(String photo_T, ArrayList<String> photo_uri, List<File> filephotoList);
    //退单
    void returnorder(String refuseOrderId,String refuseOrderTxt);
    //挂起工单
    void hangUporder(String closeOrderId,String closeOrderTxt);
    //关闭工单
    void closeOrder(String closeOrderid,String closeOrderReason);
    //撤销工单
    void cancelorder(String cancelOrderId,String cancelOrderReason);
    //加派工
    void addWork(String orderId,String userId);
    //同意加派工
    void zyAllowOrder(String orderId, String userId, String orderStatus);
    //初始化分配人的弹出框
    void initAllotWorker(String orderId, String userId);
    //设置物业分配工单Id,发布人userid
    void setWorkOrderId(String orderId, String userid);


}
