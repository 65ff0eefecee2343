package com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter;

import com.andview.refreshview.XRefreshView;

/** Presenter of the club join application list. */
public interface IClubExaminePresenter {
    void initXrfreshView(XRefreshView xrefreshView);

    void getClubExamineList(String filterStatus, int page, int status);
}
