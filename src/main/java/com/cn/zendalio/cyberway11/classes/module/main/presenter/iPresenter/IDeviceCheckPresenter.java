/*
 * Declares only the binding of an XRefreshView for its implementer.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter;

import com.andview.refreshview.XRefreshView;

public interface IDeviceCheckPresenter {
    public void initXrfreshView(XRefreshView xRefreshView);
}
