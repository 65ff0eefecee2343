package com.cn.zendalio.cyberway11.classes.module.work.activity.view;

import com.cn.zendalio.cyberway11.classes.module.main.bean.WorkerFormBean;

import java.util.ArrayList;

/**
 * Function：工单数目的view
 */

public interface IAllOrderView {
    /**
     * 请求开始
     */
    void onRequestStart(boolean isAutoToast);

    /**
     * 请求结束
     */
    void onRequestEnd();

    /**
     * 显示错误信息
     */
    void showErroeMsg(String msg);
    /**
     * 是否还有数据
     *
     * @param data
     */
    void isNoData(ArrayList<WorkerFormBean> data);
    /**
     * 初始化巡检数目
     *
     * @param notStartNum
     * @param startedNum
     * @param hangupNum
     */
    void initNum(int notStartNum, int startedNum, int inspectionNum, int hangupNum);
}
