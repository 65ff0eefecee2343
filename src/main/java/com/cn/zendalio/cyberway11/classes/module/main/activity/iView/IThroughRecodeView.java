/*
 * Declares three callbacks for pass records: error text, and ThroughRecodeBean lists passed
 * through updateData and loadMoreData.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity.iView;

import com.cn.zendalio.cyberway11.classes.module.main.bean.ThroughRecodeBean;

import java.util.List;

public interface IThroughRecodeView {
    void showErrorMsg(String err);

    void updateData(List<ThroughRecodeBean> list);

    void loadMoreData(List<ThroughRecodeBean> list);
}
