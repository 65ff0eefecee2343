/*
 * Sets a key and binds a refresh view, then loads a coach's plan times. It sends a configuration,
 * or an added configuration, as a JSON string, and passes a list of OppointTimeBean to initTime.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.OppointTimeBean;

import java.util.ArrayList;

/** Presenter of a coach's bookable time slots. */
public interface IOppointTimePresenter {
    void setKey(String key);

    void initXrfreshView(XRefreshView xRefreshView);

    void getCoachPlanTime();

    void configCoachPlanTime(String json);

    void addConfigCoachPlanTime(String json);

    void initTime(ArrayList<OppointTimeBean> oppointTimeBeanArrayList);
}
