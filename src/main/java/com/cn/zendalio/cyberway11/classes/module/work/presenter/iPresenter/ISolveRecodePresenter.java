/*
 * Takes the SolveList entries of a CruiseProblemDetailBean to set up the solve record list.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter;

import com.cn.zendalio.cyberway11.classes.module.work.bean.CruiseProblemDetailBean;

import java.util.List;

public interface ISolveRecodePresenter {
    void initSolveRecodeList(List<CruiseProblemDetailBean.SolveList> list);
}
