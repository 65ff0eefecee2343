/*
 * Presenter contract for a task detail: init binds a context, a LinearLayout, the task id and
 * rStatus, the detail and received form load by task id, and initStatus takes an activation flag.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter;

import android.content.Context;
import android.widget.LinearLayout;

public interface IXjTaskDetailPresenter {
    public void getXjDetail(String taskId);

    public void init(Context context, LinearLayout ll_item, String taskId, String rStatus);

    public void getByQrcode(String qrcode, String taskId);

    public void initStatus(boolean isActivate);

    public void initUnderLine(String qrcode);

    public void getReceivedForm(String taskId);

}
