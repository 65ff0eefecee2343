/*
 * Presenter contract for listing issued invoices with a pull-to-refresh view.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter;

import com.andview.refreshview.XRefreshView;

public interface ICheckInvoiceListPresener {
    //查看已开票
    void loadInvoice();
    void initXrfreshView(XRefreshView xrfreshview);
}
