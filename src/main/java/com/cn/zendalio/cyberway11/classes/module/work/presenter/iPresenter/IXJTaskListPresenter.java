/*
 * Presenter contract for a task list paged by QR code and index, with a direct QR code lookup,
 * getNum, and UnderLine list and init calls.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter;

import com.andview.refreshview.XRefreshView;

public interface IXJTaskListPresenter {
    public void getXjList(String qrcode, int index);
    public void initXrfreshView(XRefreshView xrfresh);
    public void getNum();
    public void getListByQrcode(String qrcode);
    public void getUnderLinelist();
    public void  initUnderLine(String qrcode);
}
