/*
 * Binds a context and layout, loads a run task's detail by id, and submits a status and run
 * situation for an id.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter;

import android.content.Context;
import android.widget.LinearLayout;

public interface IRunTaskDetailPresenter {
    public void init(Context context, LinearLayout content);
    public void getRunTaskDetail(String id);
    public void submit(String id, String status, String runSituation);
}
