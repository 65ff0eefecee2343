/*
 * Handles a click on a view and loads the count of forms the worker is handling.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter;

import android.view.View;

/**
 * 工作界面P层
 */
public interface IWorkFragmentPresenter {

    void onclick(View view);

    void getWorkerHandingFormCount();
}
